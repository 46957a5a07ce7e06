/*
 * Shows the splash layout and reacts to the splash view model's states, navigating to the
 * credentials screen or showing an error. Initialization starts on every resume and is cancelled
 * on every pause, so leaving the screen mid-startup drops the running work. Each state first
 * dismisses any open modal and then chooses one outcome. Root and tamper errors close every
 * activity in the task once their dialog is handled. The unrecoverable and general errors pass a
 * callback back to the view model, which sets a new state and re-enters render.
 */
package com.brivelia.mobileidlib.splash;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.Navigation;

import com.brivelia.mobileidlib.BaseApplication;
import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.anotations.ActivityScoped;
import com.brivelia.mobileidlib.credentials.CredentialsViewModel;
import com.brivelia.mobileidlib.viewmodel.ViewState;

import java.util.Objects;

import javax.inject.Inject;

@ActivityScoped
public class SplashScreenFragment extends BaseFragment<SplashScreenViewModel> {

    /**
     * Tag passed to the logger for every message from this fragment.
     */
    private static final String ComponentName = "SplashScreenFragment";

    /**
     * Tags passed with the modal dialogs so the root and tamper dialogs can be told apart.
     */
    private static final String ROOT_DEVICE_DIALOG = "root_device_dialog";
    private static final String TAMPER_DETECTION_DIALOG = "tamper_detection_dialog";

    @Inject
    public SplashScreenFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view model is fetched through the shared support helper. The observer is tied to the
        // view lifecycle, so render stops receiving states once the view is destroyed.
        viewModel = support.getViewModel(SplashScreenViewModel.class);
        viewModel.getState().observe(getViewLifecycleOwner(), this::render);

        return inflater.inflate(R.layout.splash_frag, container, false);
    }

    @Override
    public void onResume() {
        logger.log(ComponentName, "onResume");
        super.onResume();
        // Runs after the base onResume, so injected members and the view model are ready. A pause
        // followed by a resume starts a fresh initialization.
        viewModel.start(requireContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disposes the running subscription so no state is posted while the fragment is paused.
        viewModel.cancel();
    }

    @Override
    protected void render(ViewState state) {

        logger.log(ComponentName, "render: " + state);
        // Any modal from an earlier state is closed first, so a new state never stacks a second
        // dialog on top.
        support.modalDialogDismiss();

        // Idle and InitializingApplication mean work is not finished, so nothing is shown and the
        // global initializing flag is left as it is.
        if (!(state instanceof SplashScreenViewState.Idle)
                && !(state instanceof SplashScreenViewState.InitializingApplication)) {

            // Any final state clears the flag here too, covering states that reach render without
            // passing through the view model's terminate hook.
            BaseApplication.initializing.set(false);

            if (state instanceof SplashScreenViewState.CredentialsCreated) {

                // Both credential outcomes take the same navigation action. An existing credential
                // resets the credentials view model, while none triggers its welcome flow instead.
                support.getViewModel(CredentialsViewModel.class).reset();
                Navigation.findNavController(requireView()).navigate(SplashScreenFragmentDirections.navSplashToCredentials());

            } else if (state instanceof SplashScreenViewState.CredentialsNotCreated) {

                support.getViewModel(CredentialsViewModel.class).welcome();
                Navigation.findNavController(requireView()).navigate(SplashScreenFragmentDirections.navSplashToCredentials());

            } else if (state instanceof SplashScreenViewState.RootDetectionError) {

                SplashScreenViewState.RootDetectionError error = (SplashScreenViewState.RootDetectionError) state;
                Context context = getContext();
                logger.log(error.getError());

                // The dialog's completion callback calls finishAffinity, so acknowledging a
                // rooted-device warning ends every activity in this task.
                support.showModal(
                        support.getModalDialog().show(
                                context.getString(R.string.rootedDeviceTitle),
                                context.getString(R.string.rootedDeviceMessage),
                                ROOT_DEVICE_DIALOG
                        ),
                        Objects.requireNonNull(getActivity())::finishAffinity
                );

            } else if (state instanceof SecurityHelper.TamperDetectionError) {

                SecurityHelper.TamperDetectionError error = (SecurityHelper.TamperDetectionError) state;
                logger.log(error.getError());
                Context context = getContext();

                support.showModal(
                        support.getModalDialog().show(
                                context.getString(R.string.tamperDetectionTitle),
                                context.getString(R.string.tamperDetectionMessage),
                                TAMPER_DETECTION_DIALOG
                        ),
                        Objects.requireNonNull(getActivity())::finishAffinity
                );

            } else if (state instanceof SplashScreenViewState.InitializationUnRecoverableError) {

                SplashScreenViewState.InitializationUnRecoverableError error = (SplashScreenViewState.InitializationUnRecoverableError) state;
                // Once handled, the view model switches to CredentialsNotCreated, which comes back
                // through render and navigates to the welcome flow.
                support.getErrorHandler().handle(
                        error.getError(),
                        viewModel::initializationUnRecoverableErrorProcessed
                );

            } else if (state instanceof SplashScreenViewState.InitializationRecoverableError) {

                SplashScreenViewState.InitializationRecoverableError error = (SplashScreenViewState.InitializationRecoverableError) state;
                // Although named recoverable, this path also ends the task's activities once the
                // error handler finishes.
                support.getErrorHandler().handle(
                        error.getError(),
                        Objects.requireNonNull(getActivity())::finishAffinity
                );

            } else if (state instanceof SplashScreenViewState.GeneralError) {

                // Once the error is handled, the view model returns to Idle, so the screen waits
                // for the next resume to retry.
                support.getErrorHandler().handle(
                        ((ViewState.WithError) state).getError(),
                        (viewModel::errorProcessed)
                );
            }
        }
    }
}
