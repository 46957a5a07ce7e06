/*
 * Holds fixed library settings and loads the credential info pages once, at construction. It reads
 * two HTML Mustache templates (normal and high) from the app assets and compiles them without HTML
 * escaping, reads the two matching CSS strings, and gets a per-installation ID from private shared
 * preferences. Construction throws if any asset is missing or unreadable, and it reads assets and
 * preferences synchronously on the calling thread.
 */
package com.brivelia.mobileidlib.basedependencies;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivelia.mobileidlib.pin.pinquality.SecurePinValidation;
import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Random;

public class ApplicationOptions {
    private static final String SharedPreferencesName = "com.brivelia.mobileid";
    private static final String SharedPreferences_UserID = "instanceId";
    /**
     * The class has no setters for this or the other defaulted fields, so they keep these values
     * for the object's whole lifetime.
     */
    private int minimumSplashScreenTime = 1000;

    private String pinPolicy = SecurePinValidation.PinQualityPolicy.WARN_CHECK.toString();
    private String currentYear = "2026";
    private boolean debug = false;
    private boolean securityChecks = true;
    private Template credentialsInfoHtml;
    private Template credentialsInfoHighHtml;
    private String credentialsInfoCss;
    private String credentialsInfoHighCss;

    private String instanceId;

    public ApplicationOptions(Context context) throws Exception {
        String template = readFileAsString(context, "credentialsInfoPage.html");
        // With escaping off, values substituted into the template reach the page as raw markup,
        // unescaped.
        credentialsInfoHtml = Mustache.compiler().escapeHTML(false).compile(template);
        String template2 = readFileAsString(context, "credentialsInfoHighPage.html");
        credentialsInfoHighHtml = Mustache.compiler().escapeHTML(false).compile(template2);

        credentialsInfoCss = readFileAsString(context, "credentialsInfoPage.css");
        credentialsInfoHighCss = readFileAsString(context, "credentialsInfoHighPage.css");

        this.instanceId = generateInstanceId(context);
    }

    public int getMinimumSplashScreenTime() {
        return minimumSplashScreenTime;
    }

    /**
     * Static and constant: it returns true whatever the instance state.
     */
    public static boolean operationFinishedExitOnClose() {
        return true;
    }

    public String getPinPolicy() {
        return pinPolicy;
    }

    /**
     * Passing true selects the high page template and false the standard one; the CSS getter below
     * follows the same rule.
     */
    public Template getCredentialsInfoHtml(boolean high) {
        if (high) {
            return credentialsInfoHighHtml;
        }
        return credentialsInfoHtml;
    }

    public String getCredentialsInfoCss(boolean high) {
        if (high) {
            return credentialsInfoHighCss;
        }
        return credentialsInfoCss;
    }

    public String getCurrentYear() {
        return currentYear;
    }

    public  String getInstanceId() {
        return instanceId;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isSecurityChecks() {
        return securityChecks;
    }

    /**
     * Reuses the stored ID if one exists; otherwise it generates one and commits it synchronously,
     * so later reads and later processes get the same value until app data is cleared.
     */
    private String generateInstanceId(Context context) {
        SharedPreferences shared = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
        String id = shared.getString(SharedPreferences_UserID, null);
        if (id == null) {
            // With length 20 and group size 5, dashes go before indices 5, 10 and 15, which gives
            // four groups of five and 23 characters in total.
            id = randomString(20, 5);
            SharedPreferences.Editor editor = shared.edit();
            editor.putString(SharedPreferences_UserID, id);
            editor.commit();
        }
        return id;
    }

    /**
     * Picks len characters at random from uppercase letters and digits, inserting a dash before
     * each character whose index is a positive multiple of segmentSize. A len of 0 gives an empty
     * string; a segmentSize of 0 throws ArithmeticException once i reaches 1.
     */
    public static String randomString(int len, int segmentSize){
        Random rnd = new Random();
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder result = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            char c = chars.charAt(rnd.nextInt(chars.length()));
            // The i > 0 test keeps a dash off the front; for example, len 7 with segmentSize 3
            // puts dashes before indices 3 and 6, giving the pattern XXX-XXX-X.
            if (i > 0 && (i % segmentSize == 0)) {
                result.append("-").append(c);
            }
            else {
                result.append(c);
            }
        }
        return result.toString();
    }

    private String readFileAsString(Context context, String fileName) throws Exception {
        StringBuilder content = new StringBuilder();

        // Decodes with the default charset, which is UTF-8 on Android.
        BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));

        char[] buff = new char[1024];
        int length;
        // Appends chunks of up to 1024 chars until read returns -1 at the end of the stream.
        while ((length = in.read(buff)) != -1) {
            content.append(String.valueOf(buff, 0, length));
        }

        in.close();

        return content.toString();
    }
}
