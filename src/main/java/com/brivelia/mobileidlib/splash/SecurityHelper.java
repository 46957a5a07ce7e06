/*
 * Checks whether the installed package's signing certificates match an embedded set of SHA-256
 * digests, and reports a mismatch as an Rx error. performTamperChecks wraps the check in a lazy
 * Single, so nothing runs until the returned Completable is subscribed. It turns a detected
 * mismatch into a TamperDetectionException. Failures while reading package data or hashing also
 * surface as TamperDetectionException, wrapped with their cause. The splash view model maps that
 * exception to the TamperDetectionError state, which the fragment shows as a blocking dialog.
 */
package com.brivelia.mobileidlib.splash;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.viewmodel.ViewState;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Locale;

import org.bouncycastle.util.encoders.Hex;

/**
 * Holds the Context used for package queries and the Logger used to record each computed hash;
 * nothing else is kept between calls.
 */
class SecurityHelper {

    private static final String LOG_TAG = "SecurityHelper";

    private final Context context;
    private final Logger logger;

    SecurityHelper(Context context, Logger logger) {
        this.context = context;
        this.logger = logger;
    }

    /**
     * Raised both when the check finds a mismatch (no cause) and when the check itself fails (with
     * the underlying exception as cause).
     */
    static class TamperDetectionException extends Exception {
        public TamperDetectionException() {
        }

        public TamperDetectionException(Throwable cause) {
            super(cause);
        }
    }

    /**
     * A view state carrying the error, so it can travel through the same LiveData as the other
     * splash states.
     */
    static class TamperDetectionError extends ViewState.SimpleError implements SplashScreenViewState {
        public TamperDetectionError(Throwable error) {
            super(error);
        }
    }

    /**
     * fromCallable defers the check to subscription time, and an exception thrown by the callable
     * becomes the Completable's error. Either path therefore ends in a TamperDetectionException.
     */
    public Completable performTamperChecks() {
        return Single
                .fromCallable(this::isTamperDetected)
                .flatMapCompletable(detected -> detected ? Completable.error(new TamperDetectionException()) : Completable.complete());
    }

    private boolean isTamperDetected() throws TamperDetectionException {

        return isSignatureError();

    }

    /**
     * Returns true when the signature is not recognised; the name describes the bad outcome, so
     * callers treat true as tampering.
     */
    private boolean isSignatureError() throws TamperDetectionException {
        boolean validSignature = false;
        // Known digests are stored as lowercase hex so they compare directly with the lowercased
        // computed value.
        HashSet<String> signatures = new HashSet<>();

        signatures.add("a701bbfca5e89e9b6253fc62e78bbeb6dd3d7a420ae87e49cb572183cfdb5f1a");

        signatures.add("0eba499cee80c351be2a48483b814dd2b7e765de4da7a9b605e6e4f11a047347");

        signatures.add("73f81de54e033390a4f69037532ef2ce586d8fd5b2a9f14697db6c6ab0417289");

        try {
            PackageManager packageManager = context.getPackageManager();
            // Any failure here, such as a missing digest algorithm or package, falls into the
            // catch below and is rethrown as a TamperDetectionException.
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            //noinspection deprecation
            Signature[] signaturesArray = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES)
                    .signingInfo.getSigningCertificateHistory();
            // If the history array is empty the loop never runs, validSignature stays false and
            // the method reports an error.
            for (Signature signature : signaturesArray) {
                // digest() resets the MessageDigest after each call, so every certificate is
                // hashed on its own rather than cumulatively.
                md.update(signature.toByteArray());
                final String currentSignature = Hex.toHexString(md.digest()).toLowerCase(Locale.US);
                logger.log(LOG_TAG, "hash: " + currentSignature);

                // the last certificate in the history decides the result
                validSignature = signatures.contains(currentSignature);
            }
        } catch (Exception e) {
            // Wrapping keeps every failure of this check within the one exception type that the
            // view model maps to a tamper state.
            throw new TamperDetectionException(e);
        }

        // Inverted because the method answers "is there an error", not "is it valid".
        return !validSignature;
    }

    private boolean isInstallerError() throws TamperDetectionException {

        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            Log.d(LOG_TAG, "installer: " + installer);
            return installer == null || !installer.startsWith("com.android.vending");
        } catch (Exception e) {
            throw new TamperDetectionException(e);
        }
    }

    private boolean isDebuggable() throws TamperDetectionException {

        try {
            boolean debuggable = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
            Log.d(LOG_TAG, "debuggable: " + debuggable);
            return debuggable;
        } catch (Exception e) {
            throw new TamperDetectionException(e);
        }
    }
}
