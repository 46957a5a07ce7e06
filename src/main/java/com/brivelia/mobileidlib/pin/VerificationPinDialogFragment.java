/*
 * Shows PIN verification as a full-screen transparent dialog that reuses the layout of
 * VerificationPinFragment and hands result handling and rendering to that class's static helpers.
 * Digits and deletions from the embedded pin pad go to the view model, and the shared render
 * method draws each state the view model publishes. Because this host is a DialogFragment, a
 * finished verification dismisses the dialog instead of navigating up. Results from the wrong-PIN
 * message and the forgot-PIN screen arrive through the child fragment manager and go to the same
 * shared handler.
 */
package com.brivelia.mobileidlib.pin;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.brivelia.mobileidlib.BaseDialogFragment;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.anotations.ActivityScoped;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerOptions;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.util.Holder;
import com.brivelia.mobileidlib.viewmodel.ViewState;
import com.brivelia.mobileidlib.widget.CirclesView;

import javax.inject.Inject;

@ActivityScoped
public class VerificationPinDialogFragment extends BaseDialogFragment<VerificationPinViewModel> implements PinPadFragment.PinPadInteractionListener {

    /**
     * Tag used in every logger call made by this class.
     */
    public static String ComponentName = "VerificationPinDialogFragment";

    private CirclesView mCirclesView;
    private PinPadFragment pinPadFragment;

    @Inject
    Holder<VerificationPinParameters> parameters;

    // do not instantiate it yourself, use dagger
    @Inject
    public VerificationPinDialogFragment() {
    }

    @Override
    public int getTheme() {
        return R.style.AppTheme_FullscreenDialogTransparent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getChildFragmentManager();

        // The listeners sit on the child fragment manager, so only results set on that manager
        // arrive here. A result reaches a listener only when it is set under exactly the same key,
        // so the literal on the next line must match the key used for the forgot-PIN result.
        fragmentManager.setFragmentResultListener(VerificationPinFragment.REQUEST_KEY_WRONG_PIN, this, this::onFragmentResult);
        fragmentManager.setFragmentResultListener("ForgotPinFragment.requestKey", this, this::onFragmentResult);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.pin_verification_frag, container, false);

        // The inflated layout must hold a PinPadFragment child with id pinPad; without one the
        // lookup yields null and setListener throws.
        pinPadFragment = (PinPadFragment) getChildFragmentManager().findFragmentById(R.id.pinPad);
        pinPadFragment.setListener(this);

        mCirclesView = (CirclesView)view.findViewById(R.id.circlesView);

        viewModel = support.getViewModel(VerificationPinViewModel.class);

        viewModel.getState().observe(getViewLifecycleOwner(), this::render);

        // set the PinManager instance
        VerificationPinParameters params = parameters.get();
        if (params != null) {
            viewModel.setPinManager(params.getPinManager());
            // init the dots representing the password size
            mCirclesView.initCircles(getContext(), viewModel.getPasswordConfig().pinSize);
        }

        // The forgot-PIN answer comes back under the forgot-PIN key, which onFragmentResult
        // handles.
        view.findViewById(R.id.pin_input_button_forgot_pin).setOnClickListener(__ -> ForgotPinFragment.show(this));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout is shared with the full-screen fragment, so the dialog lays its opacity
        // colour over the view and hides the toolbar and top background that only the full-screen
        // version uses.
        view.setBackgroundColor(getResources().getColor(R.color.v2023_pin_dialog_opacity, null));

        // Hide toolbar and background
        Toolbar toolbar = view.findViewById(R.id.insert_pin_toolbar);
        toolbar.setVisibility(View.GONE);
        view.findViewById(R.id.pin_input_top_bg).setVisibility(View.GONE);

        // Personalize description text
        IdentityManagerOptions.PasswordConfig config = viewModel.getPasswordConfig();
        if (config != null) {
            TextView enterInfo = view.findViewById(R.id.verifyPinEnterInfo);
            DefinePinFragment.setPinText(getContext(), getString(R.string.verifyPinEnterInfo),
                    config, enterInfo);
        } else {
            // Without a password config there is no PIN text or PIN size to show, so the dialog
            // closes at once.
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // do not let user take a screeshot
        Dialog d = super.onCreateDialog(savedInstanceState);
        // A dialog has a window of its own, separate from the activity's, so the secure flag is
        // also set on it directly here, in addition to the onResume call.
        support.setWindowSecure(d.getWindow(), true);
        return d;
    }
    @Override
    public void onResume() {
        super.onResume();

        // do not let user take a screeshot
        support.setWindowSecure(true);
    }

    @Override
    public void onPause() {
        super.onPause();

        // do not let user take a screeshot
        support.setWindowSecure(false);
    }

    private void onFragmentResult(String key, Bundle result) {
        logger.log(ComponentName, "onFragmentResult: " + key);
        VerificationPinFragment.onFragmentResult(key, result, viewModel);
    }

    @Override
    public void onCancel(@NonNull DialogInterface d) {
        // Runs when the dialog is cancelled, for example by the back key, and turns that into a
        // cancel request on the view model.
        super.onCancel(d);
        logger.log(ComponentName, "BackButtonPressed");
        viewModel.cancel();
    }

    @Override
    public void onNumberPressed(int number) {
        // Only the number of digits entered so far is logged as the position; the digit itself
        // never reaches the log.
        int pinCharCount = viewModel.addNumber(number);
        logger.log(ComponentName,
                new LogMessageBuilder("NumericPinPressed")
                        .put("position", String.valueOf(pinCharCount))
                        .build());
    }

    @Override
    public void onBackspacePressed() {
        logger.log(ComponentName, "DeleteNumberPinPressed");
        viewModel.deleteNumber();
    }

    @Override
    public void onClosePressed() {
        logger.log(ComponentName, "CloseButtonPressed");
        // dismiss does not trigger onCancel, so the view model has to be cancelled explicitly
        // here.
        dismiss();
        viewModel.cancel();
    }

    @Override
    protected void render(ViewState state) {
        // Passing this dialog as the fragment makes the shared finish step dismiss it rather than
        // navigate up.
        VerificationPinFragment.render(state, this, support, viewModel, parameters, mCirclesView);
    }
}
