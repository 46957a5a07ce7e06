/*
 * Fetches a pending one-time password for this device from the registration application server.
 * checkForOtp decides whether a fetch is needed. When the "transactions" notification channel is
 * enabled, it asks the application store whether an OTP arrival was recorded and returns NONE if
 * not. With that channel disabled, it always fetches. retrieveOtp authenticates with a freshly
 * signed JWT, reads the JSON reply into RegAppOtpData and normalizes its deadline. Any exception
 * becomes ERROR, and the store is marked handled only after a fetch that did not throw.
 */
package com.brivelia.mobileidlib.regapp;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerProvider;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.store.ApplicationStore;

import dagger.Lazy;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.net.HttpURLConnection;
import java.security.Key;
import java.security.interfaces.ECKey;
import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

import lv.galrolia.android.common.app.SettingsHelper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@Singleton
public class RegAppOtpHelper {
    private static final String LOG_TAG = "RegAppOtpHelper";

    private final Context context;
    private final Logger logger;
    private final ApplicationStore applicationStore;
    private final IdentityManagerProvider identityManagerProvider;
    private final Lazy<OkHttpClient> httpClient;

    @Inject
    public RegAppOtpHelper(
            Context context,
            Logger logger,
            ApplicationStore applicationStore,
            IdentityManagerProvider identityManagerProvider,
            Lazy<OkHttpClient> httpClient) {
        this.context = context;
        this.logger = logger;
        this.applicationStore = applicationStore;
        this.identityManagerProvider = identityManagerProvider;
        this.httpClient = httpClient;
    }

    /**
     * Never throws. A failing request, a non-2xx response or a parse error is logged and reported
     * as RegAppOtpData.ERROR, and in that case the store is not marked handled.
     */
    public RegAppOtpData checkForOtp() {
        logger.log(LOG_TAG, "checkForOtp");
        try {
            if (SettingsHelper.isNotificationChannelEnabled(context, "transactions")) {
                boolean otpReceived = applicationStore.isRegAppOtpReceived();

                logger.debug(LOG_TAG, "checkForOtp: otpReceived: " + otpReceived);

                if (!otpReceived) {
                    return RegAppOtpData.NONE;
                }
            }

            RegAppOtpData data = retrieveOtp();

            // Also reached when retrieveOtp returns NONE for a 2xx response other than 200, so the
            // store is marked handled even without data.
            applicationStore.setRegAppOtpHandled();

            return data;
        } catch (Exception e) {
            logger.log(e);
            return RegAppOtpData.ERROR;
        } finally {
            logger.log(LOG_TAG, "checkForOtp: done");
        }
    }

    private RegAppOtpData retrieveOtp() throws Exception {
        Key key = identityManagerProvider.getAuthKey();
        // The token carries only an issued-at time, with the device id as its "kid" header. The
        // algorithm follows the key type: ES256 for an elliptic-curve key and RS256 for any other
        // key.
        String jwt = Jwts.builder()
                .setIssuedAt(new Date())
                .setHeaderParam("kid", identityManagerProvider.get().store().getDeviceId())
                .signWith(key, 
                    key instanceof ECKey ?
                    SignatureAlgorithm.ES256 : 
                    SignatureAlgorithm.RS256
                )
                .compact();
        // Appends two path segments to the registration base URL, so a base ending in /reg yields
        // .../reg/device/otp.
        String url = Uri.parse(identityManagerProvider.getRegistrationApplicationUrl())
                .buildUpon()
                .appendPath("device")
                .appendPath("otp")
                .build().toString();

        logger.debug(LOG_TAG, "retrieveOtp: " + url);

        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", "Bearer " + jwt)
                .build();
        
        try (Response response = httpClient.get().newCall(request).execute()) {
            logger.debug(LOG_TAG, "retrieveOtp: response: " + response.code());

            if (!response.isSuccessful()) {
                // Caught by checkForOtp and turned into ERROR.
                throw new RuntimeException("retrieveOtp: error: " + response.code() + " / " + response.message());
            }

            try (ResponseBody responseBody = response.body()) {
                // Only 200 is read as an OTP. Other 2xx codes, such as 204, leave both try blocks
                // and return NONE.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    String body = responseBody.string();
                    logger.debug(LOG_TAG, "retrieveOtp: body: " + body);

                    Gson gson = new Gson();
                    RegAppOtpData data = gson.fromJson(body, RegAppOtpData.class);

                    // deadline given in seconds is converted to milliseconds
                    if (String.valueOf(data.deadline).length() < 11) {
                        // The check counts digits. A 10-digit value such as 1234567890 is treated
                        // as seconds and becomes 1234567890000, while a value of 11 or more digits
                        // is left unchanged.
                        data.deadline *= 1000L;
                    }

                    logger.debug(LOG_TAG, "retrieveOtp: data: " + data);
                    return data;
                }
            }
        }

        return RegAppOtpData.NONE;
    }
}
