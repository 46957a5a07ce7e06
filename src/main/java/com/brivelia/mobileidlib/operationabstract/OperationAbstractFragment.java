/*
 * Base screen for accepting or denying an operation: it takes the OperationViewModel from the
 * support object, lets a subclass build the view, and maps each ViewState from the model to
 * loading indicators, dialogs or navigation. Sign and Deny buttons and a double back press drive
 * the model's execute and cancel. When an operation ends, its own success or failure action runs
 * first, and only if that returns false does the screen open the finished screen with the matching
 * injected action string. A deadline timer is reset on each view creation and reports its timeout
 * to the model.
 */
package com.brivelia.mobileidlib.operationabstract;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.MainNavigationDirections;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.fcm.MobileIdFcmListenerService;
import com.brivelia.mobileidlib.fcm.NotificationsHelper;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.operation.RetrievedOperation;
import com.brivelia.mobileidlib.operationfinished.OperationFinishedFragment;
import com.brivelia.mobileidlib.userauthentication.UserCredentialsValidator;
import com.brivelia.mobileidlib.viewmodel.ViewState;
import com.brivelia.mobileidlib.widget.DeadlineTimerHelper;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Arrays;

import javax.inject.Inject;

/**
 * Common functionality for fragments that show an operation to accept or deny.
 */
public abstract class OperationAbstractFragment extends BaseFragment<OperationViewModel> implements DeadlineTimerHelper.DeadlineTimerListener {

    private static final String ComponentName = "OperationAbstractFragment";
    /**
     * Static, so the last toast and the last back-press time are shared by every instance of every
     * subclass.
     */
    private static Toast mToast;
    private static long backPressed;
    protected Button btnSign;
    protected Button btnDeny;
    private UserCredentialsValidator credentialsValidator;
    private OperationFinishedFragment.Actions finishActions;
    @Inject
    protected DeadlineTimerHelper deadlineTimerHelper;

    /**
     * Shown by the loading indicator while executing or canceling; subclasses may leave them null.
     */
    protected String mLoadingMessage = null;
    protected String mCancelMessage  = null;

    @Inject
    public void setCredentialsValidator(UserCredentialsValidator credentialsValidator) {
        this.credentialsValidator = credentialsValidator;
    }

    @Inject
    public void setFinishActions(OperationFinishedFragment.Actions finishActions) {
        this.finishActions = finishActions;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering with this fragment as lifecycle owner keeps the callback active only while
        // the fragment is at least started.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                OperationAbstractFragment.this.onBackPressed();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With no state in the model there is nothing to show, so the activity is finished and no
        // view is returned.
        if(setViewModel()) {
            // Reset the deadline timer and listen for its timeout
            deadlineTimerHelper.cancelTimer();
            deadlineTimerHelper.setListener(this);

            // The subclass must assign btnSign and btnDeny here, because their listeners are
            // attached right after it returns.
            View rootView = createRootView(inflater, container, viewModel.getOperation());

            btnDeny.setOnClickListener(v -> viewModel.cancel());
            btnSign.setOnClickListener(v -> {
                // Subclasses return false from onSign to stop the execution, for example to ask
                // for more input first.
                boolean canceled = !onSign();
                if(canceled) return;

                viewModel.execute();
            });

            dismissNotification();
            return rootView;
        }

        return null;
    }

    private boolean setViewModel() {
        viewModel = support.getViewModel(OperationViewModel.class);

        // The model is taken from the support object, so a null state means nothing set up an
        // operation before this screen opened.
        if (viewModel.getState().getValue() == null) {
            getActivity().finish();
            return false;
        }

        viewModel.getState().observe(getViewLifecycleOwner(), this::render);
        return true;
    }

    public void onBackPressed() {
        if (doubleBackPressed()) {
            viewModel.cancel();
        }
    }

    protected void dismissNotification() {
        NotificationsHelper.cancelNotification(requireContext(), MobileIdFcmListenerService.OPERATION_NOTIFICATION_ID);
    }

    @Override
    protected void render(ViewState state) {
        logger.log(ComponentName,"render: " + state);

        // Clears any dialog and loading indicator from the previous state before drawing the new
        // one.
        support.modalDialogDismiss();
        support.getLoadingIndicator().dismiss();

        // Branches are tried in this order and only the first matching one runs.
        if(state instanceof OperationViewState.CredentialsRequest)
            onCredentialsRequest((OperationViewState.CredentialsRequest)state);

        else if(state instanceof OperationViewState.InvalidOperation) {
            OperationViewState.InvalidOperation invalid = (OperationViewState.InvalidOperation) state;
            // The model's state objects carry a RetrievedOperation, so the failure path can run
            // its failure action.
            Toast.makeText(getContext(), getString(R.string.warning_operation_invalid), Toast.LENGTH_LONG).show();
            openNextFailureView(invalid.getOperation());
        }
        else if(state instanceof OperationViewState.IdentityDeleted)
            onIdentityDeleted((OperationViewState.IdentityDeleted)state);

        else if(state instanceof ViewState.WithError)
            support.getErrorHandler().handle(
                    ((ViewState.WithError) state).getError(),
                    () -> {
                        // Tells the model the error has been handled before leaving the screen.
                        viewModel.errorProcessed();
                        openNextFailureView(((OperationViewState)state).getOperation());
                    });

        else if(state instanceof OperationViewState.Main)
            renderMain((OperationViewState.Main)state);
    }

    private void renderMain(OperationViewState.Main state) {
        logger.log(ComponentName,
                new LogMessageBuilder("OperationResult").put("state", state.getStatus().toString()).build());

        switch (state.getStatus()) {
            case CANCELING:
                support.getLoadingIndicator().show(mCancelMessage);
                break;

            case EXECUTING:
                support.getLoadingIndicator().show(mLoadingMessage);
                break;

            default:
                // IDLE leaves the screen as is; every other final status stops the timer and ends
                // the operation.
                if(state.getStatus() == OperationViewState.Main.Status.IDLE)
                    break;

                deadlineTimerHelper.cancelTimer();

                // The success action runs for a canceled status too; a true result means it
                // navigated already, so the finished screen is skipped.
                if (state.getOperation().onSuccess(getActivity(), Navigation.findNavController(requireView()))) break;

                final String actions = state.getStatus() == OperationViewState.Main.Status.CANCELED ?
                        finishActions.getCanceled() :
                        finishActions.getSuccess();

                openFinishedActivity(actions);
        }
    }

    protected boolean onSign() {
        return true;
    }

    private void onCredentialsRequest(OperationViewState.CredentialsRequest request) {

        // A PIN is required when the model demands it or when the operation's service id appears
        // in the force_pin_clients resource array; a null id never matches the array.
        boolean mustValidatePin = viewModel.isForcePin();

        if(!mustValidatePin) {
            String serviceId = request.getOperation().getServiceId();
            logger.log(ComponentName,"onCredentialsRequest: " + serviceId);
            String[] forcePinClients = getResources().getStringArray(R.array.force_pin_clients);
            mustValidatePin = serviceId != null &&
                    Arrays.asList(forcePinClients).contains(serviceId);
        }

        Disposable credentialsRequestDisposable = credentialsValidator.validate(
                getActivity(), getView(),
                mustValidatePin, true, null,
                request.getOperation(),
                request.getSignIdentity())
                .subscribe(
                        () -> viewModel.credentialsValidationSuccess(request),
                        throwable -> viewModel.credentialsValidationError(request, throwable));

        // Hands the subscription to the model, which keeps it from here on.
        viewModel.credentialsRequestProcessed(credentialsRequestDisposable);
    }

    private void openNextFailureView(RetrievedOperation operation) {

        boolean handled =
                operation.onFailure(
                        getActivity(),
                        Navigation.findNavController(requireView()));

        // Falls back to the finished screen with the failure action string when the operation's
        // own failure action did not navigate.
        if(! handled)
            openFinishedActivity(finishActions.getFailure());
    }

    private void openFinishedActivity(String actions) {

        // Uses the global action to the finished screen, passing the action string and the
        // subclass's parameters bundle.
        Navigation
                .findNavController(requireView())
                .navigate(MainNavigationDirections.navGlobalToOperationFinished(actions, getFinishActivityParameters()));
    }

    protected abstract Bundle getFinishActivityParameters();

    private void onIdentityDeleted(OperationViewState.IdentityDeleted state) {

        // Navigates to the welcome screen before the operation's failure action runs, so that
        // action starts from the welcome destination.
        Runnable run = () -> {
            NavController navController = Navigation.findNavController(requireView());
            navController.navigate(MainNavigationDirections.navGlobalToWelcome());
            state.getOperation().onFailure(getActivity(), navController);
        };

        if (state.isPinLocked()) {
            String title = getString(R.string.attemptsExceededDialogTitle);
            String message = getString(R.string.attemptsExceededDialogMessage);
            // When the PIN is locked, the navigation is passed as the modal's callback instead of
            // running at once.
            support.showModal(support.getModalDialog().show(title, message, null), run::run);
        } else
            run.run();
    }

    private boolean doubleBackPressed() {
        logger.log(ComponentName,"BackButtonPressed");
        // Counts as a double press if the previous press was less than 2000 ms ago: a press at
        // 10000 ms followed by one at 11500 ms gives 12000 > 11500, so the second cancels. The
        // time is not reset on success, so a third quick press also counts.
        if (backPressed + 2000L > System.currentTimeMillis()) {
            logger.log(ComponentName,"DoubleBackPressed");
            if (mToast != null)
                mToast.cancel();
            return true;
        } else {
            mToast = Toast.makeText(requireContext().getApplicationContext(), getString(R.string.backDoubleTapDialog), Toast.LENGTH_SHORT);
            mToast.show();
            backPressed = System.currentTimeMillis();
            return false;
        }
    }

    @Override
    public void onDestroy() {
        // Releases the timer together with the fragment.
        deadlineTimerHelper.destroyTimer();
        super.onDestroy();
    }

    @Override
    public void onDeadlineTimerTimeout() {
        // Forwards the timeout to the model, which decides what state follows.
        viewModel.setTimeout(true);
    }

    protected abstract View createRootView(
            LayoutInflater inflater, ViewGroup container, RetrievedOperation operation);
}
