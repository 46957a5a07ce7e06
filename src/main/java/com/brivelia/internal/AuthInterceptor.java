/*
 * Puts a freshly signed device token on every outgoing HTTP request. intercept reads the device ID
 * and authentication key from DeviceStore. createToken then builds a JWS header and claims from
 * the estimated server time and a random nonce, and the compact result goes into the Authorization
 * header.
 */
package com.brivelia.internal;

import android.os.SystemClock;
import android.util.Base64;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the device token to each request: "Authorization: JWS <compact JWS>", HS256 with the
 * device secret, issued by the device ID at the server's time.
 */
public class AuthInterceptor implements Interceptor {
    private static final String TOKEN_TYPE = "sfly-device-auth-token";

    private final DeviceStore deviceStore;
    private final ServerTimeInterceptor serverTime;
    private final SecureRandom random = new SecureRandom();

    public AuthInterceptor(DeviceStore deviceStore, ServerTimeInterceptor serverTime) {
        this.deviceStore = deviceStore;
        this.serverTime = serverTime;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String token;
        try {
            // Any failure while loading the key or signing is rethrown as an unchecked
            // IllegalStateException, not an IOException, so it leaves the OkHttp chain as a
            // runtime error.
            token = createToken(new HmacSigner(deviceStore.getDeviceId(), deviceStore.getAuthenticationKey().getEncoded()));
        } catch (Exception e) {
            throw new IllegalStateException("Device token unavailable", e);
        }
        return chain.proceed(chain.request().newBuilder()
                .header("Authorization", "JWS " + token)
                .build());
    }

    private String createToken(Signer signer) throws Exception {
        JsonObject header = new JsonObject();
        header.addProperty("alg", signer.getAlgorithm());
        header.addProperty("typ", TOKEN_TYPE);
        long now;
        // Both values of the interceptor are read under its monitor. The estimate adds the
        // monotonic time passed since the last sync, e.g. server time 1,000,000 ms synced at
        // elapsed 5,000, with elapsed now 8,000, gives 1,003,000.
        synchronized (serverTime) {
            now = serverTime.getServerTimeMillis() + SystemClock.elapsedRealtime() - serverTime.getLastSyncElapsed();
        }
        byte[] nonce = new byte[10];
        random.nextBytes(nonce);
        JsonObject claims = new JsonObject();
        claims.addProperty("iss", signer.getIssuer());
        // iat is in seconds as a fractional number, e.g. 1,003,000 ms becomes 1003.0.
        claims.addProperty("iat", now / 1000.0);
        claims.addProperty("nonce", Base64.encodeToString(nonce, Base64.NO_WRAP));
        String signingInput = encode(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + encode(claims.toString().getBytes(StandardCharsets.UTF_8));
        return signingInput + "." + encode(signer.sign(signingInput.getBytes(StandardCharsets.US_ASCII)));
    }

    private static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
