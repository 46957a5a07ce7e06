/*
 * Carries the result of a registration web flow that returns to the app as a URI, and builds the
 * JavaScript the app injects back into a WebView. The constructor copies query parameters into
 * public fields. Callers then judge the outcome with verifyNonce, isStatusSuccess or
 * isStatusError, hasValidCredentials and getAccountInfo. Static helpers recognise authentication
 * page paths and format calls such as performURCAuth or postDocument, escaping each string
 * argument. evalJavascript runs a script and maps its result to a completion or an error callback.
 */
package com.brivelia.mobileidlib.regapp;

import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.brivelia.mobileidlib.logs.Logger;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Base64;

import lv.synerix.mobileeid.device.card.MRZData;

import org.jmrtd.BACKey;

public class RegAppOperation implements Serializable {

    public static final String DOMAIN = "reg-app";

    public static final String ACTION_MOBILEID_NEW = "mobileid_new";
    public static final String ACTION_MOBILEID_REISSUE = "mobileid_reissue";
    public static final String ACTION_SERVERID_REISSUE = "serverid_reissue";
    public static final String ACTION_REISSUE = "reissue";
    public static final String ACTION_ACCOUNT = "account";
    public static final String ACTION_ACCOUNT_INFO = "account_info";
    public static final String ACTION_WELCOME_URC = "welcome_urc";
    public static final String ACTION_INTERNAL_EID_SCAN = "eid_scan";
    public static final String SCHEME_ICAO = "icao";
    public static final String ICAO_ACTION_READ_DOC_NUMBER = "read_doc_number";

    private static final String STATUS_OK = "ok";
    private static final String STATUS_ERROR = "error";
    private static final String STATUS_PENDING = "pending";
    private static final String ComponentName = RegAppOperation.class.getSimpleName();

    public static final String PARAMETER_STATUS = "status";
    public static final String PARAMETER_NONCE = "nonce";
    public static final String PARAMETER_ID = "id";
    public static final String PARAMETER_URC = "urc";
    public static final String PARAMETER_EXPIRES = "expires";
    public static final String PARAMETER_INFO = "info";
    public static final String PARAMETER_ERROR = "error";
    public static final String PARAMETER_LANG = "lang";
    public static final String PARAMETER_TYPE = "type";
    public static final String PARAMETER_URL = "url";
    public static final String PARAMETER_FLOW = "flow";
    public static final String FLOW_EID_SCAN = "eidscan";
    public static final String PARAMETER_EIDSCAN_ONDEVICE = "eidscan_ondevice";

    public static final String ERROR_EIDSCAN_UNAVAILABLE = "eidscan-unavailable";

    /**
     * Every field but action stays null when its query parameter is absent, and every check below
     * treats null as not matching.
     */
    public String action;
    public String status;
    public String nonce;
    public String id;
    public String urc;
    public String expires;
    public String info;
    public String error;

    public RegAppOperation(String action, @NonNull Uri uri) {
        this.action = action;
        status = uri.getQueryParameter(PARAMETER_STATUS);
        nonce = uri.getQueryParameter(PARAMETER_NONCE);
        id = uri.getQueryParameter(PARAMETER_ID);
        urc = uri.getQueryParameter(PARAMETER_URC);
        expires = uri.getQueryParameter(PARAMETER_EXPIRES);
        info = uri.getQueryParameter(PARAMETER_INFO);
        error = uri.getQueryParameter(PARAMETER_ERROR);
    }

    /**
     * MessageFormat uses a single quote as its escape, so each doubled quote yields one literal
     * quote. For example, id abc and urc x'y become performURCAuth('abc', 'x\'y');. A null field
     * is passed as the text null.
     */
    public String getUrcAuthJavascript() {
        return MessageFormat.format("performURCAuth(''{0}'', ''{1}'');",
            escapeJsString(id), escapeJsString(urc));
    }

    public static String getSmsAuthJavascript(String url) {
        return MessageFormat.format("performSmsAuth(''{0}'');", escapeJsString(url));
    }

    private static String escapeJsString(Object value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default:
                    if (c < 0x20 || c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    /**
     * Compares the exact path, so a trailing slash makes it fail; the host and query play no part.
     */
    public static boolean isSmsAuthUri(@NonNull Uri uri) {
        return "/trustedx-authn-otp-sms/authenticate".equals(uri.getPath());
    }

    public static boolean isEmailAuthUri(@NonNull Uri uri) {
        return "/trustedx-authn-otp-email/authenticate".equals(uri.getPath());
    }

    /**
     * Appends a marker to the current user agent. Each call appends it again, so apply it once per
     * WebSettings.
     */
    public static void adjustSmsAuthWebView(@NonNull WebSettings webSettings) {
        String userAgent = webSettings.getUserAgentString() + " galrolia-mobile";
        webSettings.setUserAgentString(userAgent);
    }

    public static boolean isIcaoAuthUri(@NonNull Uri uri) {
        return "/galrolia-icao/authenticate".equals(uri.getPath());
    }

    /**
     * A null MRZ yields cancelDocument(); otherwise DG1 and SOD are passed as escaped string
     * arguments to confirmDocument.
     */
    public static String getIcaoAuthJavascript(MRZData mrzData) {
        return (mrzData != null)
            ? MessageFormat.format("confirmDocument(''{0}'', ''{1}'');",
                escapeJsString(mrzData.getDg1()), escapeJsString(mrzData.getSod()))
            : "cancelDocument();";
    }

    public static String getRegAppPostDocumentJavascript(boolean readChipOnClient, BACKey bacKey) {
        return (bacKey != null)
            ? MessageFormat.format("postDocument(''{0}'', ''{1}'', ''{2}'');",
                String.valueOf(readChipOnClient), escapeJsString(bacKey.getDocumentNumber()),
                escapeJsString(bacKey.getDateOfExpiry()))
            : "cancelDocument();";
    }

    /**
     * Success needs the serialized result that WebView hands back to be exactly true. A false, a
     * null, a quoted "true" or a thrown exception all run onError instead, and either callback may
     * be null. The result arrives through the ValueCallback after evaluation finishes.
     */
    public static void evalJavascript(@NonNull Logger logger,
            @NonNull WebView view, String javascript,
            Runnable onComplete, Runnable onError) {
        try {
            // the script carries credentials and document data, so its content is not logged
            logger.log(ComponentName, "evalJavascript");
            view.evaluateJavascript(javascript, value -> {
                logger.log(ComponentName, "evalJavascript: result: " + value);
                if ("true".equals(value)) {
                    if (onComplete != null) {
                        onComplete.run();
                    }
                } else {
                    if (onError != null) {
                        onError.run();
                    }
                }
            });
        } catch (Throwable throwable) {
            // Anything thrown while starting the evaluation is logged and still reaches the caller
            // as onError.
            logger.log(throwable);
            if (onError != null) {
                onError.run();
            }
        }
    }

    /**
     * The result depends only on id, urc and expires all being non-null. The parse and the clock
     * comparison, with expires read as seconds, feed the log line only. For example, expires 1000
     * with a current time of 400 logs validitySec 600, and a parse failure is logged and ignored.
     */
    public boolean hasValidCredentials(Logger logger) {
        if ((id != null) && (urc != null) && (expires != null)) {
            try {
                long expiresTime = Long.parseLong(expires);
                long currentTime = System.currentTimeMillis() / 1000;
                logger.log(ComponentName, "hasValidCredentials: " + expiresTime
                    + ", currentTime: " + currentTime
                    + ", validitySec: " + (expiresTime - currentTime));
            } catch (Throwable throwable) {
                logger.log(throwable);
            }
            return true;
        }
        return false;
    }

    /**
     * A null expected nonce fails. Otherwise the received nonce has to equal it exactly, and a
     * missing received nonce also fails.
     */
    public boolean verifyNonce(String expectedNonce) {
        if (expectedNonce != null) {
            if (expectedNonce.equals(nonce)) {
                return true;
            }
        }
        return false;
    }

    public boolean isStatusError() {
        return STATUS_ERROR.equals(status);
    }

    /**
     * Pending counts as success alongside ok; any other status, including null, is not success,
     * and only error makes isStatusError true.
     */
    public boolean isStatusSuccess() {
        return STATUS_OK.equals(status) || STATUS_PENDING.equals(status);
    }

    /**
     * info holds URL-safe Base64 of UTF-8 JSON. After Gson maps it, the raw encoded string and the
     * nonce are stored on the result. Any exception on the way, such as bad Base64, malformed JSON
     * or a null parse result, is logged and gives null, as does a missing info.
     */
    public AccountInfo getAccountInfo(Logger logger) {
        if (info != null) {
            try {
                Base64.Decoder decoder = Base64.getUrlDecoder();
                byte[] json_bytes = decoder.decode(info);
                String json_str = new String(json_bytes, StandardCharsets.UTF_8);
                AccountInfo ai = new Gson().fromJson(json_str, AccountInfo.class);
                ai.setJson(info);
                ai.setNonce(nonce);
                return ai;
            } catch (Exception exception) {
                logger.log(exception);
            }
        }
        return null;
    }
}
