/*
 * Runs the screen on which a new PIN is typed twice on a child pin pad, while DefinePinViewModel
 * holds the digits and decides the outcome. Pad callbacks and back presses go into the view model,
 * and the fragment only draws the states the view model emits. Those are circles during entry, a
 * dialog whose closing reports back through errorProcessed or weakPinAccepted, or the posted
 * result followed by navigating up. The view model and its args are set in onCreateView, before
 * onViewCreated reads the password config from them. While the screen is resumed, the window is
 * marked secure.
 */
package com.brivelia.mobileidlib.pin;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.Navigation;

import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerOptions;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.viewmodel.ViewState;
import com.brivelia.mobileidlib.widget.CirclesView;

import javax.inject.Inject;

/**
 * "Define PIN" screen: the user enters the new PIN and then enters it again to confirm it. The
 * result goes back to the caller under the request key of its DefinePinArgs.
 *
 * @see DefinePinViewModel
 * @see DefinePinState
 */
public class DefinePinFragment extends BaseFragment<DefinePinViewModel> implements PinPadFragment.PinPadInteractionListener {

    /**
     * Component name passed to the logger with every event of this screen.
     */
    private static final String ComponentName = "DefinePinFragment";

    /**
     * First-entry row; it and pinLayout2 are shown one at a time by renderDefiningPin.
     */
    private View pinLayout1;
    private View pinLayout2;
    private CirclesView circlesView1;
    private CirclesView circlesView2;

    // do not instantiate it yourself, use dagger
    @Inject
    public DefinePinFragment() {
    }

    /**
     * Writes template into target with each "PIN" replaced by the label of the given password.
     */
    public static void setPinText(Context context, String template, IdentityManagerOptions.PasswordConfig passwordConfig, TextView target) {
        target.setText(template.replace("PIN", getPinLabelText(context, passwordConfig.label)));
    }

    /**
     * The display text of a password label ("PIN", "PIN1", "PIN2"). A label without a string of
     * its own is shown as is.
     */
    public static String getPinLabelText(Context context, String label) {
        // Switching on a null label throws NullPointerException. For example, "PIN2" gives the
        // PIN2 string, and any other label such as "PIN" comes back unchanged.
        switch (label) {
            case "PIN1": return context.getString(R.string.PIN1);
            case "PIN2": return context.getString(R.string.PIN2);
            default: return label;
        }
    }

    /**
     * Unlike getPinLabelText, an unknown label gets the generic PINUsage text instead of itself.
     */
    private static String getPinUsageText(Context context, String label) {
        switch (label) {
            case "PIN1": return context.getString(R.string.PIN1Usage);
            case "PIN2": return context.getString(R.string.PIN2Usage);
            default: return context.getString(R.string.PINUsage);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back goes to onBackPressed, which logs and reports the cancel to the view model rather
        // than leaving the screen at once.
        overrideOnBackPressed(this::onBackPressed);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.pin_define_frag, container, false);

        // The pad is a child fragment declared in the layout, so it exists once inflation returns.
        // Its input arrives through the PinPadInteractionListener methods below.
        PinPadFragment pinPadFragment = (PinPadFragment) getChildFragmentManager().findFragmentById(R.id.pinPad);
        pinPadFragment.setListener(this);

        // The view model is assigned here because onViewCreated and the pad callbacks read it.
        viewModel = support.getViewModel(DefinePinViewModel.class);
        // The view model outlives this screen, so a new screen starts a new entry. A recreated
        // view keeps the digits entered so far.
        if (savedInstanceState == null || viewModel.getArgs() == null) {
            viewModel.setArgs(DefinePinFragmentArgs.fromBundle(requireArguments()).getDefinePinArgs());
        }

        pinLayout1 = view.findViewById(R.id.pin_define_layout_1);
        pinLayout2 = view.findViewById(R.id.pin_define_layout_2);
        // The same pinSize sets the circles in both rows, and in renderDefiningPin it also marks
        // the first entry complete.
        int pinSize = viewModel.getPasswordConfig().pinSize;
        circlesView1 = view.findViewById(R.id.circlesView1);
        circlesView1.initCircles(getContext(), pinSize);
        circlesView2 = view.findViewById(R.id.circlesView2);
        circlesView2.initCircles(getContext(), pinSize);

        // Observing with the view lifecycle owner ties render to this view, so an observer left
        // from a destroyed view never touches the new one.
        viewModel.getState().observe(getViewLifecycleOwner(), this::render);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        IdentityManagerOptions.PasswordConfig passwordConfig = viewModel.getPasswordConfig();
        Context context = requireContext();

        // The up arrow is routed to the same cancel path as the back button.
        Toolbar toolbar = setupToolbarWithNavController(view, R.id.define_pin_toolbar, true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // The title gets the same "PIN" replacement that setPinText applies.
        toolbar.setTitle(getString(R.string.createPinTitle).replace("PIN", getPinLabelText(context, passwordConfig.label)));

        setPinText(context, getString(R.string.createPinText), passwordConfig, view.findViewById(R.id.createPinTextView));
        setPinText(context, getString(R.string.reEnterPinText), passwordConfig, view.findViewById(R.id.reEnterPinTextView));
        ((TextView) view.findViewById(R.id.pinUsageTextView)).setText(getPinUsageText(context, passwordConfig.label));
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

    @Override
    public void onNumberPressed(int number) {
        // addNumber returns how many digits are now entered; only that count is logged, never the
        // digit.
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
        onBackPressed();
    }

    private void onBackPressed() {
        logger.log(ComponentName, "BackButtonPressed");
        // Does not leave the screen itself; it only reports the cancel to the view model.
        viewModel.canceled();
    }

    /**
     * Each new state first dismisses any open dialog, so a dialog left from an earlier state never
     * stays over the new one.
     */
    @Override
    protected void render(ViewState state) {
        // dismiss all dialogs
        support.modalDialogDismiss();

        if (state instanceof DefinePinState.DefiningPin) {
            renderDefiningPin((DefinePinState.DefiningPin) state);
        } else if (state instanceof DefinePinState.MismatchedPins) {
            // Mismatch dialog; closing it reports back through errorProcessed.
            support.showModal(support.getModalDialog().show(
                    getString(R.string.createPinWrongDialogTitle),
                    getString(R.string.createPinWrongDialogMessage),
                    null), viewModel::errorProcessed);
        } else if (state instanceof DefinePinState.WeakPin) {
            // The state is kept so that accepting passes this exact weak PIN back to the view
            // model.
            DefinePinState.WeakPin weakPin = (DefinePinState.WeakPin) state;
            // Allowing keeps the weak PIN; cancelling starts the entry again.
            support.showModal(support.getModalDialog().show(
                    getString(R.string.createPinWeakDialogTitle),
                    getString(R.string.createPinWeakDialogMessage),
                    getString(R.string.createPinWeakDialogAllowButton),
                    getString(R.string.createPinWeakDialogCancelButton),
                    null), allowed -> {
                if (allowed) {
                    viewModel.weakPinAccepted(weakPin);
                } else {
                    viewModel.errorProcessed();
                }
            });
        } else if (state instanceof DefinePinState.StrictPinPolicyViolation) {
            // A strict-policy violation offers no choice: the dialog only reports its closing
            // through errorProcessed.
            support.showModal(support.getModalDialog().show(
                    getString(R.string.createPinStrictDialogTitle),
                    getString(R.string.createPinStrictDialogMessage),
                    null), viewModel::errorProcessed);
        } else if (state instanceof DefinePinState.SetPinError) {
            DefinePinState.SetPinError error = (DefinePinState.SetPinError) state;
            // Failures go to the support's error handler, with errorProcessed as the action run
            // once the user has closed the error.
            support.getErrorHandler().handle(error.getError(), viewModel::errorProcessed);
        } else if (state instanceof DefinePinState.DefinePinResult) {
            DefinePinState.DefinePinResult result = (DefinePinState.DefinePinResult) state;
            // The result is posted under the caller's request key before navigating up, so the
            // previous screen can pick it up.
            setFragmentResult(DefinePinState.DefinePinResult.class, result.args.getRequestKey(), result);
            Navigation.findNavController(requireView()).navigateUp();
        }
    }

    /**
     * The first row of circles shows the PIN until it is complete; then the second row shows the
     * confirmation.
     */
    private void renderDefiningPin(DefinePinState.DefiningPin state) {
        // Example with pinSize 4: a first entry of 3 digits shows row one with 3 filled circles
        // and 1 hollow. At 4 digits, row two is shown instead, filled up to the length of pin2.
        int pinSize = viewModel.getPasswordConfig().pinSize;
        boolean confirming = state.getPin().length == pinSize;
        pinLayout1.setVisibility(confirming ? View.GONE : View.VISIBLE);
        pinLayout2.setVisibility(confirming ? View.VISIBLE : View.GONE);
        fillCircles(circlesView1, state.getPin().length, pinSize);
        fillCircles(circlesView2, state.getPin2().length, pinSize);
    }

    /**
     * Fills circles 0 to filled-1, hollows the rest up to pinSize, then commits them as one batch.
     * For example, with filled 2 and pinSize 4, circles 0 and 1 are filled and circles 2 and 3 are
     * hollow.
     */
    private static void fillCircles(CirclesView circlesView, int filled, int pinSize) {
        CirclesView.CirclesBatchAction action = circlesView.createBatchAction();
        for (int i = 0; i < filled; i++) {
            action.fillCircle(i);
        }
        for (int i = filled; i < pinSize; i++) {
            action.hollowCircle(i);
        }
        action.commit();
    }
}
