/*
 * Parses an incoming operation Uri into a domain (the host), a signature id (the last path
 * segment) and optional completion settings, then decides how to leave the app when the operation
 * ends. The success and failure paths both go through endOperation. It checks, in order: internal
 * registration-app navigation, closing the task when closeondone is set, then opening the success
 * or failure URL with a view intent aimed at the return application or the requested browser. If
 * launching fails, it retries with no target package. convert wraps construction and returns null
 * instead of throwing.
 */
package com.brivelia.mobileidlib.identitymanager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;

import androidx.navigation.NavController;
import androidx.navigation.NavDirections;

import com.brivelia.mobileidlib.MainNavigationDirections;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.logs.Logger;

import java.io.Serializable;

public class OperationStarterUrl implements Serializable {
    public static class InvalidUrlException extends Exception {
    }

    public static final String RETURN_APPLICATION_INTERNAL_REG_APP = "InternalRegApp";

    private Uri uri;
    private String domain;
    private String signatureId;
    private boolean closeOnDone;
    private String browserPackage;
    private String returnApplicationId;
    private String successUrl;
    private String failureUrl;

    static private final String ComponentName = "OperationStarterUrl";

    public OperationStarterUrl(Uri data, String returnApplicationId) throws InvalidUrlException {
        this.uri = data;
        this.domain = data.getHost();
        this.signatureId = data.getLastPathSegment();
        this.returnApplicationId = returnApplicationId;

        // Example: a Uri with a host but no path segment has a null last segment and is rejected.
        if (this.domain == null || this.signatureId == null) {
            throw new InvalidUrlException();
        }

        // closeondone defaults to false; when it is true, browserpackage and both result URLs stay
        // null.
        this.closeOnDone = data.getBooleanQueryParameter("closeondone", false);
        if (!this.closeOnDone) {
            this.browserPackage = data.getQueryParameter("browserpackage");

            this.successUrl = data.getQueryParameter("successurl");
            this.failureUrl = data.getQueryParameter("failureurl");
        }
    }

    public Uri getUri() {
        return uri;
    }

    public String getDomain() {
        return domain;
    }

    public String getSignatureId() {
        return signatureId;
    }

    public String getSuccessUrl() {
        return successUrl;
    }

    /**
     * failureUrl may be null; endOperation then returns false unless the operation is internal or
     * closeOnDone is set.
     */
    public boolean failureActions(Activity activity, NavController navController, Logger logger) {
        return endOperation(activity, navController, failureUrl, logger);
    }

    public boolean successfulAction(Activity activity, NavController navController, Logger logger) {
        return endOperation(activity, navController, successUrl, logger);
    }

    public boolean isInternalRegAppOperation() {
        // The constant is the receiver, so a null returnApplicationId simply yields false.
        return RETURN_APPLICATION_INTERNAL_REG_APP.equals(returnApplicationId);
    }

    private boolean endOperation(Activity activity, NavController navController, String url, Logger logger) {

        LogMessageBuilder startupLog = new LogMessageBuilder("FinishByUrl")
                .put("closeondone", String.valueOf(closeOnDone));
        // The url field is logged only when present; returnApplicationId is logged even when null,
        // as "null".
        if (null != url) {
            startupLog.put("url", url);
        }
        startupLog.put("returnApplicationId", String.valueOf(returnApplicationId));

        logger.log(ComponentName, startupLog.build());

        // Checked first, so internal operations skip closeOnDone and the intent launch; the url
        // passed along may be null.
        if (isInternalRegAppOperation()) {
            NavDirections action = MainNavigationDirections.navGlobalToRegApp(System.nanoTime(), url, false);
            navController.navigate(action);

            return true;
        }

        if (this.closeOnDone) {
            activity.finishAffinity();
            return true;
        }

        if (url == null) {
            // false reports that nothing was done to end the operation.
            return false;
        }

        try {
            activity.startActivity(createResultIntent(url));
            activity.finish();
        } catch (Exception e) {
            logger.log(e);
            // try again using just the default browser
            try {
                // Clearing the fields changes this object, so every later createResultIntent call
                // also builds an untargeted intent.
                browserPackage = null;
                returnApplicationId = null;
                activity.startActivity(createResultIntent(url));
                activity.finish();
            } catch (Exception e1) {
                logger.log(e1);
                // Closes the whole task when even the untargeted launch fails; the method still
                // returns true.
                activity.finishAffinity();
            }
        }

        return true;
    }

    private Intent createResultIntent(String url) {
        Uri resultUri = Uri.parse(url);

        Intent resultIntent = new Intent(Intent.ACTION_VIEW, resultUri);
        resultIntent.putExtra("create_new_tab", false);
        // returnApplicationId takes precedence over browserPackage; it both targets the intent and
        // is passed as Browser.EXTRA_APPLICATION_ID.
        if (returnApplicationId != null) {
            resultIntent.setPackage(returnApplicationId);
            resultIntent.putExtra(Browser.EXTRA_APPLICATION_ID, returnApplicationId);
        } else if (browserPackage != null) {
            resultIntent.setPackage(browserPackage);
        }

        return resultIntent;
    }

    @Override
    public String toString() {
        // Shows only the query parameter names, not their values.
        return "domain=" + domain
                + ", signatureId=" + signatureId
                + ", query=" + uri.getQueryParameterNames();
    }

    /**
     * Any construction failure, including InvalidUrlException, is logged and turned into null.
     */
    public static OperationStarterUrl convert(Logger logger, Uri data, String returnApplicationId) {
        try {
            return new OperationStarterUrl(data, returnApplicationId);
        } catch (Exception ex) {
            logger.log(ex);
            return null;
        }
    }
}
