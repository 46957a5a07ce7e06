package com.brivelia.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import com.brivelia.identity.IdentityManager;
import com.brivelia.identity.IdentityManagerConfiguration;
import com.brivelia.identity.IdentityManagerFactory;
import com.brivelia.identity.action.ActionListener;
import com.brivelia.identity.action.VoidActionListener;
import com.brivelia.identity.password.Password;
import com.brivelia.identity.password.PasswordNotInitializedException;
import com.brivelia.identity.rap.RegistrationProtocolVersion;
import com.brivelia.identity.store.KeystorePolicy;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.brivelia.identity.operation.SignatureResult;

import java.lang.reflect.Field;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Mac;

import keystore.AndroidKeyStoreProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class IdentityManagerTest {
    private static final String PREFS = "com.brivelia.SharedPreferencesStore.PREFS";

    private final List<String> traces = new ArrayList<>();
    private Context context;
    private HttpServer server;
    private final List<String[]> requests = new ArrayList<>();
    private final List<Object[]> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreProvider.install();
        context = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(new String[]{exchange.getRequestMethod(), path,
                    exchange.getRequestHeaders().getFirst("Authorization")});
            int code = 200;
            String body;
            if (path.startsWith("/config/")) {
                body = "{\"signature_profile\":{\"default_digest_algorithm\":\"sha256\",\"xades\":{\"signature_policy_identifier\":"
                        + "{\"signature_policy_id\":{\"sig_policy_id\":{\"identifier\":{\"value\":\"urn:oid:1.2.3\"},\"description\":\"P<1>\"},"
                        + "\"sig_policy_hash\":{\"digest_method\":\"sha256\",\"digest_value\":\"AAAA\"}}}}}}";
            } else if (path.equals("/discovery/v1")) {
                body = "{\"rootUrl\":\"" + baseUrl() + "\",\"servicePath\":\"/esigp/v1/\",\"resources\":{\"Devices\":"
                        + "{\"methods\":{\"getPending\":{\"path\":\"devices/{device_id}/signature\",\"httpMethod\":\"GET\"}}}}}";
            } else {
                Object[] answer = answers.remove(0);
                code = (Integer) answer[0];
                body = (String) answer[1];
                if (answer.length > 2) {
                    exchange.getResponseHeaders().add("WWW-Authenticate", (String) answer[2]);
                }
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private IdentityManager create() {
        return IdentityManagerFactory.create(context, new IdentityManagerConfiguration.Builder()
                .signatureProviderUrl(baseUrl())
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

    /** Waits for a listener, running the main looper the results are posted to. */
    private static Object await(AtomicReference<Object> result) throws InterruptedException {
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull("no answer", result.get());
        return result.get();
    }

    private static void run(IdentityManager manager, boolean delete) throws InterruptedException {
        AtomicReference<Object> done = new AtomicReference<>();
        VoidActionListener listener = VoidActionListener.build(() -> done.set("ok"), done::set);
        if (delete) {
            manager.store().delete(listener);
        } else {
            manager.store().upgrade(listener);
        }
        assertEquals("ok", await(done));
    }

    private static Object pending(IdentityManager manager) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        manager.operations().getPending(ActionListener.build(id -> result.set(id == null ? "none" : id), result::set));
        return await(result);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Test
    public void passwordIsStoredEncryptedCountsFailuresAndIsWiped() throws Exception {
        IdentityManager manager = create();
        run(manager, false);
        Password pin = manager.passwords().get("");
        pin.set("1234".getBytes());
        assertNotNull(manager.store().getDeviceId());
        assertFalse(prefs().getAll().toString().contains("1234"));

        assertFalse(pin.verify("0000".getBytes()));
        assertFalse(pin.verify("1111".getBytes()));
        assertEquals(2, pin.getFailedAttempts());
        // A new manager reads the same stored, encrypted state.
        Password again = create().passwords().get("");
        assertEquals(2, again.getFailedAttempts());
        assertTrue(again.verify("1234".getBytes()));
        assertEquals(0, again.getFailedAttempts());

        try {
            manager.passwords().get("PIN2").verify("1234".getBytes());
            fail();
        } catch (PasswordNotInitializedException expected) {
        }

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
        prefs().edit().putString("UPGRADE_TAG", "{\"VERSION\":\"6\"}").commit();
        prefs().edit().putString("com.brivelia.mobilesdk.pin.PIN1", "{\"failedAttempts\":1}").commit();
        IdentityManager manager = create();
        run(manager, false);

        JsonObject tag = JsonParser.parseString(prefs().getString("UPGRADE_TAG", null)).getAsJsonObject();
        assertEquals("7", tag.get("VERSION").getAsString());
        assertEquals("6", tag.get("PIN_DEPEND_VERSION").getAsString());
        assertTrue(traces.contains("StoredDataVersionUpgrade {\"from\":\"StoredDataV6\",\"to\":\"StoredDataV7\"}"));
        // Data of the older version is kept, not wiped.
        assertNotNull(prefs().getString("com.brivelia.mobilesdk.pin.PIN1", null));

        Password pin = manager.passwords().get("");
        pin.set("1234".getBytes());
        assertTrue(pin.verify("1234".getBytes()));
        tag = JsonParser.parseString(prefs().getString("UPGRADE_TAG", null)).getAsJsonObject();
        assertEquals("7", tag.get("VERSION").getAsString());
        assertNull(tag.get("PIN_DEPEND_VERSION"));

        // Data of no known version is wiped.
        prefs().edit().putString("UPGRADE_TAG", "{\"VERSION\":\"99\"}").commit();
        run(create(), false);
        assertNull(prefs().getString("com.brivelia.mobilesdk.pin.PIN1", null));
        assertTrue(prefs().getString("UPGRADE_TAG", null).contains("\"VERSION\":\"7\""));
    }

    @Test
    public void pendingOperationIsFetchedWithSignedDeviceTokenAndStatusesAreMapped() throws Exception {
        IdentityManager manager = create();
        run(manager, false);
        manager.passwords().get("").set("1234".getBytes());
        String deviceId = manager.store().getDeviceId();

        answers.add(new Object[]{200, "{\"url\":\"" + baseUrl() + "esigp/v1/signatures/op42\"}"});
        answers.add(new Object[]{404, ""});
        answers.add(new Object[]{401, "", "JWS error=\"invalid_token\", error_description=\"device_not_found\""});
        answers.add(new Object[]{401, "", "JWS error=\"invalid_token\", error_description=\"expired\""});
        answers.add(new Object[]{503, ""});
        assertEquals("op42", pending(manager));
        assertEquals("none", pending(manager));
        assertEquals(DeviceNotFoundException.class, pending(manager).getClass());
        assertEquals(com.brivelia.identity.http.UnauthorizedException.class, pending(manager).getClass());
        assertEquals(com.brivelia.identity.http.ServerException.class, pending(manager).getClass());

        String[] request = requests.get(1);
        assertEquals("/esigp/v1/devices/" + deviceId + "/signature", request[1]);
        assertNull(requests.get(0)[2]);
        String[] jws = request[2].substring("JWS ".length()).split("\\.");
        JsonObject header = JsonParser.parseString(new String(Base64.decode(jws[0], Base64.URL_SAFE))).getAsJsonObject();
        JsonObject claims = JsonParser.parseString(new String(Base64.decode(jws[1], Base64.URL_SAFE))).getAsJsonObject();
        assertEquals("HS256", header.get("alg").getAsString());
        assertEquals(deviceId, claims.get("iss").getAsString());
        assertNotNull(claims.get("nonce"));

        Field device = IdentityManagerImpl.class.getDeclaredField("device");
        device.setAccessible(true);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(((DeviceStore) device.get(manager)).getAuthenticationKey());
        byte[] expected = mac.doFinal((jws[0] + "." + jws[1]).getBytes(StandardCharsets.US_ASCII));
        assertEquals(Base64.encodeToString(expected, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), jws[2]);
        assertNotEquals(requests.get(1)[2], requests.get(2)[2]);
    }

    @Test
    public void transactionIsSignedAsXadesDocument() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
        generator.initialize(new KeyGenParameterSpec.Builder("xades", KeyProperties.PURPOSE_SIGN)
                .setDigests(KeyProperties.DIGEST_NONE, KeyProperties.DIGEST_SHA256).build());
        KeyPair pair = generator.generateKeyPair();
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        X509Certificate certificate = (X509Certificate) keyStore.getCertificate("xades");

        OperationData operation = GsonFactory.createGson().fromJson("{\"id\":\"op1\",\"domain\":\"bank.example\","
                + "\"creation_time\":\"2026-01-01T10:00:00Z\",\"device_configuration_url\":\"" + baseUrl() + "config/{device_type}\","
                + "\"operation_type\":\"transaction\",\"input\":{\"data\":\"Pay <10> EUR\"},"
                + "\"service\":{\"id\":\"svc\",\"name\":\"A & B\",\"domain\":\"bank.example\"}}", OperationData.class);
        HttpClient client = new HttpClient.HttpClientBuilder().timeout(5000).baseUrl(new java.net.URL(baseUrl())).build();
        DataTransactionInput input = DataTransactionInput.fromResponse(client, GsonFactory.createGson(), "urn:x:v2", operation);
        SignatureResult result = input.sign(new KeyBasedSigner("k", null, certificate, pair.getPrivate())).blockingGet();
        String xml = new String(result.getValue(), StandardCharsets.UTF_8);
        assertEquals("/config/urn:x:v2", requests.get(0)[1]);
        assertEquals("ecdsa-sha256", result.getAlgorithm());
        assertTrue(xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Transaction>"));
        String message = find(xml, "(<Content [^>]*Id=\"Message\"[^>]*>[^<]*</Content>)");
        assertTrue(message.contains(">" + Base64.encodeToString("Pay <10> EUR".getBytes(), Base64.NO_WRAP) + "<"));
        assertEquals(find(xml, "Reference-Message\" URI=\"#Message\">.*?<ds:DigestValue>([^<]*)<"),
                Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(message.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP));
        assertTrue(xml.contains("<Service Domain=\"bank.example\" Id=\"svc\" Name=\"A &amp; B\"></Service>"));
        assertTrue(xml.contains("<SignatureProcess Domain=\"bank.example\" Id=\"op1\" OperationType=\"transaction\">"));
        assertTrue(xml.contains("<xades:SigningTime>2026-01-01T10:00:00Z</xades:SigningTime>"));
        assertTrue(xml.contains("<xades:Description>P&lt;1&gt;</xades:Description>"));
        Signature verifier = Signature.getInstance("SHA256withECDSAinP1363Format");
        verifier.initVerify(certificate.getPublicKey());
        verifier.update(find(xml, "(<ds:SignedInfo .*</ds:SignedInfo>)").getBytes(StandardCharsets.UTF_8));
        assertTrue(verifier.verify(Base64.decode(find(xml, "<ds:SignatureValue>([^<]*)<"), Base64.DEFAULT)));
    }

    private static String find(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        assertTrue(regex, matcher.find());
        return matcher.group(1);
    }
}
