/*
 * Runs PIN verification as a full-screen destination in the navigation graph, and holds the static
 * rendering and result logic that VerificationPinDialogFragment reuses. Pin-pad presses go to the
 * view model, and render draws each state it publishes. render first clears open dialogs, then
 * shows a wrong-PIN message, passes errors to the error handler, updates the PIN circles, or
 * finishes. Finishing reports the outcome through the CompletableEmitter held in the injected
 * parameters, then dismisses a dialog host or, for any other host, navigates up. The back key, the
 * toolbar arrow and the close button all lead to a cancel request on the view model.
 */
package com.brivelia.mobileidlib.pin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.FragmentSupport;
import com.brivelia.mobileidlib.MessageDialogFragment;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.anotations.ActivityScoped;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.userauthentication.CredentialsValidationCanceledException;
import com.brivelia.mobileidlib.util.Holder;
import com.brivelia.mobileidlib.viewmodel.ViewState;
import com.brivelia.mobileidlib.widget.CirclesView;

import io.reactivex.rxjava3.core.CompletableEmitter;

import javax.inject.Inject;

@ActivityScoped
public class VerificationPinFragment extends BaseFragment<VerificationPinViewModel> implements PinPadFragment.PinPadInteractionListener {

    private static final String ComponentName = "VerificationPinFragment";

    /**
     * Request key shared by the wrong-PIN message dialog and the result listeners of both hosts;
     * any result under this key clears the error in the view model.
     */
    public static final String REQUEST_KEY_WRONG_PIN = "VerificationPinFragment.wrongPin";

    private CirclesView mCirclesView;

    @Inject
    Holder<VerificationPinParameters> parameters;

    // do not instantiate it yourself, use dagger
    @Inject
    public VerificationPinFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The callback is registered with this fragment as lifecycle owner, so it is active only
        // while the fragment is at least started and is removed when the fragment is destroyed.
        // While active, back cancels verification instead of popping the screen.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                VerificationPinFragment.this.onBackPressed();
            }
        });

        FragmentManager fragmentManager = getChildFragmentManager();

        fragmentManager.setFragmentResultListener(REQUEST_KEY_WRONG_PIN, this, this::onFragmentResult);
        fragmentManager.setFragmentResultListener("ForgotPinFragment.requestKey", this, this::onFragmentResult);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        VerificationPinParameters params = parameters.get();
        // There is no request to verify, so the activity is closed and a null view is returned;
        // with a null view, onViewCreated is not called for this instance.
        if (params == null) {
            getActivity().finish();
            return null;
        }

        View view = inflater.inflate(R.layout.pin_verification_frag, container, false);

        // The layout must hold a PinPadFragment child with id pinPad; otherwise setListener
        // throws.
        PinPadFragment pinPadFragment = (PinPadFragment) getChildFragmentManager().findFragmentById(R.id.pinPad);
        pinPadFragment.setListener(this);

        mCirclesView = (CirclesView)view.findViewById(R.id.circlesView);

        viewModel = support.getViewModel(VerificationPinViewModel.class);

        viewModel.getState().observe(getViewLifecycleOwner(), this::render);

        // set the PinManager instance
        viewModel.setPinManager(params.getPinManager());
        // init the dots representing the password size
        mCirclesView.initCircles(getContext(), viewModel.getPasswordConfig().pinSize);

        view.findViewById(R.id.pin_input_button_forgot_pin).setOnClickListener(__ -> ForgotPinFragment.show(this));

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = setupToolbarWithNavController(view, R.id.insert_pin_toolbar, true);
        // Replaces the navigation handling set up just above, so the up arrow cancels verification
        // the same way the back key does.
        toolbar.setNavigationOnClickListener(__ -> onBackPressed());

        // Personalize description text
        TextView enterInfo = view.findViewById(R.id.verifyPinEnterInfo);
        DefinePinFragment.setPinText(getContext(), getString(R.string.verifyPinEnterInfo),
                viewModel.getPasswordConfig(), enterInfo);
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
        onFragmentResult(key, result, viewModel);
    }

    /**
     * Shared by both hosts. A wrong-PIN result marks the error as handled. A forgot-PIN result
     * calls handleForgotPin only when it came from the continue button. Results under any other
     * key are ignored.
     */
    protected static void onFragmentResult(String key, Bundle result, VerificationPinViewModel viewModel) {
        if (REQUEST_KEY_WRONG_PIN.equals(key)) {
            // Dismiss the wrong pin info
            viewModel.errorProcessed();
        } else if ("ForgotPinFragment.requestKey".equals(key)) {
            if (ForgotPinFragment.isContinueButtonResult(result)) {
                viewModel.handleForgotPin();
            }
        }
    }

    @Override
    public void onNumberPressed(int number) {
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
    protected void render(ViewState state) {
        render(state, this, support, viewModel, parameters, mCirclesView);
    }

    /**
     * Static so the dialog host can reuse it; the type of the fragment passed in decides how
     * finish leaves the screen.
     */
    protected static void render(ViewState state, Fragment fragment, FragmentSupport support, VerificationPinViewModel viewModel, Holder<VerificationPinParameters> parameters, CirclesView mCirclesView) {

        // dismiss all dialogs
        support.modalDialogDismiss();

        // Open dialogs are dismissed above before each new state is drawn, so a wrong-PIN message
        // never stacks on an earlier one. A state that matches none of these branches only clears
        // dialogs.
        if (state instanceof VerificationPinViewState.WrongPin) {
            showDialogOnWrongPin(fragment, (VerificationPinViewState.WrongPin) state);
        } else if (state instanceof VerificationPinViewState.Error) {
            VerificationPinViewState.Error err = (VerificationPinViewState.Error) state;
            // The error handler calls errorProcessed when it is done, which tells the view model
            // the error was dealt with.
            support.getErrorHandler().handle(err.getError(), viewModel::errorProcessed);
        } else if (state instanceof VerificationPinViewState.Finished) {
            VerificationPinViewState.Finished finished = (VerificationPinViewState.Finished) state;
            finish(finished, fragment, parameters);
        } else if (state instanceof VerificationPinViewState.EnteringPin) {
            VerificationPinViewState.EnteringPin enteringPin = (VerificationPinViewState.EnteringPin) state;
            renderEnteringPin(viewModel, enteringPin, mCirclesView);
        }
    }

    /**
     * The parameters holder must hold a value here. The emitter gets at most one signal, and only
     * for the four recognised Finished constants.
     */
    private static void finish(VerificationPinViewState.Finished state, Fragment fragment, Holder<VerificationPinParameters> parameters) {

        CompletableEmitter emitter = parameters.get().getEmitter();

        // Validated completes the emitter. Canceled, MaxAttemptsReached and ForgotPin fail it, and
        // the exception type or its reason tells the caller which case occurred.
        if (state == VerificationPinViewState.Finished.Validated) {
            emitter.onComplete();
        } else if (state == VerificationPinViewState.Finished.Canceled) {
            emitter.onError(new CredentialsValidationCanceledException());
        } else if (state == VerificationPinViewState.Finished.MaxAttemptsReached) {
            emitter.onError(new VerificationPinException(VerificationPinException.Reason.PIN_LOCKED));
        } else if (state == VerificationPinViewState.Finished.ForgotPin) {
            emitter.onError(new VerificationPinException(VerificationPinException.Reason.PIN_FORGOT));
        }

        // The host type picks the exit: a dialog host is dismissed, and any other host navigates
        // up in its navigation graph.
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismiss();
        } else {
            NavController controller = Navigation.findNavController(fragment.requireView());
            controller.navigateUp();
        }
    }

    private static void showDialogOnWrongPin(Fragment fragment, VerificationPinViewState.WrongPin state) {

        String message;
        String title;
        int attemps = state.getAttempts();

        // After 2 failed attempts only one is left, so the last-chance text is used. Otherwise the
        // remaining count is formatted into the message: for example, 1 failed attempt shows 2.
        if (attemps == 2) {
            title = fragment.getString(R.string.createPinWrongDialogTitle);
            message = fragment.getString(R.string.verifyPinWrongLastDialog);
        } else {
            title = fragment.getString(R.string.createPinWrongDialogTitle);
            // 3 attempts are allowed in total
            message = String.format(
                    fragment.getResources().getString(R.string.verifyPinWrongDialog), String.valueOf(3 - attemps));
        }

        // The dialog is shown under REQUEST_KEY_WRONG_PIN, so its result is handled by
        // onFragmentResult.
        MessageDialogFragment.show(fragment, REQUEST_KEY_WRONG_PIN, MessageDialogFragment.LAYOUT_STYLE_CUSTOM_DIALOG, title, message, null, null);
    }

    private static void renderEnteringPin(VerificationPinViewModel viewModel, VerificationPinViewState.EnteringPin state, CirclesView mCirclesView) {
        // Fills one circle for each entered digit and hollows the rest up to pinSize, with all
        // changes applied in one commit. For example, pinSize 6 with 2 digits fills circles 0 and
        // 1 and hollows circles 2 to 5. A PIN longer than pinSize leaves nothing to hollow.
        int pinlen = state.getPin().length;
        CirclesView.CirclesBatchAction action = mCirclesView.createBatchAction();
        for (int i = 0; i < pinlen; i++) {
            action.fillCircle(i);
        }
        for (int i = pinlen; i < viewModel.getPasswordConfig().pinSize; i++) {
            action.hollowCircle(i);
        }
        action.commit();
    }

    /**
     * Only asks the view model to cancel; this method itself neither pops the screen nor dismisses
     * anything.
     */
    private void onBackPressed() {
        logger.log(ComponentName, "BackButtonPressed");
        viewModel.cancel();
    }

    @Override
    public void onClosePressed() {
        logger.log(ComponentName, "CloseButtonPressed");
        onBackPressed();
    }
}
