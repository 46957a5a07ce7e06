package com.brivelia.mobileidlib.obtaincredentials;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.brivelia.identity.action.ActionListener;
import com.brivelia.identity.action.AsyncAction;
import com.brivelia.identity.identity.IdentityCreationListener;
import com.brivelia.identity.identity.ResourceRequest;
import com.brivelia.identity.identity.WebViewCanceledByUserException;
import com.brivelia.identity.identity.WebViewListener;
import com.brivelia.mobileidlib.BaseViewModel;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerOptions;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerProvider;
import com.brivelia.mobileidlib.identitymanager.RxWrappers;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.pin.DefinePinState;
import com.brivelia.mobileidlib.regapp.RegAppOperation;
import com.brivelia.mobileidlib.store.UserPreferences;
import com.brivelia.mobileidlib.viewmodel.ViewState;

import io.reactivex.rxjava3.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

import lv.synerix.mobileeid.device.card.MRZData;

@Singleton
public class ObtainCredentialsViewModel extends BaseViewModel {

    private final IdentityManagerProvider identityManagerProvider;
    /**
     * Read only when a readqr URL is intercepted, to decide whether a permission request must come
     * before the QR request.
     */
    private final CameraPermissions cameraPermissions;
    /**
     * Written only by useBiometricsProcessed.
     */
    private final UserPreferences userPreferences;
    private final Logger logger;
    /**
     * Tag passed to every logger call in this class.
     */
    private static final String ComponentName = "ObtainCredentialsViewModel";

    /**
     * When null, startDefinePin() goes to ConfirmIdentityCreation instead of requesting the first
     * PIN, and the authenticate page is not filled in by script.
     */
    @Nullable
    private RegAppOperation regAppOperation;

    /**
     * Replaced on each registration() call and null before the first one; the QR return-URL load,
     * the injected scripts and registrationFinish all target it.
     */
    private ObtainCredentialsWebView webView;
    /**
     * Action returned by identities().create; it is cleared on success, on failure and on cancel,
     * so cancelRegistration only cancels an action that is still running.
     */
    private AsyncAction currentRegistration;
    /**
     * An SMS code that arrived while the state was not SmsAuthenticate; a newer code overwrites
     * it, and it is replayed once the SMS page has loaded.
     */
    private String pendingSmsCode = null;

    /**
     * The state starts as Idle; LiveData.setValue here requires construction on the main thread.
     */
    @Inject
    ObtainCredentialsViewModel(IdentityManagerProvider identityManagerProvider, CameraPermissions cameraPermissions, UserPreferences userPreferences, Logger logger) {
        this.identityManagerProvider = identityManagerProvider;
        this.cameraPermissions = cameraPermissions;
        this.userPreferences = userPreferences;
        this.logger = logger;
        state = new MutableLiveData<>();
        state.setValue(new ObtainCredentialsViewState.Idle());
    }
    
    @Nullable
    public ObtainCredentialsWebView getWebView(){
        return webView;
    }
    
    /**
     * Wires the web view to the logger and this model and applies the SMS-auth settings. It then
     * resets urcProcessed and stores the operation before publishing a busy Registering state.
     * registrationCanceled is not reset here; startIdentityCreation resets it.
     */
    public void registration(@NonNull ObtainCredentialsWebView webView, @Nullable RegAppOperation regAppOperation) {

        webView.setLogger(logger);
        webView.setModel(this);
        RegAppOperation.adjustSmsAuthWebView(webView.getSettings());

        this.webView = webView;
        this.urcProcessed = false;
        this.regAppOperation = regAppOperation;
        this.setState(new ObtainCredentialsViewState.Registering(true));

        // The subscribe callbacks run on the computation scheduler, so they use postValue; a
        // failed delete ends the flow with GenericError instead of StartIdentityCreation.
        RxWrappers.completable(identityManagerProvider.get().store()::delete)
            .subscribeOn(Schedulers.computation())
            .observeOn(Schedulers.computation())
            .subscribe(this::startRegistrationFlow, e -> state.postValue(new ObtainCredentialsViewState.GenericError(e)));
    }

    private void startRegistrationFlow() {
        state.postValue(new ObtainCredentialsViewState.StartIdentityCreation());
    }

    public void registrationProcessCreated() {
        startDefinePin();
    }

    /**
     * Stays false until some page decides the web view should be shown; while it is false,
     * onPageFinished keeps the view INVISIBLE.
     */
    private boolean urcProcessed = false;

    public void cancelRegistration() {
        cancelRegistration(ObtainCredentialsViewState.RegistrationCanceled.Location.OnExternalRequest);
    }

    /**
     * Sets registrationCanceled, so that a later failure of the creation action is reported as
     * RegistrationCanceled rather than RegistrationError. Uses setValue, so it must be called on
     * the main thread.
     */
    public void cancelRegistration(@NonNull ObtainCredentialsViewState.RegistrationCanceled.Location location) {
        if (currentRegistration != null) {
            currentRegistration.cancel();
            currentRegistration = null;
        }
        registrationCanceled = true;
        state.setValue(new ObtainCredentialsViewState.RegistrationCanceled(location));
    }

    private static final String PAGE_BLANK = "about:blank";
    private static final String SCHEME_READ_QR = "readqr";
    private static final String SCHEME_ICAO = "icao";
    /**
     * A sticky flag set by an explicit cancel, by null MRZ data, or by an access_denied redirect
     * with no error description; only startIdentityCreation clears it.
     */
    private boolean registrationCanceled = false;

    public void cameraPermissionsRequestDispatched(ObtainCredentialsViewState.CameraPermissionsRequest cameraPermissionsRequest) {
        // Keeps the same QrRequest inside the dispatched state, so cameraPermissionGranted can
        // bring it back.
        state.setValue(new ObtainCredentialsViewState.CameraPermissionsRequestDispatched(cameraPermissionsRequest.getQrRequest()));
    }

    public void cameraPermissionGranted() {
        // A grant that arrives when the state is no longer CameraPermissionsRequestDispatched is
        // ignored; otherwise the saved QrRequest is emitted again for the UI to start scanning.
        ViewState value = state.getValue();
        if (value instanceof ObtainCredentialsViewState.CameraPermissionsRequestDispatched) {
            ObtainCredentialsViewState.CameraPermissionsRequestDispatched previous = (ObtainCredentialsViewState.CameraPermissionsRequestDispatched) value;
            state.setValue(previous.getQrRequest());
        }
    }

    public void cameraPermissionDenied() {
        // A denial does not just drop the QR step: it cancels the whole registration, with
        // location OnCameraPermissionDenied.
        cancelRegistration(ObtainCredentialsViewState.RegistrationCanceled.Location.OnCameraPermissionDenied);
    }

    public void qrRequestDispatched(ObtainCredentialsViewState.QrRequest qrRequest) {
        // Only the return URL is kept, because qrRequestProcessed needs nothing else.
        state.setValue(new ObtainCredentialsViewState.QrRequestDispatched(qrRequest.getReturnUrl()));
    }

    public void qrRequestProcessed(String qrValue) {
        ViewState value = state.getValue();
        if (value instanceof ObtainCredentialsViewState.QrRequestDispatched) {
            ObtainCredentialsViewState.QrRequestDispatched previous = (ObtainCredentialsViewState.QrRequestDispatched) value;
            webView.loadUrl(previous.getReturnUrl() + "?" + qrValue);
            setState(new ObtainCredentialsViewState.Registering(true));
        }
    }

    protected void icaoAuthenticateWait(){
        // Shows the page as not busy while waiting on the ICAO step.
        setState(new ObtainCredentialsViewState.Registering(false));
    }
    
    public void onMrzData(@Nullable MRZData mrzData) {
        logger.log(ComponentName, "onMrzData: " + mrzData);

        setState(new ObtainCredentialsViewState.Registering(true));
        // The OR keeps an earlier cancel, and null MRZ data counts as a cancel, so a later
        // creation failure is reported as RegistrationCanceled.
        registrationCanceled = registrationCanceled || mrzData == null;

        String js = RegAppOperation.getIcaoAuthJavascript(mrzData);
        // The ICAO script is run in the web view, with cancelRegistration passed as the last
        // callback argument.
        RegAppOperation.evalJavascript(logger, webView, js, null, this::cancelRegistration);
    }

    //===== Define PIN / Create identity =======================================================================================================

    public void definePinCanceled() {
        // Unlike cancelRegistration, this leaves currentRegistration and registrationCanceled
        // unchanged and only emits RegistrationCanceled with location OnPinDefinition.
        state.setValue(new ObtainCredentialsViewState.RegistrationCanceled(ObtainCredentialsViewState.RegistrationCanceled.Location.OnPinDefinition));
    }

    public void definePinProcessed(String pinId) {
        logger.log(ComponentName, "definePinProcessed: " + pinId);

        // getNextPin is asked for the configuration that follows pinId. A non-null result requests
        // another PIN; null means no PIN is left, so registrationFinish is called.
        IdentityManagerOptions.PasswordConfig pwd = IdentityManagerOptions.getNextPin(identityManagerProvider.options().getPinConfiguration(), pinId);
        if (pwd != null) {
            definePinRequest(pwd);
        } else {
            // The busy state is posted before registrationFinish, so a spinner covers the
            // finishing step.
            postState(new ObtainCredentialsViewState.Registering(true));
            webView.registrationFinish();
        }
    }
    
    private void definePinRequest(IdentityManagerOptions.PasswordConfig pinConfig) {
        logger.log(ComponentName, "definePinRequest: " + pinConfig);
        // Only the configuration's id travels in the state.
        postState(new ObtainCredentialsViewState.DefinePinRequest(pinConfig.id));
    }

    public void registrationFinishedProcessed() {
        // The web view is destroyed but the reference is kept; getWebView still returns it until
        // the next registration().
        if (webView != null) {
            webView.destroy();
        }
        state.setValue(new ObtainCredentialsViewState.Idle());
    }
    
    public void useBiometricsProcessed(boolean useBiometricAuthentication){
        logger.log(ComponentName, "useBiometricsProcessed: " + useBiometricAuthentication);

        // The biometric choice is saved before RegistrationFinished is emitted, so observers of
        // that state see the stored preference.
        userPreferences.edit(preferences -> 
            preferences.setUseBiometricAuthentication(useBiometricAuthentication)
        );

        setState(new ObtainCredentialsViewState.RegistrationFinished());
    }

    public void openUrlRequestDispatched() {
        // After the URL has been handed off, the page is shown idle again.
        setState(new ObtainCredentialsViewState.Registering(false));
    }
    
    public void startDefinePin() {
        // Without a registration-app operation, the PIN step is skipped in favor of
        // ConfirmIdentityCreation.
        startDefinePin(regAppOperation == null);
    }
    
    public void startDefinePin(boolean skipIfNoRegApp) {
        if (skipIfNoRegApp) {
            postState(new ObtainCredentialsViewState.ConfirmIdentityCreation());
        } else {
            // Takes the first entry of the PIN configuration, so that list must not be empty.
            definePinRequest(identityManagerProvider.options().getPinConfiguration().get(0));
        }
    }

    public void onPinResult(DefinePinState.DefinePinResult pinResult) {
        logger.log(ComponentName, "onPinResult: " + pinResult);

        // The busy state is set first; definePinCanceled or the next PIN request then replaces it.
        setState(new ObtainCredentialsViewState.Registering(true));

        if (pinResult.isCancelled()) {
            this.definePinCanceled();
        } else {
            String passwordId = pinResult.args.getPasswordId();
            this.definePinProcessed(passwordId);
        }
    }

    /**
     * Success emits IdentityRegistered. Failure emits RegistrationCanceled(OnWebInteraction) when
     * registrationCanceled is set or the error is WebViewCanceledByUserException, and
     * RegistrationError otherwise. Both paths clear currentRegistration.
     */
    public void startIdentityCreation() {
        IdentityCreationListener identityCreationListener = IdentityCreationListener.build(new WebViewListenerImpl(), ActionListener.build(
            identity -> {
                state.setValue(new ObtainCredentialsViewState.IdentityRegistered(identity));
                currentRegistration = null;
            },
            e -> {

                ViewState state = (registrationCanceled || (e instanceof WebViewCanceledByUserException)) 
                    ? new ObtainCredentialsViewState.RegistrationCanceled(ObtainCredentialsViewState.RegistrationCanceled.Location.OnWebInteraction) 
                    : new ObtainCredentialsViewState.RegistrationError(e);
                
                this.state.setValue(state);
                currentRegistration = null;
            }
        ));

        // Reset before the new action starts, so a cancel from an earlier attempt does not mark
        // this one as canceled.
        registrationCanceled = false;
        currentRegistration = identityManagerProvider.get().identities().create(webView, identityCreationListener);

        setState(new ObtainCredentialsViewState.Registering(true));

        // Drops any code left from an earlier attempt. SmsAuthenticate is posted, so observers
        // receive it asynchronously.
        pendingSmsCode = null;
        state.postValue(new ObtainCredentialsViewState.SmsAuthenticate());
    }


    public void onSmsCode(String smsCode) {
        // The code itself is not logged.
        logger.log(ComponentName, "onSmsCode");

        // A code is injected only while the SMS page is the current state; otherwise it is
        // buffered.
        if (state.getValue() instanceof ObtainCredentialsViewState.SmsAuthenticate) {
            pendingSmsCode = null;

            String js = RegAppOperation.getSmsAuthJavascript(smsCode);
            RegAppOperation.evalJavascript(logger, webView, js, null, null);
        } else {
            pendingSmsCode = smsCode;
        }
    }

    /**
     * Called right after the SMS page sets SmsAuthenticate, so onSmsCode takes the injecting
     * branch.
     */
    public void processPendingSmsCode() {
        if (pendingSmsCode != null) {
            onSmsCode(pendingSmsCode);
        }
    }

    @Nullable
    public RegAppOperation getRegAppOperation() {
        return regAppOperation;
    }

    /**
     * Intercepts navigations: readqr, icao and openInBrowser=true URLs are consumed by returning
     * true, and every other URL loads normally by returning false.
     */
    private class WebViewListenerImpl implements WebViewListener {

        @Override
        public boolean shouldOverrideUrlLoading(WebView _view, ResourceRequest request) {

            String urlString = request.getUrl();
            Uri uri = Uri.parse(urlString);
            logger.log(ComponentName, new LogMessageBuilder("WebviewConnection").put("url", uri.toString()).build());

            if (SCHEME_READ_QR.equals(uri.getScheme())) {
                // Returning true even when the request is ignored stops the WebView from loading
                // the custom-scheme URL.
                if (!(state.getValue() instanceof ObtainCredentialsViewState.Registering)) {
                    // ignore webview redirect, handle it in corresponding state transition
                    return true;
                }
                // Either parameter may be null; QrRequest stores it as is.
                String returnUrl = uri.getQueryParameter("returnurl");
                String scheme = uri.getQueryParameter("scheme");

                ObtainCredentialsViewState.QrRequest qrRequest = new ObtainCredentialsViewState.QrRequest(scheme, returnUrl);
                // Without camera permission, the QrRequest is wrapped so that it can be brought
                // back after the grant.
                ViewState state = !cameraPermissions.hasPermissions() ?
                    new ObtainCredentialsViewState.CameraPermissionsRequest(qrRequest) :
                    qrRequest;

                // A qualified reference is needed because the local variable state hides the
                // field.
                ObtainCredentialsViewModel.this.state.setValue(state);
                return true;

            } else if (SCHEME_ICAO.equals(uri.getScheme())) {
                // Unlike readqr, the ICAO request is accepted in any current state.
                String message = uri.getQueryParameter("message");
                state.setValue(new ObtainCredentialsViewState.IcaoAuthenticate(message));
                return true;

            } else {
                String openInBrowser = uri.getQueryParameter("openInBrowser");

                // Only the exact lowercase string "true" triggers an external open.
                if (openInBrowser != null && openInBrowser.equals("true")) {
                    if (!(state.getValue() instanceof ObtainCredentialsViewState.Registering)) {
                        // ignore webview redirect, handle it in corresponding state transition
                        return true;
                    }
                    state.setValue(new ObtainCredentialsViewState.OpenUrlRequest(uri));
                    return true;
                }

                // An access_denied redirect with a missing or empty error_description marks the
                // registration canceled, so the resulting failure surfaces as
                // RegistrationCanceled. A described denial still ends as RegistrationError. The
                // page itself still loads.
                if ("/trustedx-reg-app/oauth_finished".equals(uri.getPath()) && "access_denied".equalsIgnoreCase(uri.getQueryParameter("error"))) {
                    String errorDescription = uri.getQueryParameter("error_description");
                    boolean sslExceptionCancelation = errorDescription == null || errorDescription.isEmpty();
                    registrationCanceled = registrationCanceled || sslExceptionCancelation;
                }

                return false;
            }
        }

        @Override
        public void onWebViewFinished(WebView view, String url) {
            logger.log(ComponentName, "WebviewFinished");
            // about:blank is then matched in onPageFinished and mapped to a busy state.
            view.loadUrl(PAGE_BLANK);
            setState(new ObtainCredentialsViewState.Registering(true));
        }

        @Override
        public void onPageStarted(WebView view, ResourceRequest request, Bitmap favicon) {
            setState(new ObtainCredentialsViewState.Registering(true));
        }

        @Override
        public void onPageFinished(WebView view, ResourceRequest request) {
            String url = request.getUrl();
            logger.log(ComponentName, "onPageFinished: " + url);

            Uri uri = Uri.parse(url);

            // Pages stay hidden until urcProcessed is set, so the page that is filled in
            // automatically is not shown.
            view.setVisibility(urcProcessed ? View.VISIBLE : View.INVISIBLE);

            if ("/trustedx-authn-urc/authenticate".equals(uri.getPath())) {
                logger.log(ComponentName, "regAppOperation: " +  (regAppOperation != null));

                // With valid credentials the URC script is run, and the method returns early,
                // skipping the dispatch below. If the script returns "true", the view stays
                // invisible.
                if (regAppOperation != null && regAppOperation.hasValidCredentials(logger)) {
                    String javascript = regAppOperation.getUrcAuthJavascript();
                    logger.log(ComponentName, "evaluateJavascript: " + javascript);

                    view.evaluateJavascript(javascript, value -> {
                        logger.log(ComponentName, "evaluateJavascript: result: " + value);
                        // Clears the operation's urc after the script has run once.
                        regAppOperation.urc = null;

                        // URC authentication script did not succeed: show the page to the user
                        if (!"true".equals(value)) {
                            setState(new ObtainCredentialsViewState.Registering(false));
                            urcProcessed = true;
                            view.setVisibility(View.VISIBLE);
                        }
                    });
                    return;

                } else {
                    // Without credentials: a missing urc shows the page; a urc together with an
                    // error shows it too, and clears the busy flag only if a busy Registering
                    // state is current.
                    String urc = uri.getQueryParameter("urc");
                    if (urc == null || urc.length() == 0) {
                        urcProcessed = true;
                        view.setVisibility(View.VISIBLE);
                    } else {
                        String error = uri.getQueryParameter("error");
                        if (error != null && error.length() != 0) {
                            urcProcessed = true;
                            view.setVisibility(View.VISIBLE);
                         
                            ViewState value = state.getValue();
                            if (value instanceof ObtainCredentialsViewState.Registering && ((ObtainCredentialsViewState.Registering)value).isBusy()) {
                                postState(new ObtainCredentialsViewState.Registering(false));
                            }
                        }
                    }
                }
            }

            // Final dispatch. The SMS page shows the view and replays a buffered code; the email
            // page shows idle; a pending IcaoAuthenticate state is kept; about:blank stays busy.
            if (RegAppOperation.isSmsAuthUri(uri)) {
                urcProcessed = true;
                view.setVisibility(View.VISIBLE);

                state.setValue(new ObtainCredentialsViewState.SmsAuthenticate());
                processPendingSmsCode();

            } else if (RegAppOperation.isEmailAuthUri(uri)) {
                urcProcessed = true;
                view.setVisibility(View.VISIBLE);

                setState(new ObtainCredentialsViewState.Registering(false));

            } else if (state.getValue() instanceof ObtainCredentialsViewState.IcaoAuthenticate) {
                // keep current state
                urcProcessed = true;

            } else if (PAGE_BLANK.equals(url)) {
                setState(new ObtainCredentialsViewState.Registering(true));

            } else {
                // Pages whose URL contains galrolia-idp/authentication keep the busy indicator;
                // all other pages are shown idle.
                setState(new ObtainCredentialsViewState.Registering(url.matches(".*galrolia-idp/authentication.*")));
            }
        }
    }
}
