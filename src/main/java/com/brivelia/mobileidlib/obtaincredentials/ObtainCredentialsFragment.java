/*
 * Drives credential registration inside a web view that the view model owns. Each
 * ObtainCredentialsViewState is turned into UI work: navigating to the QR reader, document reader
 * or PIN definition screens, showing dialogs, asking for camera permission, opening a browser, or
 * finishing. Screens reached by navigation report back on the parent fragment manager, and dialogs
 * this fragment shows report on its child manager; onFragmentResult funnels all of them to the
 * view model. Several render branches call the view model back after acting, and some set a new
 * state that render then receives again. Finishing or cancelling sets registrationFinished, which
 * onPause reports once the web view is removed.
 */
package com.brivelia.mobileidlib.obtaincredentials;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.MainNavigationDirections;
import com.brivelia.mobileidlib.MessageDialogFragment;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.basedependencies.WebViewMutableContext;
import com.brivelia.mobileidlib.biometric.BiometricAuthentication;
import com.brivelia.mobileidlib.credentials.CredentialsViewModel;
import com.brivelia.mobileidlib.document.DocumentReaderArgs;
import com.brivelia.mobileidlib.document.DocumentReaderViewState;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.pin.DefinePinArgs;
import com.brivelia.mobileidlib.pin.DefinePinState;
import com.brivelia.mobileidlib.qrreader.QRReaderArgs;
import com.brivelia.mobileidlib.qrreader.QRReaderViewState;
import com.brivelia.mobileidlib.store.ApplicationStore;
import com.brivelia.mobileidlib.viewmodel.ViewState;
import com.brivelia.mobileidlib.welcome.WelcomeViewModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ObtainCredentialsFragment extends BaseFragment<ObtainCredentialsViewModel> {
    public static final String QR_ERROR_DIALOG_TAG = "qr_error_dialog_tag";
    private static final String ComponentName = "ObtainCredentialsFragment";
    private static final String ICAO_ERROR_DOCUMENT_INVALID = "document_invalid";

    /**
     * Each key is passed to the screen or dialog it launches and is later used to route that
     * screen's result in onFragmentResult.
     */
    private static final String REQUEST_KEY_ICAO_ERROR = ComponentName + ".icaoError";
    private static final String REQUEST_KEY_QR = ComponentName + ".requestKeyQr";
    private static final String REQUEST_KEY_MRZ = ComponentName + ".requestKeyMrz";
    private static final String REQUEST_KEY_PIN = ComponentName + ".requestKeyPin";
    private static final String REQUEST_KEY_USE_BIOMETRICS = ComponentName + ".useBiometrics";

    @Inject
    ApplicationStore applicationStore;

    @Inject
    BiometricAuthentication biometricAuthentication;

    private LinearLayout webViewContainer;
    /**
     * Set by onRegistrationFinished and finishBecauseError, reset when onResume attaches the web
     * view, and read by onPause.
     */
    private boolean registrationFinished;

    /**
     * Registered in a field initializer because AndroidX requires registerForActivityResult to be
     * called before the fragment reaches CREATED. The answer goes to onCameraPermissionsResult.
     */
    private final ActivityResultLauncher<String> cameraPermissionLauncher = registerForActivityResult(//
            new ActivityResultContracts.RequestPermission(), this::onCameraPermissionsResult);

    @Inject
    public ObtainCredentialsFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logger.log(ComponentName, "onCreate");

        // Back cancels the registration through the view model instead of popping the back stack.
        overrideOnBackPressed(this::onBackPressed);

        // Listeners bound to this fragment's lifecycle fire only while it is at least STARTED. A
        // result set earlier is held until then, so results from screens navigated over arrive
        // after returning here.
        FragmentManager parentFragmentManager = getParentFragmentManager();
        parentFragmentManager.setFragmentResultListener(REQUEST_KEY_QR, this, this::onFragmentResult);
        parentFragmentManager.setFragmentResultListener(REQUEST_KEY_MRZ, this, this::onFragmentResult);
        parentFragmentManager.setFragmentResultListener(REQUEST_KEY_PIN, this, this::onFragmentResult);

        // The confirmation dialog is shown in this child manager and sets its result there, so its
        // listener must be registered here rather than on the parent manager.
        FragmentManager childFragmentManager = getChildFragmentManager();
        childFragmentManager.setFragmentResultListener(REQUEST_KEY_ICAO_ERROR, this, this::onFragmentResult);
        childFragmentManager.setFragmentResultListener(REQUEST_KEY_USE_BIOMETRICS, this, this::onFragmentResult);
        childFragmentManager.setFragmentResultListener(ObtainCredentialsConfirmFragment.REQUEST_KEY, this, this::onFragmentResult);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        logger.log(ComponentName, "onCreateView");

        super.onCreateView(inflater, container, savedInstanceState);

        // Observed with the view lifecycle owner, so updates stop when the view is destroyed and
        // resume with the next view.
        viewModel = support.getViewModel(ObtainCredentialsViewModel.class);
        viewModel.getState().observe(getViewLifecycleOwner(), this::render);

        return inflater.inflate(R.layout.obtain_credentials_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        logger.log(ComponentName, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        final WebViewMutableContext mutableContext = WebViewMutableContext.getInstance();
        // The shared web view context is pointed at the current activity each time a view is
        // created.
        mutableContext.setBaseContext(requireActivity());
        webViewContainer = view.findViewById(R.id.view_webView);

        setupToolbarWithNavController(view, R.id.obtain_credentials_toolbar, true)
                .setNavigationOnClickListener(v -> onBackPressed());
    }

    /**
     * Routes each result by its request key; a key not listed here is ignored.
     */
    private void onFragmentResult(String requestKey, Bundle bundle) {
        logger.log(ComponentName, "onFragmentResult: " + requestKey);

        if (REQUEST_KEY_MRZ.equals(requestKey)) {
            DocumentReaderViewState.DocumentReaderResult result = getFragmentResult(DocumentReaderViewState.DocumentReaderResult.class, bundle);
            // An unavailable NFC reader also calls startRegAppWelcomeUrc on the welcome view
            // model, but the MRZ data, possibly null, is still passed on.
            if (result.nfcUnavailable) {
                support.getViewModel(WelcomeViewModel.class).startRegAppWelcomeUrc();
            }
            viewModel.onMrzData(result.mrzData);
        }
        else if (REQUEST_KEY_PIN.equals(requestKey)) {
            DefinePinState.DefinePinResult result = getFragmentResult(DefinePinState.DefinePinResult.class, bundle);
            viewModel.onPinResult(result);
        }
        else if (REQUEST_KEY_ICAO_ERROR.equals(requestKey)) {
            // A positive answer on the ICAO error dialog retries the document read; any other
            // answer passes null MRZ data.
            if (MessageDialogFragment.isPositiveButtonResult(bundle)) {
                openDocumentReader();
            }
            else {
                viewModel.onMrzData(null);
            }
        }
        else if (REQUEST_KEY_USE_BIOMETRICS.equals(requestKey)) {
            if (MessageDialogFragment.isPositiveButtonResult(bundle)) {
                // The enable result is handed to useBiometricsProcessed, which decides the next
                // step.
                biometricAuthentication.enable(requireActivity())//
                        .subscribe(isActive -> viewModel.useBiometricsProcessed(isActive));
            }
            else {
                // Declining biometrics finishes registration directly.
                viewModel.setState(new ObtainCredentialsViewState.RegistrationFinished());
            }
        }
        else if (ObtainCredentialsConfirmFragment.REQUEST_KEY.equals(requestKey)) {
            @IdRes
            int buttonId = bundle.getInt(ObtainCredentialsConfirmFragment.KEY_BUTTON_ID);

            // Any id other than OK cancels registration. This includes the 0 that getInt returns
            // when the key is missing.
            if (buttonId == R.id.obtain_credentials_confirm_button_ok) {
                viewModel.startDefinePin(false);
            }
            else {
                viewModel.cancelRegistration();
            }
        }
        else if (REQUEST_KEY_QR.equals(requestKey)) {
            QRReaderViewState.QRReaderResult qrResult = getFragmentResult(QRReaderViewState.QRReaderResult.class, bundle);

            // A null value means the reader returned without a code.
            if (qrResult.qrValue != null) {
                logger.log(ComponentName, "QrRequestProcessed");
                viewModel.qrRequestProcessed(qrResult.qrValue);
            }
            else {
                // no qr code has been read so we cancel the registration
                viewModel.cancelRegistration();
            }
        }
    }

    @Override
    public void onResume() {
        logger.log(ComponentName, "onResume");

        // The web view lives in the view model, so it is attached on each resume and detached on
        // each pause. A view can have only one parent, and addView throws if the view is still
        // attached to an old container.
        final ObtainCredentialsWebView webViewObject = viewModel.getWebView();
        if (webViewObject == null) {
            // no web view available, cancel the registration
            viewModel.cancelRegistration();
        }
        else {
            final RelativeLayout.LayoutParams webviewLayoutParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            webViewContainer.addView(webViewObject, webviewLayoutParams);
            registrationFinished = false;
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        logger.log(ComponentName, "onPause");

        //Remove webview
        webViewContainer.removeAllViews();
        // Reported only after the web view has been removed from the container.
        if (registrationFinished) {
            viewModel.registrationFinishedProcessed();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        logger.log(ComponentName, "onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        logger.log(ComponentName, "onDestroy");
        super.onDestroy();
    }

    private void onCameraPermissionsResult(boolean granted) {
        if (granted) {
            logger.log(ComponentName, "CameraAllowed");
            viewModel.cameraPermissionGranted();
        }
        else {
            logger.log(ComponentName, "CameraError");
            viewModel.cameraPermissionDenied();
        }
    }

    private void openDocumentReader() {
        // The MRZ result comes back under REQUEST_KEY_MRZ and is handled in onFragmentResult.
        DocumentReaderArgs args = new DocumentReaderArgs(REQUEST_KEY_MRZ, DocumentReaderArgs.TYPE_MRZ);
        NavController navController = Navigation.findNavController(requireView());
        navController.navigate(MainNavigationDirections.navGlobalToDocumentReader(args));
    }

    @Override
    protected void render(@NonNull ViewState state) {
        logger.log(ComponentName, "render: " + state);

        // Registering only toggles the loading indicator. Every other state first clears the
        // indicator and any modal dialog before acting.
        if (state instanceof ObtainCredentialsViewState.Registering) {
            ObtainCredentialsViewState.Registering registering = (ObtainCredentialsViewState.Registering) state;
            support.getLoadingIndicator().setVisible(registering.isBusy());
        }
        else {
            support.getLoadingIndicator().dismiss();
            support.modalDialogDismiss();

            if (state instanceof ObtainCredentialsViewState.Idle) {
                // nothing to do
            }
            else if (state instanceof ObtainCredentialsViewState.ConfirmIdentityCreation) {
                // show returns false and adds nothing when the dialog is already present, so
                // rendering this state again does not stack dialogs.
                ObtainCredentialsConfirmFragment.show(this);
            }
            else if (state instanceof ObtainCredentialsViewState.StartIdentityCreation) {
                support.getLoadingIndicator().show();
                // The loading indicator is shown before the view model starts creating the
                // identity.
                viewModel.startIdentityCreation();
            }
            else if (state instanceof ObtainCredentialsViewState.UseBiometricsRequest) {
                MessageDialogFragment.show(this, //
                        REQUEST_KEY_USE_BIOMETRICS, //
                        MessageDialogFragment.LAYOUT_STYLE_NORMAL, //
                        getString(R.string.biometricSetupDialogTitle), //
                        getString(R.string.biometricSetupDialogMessage), //
                        getString(R.string.biometricSetupDialogAllowButton), //
                        getString(R.string.biometricSetupDialogCancelButton));
            }
            else if (state instanceof ObtainCredentialsViewState.DefinePinRequest) {
                ObtainCredentialsViewState.DefinePinRequest defPinState = (ObtainCredentialsViewState.DefinePinRequest) state;

                // The PIN result returns under REQUEST_KEY_PIN and goes to onPinResult.
                DefinePinArgs dpArgs = new DefinePinArgs(REQUEST_KEY_PIN, defPinState.passwordId, true);
                MainNavigationDirections.NavGlobalToDefinePin navDirections = MainNavigationDirections.navGlobalToDefinePin(dpArgs);

                Navigation.findNavController(requireView()).navigate(navDirections);
            }
            else if (state instanceof ObtainCredentialsViewState.IdentityRegistered) {
                // Chooses the next state by biometric enrollment. The new state reaches render
                // again through the observer.
                if (biometricAuthentication.isDeviceEnrolled()) {
                    viewModel.setState(new ObtainCredentialsViewState.UseBiometricsRequest());
                }
                else {
                    viewModel.setState(new ObtainCredentialsViewState.RegistrationFinished());
                }
            }
            else if (state instanceof ObtainCredentialsViewState.RegistrationFinished) {
                onRegistrationFinished();
            }
            else if (state instanceof ObtainCredentialsViewState.SmsAuthenticate) {
                // Starts the SMS retriever; nothing here waits on its result.
                SmsRetrieverClient client = SmsRetriever.getClient(requireActivity());
                client.startSmsRetriever();
            }
            else if (state instanceof ObtainCredentialsViewState.IcaoAuthenticate) {
                ObtainCredentialsViewState.IcaoAuthenticate icaoAuthenticate = (ObtainCredentialsViewState.IcaoAuthenticate) state;
                // The view model is told first, then the message picks the path. A message of
                // "document_invalid" shows the data-mismatch text, any other non-empty message
                // shows the default text, and a null or empty one opens the document reader at
                // once.
                viewModel.icaoAuthenticateWait();

                String errorCode = icaoAuthenticate.message;

                if (errorCode == null || errorCode.length() == 0) {
                    openDocumentReader();
                }
                else {
                    int messageResId = ICAO_ERROR_DOCUMENT_INVALID.equals(errorCode) //
                            ? R.string.nfcReaderErrorMessageDataMismatch //
                            : R.string.nfcReaderErrorMessageDefault;

                    MessageDialogFragment.show(this, //
                            REQUEST_KEY_ICAO_ERROR, //
                            MessageDialogFragment.LAYOUT_STYLE_CUSTOM_DIALOG, //
                            getString(R.string.nfcReaderErrorTitle), //
                            getString(messageResId), //
                            getString(R.string.actionContinue), //
                            getString(R.string.actionCancel));
                }
            }
            else if (state instanceof ObtainCredentialsViewState.RegistrationCanceled) {
                ObtainCredentialsViewState.RegistrationCanceled registrationCanceled = (ObtainCredentialsViewState.RegistrationCanceled) state;
                canceled(registrationCanceled);
            }
            else if (state instanceof ViewState.WithError) {
                ViewState.WithError withError =(ViewState.WithError) state;
                // The error handler runs finishBecauseError as its follow-up action.
                support.getErrorHandler().handle(withError.getError(), this::finishBecauseError);
            }
            else if (state instanceof ObtainCredentialsViewState.QrRequest) {
                ObtainCredentialsViewState.QrRequest qrRequestState = (ObtainCredentialsViewState.QrRequest) state;
                // Navigates to the QR reader first, then tells the view model the request was
                // dispatched. The scanned value returns under REQUEST_KEY_QR.
                qrRequest(qrRequestState);
                viewModel.qrRequestDispatched(qrRequestState);
            }
            else if (state instanceof ObtainCredentialsViewState.CameraPermissionsRequest) {
                ObtainCredentialsViewState.CameraPermissionsRequest cameraPermissionsRequest = (ObtainCredentialsViewState.CameraPermissionsRequest) state;
                // The answer arrives in onCameraPermissionsResult.
                cameraPermissionLauncher.launch(android.Manifest.permission.CAMERA);
                viewModel.cameraPermissionsRequestDispatched(cameraPermissionsRequest);
            }
            else if (state instanceof ObtainCredentialsViewState.OpenUrlRequest) {
                ObtainCredentialsViewState.OpenUrlRequest openUrlRequest = (ObtainCredentialsViewState.OpenUrlRequest) state;
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, openUrlRequest.getUri());
                // If no app can open the URI, the failure is only logged. The view model is told
                // the request was dispatched either way.
                try {
                    startActivity(browserIntent);
                }
                catch (ActivityNotFoundException e) {
                    logger.log(ComponentName, "OpenUrlNoActivity");
                }
                viewModel.openUrlRequestDispatched();
            }
        }
    }

    private void qrRequest(ObtainCredentialsViewState.QrRequest qrRequestState) {
        logger.log(ComponentName, "QrRequest");

        QRReaderArgs readerArgs = new QRReaderArgs(REQUEST_KEY_QR, qrRequestState.getScheme());

        NavDirections action = MainNavigationDirections.navGlobalToQrReader(readerArgs);
        Navigation.findNavController(requireView()).navigate(action);
    }

    private void onRegistrationFinished() {
        // Marked before navigating away, so the coming onPause reports it to the view model.
        registrationFinished = true;

        applicationStore.setRegAppStatus(null, "active", null);

        // The credentials view model is reset and flagged as following an identity registration
        // before the credentials screen opens.
        CredentialsViewModel credentialsViewModel = support.getViewModel(CredentialsViewModel.class);
        credentialsViewModel.reset();
        credentialsViewModel.setAfterIdentityRegistered(true);

        NavDirections action = MainNavigationDirections.navGlobalToCredentials();
        NavController navController = Navigation.findNavController(requireView());
        navController.navigate(action);
    }

    private void canceled(ObtainCredentialsViewState.RegistrationCanceled registrationCanceled) {
        // Three of the listed locations finish at once, while a denied camera permission first
        // shows a message. Any location not listed here does nothing.
        switch (registrationCanceled.getLocation()) {
            case OnWebInteraction:
                finishBecauseError();

                break;
            case OnExternalRequest:
                finishBecauseError();

                break;
            case OnCameraPermissionDenied:
                // The message dialog opens 300 ms later on the main thread, and showModal runs
                // finishBecauseError after it.
                Completable showMessageDetails = Completable.timer(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())//
                        .andThen(support.getModalDialog().show( //
                                getResources().getString(R.string.qrScannerNoAccessCameraTitle), //
                                getResources().getString(R.string.qrScannerNoAccessCamera), //
                                QR_ERROR_DIALOG_TAG));
                support.showModal(showMessageDetails, this::finishBecauseError);

                break;
            case OnPinDefinition:
                finishBecauseError();
                break;
        }
    }

    /**
     * Logs the cancel, sets registrationFinished so onPause reports it, and navigates up from this
     * screen.
     */
    private void finishBecauseError() {
        logger.log(ComponentName, new LogMessageBuilder("WebviewFinished")//
                .put("errorOrCancel", "true") //
                .build());
        registrationFinished = true;

        NavController navController = Navigation.findNavController(requireView());
        navController.navigateUp();
    }

    private void onBackPressed() {
        logger.log(ComponentName, "BackButtonPressed");
        viewModel.cancelRegistration();
    }
}
