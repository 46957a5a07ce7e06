/*
 * Drives the registration web flow's view state from a WebView. Page start and finish events, link
 * clicks, downloads and main-frame load errors are each turned into a RegAppViewState and pushed
 * to the shared RegAppViewModel. onPageStarted always sets a loading state. onPageFinished then
 * refines it, clears it to Idle or replaces it with an SMS state, unless an error or eID scan info
 * state is already current. shouldOverrideUrlLoading intercepts the configured galrolia scheme,
 * the eID scan scheme, icao links and links flagged openInBrowser. Attachment links are left to
 * the WebView so that onDownloadStart receives them.
 */
package com.brivelia.mobileidlib.regapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.identitymanager.OperationStarterUrl;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.viewmodel.ViewState;

/**
 * Also implements DownloadListener, so one instance can report both navigation and downloads into
 * the same view model.
 */
public class RegAppWebViewClient extends WebViewClient implements DownloadListener {

    private static final String ComponentName = "RegAppWebViewClient";
    private final Logger logger;
    /**
     * Every state change goes through this view model, which also supplies the reg app URL, the
     * current action, the demo mode flag and callback handling.
     */
    private final RegAppViewModel viewModel;

    public RegAppWebViewClient(Logger logger, RegAppViewModel viewModel) {
        this.logger = logger;
        this.viewModel = viewModel;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        logger.log(ComponentName, "onPageStarted: " + url);

        // Each navigation starts in RegAppLoading(true, false); onPageFinished later replaces this
        // with values derived from the finished URL.
        viewModel.setState(new RegAppViewState.RegAppLoading(true, false));
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Uri uri = Uri.parse(url);
        logger.log(ComponentName, "onPageFinished: " + url);

        ViewState vs = viewModel.getState().getValue();
        // An error or eID scan info state must survive later page loads, so a finished page is
        // ignored while either is current; this is why the HandleError posted by onReceivedError
        // is not overwritten here.
        if (!(vs instanceof RegAppViewState.HandleError ||
              vs instanceof RegAppViewState.HandleEidScanInfo)) {

            if ("/trustedx-authserver".equals(uri.getPath())) {
                // Auth server pages other than the registration consent return early, keeping the
                // loading state from onPageStarted and skipping the cookie capture below.
                if (!url.contains("registrationConsent")) {
                    return;
                }

            } else if (RegAppOperation.isSmsAuthUri(uri)) {
                // The SMS page also returns before cookie capture and before the loading logic
                // below.
                viewModel.setState(new RegAppViewState.SmsAuthenticate());
                viewModel.processPendingSmsCode();
                return;
            }

            CookieManager cookieManager = CookieManager.getInstance();
            String cookies = cookieManager.getCookie(url);
            // Cookies reach the view model only for URLs that begin with its reg app URL;
            // getCookie returns null when nothing is stored for the URL.
            if (cookies != null && url.startsWith(viewModel.getRegAppUrl())) {
                viewModel.setRegAppCookie(cookies);
            }

            // about:blank ends the flow in Idle instead of a loading state.
            if ("about:blank".equals(url)) {
                viewModel.setState(new RegAppViewState.Idle());
            } else {
                boolean pinLoading, showReqConsent;
                pinLoading = (url.matches(".*galrolia-idp/authentication.*")
                              || url.matches(".*galrolia-idp/mobileIdWaitForAuthn.*")
                              || url.matches(".*galrolia-attr/authenticate.*")
                              || url.matches(".*galrolia-viss/authenticate.*")
                              || url.matches(".*/app/wait.*")
                              || url.matches(".*/app.*isExternal.*"));

                if ("account_info".equals(viewModel.getCurrentAction())) {
                    // The logout page keeps pinLoading set only during the account_info action.
                    pinLoading = pinLoading || url.matches(".*/app/idp-logout.*");
                }

                // Look for expressions as ".../galrolia-idp/registrationConsent" to
                // show registration consent without hiding webview.
                showReqConsent = url.matches(".*galrolia-idp/registrationConsent.*");
                if (!pinLoading) {
                    logger.log(ComponentName, "onPageFinished: show: " + uri);
                }
                viewModel.setState(new RegAppViewState.RegAppLoading(pinLoading, showReqConsent));
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view,
                                            WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        logger.log(ComponentName, "shouldOverrideUrlLoading: " + uri);

        try {
            // Returning true consumes the navigation so the WebView does not load the URL; mailto
            // links stop here without any state change.
            if ("mailto".equalsIgnoreCase(scheme))
                // mailto links are not loaded
                return true;

            // In demo mode any scheme starting with "eparakstsid" is handled like the configured
            // galroLia scheme.
            boolean isAppDemoMode = viewModel.getApplicationStore().isAppDemoMode();
            boolean isGalroliaScheme = scheme != null && scheme.startsWith("eparakstsid");
            boolean eislvScheme = (isAppDemoMode && isGalroliaScheme);

            Context context = view.getContext();

            if (context.getString(R.string.scheme_galrolia_id).equals(scheme) || eislvScheme) {

                // convert returns null for a URL it cannot turn into an operation, and then the
                // remaining scheme checks below still run.
                OperationStarterUrl operationUri = OperationStarterUrl.convert(logger, uri, "InternalRegApp");
                if (operationUri != null) {
                    if ("reg-app".equals(uri.getHost())) {

                        String id = uri.getLastPathSegment();

                        // handleCallback resolves the callback by its last path segment; a null
                        // operation, or an id not matched below, ends in HandleAccount(null).
                        RegAppOperation operation = viewModel.handleCallback(id, uri);
                        if (operation != null) {
                            // mobileid_new switches to the eID scan info state only when the
                            // operation reports an error with the eidscan-unavailable code; its
                            // other results fall through to HandleAccount(null).
                            if ("reissue".equals(id) || "welcome_urc".equals(id)) {
                                viewModel.setState(new RegAppViewState.HandleMobileIdReissue(operationUri));
                                return true;

                            } else if ("account_info".equals(id)
                                       || "serverid_reissue".equals(id)) {
                                AccountInfo account = operation.getAccountInfo(logger);
                                viewModel.setState(new RegAppViewState.HandleAccount(account));
                                return true;

                            } else if ("mobileid_new".equals(id)
                                       && operation.isStatusError()
                                       && "eidscan-unavailable".equals(operation.error)) {
                                viewModel.setState(new RegAppViewState.HandleEidScanInfo());
                                return true;
                            }
                        }

                        viewModel.setState(new RegAppViewState.HandleAccount(null));
                        return true;
                    }
                    // Links in the galrolia scheme with any host other than reg-app start a
                    // generic operation.
                    viewModel.setState(new RegAppViewState.HandleOperation(operationUri));
                    return true;
                }
            }

            // successURL and failureURL are wrapped into reg-app eid_scan callbacks that carry the
            // signature id and the original URL. All other parameters are copied unchanged. For
            // example, successURL=X becomes successURL=<galrolia
            // scheme>://reg-app/eid_scan?id=<last segment>&url=X, with Uri.Builder encoding each
            // layer.
            if (context.getString(R.string.scheme_eid_scan).equals(scheme)) {
                String id = uri.getLastPathSegment();
                // The query is cleared and rebuilt in getQueryParameterNames order; that set holds
                // each name once and getQueryParameter returns the first value, so a repeated
                // parameter keeps only its first value.
                Uri.Builder builder = uri.buildUpon().clearQuery();
                for (String paramName: uri.getQueryParameterNames()) {
                    if ("successURL".equalsIgnoreCase(paramName)
                        || "failureURL".equalsIgnoreCase(paramName)) {
                    	String url = uri.getQueryParameter(paramName);
                        Uri dst = new Uri.Builder()
                        .scheme(context.getString(R.string.scheme_galrolia_id))
                        .authority("reg-app")
                        .appendPath("eid_scan")
                        .appendQueryParameter("id", id)
                        .appendQueryParameter("url", url)
                        .build();
                        builder.appendQueryParameter(paramName, dst.toString());
                    } else {
                        builder.appendQueryParameter(paramName, uri.getQueryParameter(paramName));
                    }
                }
                Uri wrappedUri = builder.build();
                logger.log(ComponentName, "wrappedUri: " + wrappedUri);
                viewModel.setCurrentSignatureId(id);
                viewModel.setState(new RegAppViewState.HandleEidScan(wrappedUri));
                return true;
            }

            if (("icao".equals(scheme)
                 && "read_doc_number".equals(uri.getAuthority()))) {
                // message is null when the link carries no message parameter.
                String message = uri.getQueryParameter("message");
                viewModel.setState(new RegAppViewState.IcaoReadDocument(message));
                return true;
            }

            String isAttachment = uri.getQueryParameter("isAttachment");
            // The comparison is case-sensitive, so isAttachment=True is not treated as an
            // attachment and goes on to the openInBrowser check.
            if (isAttachment != null && isAttachment.equals("true")) {
                // Let the WebView load it so the download listener gets it
                return false;
            }

            // Open in browser
            String openInBrowser = uri.getQueryParameter("openInBrowser");
            if (openInBrowser != null && openInBrowser.equals("true")) {
                viewModel.setState(new RegAppViewState.OpenInBrowser(uri));
                return true;
            }

        } catch (Exception e) {
            // Any exception is logged and execution reaches the final return false, so the WebView
            // then loads the URL itself.
            logger.log(e);
        }

        return false;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // The download parameters are passed unchanged inside a DownloadFile state; nothing is
        // fetched here.
        viewModel.postState(new RegAppViewState.DownloadFile(Uri.parse(url), userAgent, contentDisposition, mimeType, contentLength));
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Check if request is for the main frame
        if (request.isForMainFrame()) {
            // Log the error details for debugging purposes
            logger.log(ComponentName, "onReceivedError: request: " + request.getUrl() + ", error: " + error.getErrorCode() + ", " + error.getDescription());

            // We intercepted mainFrame Error, so show error page
            viewModel.postState(new RegAppViewState.HandleError(null));
        }
    }

}
