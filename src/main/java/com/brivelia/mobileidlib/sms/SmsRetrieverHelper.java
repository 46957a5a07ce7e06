package com.brivelia.mobileidlib.sms;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;

/**
 * The app hash that an SMS must end with for the SMS Retriever API to hand it to this app.
 */
public class SmsRetrieverHelper {
    private static final int HASH_BYTES = 9;
    private static final int HASH_CHARS = 11;

    private final Context context;

    public SmsRetrieverHelper(Context context) {
        this.context = context;
    }

    /**
     * One 11-character hash per signing certificate: the start of the Base64 SHA-256 of
     * "packageName signatureHex"; empty when the signatures cannot be read.
     */
    public ArrayList<String> getAppSignatures() {
        ArrayList<String> hashes = new ArrayList<>();
        try {
            String packageName = context.getPackageName();
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                    .signingInfo.getApkContentsSigners();
            for (Signature signature : signatures) {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                byte[] hash = digest.digest((packageName + " " + signature.toCharsString()).getBytes(StandardCharsets.UTF_8));
                String base64 = Base64.encodeToString(hash, 0, HASH_BYTES, Base64.NO_PADDING | Base64.NO_WRAP);
                hashes.add(base64.substring(0, HASH_CHARS));
            }
        } catch (Exception e) {
            // no signatures to show
        }
        return hashes;
    }
}
