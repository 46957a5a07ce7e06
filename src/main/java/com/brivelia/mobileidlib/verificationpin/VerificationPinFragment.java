/*
 * Shows the PIN verification screen, forwards pin-pad presses to VerificationPinViewModel and
 * draws each state that the view model publishes. Input flows from the pin pad to the view model,
 * whose LiveData state comes back through render. A wrong PIN opens a dialog whose close resets
 * entry, an error goes to the error handler, and a finished state reports to the injected
 * CompletableEmitter before leaving the screen. Both the system back button and the toolbar arrow
 * cancel through the view model, so the emitter always learns the outcome. The parameters holder
 * must be filled before the view is created.
 */
package com.brivelia.mobileidlib.verificationpin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.FragmentSupport;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.anotations.ActivityScoped;
import com.brivelia.mobileidlib.definepin.DefinePinFragment;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerOptions;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.userauthentication.CredentialsValidationCanceledException;
import com.brivelia.mobileidlib.util.Holder;
import com.brivelia.mobileidlib.viewmodel.ViewState;
import com.brivelia.mobileidlib.widget.CirclesView;
import com.brivelia.mobileidlib.widget.PinPadFragment;

import io.reactivex.CompletableEmitter;

import javax.inject.Inject;

@ActivityScoped
public class VerificationPinFragment extends BaseFragment<VerificationPinViewModel> implements
        PinPadFragment.PinPadInteractionListener {

    /**
     * Tag passed to the logger for every entry this fragment writes.
     */
    private static String ComponentName = "VerificationPinFragment";

    /**
     * Supplies the pin manager and the emitter that receives the result; its value may be null,
     * which onCreateView checks.
     */
    @Inject
    Holder<VerificationPinParameters> parameters;

    @Inject
    public VerificationPinFragment() {
    }

    /**
     * Row of circles showing how many digits are entered; assigned in onCreateView and redrawn by
     * renderEnteringPin.
     */
    private CirclesView mCirclesView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An enabled callback replaces the default back action, so leaving by back goes through
        // cancel and the emitter receives an error rather than nothing.
        final OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackPressed();
            }
        };

        // Registering with this fragment as owner ties the callback to its lifecycle, so it is
        // removed when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Without parameters there is no pin manager or emitter to work with, so the host activity
        // is closed and no view is returned.
        if (this.parameters.get() == null) {
            getActivity().finish();
            return null;
        }
        final View view = inflater.inflate(R.layout.verification_pin_frag, container, false);
        final PinPadFragment pinPadFragment = (PinPadFragment) getChildFragmentManager().findFragmentById(R.id.pinPad);
        // Registers this fragment so the pin pad's key presses reach onNumberPressed and
        // onBackspacePressed.
        pinPadFragment.setListener(this);

        this.mCirclesView = view.findViewById(R.id.circlesView);

        this.viewModel = this.support.getViewModel(VerificationPinViewModel.class);
        // Observing before setPinManager means the first EnteringPin state set there is drawn
        // straight away.
        this.viewModel.getState().observe(getViewLifecycleOwner(), this::render);
        // Must run before getPasswordConfig, which stays null until the pin manager is set.
        this.viewModel.setPinManager(this.parameters.get().getPinManager());

        // Creates one circle per PIN digit; for a pin size of 4, four circles.
        this.mCirclesView.initCircles(this.getContext(), this.viewModel.getPasswordConfig().pinSize);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The toolbar up arrow is routed to the same cancel path as the system back button.
        setupToolbarWithNavController(view, R.id.insert_pin_toolbar, true)
                .setNavigationOnClickListener((v) -> onBackPressed());

        final IdentityManagerOptions.PasswordConfig pinParams = this.viewModel.getPasswordConfig();
        final TextView textView = view.findViewById(R.id.verifyPinEnterInfo);
        // Reuses the PIN info text formatting from DefinePinFragment, filled with this pin's
        // configuration.
        DefinePinFragment.setPinText(this.getContext(), this.getString(R.string.verifyPinEnterInfo), pinParams, textView);
    }

    @Override
    public void onNumberPressed(int number) {
        // Returns the new digit count, or -1 or -2 when the press was ignored; the value is logged
        // as it stands.
        int numDigits = this.viewModel.addNumber(number);
        this.logger.log(ComponentName, new LogMessageBuilder("NumericPinPressed")
                .put("position", String.valueOf(numDigits))
                .build());
    }

    @Override
    public void onBackspacePressed() {
        logger.log(ComponentName, "DeleteNumberPinPressed");
        this.viewModel.deleteNumber();
    }

    @Override
    protected void render(@NonNull final ViewState state) {
        render(state, this, this.support, this.viewModel, this.parameters, this.mCirclesView);
    }

    /**
     * Static so that every input comes in as a parameter, including the fragment, whose type
     * decides how finish closes the screen.
     */
    protected static void render(@NonNull final ViewState state,
                                 @NonNull final Fragment fragment,
                                 @NonNull final FragmentSupport support,
                                 @NonNull final VerificationPinViewModel viewModel,
                                 @NonNull final Holder<VerificationPinParameters> parameters,
                                 @NonNull final CirclesView mCirclesView) {
        // Closes any modal left from an earlier state before drawing the new one.
        support.modalDialogDismiss();

        if (state instanceof VerificationPinViewState.WrongPin) {
            showDialogOnWrongPin((VerificationPinViewState.WrongPin) state.typed(), fragment, support, viewModel);
        } else if (state instanceof VerificationPinViewState.Error) {
            // After the error handler has dealt with the error, errorProcessed puts the pad back
            // into empty entry.
            support.getErrorHandler().handle(((VerificationPinViewState.Error) state).getError(), viewModel::errorProcessed);
        } else if (state instanceof VerificationPinViewState.Finished) {
            finish((VerificationPinViewState.Finished) state.typed(), fragment, parameters);
        } else if (state instanceof VerificationPinViewState.EnteringPin) {
            renderEnteringPin(viewModel, (VerificationPinViewState.EnteringPin) state.typed(), mCirclesView);
        }
    }

    private static void finish(@NonNull final VerificationPinViewState.Finished finishedState,
                               @NonNull final Fragment fragment,
                               @NonNull final Holder<VerificationPinParameters> parameters) {

        final CompletableEmitter emitter = parameters.get().getEmitter();

        // Validated completes the emitter; Canceled and MaxAttemptsReached end it with different
        // exceptions so the caller can tell them apart.
        if (finishedState == VerificationPinViewState.Finished.Validated) {
            emitter.onComplete();
        } else if (finishedState == VerificationPinViewState.Finished.Canceled) {
            emitter.onError(new CredentialsValidationCanceledException());
        } else if (finishedState == VerificationPinViewState.Finished.MaxAttemptsReached) {
            emitter.onError(new InvalidPinException());
        }

        // A dialog host is dismissed; otherwise the screen is popped with the navigation
        // controller.
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismiss();
        } else {
            Navigation.findNavController(fragment.requireView()).navigateUp();
        }
    }

    private static void showDialogOnWrongPin(@NonNull final VerificationPinViewState.WrongPin afterWrongPinState,
                                             @NonNull final Fragment fragment,
                                             @NonNull final FragmentSupport support,
                                             @NonNull final VerificationPinViewModel viewModel) {
        final int errorsCount = afterWrongPinState.getAttempts();

        String title;
        String message;
        // With the view model's limit of three failures, two failures leave one try, which gets
        // its own message.
        if (errorsCount == 2) {
            title = fragment.getString(R.string.createPinWrongDialogTitle);
            message = fragment.getString(R.string.verifyPinWrongLastDialog);
        } else {
            title = fragment.getString(R.string.createPinWrongDialogTitle);
            // Remaining tries are 3 minus failures, so one failure shows 2.
            message = String.format(fragment.getResources().getString(R.string.verifyPinWrongDialog), String.valueOf(3 - errorsCount));
        }
        // Closing the dialog calls errorProcessed, which clears the digits and lets the pad accept
        // input again.
        support.showModal(support.getModalDialog().show(title, message, null), viewModel::errorProcessed);
    }

    private static void renderEnteringPin(@NonNull final VerificationPinViewModel viewModel,
                                          @NonNull final VerificationPinViewState.EnteringPin enteringPinState,
                                          @NonNull final CirclesView mCirclesView) {
        final CirclesView.CirclesBatchAction batchAction = mCirclesView.createBatchAction();
        // Fills one circle per digit entered; with 2 of 4 digits, circles 0 and 1 are filled.
        for (int i = 0; i < enteringPinState.getPin().length; i++) {
            batchAction.fillCircle(i);
        }
        // Hollows the rest up to the pin size, circles 2 and 3 in that example, so deleted digits
        // are shown empty again.
        for (int i = enteringPinState.getPin().length; i < viewModel.getPasswordConfig().pinSize; i++) {
            batchAction.hollowCircle(i);
        }
        // Applies the queued circle changes once every circle has been set.
        batchAction.commit();
    }

    private void onBackPressed() {
        logger.log(ComponentName , "BackButtonPressed");
        // The view model ignores this unless a PIN is being entered.
        this.viewModel.cancel();
    }
}
