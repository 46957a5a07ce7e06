/*
 * Drives the registration web flow as a singleton view model. It owns the WebView that shows the
 * registration application, the action and operation of the current run, a session cookie, and an
 * SMS code that may arrive before the screen asks for it. It reports progress as RegAppViewState
 * values through the inherited state LiveData. Each action URI carries a fresh random nonce saved
 * in the application store, and handleCallback accepts a callback only when its nonce matches that
 * saved value. loadOperation resolves an operation URL on an I/O thread and posts the outcome as a
 * state.
 */
package com.brivelia.mobileidlib.regapp;

import android.content.Context;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.lifecycle.MutableLiveData;

import com.brivelia.identity.identity.Identity;
import com.brivelia.mobileidlib.BaseViewModel;
import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;
import com.brivelia.mobileidlib.basedependencies.WebViewMutableContext;
import com.brivelia.mobileidlib.eidscan.EidScanHelper;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerProvider;
import com.brivelia.mobileidlib.identitymanager.OperationStarterUrl;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.operation.OperationManager;
import com.brivelia.mobileidlib.store.ApplicationStore;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.jmrtd.BACKey;

@Singleton
public class RegAppViewModel extends BaseViewModel {
    private static final String ComponentName = "RegAppViewModel";

    /**
     * Only stored and returned here; reset does not clear it.
     */
    private long sessionId = 0;

    private String currentAction = null;

    private String currentSignatureId = null;

    private WebView webView;

    private RegAppOperation currentOperation;

    private String regAppCookie;

    private final Logger logger;
    private final IdentityManagerProvider identityManagerProvider;
    private final ApplicationStore applicationStore;
    private final OperationManager operationManager;

    /**
     * Holds the latest SMS code received while the state was not SmsAuthenticate; a newer code
     * replaces an older one.
     */
    private String pendingSmsCode = null;

    @Inject
    public RegAppViewModel(
            Logger logger,
            IdentityManagerProvider identityManagerProvider,
            ApplicationStore applicationStore,
            OperationManager operationManager) {
        super();
        this.logger = logger;
        this.identityManagerProvider = identityManagerProvider;
        this.applicationStore = applicationStore;
        this.operationManager = operationManager;

        state = new MutableLiveData<>();
        // Starts at Idle so the first observer receives a value before any action runs.
        state.setValue(new RegAppViewState.Idle());
    }

    public ApplicationStore getApplicationStore() {
        return applicationStore;
    }

    public WebView initWebView(boolean keepWebView) {
        // With keepWebView false, the old view is destroyed first, so a new one is always created.
        // With true, an existing view is reused.
        if (!keepWebView) {
            resetWebView();
        }
        if (webView == null) {
            webView = new WebView(WebViewMutableContext.getInstance().getMutableContext());
        }
        return webView;
    }

    public WebView getWebView () {
        return webView;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public String getCurrentNonce() {
        return applicationStore.getRegAppNonce();
    }

    public String getCurrentAction() {
        return currentAction;
    }

    public RegAppOperation getCurrentOperation() {
        return currentOperation;
    }

    public void setCurrentOperation(RegAppOperation operation) {
        currentOperation = operation;
    }

    public String getCurrentSignatureId() {
        return currentSignatureId;
    }

    public void setCurrentSignatureId(String signatureId) {
        this.currentSignatureId = signatureId;
    }

    /**
     * Clears only the per-run fields and the WebView. The cookie, session id, pending SMS code and
     * stored nonce survive.
     */
    public void reset() {
        currentAction = null;
        currentOperation = null;
        currentSignatureId = null;

        resetWebView();
    }

    private void resetWebView() {
        logger.log(ComponentName, "resetWebView");

        // A destroyed view is dropped so the next initWebView builds a new one instead of
        // returning a dead instance.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    protected void cancel() {
        setState(new RegAppViewState.Cancelled());
    }

    public String getRegAppCookie() {
        return regAppCookie;
    }

    public void setRegAppCookie(String regAppCookie) {
        this.regAppCookie = regAppCookie;
    }

    public Uri getActionUriAccount(Context context) {
        return getActionUri(context, "account");
    }

    public Uri getActionUriAccountInfo(Context context) {
        return getActionUri(context, "account_info");
    }

    public Uri getActionUriMobileIdNew(Context context, String flow) {
        return getActionUri(context, "mobileid_new", flow);
    }

    public Uri getActionUriServerIdReissue(Context context) {
        return getActionUri(context, "serverid_reissue");
    }

    public Uri getActionUriWelcomeUrc(Context context) {
        return getActionUri(context, "welcome_urc");
    }

    private Uri getActionUri(Context context, String action) {
        return getActionUri(context, action, null);
    }

    /**
     * Each call writes a new 32-character nonce to the store before building the URI, so a
     * callback answering an earlier URI no longer verifies. For action "account", no flow and
     * language "en", the result is the base URL plus /app/mode?type=account&nonce=<nonce>&lang=en,
     * followed by eidscan_ondevice.
     */
    private Uri getActionUri(Context context, String action, String flow) {
        String nonce = ApplicationOptions.randomString(32, 32);
        applicationStore.edit(editor -> editor.setRegAppNonce(nonce));

        Uri.Builder builder = Uri.parse(getRegAppUrl())
                .buildUpon()
                .appendPath("app")
                .appendPath("mode")
                .appendQueryParameter("type", action)
                .appendQueryParameter("nonce", nonce)
                .appendQueryParameter("lang",
                        Locale.getDefault().getLanguage());

        if (flow != null) {
            builder = builder.appendQueryParameter("flow", flow);
        }

        try {
            // If the eID check throws, the parameter is left out and the URI is still returned.
            builder = builder.appendQueryParameter("eidscan_ondevice", String.valueOf(EidScanHelper.checkEidScanIdentityValid(context, logger)));
        } catch (Exception ignored) {}

        Uri uri = builder.build();

        // Set only once the URI has been built.
        this.currentAction = action;

        logger.log(ComponentName, "startAction: " + uri);

        return uri;
    }

    public String getRegAppUrl() {
        return identityManagerProvider.getRegistrationApplicationUrl();
    }

    /**
     * Returns null on a nonce mismatch and for any method and status pair not listed here. Once
     * the nonce passes, the account info is saved to the store whatever the outcome. On success,
     * "reissue" is returned only with valid credentials and is also kept as the current operation.
     * "welcome_urc", "account_info" and "serverid_reissue" are returned without being kept. On
     * error, only "mobileid_new" is returned.
     */
    public RegAppOperation handleCallback(String method, Uri uri) {
        RegAppOperation operation = new RegAppOperation(method, uri);

        logger.log(ComponentName, "status: " + operation.status);

        String expected = getCurrentNonce();

        logger.log(ComponentName, "nonce: " + operation.nonce + ", expected: " + expected);

        if (!operation.verifyNonce(expected)) {
            return null;
        }

        logger.log(ComponentName, "info: " + operation.info);

        applicationStore.setRegAppStatus(operation.getAccountInfo(logger));

        if (operation.isStatusSuccess()) {
            if ("reissue".equals(method) &&
                    operation.hasValidCredentials(logger)) {
                setCurrentOperation(operation);

                return operation;
            } else if ("welcome_urc".equals(method) ||
                    "account_info".equals(method) ||
                    "serverid_reissue".equals(method)) {
                return operation;
            }
        } else if (operation.isStatusError()) {
            if ("mobileid_new".equals(method)) {
                return operation;
            }
        }

        return null;
    }

    public void onSmsCode(String smsCode) {
        logger.log(ComponentName, "onSmsCode");

        // The code is delivered only while the screen waits for it; otherwise it is held for
        // processPendingSmsCode.
        if (this.state.getValue() instanceof RegAppViewState.SmsAuthenticate) {
            this.pendingSmsCode = null;
            setState(new RegAppViewState.SmsCode(smsCode));
        } else {
            this.pendingSmsCode = smsCode;
        }
    }

    // ICAO

    public void onDocumentReaderResult(boolean readChipOnClient, BACKey bacKey) {
        logger.log(ComponentName, "onDocumentReaderResult: " + bacKey);

        setState(new RegAppViewState.RegAppLoading(true, false));

        String script = RegAppOperation.getRegAppPostDocumentJavascript(readChipOnClient, bacKey);

        // cancel is passed as the last callback; it moves the state to Cancelled.
        RegAppOperation.evalJavascript(logger, webView, script, null, this::cancel);
    }

    // SMS

    public void processPendingSmsCode() {
        // Goes back through onSmsCode, so if the state is still not SmsAuthenticate the code stays
        // pending.
        if (this.pendingSmsCode != null) {
            onSmsCode(this.pendingSmsCode);
        }
    }

    public void resetPendingSmsCode() {
        this.pendingSmsCode = null;
    }

    // Web view

    public void onLoadUrl(RegAppViewState.LoadUrl loadUrl) {
        logger.log(ComponentName, "onLoadUrl: " + loadUrl.getUrl());

        // The cookie is installed only for session loads under the registration URL, and only when
        // the cookie manager has none for that URL, so an existing cookie is not replaced.
        if (loadUrl.isLoadSession() && regAppCookie != null &&
                loadUrl.getUrl().startsWith(getRegAppUrl())) {
            String regAppUrl = getRegAppUrl();
            CookieManager instance = CookieManager.getInstance();

            if (instance.getCookie(regAppUrl) == null) {
                logger.log(ComponentName, "onLoadUrl: setCookie");

                instance.setCookie(regAppUrl, regAppCookie);
            }
        }
        
        setState(new RegAppViewState.RegAppLoading(true, false));
        
        // initWebView must have run first, because webView is used here without a null check.
        webView.loadUrl(loadUrl.getUrl());
    }

    // Operation

    public void loadOperation(Identity identity, OperationStarterUrl osu) {
        logger.log(ComponentName, "loadOperation: " + osu);

        // postState is used here and in the callbacks below, which can run on the I/O scheduler
        // rather than the main thread.
        postState(new RegAppViewState.RegAppLoading(true, false));

        // fromUrl runs on an I/O thread, and its result is then subscribed. An emitted operation
        // posts HandleRetrievedOperation, the completion signal posts HandleAccount with null, and
        // an error from either stage posts HandleError.
        Single.fromCallable(() -> operationManager.fromUrl(osu))
            .subscribeOn(Schedulers.io())
            .subscribe(
                rmo -> rmo
                    .doFinally(() -> {})
                    .subscribe(
                        ro -> postState(new RegAppViewState.HandleRetrievedOperation(identity, ro)),
                        t -> postState(new RegAppViewState.HandleError(t)),
                        () -> postState(new RegAppViewState.HandleAccount(null))
                    ),
                t -> postState(new RegAppViewState.HandleError(t))
            );
    }
}
