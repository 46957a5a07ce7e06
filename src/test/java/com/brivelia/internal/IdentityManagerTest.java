/*
 * Robolectric tests of the identity manager's stored state and of its HTTP error mapping. Each
 * test builds managers over the same application context, so they share one preferences file. The
 * store's upgrade or delete runs through a listener and the test blocks until it reports. The
 * preferences file is then read directly to check what was written. The keystore provider is
 * installed before each test, ahead of any manager.
 */
package com.brivelia.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.brivelia.identity.http.ServerException;
import com.brivelia.identity.http.UnauthorizedException;
import com.brivelia.identity.http.UnexpectedHTTPCodeResponseException;
import com.brivelia.identity.IdentityManager;
import com.brivelia.identity.IdentityManagerConfiguration;
import com.brivelia.identity.IdentityManagerFactory;
import com.brivelia.identity.action.VoidActionListener;
import com.brivelia.identity.password.Password;
import com.brivelia.identity.password.PasswordNotInitializedException;
import com.brivelia.identity.rap.RegistrationProtocolVersion;
import com.brivelia.identity.store.KeystorePolicy;
import com.brivelia.mobileidlib.MainScreens;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import keystore.AndroidKeyStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IdentityManagerTest {
    /**
     * The preferences file the tests read and seed directly, outside the manager.
     */
    private static final String PREFS = "com.brivelia.SharedPreferencesStore.PREFS";

    /**
     * Collects trace descriptions from every manager create() builds; the upgrade test looks here
     * for the version step.
     */
    private final List<String> traces = new ArrayList<>();
    private Context context;

    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreProvider.install();
        context = RuntimeEnvironment.getApplication();
    }

    private IdentityManager create() {
        return IdentityManagerFactory.create(context, new IdentityManagerConfiguration.Builder()
                .signatureProviderUrl("https://localhost:8443/")
                .signatureProviderTlsAnchorCertificates(new X509Certificate[0])
                .registrationProtocolVersion(RegistrationProtocolVersion.V2)
                .signatureProviderRegistrationPath("/discovery/{version_id}")
                .signatureProviderDiscoveryPath("/discovery/{version_id}")
                .connectionTimeout(5, TimeUnit.SECONDS)
                .deviceType("urn:lv:galrolia:mobileId:v2")
                .deviceKeystorePolicy(KeystorePolicy.HARDWARE)
                .identitiesKeystorePolicy(KeystorePolicy.HARDWARE)
                .tracer(trace -> traces.add(trace.getDescription()))
                .build());
    }

    /**
     * Starts delete when the flag is true and upgrade otherwise. It blocks in MainScreens.waitFor
     * until the listener reports. waitFor gives null after 30 s, so a hang fails the assertion as
     * surely as an error does.
     */
    private static void run(IdentityManager manager, boolean delete) {
        AtomicReference<Object> done = new AtomicReference<>();
        // Success stores "ok" and the other callback stores what it receives, so a failure shows
        // up as the assertion's actual value.
        VoidActionListener listener = VoidActionListener.build(() -> done.set("ok"), done::set);
        if (delete) {
            manager.store().delete(listener);
        } else {
            manager.store().upgrade(listener);
        }
        assertEquals("ok", MainScreens.waitFor(done::get));
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Test
    public void passwordIsStoredEncryptedCountsFailuresAndIsWiped() throws Exception {
        IdentityManager manager = create();
        run(manager, false);
        // The empty name is used for the password that is set here; "PIN2" below is never set.
        Password pin = manager.passwords().get("");
        pin.set("1234".getBytes());
        assertNotNull(manager.store().getDeviceId());
        // The PIN's plain text must not appear in any stored preference value.
        assertFalse(prefs().getAll().toString().contains("1234"));

        assertFalse(pin.verify("0000".getBytes()));
        assertFalse(pin.verify("1111".getBytes()));
        // Each wrong verify adds one, so two failures give a count of 2.
        assertEquals(2, pin.getFailedAttempts());
        // A new manager reads the same stored, encrypted state.
        Password again = create().passwords().get("");
        assertEquals(2, again.getFailedAttempts());
        assertTrue(again.verify("1234".getBytes()));
        assertEquals(0, again.getFailedAttempts());

        try {
            // Verifying a password that was never set must throw, not return false.
            manager.passwords().get("PIN2").verify("1234".getBytes());
            fail();
        } catch (PasswordNotInitializedException expected) {
        }

        // Delete removes the device id and the stored password, so even a new manager finds the
        // password not set.
        run(manager, true);
        assertNull(manager.store().getDeviceId());
        try {
            create().passwords().get("").verify("1234".getBytes());
            fail();
        } catch (PasswordNotInitializedException expected) {
        }
    }

    @Test
    public void olderStoredDataIsUpgradedAndPinDependentStepRunsOnNextPin() throws Exception {
        // Seeds version 6 and an old PIN1 entry before any manager runs. commit writes at once, so
        // the manager created next reads them.
        prefs().edit().putString("UPGRADE_TAG", "{\"VERSION\":\"6\"}").commit();
        prefs().edit().putString("com.brivelia.mobilesdk.pin.PIN1", "{\"failedAttempts\":1}").commit();
        IdentityManager manager = create();
        run(manager, false);

        JsonObject tag = JsonParser.parseString(prefs().getString("UPGRADE_TAG", null)).getAsJsonObject();
        assertEquals("7", tag.get("VERSION").getAsString());
        // The upgrade to 7 records 6 as PIN_DEPEND_VERSION, because the step that needs the PIN is
        // left pending.
        assertEquals("6", tag.get("PIN_DEPEND_VERSION").getAsString());
        assertTrue(traces.contains("StoredDataVersionUpgrade {\"from\":\"StoredDataV6\",\"to\":\"StoredDataV7\"}"));
        // Data of the older version is kept, not wiped.
        assertNotNull(prefs().getString("com.brivelia.mobilesdk.pin.PIN1", null));

        Password pin = manager.passwords().get("");
        // Setting a PIN runs the pending step: PIN_DEPEND_VERSION is removed and VERSION stays 7.
        pin.set("1234".getBytes());
        assertTrue(pin.verify("1234".getBytes()));
        tag = JsonParser.parseString(prefs().getString("UPGRADE_TAG", null)).getAsJsonObject();
        assertEquals("7", tag.get("VERSION").getAsString());
        assertNull(tag.get("PIN_DEPEND_VERSION"));

        // Data of no known version is wiped.
        prefs().edit().putString("UPGRADE_TAG", "{\"VERSION\":\"99\"}").commit();
        // Version 99 is unknown to the store, so the upgrade wipes the old entry and rewrites the
        // tag as version 7.
        run(create(), false);
        assertNull(prefs().getString("com.brivelia.mobilesdk.pin.PIN1", null));
        assertTrue(prefs().getString("UPGRADE_TAG", null).contains("\"VERSION\":\"7\""));
    }

    /** The server's refusals as the library tells them apart: a 401 with its challenges, a 5xx, any other status. */
    @Test
    public void httpStatusesBecomeTheirExceptions() throws Exception {
        // validateResponse gets responses built in memory, so no network is used.
        HttpClient client = new HttpClient.HttpClientBuilder().baseUrl(new java.net.URL("https://localhost:8443/")).build();
        okhttp3.Request request = new okhttp3.Request.Builder().url("https://localhost:8443/esigp/v1/devices").build();
        // A 401 maps to UnauthorizedException, a 503 to ServerException, and a 404 to
        // UnexpectedHTTPCodeResponseException.
        Object[][] cases = {{401, UnauthorizedException.class}, {503, ServerException.class}, {404, UnexpectedHTTPCodeResponseException.class}};
        for (Object[] answer : cases) {
            okhttp3.Response response = new okhttp3.Response.Builder().request(request).protocol(okhttp3.Protocol.HTTP_1_1)
                    .code((Integer) answer[0]).message("").header("WWW-Authenticate", "JWS error=\"invalid_token\", error_description=\"expired\"").build();
            // assertThrows accepts any Exception here, so the exact class is compared next; a
            // subclass of the expected type would fail.
            Exception refused = assertThrows(Exception.class, () -> client.validateResponse(response));
            assertEquals(answer[1], refused.getClass());
        }
    }
}
