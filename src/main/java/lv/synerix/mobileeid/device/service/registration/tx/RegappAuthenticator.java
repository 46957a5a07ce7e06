/*
 * Drives a web registration flow inside an embedded browser and turns its outcome into one of
 * three AuthListener callbacks. authenticate loads the start page with this object as the response
 * listener, and each later page load comes back through loaded, which picks a handler by matching
 * the URL against four patterns. A mobile-eid authenticate URL triggers a token signature over a
 * server challenge. The platform computes that signature, and an auto-submitting form posts it
 * back. The URC page asks the user for two codes and fills the page's form by script, and a
 * registration URL carries the final status. Browser errors, signer failures and parse errors end
 * in authFailed.
 */
package lv.synerix.mobileeid.device.service.registration.tx;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import lv.synerix.mobileeid.device.card.TokenCertificate;
import lv.synerix.mobileeid.device.card.TokenInfo;
import lv.synerix.mobileeid.device.service.HttpBrowser;
import lv.synerix.mobileeid.device.service.registration.SignatureServiceRegistration;
import lv.synerix.mobileeid.service.pojo.SigningTaskRequest;
import lv.synerix.mobileeid.service.pojo.SigningTaskResult;
import lv.synerix.mobileeid.util.ByteUtil;
import lv.synerix.mobileeid.util.InjectedSignatureTokenBuilder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RegappAuthenticator implements HttpBrowser.ResponseListener {

    /**
     * Script that returns the inner HTML of the first pre element on the current page.
     */
    public static final String GET_PRE_JS = "document.getElementsByTagName(\"pre\")[0].innerHTML";

    /**
     * Page loaded into the browser after a token signature; its body onload submits the form at
     * once, posting certificate, signature and error to the URI substituted for ${uri}.
     */
    public static final String POST_SC_PLUGIN_USER_RESPONSE =
            "<!DOCTYPE html>\n" +
            "<html>\n" +
            "\t<body onload=\"document.forms[0].submit();\">\n" +
            "\t\t<form id=\"form\" action=\"${uri}\" method=\"post\">\n" +
            "\t\t\t<input type=\"hidden\" name=\"certificate\" value=\"${certificate}\" />\n" +
            "            <input type=\"hidden\" name=\"signature\" value=\"${signature}\" />\n" +
            "            <input type=\"hidden\" name=\"error\" value=\"${error}\" />\n" +
            "\t\t\t<input type=\"submit\" value=\"Submit\" />\n" +
            "\t\t</form> \n" +
            "\t</body>\n" +
            "</html>";

    /**
     * Fills userId and urc into the page's urc-form and submits it; both values pass through
     * escapeJsString before substitution because they land inside double-quoted string literals.
     */
    public static final String POST_URC_PLUGIN_SEND =
            "var urcForm = document.getElementById(\"urc-form\");\n" +
            "urcForm.userId.value = \"${userId}\";\n" +
            "urcForm.urc.value = \"${urc}\";\n" +
            "urcForm.submit();";

    /**
     * Clicks the page's cancel link; run when the user dismisses either code prompt.
     */
    public static final String POST_URC_PLUGIN_CANCEL =
            "document.getElementById(\"cancel-link\").click();";
    private static final String MOBILE_EID_AUTHN_PATTERN = "^mobile-eid(|-dev):\\/\\/authenticate\\?.*";
    /**
     * String.matches needs the whole URL to match, and this pattern ends at authenticate with no
     * trailing wildcard, so it only matches URLs that end right there, with no query string.
     */
    private static final String URC_PLUGIN_PATTERN = "^https:\\/\\/.*\\/trustedx-authn-urc\\/authenticate";
    private static final String REGISTRATION_PATTERN = "^registration:\\/\\/.*";
    private static final String TX_ERROR_PATTERN = "^https:\\/\\/.*\\/trustedx-authserver\\/.*\\/error.xhtml";
    private static final Logger logger = LoggerFactory.getLogger(RegappAuthenticator.class);
    private static final long TIMEOUT = 30000;
    /**
     * Appended to the browser user agent by the constructor; its value is not interpreted in this
     * class.
     */
    private static final String SCPLUGIN_MAGIC = "T44bmG75t44xvKtTcKB3bHT74QQ";
    TokenInfo tokenInfo;
    SignatureServiceRegistration.PlatformDependentTasks platformDependentTasks;
    private HttpBrowser browser;
    private AuthListener authListener;

    /**
     * Appends the marker only when the user agent lacks it, so building several authenticators on
     * the same browser does not repeat it.
     */
    RegappAuthenticator(HttpBrowser browser, TokenInfo tokenInfo, SignatureServiceRegistration.PlatformDependentTasks platformDependentTasks, AuthListener authListener) {
        this.tokenInfo = tokenInfo;
        this.platformDependentTasks = platformDependentTasks;
        String currentUserAgent = browser.getUserAgent();
        if (!currentUserAgent.contains(SCPLUGIN_MAGIC)) {
            currentUserAgent += " " + SCPLUGIN_MAGIC;
            browser.setUserAgent(currentUserAgent);
        }
        this.browser = browser;
        this.authListener = authListener;
    }

    private void authCompleted(String issuanceProcessUri) {
        authListener.authCompleted(issuanceProcessUri);
    }

    private void authCanceled() {
        authListener.authCanceled();
    }

    private void authFailed(Exception e) {
        authListener.authFailed(e);
    }

    /**
     * Starts the flow; the browser reports the load of signatureEndpoint, and of each page it
     * moves to afterward, to loaded or error on this object.
     */
    public void authenticate(String signatureEndpoint) {
        browser.loadContent(signatureEndpoint, this);
    }

    @Override
    public void loaded(String url) {
        logger.debug("loaded: " + url);
        if (isMatching(url, MOBILE_EID_AUTHN_PATTERN)) {
            handleSCPLuginInternal(url);
        } else if (isMatching(url, URC_PLUGIN_PATTERN)) {
            handleURCPLugin(url);
        } else if (isMatching(url, REGISTRATION_PATTERN)) {
            handleRegistration(url);
        } else if (isMatching(url, TX_ERROR_PATTERN)) {
            authFailed(new Exception("txError"));
        } else {
            logger.debug("not handled: " + url);
        }
    }

    /**
     * A parse failure or an error parameter thrown by signTask reaches authFailed here, while the
     * signer's result arrives later through the callback in signTask.
     */
    private void handleSCPLuginInternal(String url) {
        logger.debug("handleSCPLuginInternal: " + url);
        try {
            Map<String, String> queryParts = parseQuery(url);
            logger.debug("Query map: " + queryParts);
            signTask(queryParts);
        } catch (Exception e) {
            e.printStackTrace();
            authFailed(e);
        }
    }

    private boolean isMatching(String url, String pattern) {
        boolean result = url.matches(pattern);
        logger.debug("isMatching " + url + " " + pattern + " result: " + result);
        return result;
    }

    // Escapes a value placed inside a double-quoted HTML attribute
    private static String escapeHtmlAttribute(String value) {
        // Ampersand is replaced first so the entities produced by later replacements are not
        // escaped again; for example a"b becomes a&quot;b, not a&amp;quot;b.
        return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // Escapes a value placed inside a double-quoted JavaScript string literal
    private static String escapeJsString(String value) {
        return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r")
                .replace("<", "\\u003c");
    }

    /**
     * Builds a token over the hex challenge, has the platform sign its digest with the card's
     * authentication key, then loads the result page. A non-empty error parameter throws before
     * any signing starts.
     */
    private void signTask(Map<String, String> queryParams) throws Exception {
        String challenge = queryParams.get("lv.synerix.trustedx.scplugin.challenge");
        String redirect = queryParams.get("lv.synerix.trustedx.scplugin.redirect");
        String origin = queryParams.get("lv.synerix.trustedx.scplugin.origin");
        String error = queryParams.get("lv.synerix.trustedx.scplugin.error");

        if (error != null && !"".equals(error)) {
            throw new Exception(error);
        }

        // The token is issued now and expires five minutes later, both by the device clock.
        Date now = new Date();
        Calendar calExp = Calendar.getInstance();
        calExp.add(Calendar.MINUTE, 5);

        // The challenge arrives hex encoded and becomes the token id in base64 MIME form.
        byte[] challengeBytes = ByteUtil.fromHexString(challenge);
        InjectedSignatureTokenBuilder builder = new InjectedSignatureTokenBuilder();
        builder.setHeaderParam("typ", "galrolia-token")
                .setId(ByteUtil.toBase64MIMEString(challengeBytes))
                .setIssuedAt(now)
                .setExpiration(calExp.getTime())
                .setIssuer("galrolia-token-signing")
                .claim("origin", origin);
        final TokenCertificate authTokenCert = tokenInfo.getAuthCert();

        // initSign with the authentication certificate returns the bytes to sign; the same builder
        // must later get the signature in finalizeSign to produce the token string, which is why
        // the callback captures it.
        final byte[] digest = builder.initSign(InjectedSignatureTokenBuilder.TokenKey.getInstace(authTokenCert.getCertificate()), false);
        // The digest travels under key digest, and the result is read back under that same key.
        SigningTaskRequest signingTaskRequest = new SigningTaskRequest(null, authTokenCert.getId(), "",
                "registrationStep2", Collections.singletonMap("digest", digest), "", true, false);
        platformDependentTasks.calculateSignature(signingTaskRequest, new SignatureServiceRegistration.PlatformDependentTasks.ResultHandler<SigningTaskResult>() {
            @Override
            public void handleResult(SigningTaskResult result) {
                // ok posts the page even when no signature came back, sending an empty signature
                // with error user_cancel; user_refused reports cancellation directly; any other
                // status fails with the signer's error text.
                switch (result.getStatus()) {
                    case ok:
                        String resultUrl = redirect;

                        byte[] signature = result.getSignatures().get("digest");
                        String signatureString = signature != null ? builder.finalizeSign(signature) : "";
                        // The certificate is sent as hex of its encoded form.
                        String certificateString = ByteUtil.toHexString(authTokenCert.getCertEncoded());

                        String errorString = signature != null ? "" : "user_cancel";

                        // Only the URI is HTML-escaped; a null redirect leaves the form action
                        // empty.
                        String page = POST_SC_PLUGIN_USER_RESPONSE.replace("${uri}", resultUrl != null ? escapeHtmlAttribute(resultUrl) : "")
                                .replace("${signature}", signatureString)
                                .replace("${certificate}", certificateString)
                                .replace("${error}", errorString);
                        // Loading with this listener keeps the flow going: the form submits itself
                        // and the next page is routed through loaded again.
                        browser.loadContent(page, RegappAuthenticator.this);
                        break;
                    case user_refused:
                        authCanceled();
                        break;
                    default: {
                        authFailed(new Exception(result.getError()));
                        break;
                    }
                }
            }
        });
    }

    /**
     * Prompts for the username and then the URC, and needs both; a null answer at either step runs
     * the cancel script instead.
     */
    private void handleURCPLugin(String url) {
        platformDependentTasks.askCode("Username", false, new SignatureServiceRegistration.PlatformDependentTasks.ResultHandler<String>() {
            @Override
            public void handleResult(final String userId) {
                if (userId != null) {
                    platformDependentTasks.askCode("URC", false, new SignatureServiceRegistration.PlatformDependentTasks.ResultHandler<String>() {
                        @Override
                        public void handleResult(String urc) {
                            if (urc != null) {
                                String page = POST_URC_PLUGIN_SEND.replace("${userId}", escapeJsString(userId)).replace("${urc}", escapeJsString(urc));
                                // Success is only logged; a script error ends the flow in
                                // authFailed.
                                browser.evaluateJavaScript(page, new HttpBrowser.JsExecutionListener() {
                                    @Override
                                    public void result(Object o) {
                                        logger.debug("Send URC result: " + o);
                                    }

                                    @Override
                                    public void error(Exception e) {
                                        authFailed(e);
                                    }
                                });
                            } else {
                                postAuthCanceled();
                            }
                        }
                    });
                } else {
                    postAuthCanceled();
                }

            }

            // Reports cancellation only if the cancel script fails; when the click runs, its
            // result is only logged.
            void postAuthCanceled() {
                browser.evaluateJavaScript(POST_URC_PLUGIN_CANCEL, new HttpBrowser.JsExecutionListener() {
                    @Override
                    public void result(Object o) {
                        logger.debug("Cancel JS result: " + o);
                    }

                    @Override
                    public void error(Exception e) {
                        authCanceled();
                    }
                });
            }
        });

    }


    /**
     * Reads status from the registration URL: failed, cancelled_by_user and finished map to the
     * three listener outcomes, and finished passes issuanceProcessUri, which is null if absent.
     * Any other or missing status throws into the catch below and becomes authFailed.
     */
    private void handleRegistration(String url) {
        try {
            Map<String, String> queryParts = parseQuery(url);
            logger.debug("Registration map: " + queryParts);
            String status = queryParts.get("status");
            if ("failed".equals(status)) {
                authFailed(new Exception(new Exception("Registration failed")));
            } else if ("cancelled_by_user".equals(status)) {
                authCanceled();
            } else if ("finished".equals(status)) {
                String issuanceProcessUri = queryParts.get("issuanceProcessUri");
                authCompleted(issuanceProcessUri);
            } else {
                throw new Exception("Registration status unknown");
            }
        } catch (Exception e) {
            e.printStackTrace();
            authFailed(e);
        }
    }

    /**
     * Splits the raw, still-encoded query on & before decoding, so an encoded %26 inside a value
     * stays part of it; each key and value is then URL-decoded as UTF-8, turning + into a space.
     * The split uses the first =, so k=a=b yields k mapped to a=b; for a repeated key the last
     * value wins, and insertion order is kept.
     */
    private Map<String, String> parseQuery(String url) throws Exception {
        Map<String, String> query_pairs = new LinkedHashMap<String, String>();
        URI registrationUrl = URI.create(url);
        String query = registrationUrl.getRawQuery();
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            query_pairs.put(URLDecoder.decode(pair.substring(0, idx), StandardCharsets.UTF_8.name()), URLDecoder.decode(pair.substring(idx + 1), StandardCharsets.UTF_8.name()));
        }
        return query_pairs;
    }

    @Override
    public void error(String url, Throwable throwable) {
        if (throwable instanceof Exception) {
            Exception e = (Exception) throwable;
            authFailed(e);
        } else {
            authFailed(new Exception(throwable));
        }
    }

    /**
     * Receives the outcome of the flow: failure with its cause, completion with the issuance
     * process URI, or cancellation.
     */
    public interface AuthListener {
        void authFailed(Exception e);
        void authCompleted(String issuanceProcessUri);
        void authCanceled();
    }


}
