/*
 * A stand-in for the identity provider's server, for the tests and the start command (Launcher). It
 * speaks the protocol the app's identity library uses (discovery for ESIGP v1 and RAP v2, the
 * registration application and its web flow, issuance processes, synchronisation, operations, push
 * subscriptions), the RegApp portal's plain pages (account, documents and their files) and the
 * remote update information, over TLS on 127.0.0.1 with a certificate from the CA in stubs/server.
 * State is kept in memory; the relying-party side (creating operations, reading their results) is
 * in RelyingParty.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IdentityServer {
    public static final int DEFAULT_PORT = 8443;
    public static final String LABEL_DIGITAL_SIGNATURE = "x509:keyUsage:digitalSignature";
    public static final String LABEL_CONTENT_COMMITMENT = "x509:keyUsage:contentCommitment";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    // ---- settings a test may change (read on each request) ----
    /** CN of the issued certificates. */
    public volatile String ownerName = "TEST OWNER";
    /** Days until the issued certificates' notAfter. */
    public volatile int validityDays = 365;
    /** When set, a process entering this status ("keys_pending", "pop_pending", ...) fails instead. */
    public volatile String failAt;
    /** When set, the registration web flow ends with registration://done?status=&lt;value&gt; (e.g. "cancelled_by_user"). */
    public volatile String registrationStatus;
    /** When set ("sms" or "icao"), the registration web flow first asks for this authentication: the SMS page (the
     *  flow ends once the link sent in {@link #sms} is opened) or the app's icao: document hook. */
    public volatile String authentication;
    /** The text of the last SMS sent. */
    public volatile String sms;
    /** RegApp portal: the status the callbacks carry ("ok", "pending", "error") and the account info. */
    public volatile String regAppStatus = "ok";
    public final Map<String, String> regAppAccount = new ConcurrentHashMap<>(Map.of(
            "username", "test", "mobileidStatus", "active", "serveridStatus", "none", "contractStatus", "active"));
    /** Schemes of the app's R.string.scheme_galrolia_id and scheme_eid_scan. */
    public volatile String appScheme = "galroliaid";
    public volatile String eidScanScheme = "galroliaeidscan";
    /** An OTP the RegApp offers at /regapp/device/otp (null: 204). */
    public volatile String otpCode;
    /** Remote update information (UpdateHelper): the published and the minimum version; null forceAfter: no per-version file. */
    public volatile String updateVersion = "1.39.0";
    public volatile String updateMinVersion = "1.39.0";
    public volatile String updateForceAfter;
    /** Files of the RegApp portal's documents page, by name (a PDF signature's document is put here too). */
    public final Map<String, byte[]> documents = new ConcurrentHashMap<>();

    // ---- state ----
    public final Map<String, Device> devices = new ConcurrentHashMap<>();
    final Map<String, Process> processes = new ConcurrentHashMap<>();
    final Map<String, RelyingParty.Operation> operations = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    public final RelyingParty relyingParty = new RelyingParty(this);

    private final StubCa ca;
    private HttpsServer server;
    private ExecutorService executor;
    private String base;

    public static class Device {
        public final String id;
        public final byte[] key;
        public final List<Group> groups = new ArrayList<>();
        /** Push subscriptions: token → type. */
        public final Map<String, String> notifications = new ConcurrentHashMap<>();

        Device(String id, byte[] key) {
            this.id = id;
            this.key = key;
        }
    }

    public static class Group {
        public final String id = randomId();
        public final List<Identity> identities = new ArrayList<>();
        public final List<String> labels = new ArrayList<>();
    }

    public static class Identity {
        public final String id = randomId();
        final String task;
        final Map<String, Object> template;
        public String publicKey;
        byte[] popDigest;
        public X509Certificate certificate;
        public final List<String> uses = new ArrayList<>();

        Identity(String task, Map<String, Object> template) {
            this.task = task;
            this.template = template;
        }
    }

    public static class Process {
        public final String id = randomId();
        public final Device device;
        public final Group group = new Group();
        public volatile String status;
        public volatile String details;
        public volatile String cause;

        Process(Device device) {
            this.device = device;
        }
    }

    public IdentityServer() throws Exception {
        ca = new StubCa(Paths.get("stubs/server/ca-cert.pem"), Paths.get("stubs/server/ca-key.pem"));
    }

    public X509Certificate caCertificate() {
        return ca.cert;
    }

    StubCa ca() {
        return ca;
    }

    public IdentityServer start() throws Exception {
        return start(DEFAULT_PORT);
    }

    public IdentityServer start(int port) throws Exception {
        char[] password = "stub".toCharArray();
        KeyStore keyStore = ca.tlsKeyStore(password);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "identity-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.start();
        base = "https://localhost:" + server.getAddress().getPort();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** https://localhost:&lt;port&gt; (no trailing slash). */
    public String baseUrl() {
        return base;
    }

    /**
     * Writes a PKCS12 trust store (password "changeit") holding the CA, for clients that use the
     * platform's trust (the app's plain OkHttpClient: update information, OTP): point the system
     * property javax.net.ssl.trustStore at it.
     */
    public Path writeTrustStore(Path file) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("stub-ca", ca.cert);
        try (OutputStream out = java.nio.file.Files.newOutputStream(file)) {
            store.store(out, "changeit".toCharArray());
        }
        return file;
    }

    public Device device(String id) {
        return devices.get(id);
    }

    static String randomId() {
        byte[] bytes = new byte[12];
        RANDOM.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    static String b64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    // ---- HTTP ----

    static final class Reply extends Exception {
        final int code;
        final byte[] body;
        final String[] headers;

        Reply(int code, String body, String... headers) {
            this(code, body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8), headers);
        }

        private Reply(int code, byte[] body, String[] headers) {
            super(null, null, false, false);
            this.code = code;
            this.body = body;
            this.headers = headers;
        }
    }

    static Reply json(Object body) {
        return new Reply(200, GSON.toJson(body), "Content-Type", "application/json");
    }

    static Reply status(int code) {
        return new Reply(code, null);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            route(exchange, exchange.getRequestMethod(), exchange.getRequestURI().getPath());
            reply = status(404);
        } catch (Reply r) {
            reply = r;
        } catch (Exception e) {
            reply = new Reply(500, String.valueOf(e), "Content-Type", "text/plain");
        }
        SimpleDateFormat date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        date.setTimeZone(TimeZone.getTimeZone("GMT"));
        exchange.getResponseHeaders().set("Date", date.format(new Date()));
        for (int i = 0; i + 1 < reply.headers.length; i += 2) {
            exchange.getResponseHeaders().add(reply.headers[i], reply.headers[i + 1]);
        }
        byte[] body = reply.body;
        exchange.sendResponseHeaders(reply.code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    static JsonObject jsonBody(HttpExchange exchange) throws IOException {
        String text = body(exchange);
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> result = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    result.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return result;
    }

    static String enc(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /** A value as one URL path segment: {@link #enc} with a space as %20, which a path doesn't read as '+'. */
    static String segment(String value) {
        return enc(value).replace("+", "%20");
    }

    private void route(HttpExchange ex, String method, String path) throws Exception {
        Matcher m;
        if ((m = match("/discovery/(esigp|rap)/(v\\d+)", path)) != null) {
            discovery(m.group(1), m.group(2));
        } else if (path.startsWith("/rap/v2/")) {
            rap(ex, method, path.substring("/rap/v2/".length()));
        } else if (path.startsWith("/esigp/v1/")) {
            relyingParty.esigp(ex, method, path.substring("/esigp/v1/".length()));
        } else if (path.startsWith("/regapp/")) {
            regApp(ex, method, path.substring("/regapp/".length()));
        } else if (path.equals("/trustedx-authn-otp-sms/authenticate")) {
            throw page("SMS authentication", "<p>Enter the code sent to your phone.</p>");
        } else if ((m = match("/update/([^/]+)", path)) != null) {
            update(m.group(1));
        }
    }

    // ---- discovery ----

    private static Map<String, Object> methods(String... nameVerbPath) {
        Map<String, Object> methods = new LinkedHashMap<>();
        for (int i = 0; i + 2 < nameVerbPath.length; i += 3) {
            methods.put(nameVerbPath[i], Map.of("httpMethod", nameVerbPath[i + 1], "path", nameVerbPath[i + 2]));
        }
        return Map.of("methods", methods);
    }

    private void discovery(String service, String version) throws Reply {
        Map<String, Object> resources = new LinkedHashMap<>();
        if (service.equals("esigp") && version.equals("v1")) {
            resources.put("DeviceTypes", methods("get", "GET", "device_types/{device_type}"));
            resources.put("Devices", methods("get", "GET", "devices/{device_id}",
                    "getPending", "GET", "devices/{device_id}/signature",
                    "subscribe", "PUT", "devices/{device_id}/notifications"));
            resources.put("SignIdentities", methods("get", "GET", "sign_identities/{sign_identity_id}"));
            resources.put("Signatures", methods("get", "GET", "signatures/{signature_id}",
                    "setResult", "PUT", "signatures/{signature_id}/result"));
        } else if (service.equals("rap") && version.equals("v2")) {
            resources.put("RegistrationApplications", methods("list", "GET", "registration_applications"));
            resources.put("SignIdentitiesGroups", methods("get", "GET", "sign_identities_groups/{sign_identities_group_id}",
                    "delete", "DELETE", "sign_identities_groups/{sign_identities_group_id}"));
            resources.put("IssuanceProcesses", methods("get", "GET", "issuance_processes/{issuance_process_id}",
                    "update", "PUT", "issuance_processes/{issuance_process_id}/status",
                    "finish", "DELETE", "issuance_processes/{issuance_process_id}"));
            resources.put("SynchronizationProcesses", methods("create", "POST", "synchronization_processes"));
        } else {
            throw status(404);
        }
        throw json(Map.of("rootUrl", base + "/", "servicePath", "/" + service + "/" + version + "/", "resources", resources));
    }

    // ---- device token ----

    /**
     * Checks "Authorization: JWS &lt;token&gt;" (HS256 with the device key, iss = device id) and returns
     * the device. allowUnknown: a well-formed token of a device not yet registered gives null.
     */
    Device authenticate(HttpExchange ex, boolean allowUnknown) throws Exception {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("JWS ")) {
            throw new Reply(401, null, "WWW-Authenticate", "JWS error=\"invalid_request\"");
        }
        String[] parts = header.substring(4).trim().split("\\.");
        JsonObject claims = parts.length == 3 ? JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject() : null;
        JsonObject head = parts.length == 3 ? JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[0]), StandardCharsets.UTF_8)).getAsJsonObject() : null;
        if (claims == null || !claims.has("iss") || !"HS256".equals(head.has("alg") ? head.get("alg").getAsString() : null)) {
            throw new Reply(401, null, "WWW-Authenticate", "JWS error=\"invalid_token\", error_description=\"malformed\"");
        }
        Device device = devices.get(claims.get("iss").getAsString());
        if (device == null) {
            if (allowUnknown) {
                return null;
            }
            throw new Reply(401, null, "WWW-Authenticate", "JWS error=\"invalid_token\", error_description=\"device_not_found\"");
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(device.key, "HmacSHA256"));
        byte[] expected = mac.doFinal((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
        if (!MessageDigest.isEqual(expected, Base64.getUrlDecoder().decode(parts[2]))) {
            if (allowUnknown) {
                return null;
            }
            throw new Reply(401, null, "WWW-Authenticate", "JWS error=\"invalid_token\", error_description=\"invalid_signature\"");
        }
        return device;
    }

    // ---- RAP v2 ----

    private void rap(HttpExchange ex, String method, String path) throws Exception {
        Matcher m;
        if (path.equals("registration_applications") && method.equals("GET")) {
            authenticate(ex, true);
            String type = query(ex.getRequestURI().getRawQuery()).get("device_type");
            if (type == null) {
                throw status(400);
            }
            throw json(Map.of("registration_applications", List.of(Map.of(
                    "url", base + "/regapp/register?device_type=" + enc(type), "ssl_certificates", List.of(b64(ca.cert.getEncoded()))))));
        }
        Device device = authenticate(ex, false);
        if ((m = match("issuance_processes/([^/]+)(/status)?", path)) != null) {
            Process process = processes.get(m.group(1));
            if (process == null || process.device != device) {
                throw status(404);
            }
            synchronized (process) {
                if (method.equals("DELETE")) {
                    processes.remove(process.id);
                    throw status(204);
                } else if (!method.equals("GET")) {
                    update(process, jsonBody(ex));
                }
                throw json(state(process));
            }
        } else if ((m = match("sign_identities_groups/([^/]+)", path)) != null) {
            String id = m.group(1);
            synchronized (device) {
                Group group = device.groups.stream().filter(g -> g.id.equals(id)).findFirst().orElseThrow(() -> status(404));
                if (method.equals("DELETE")) {
                    device.groups.remove(group);
                    throw status(204);
                }
                throw json(group(group));
            }
        } else if (path.equals("synchronization_processes") && method.equals("POST")) {
            JsonObject request = jsonBody(ex);
            if (!request.has("device_id") || !device.id.equals(request.get("device_id").getAsString())) {
                throw status(400);
            }
            List<Object> groups = new ArrayList<>();
            synchronized (device) {
                for (Group group : device.groups) {
                    groups.add(group(group));
                }
            }
            throw json(Map.of("sign_identities_groups", groups));
        }
    }

    static Map<String, Object> identity(Identity identity) throws Exception {
        return Map.of("id", identity.id, "labels", identity.uses, "details",
                Map.of("certificate", b64(identity.certificate.getEncoded()), "public_key", identity.publicKey));
    }

    private static Map<String, Object> group(Group group) throws Exception {
        List<Object> identities = new ArrayList<>();
        for (Identity identity : group.identities) {
            identities.add(identity(identity));
        }
        return Map.of("id", group.id, "labels", group.labels, "sign_identities", identities);
    }

    private void enter(Process process, String status) {
        if (status.equals(failAt)) {
            process.status = "failed";
            process.details = "failed at " + status;
            process.cause = "issuance_refused";
        } else {
            process.status = status;
        }
    }

    private Map<String, Object> state(Process process) throws Exception {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("value", process.status);
        Map<String, Object> tasks = new LinkedHashMap<>();
        for (Identity identity : process.group.identities) {
            switch (process.status) {
                case "keys_pending":
                    tasks.put(identity.task, Map.of("key_template", identity.template));
                    break;
                case "pop_pending":
                    tasks.put(identity.task, Map.of("pop", Map.of("sign_identity_id", identity.id, "public_key", identity.publicKey,
                            "digest", b64(identity.popDigest),
                            "signature_algorithm", "rsa-sha256")));
                    break;
                case "certificates_installation_pending":
                    tasks.put(identity.task, Map.of("certificate", b64(identity.certificate.getEncoded()),
                            "uses", identity.uses, "sign_identity_id", identity.id));
                    break;
                default:
            }
        }
        if (process.status.equals("failed")) {
            status.put("details", process.details);
            status.put("cause", process.cause);
        } else {
            status.put("tasks", tasks);
        }
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("status", status);
        state.put("sign_identities_group", Map.of("id", process.group.id));
        state.put("device", Map.of("url", base + "/esigp/v1/devices/" + process.device.id));
        return state;
    }

    /** The string values of body[name], or of the body itself (without "action") when it has no such member. */
    private static Map<String, String> values(JsonObject body, String... names) {
        JsonObject source = body;
        for (String name : names) {
            if (body.has(name) && body.get(name).isJsonObject()) {
                source = body.getAsJsonObject(name);
                break;
            }
        }
        Map<String, String> values = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : source.entrySet()) {
            if (entry.getValue().isJsonPrimitive() && !entry.getKey().equals("action")) {
                values.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        return values;
    }

    private void update(Process process, JsonObject body) throws Exception {
        String action = body.has("action") ? body.get("action").getAsString() : "";
        if (body.has("error") || action.contains("error") || action.contains("fail")) {
            process.status = "failed";
            process.details = "client error";
            process.cause = "client_error";
            return;
        }
        switch (process.status) {
            case "keys_pending": {
                Map<String, String> keys = values(body, "keys", "public_keys");
                for (Identity identity : process.group.identities) {
                    String key = keys.get(identity.task);
                    PublicKey publicKey = null;
                    try {
                        publicKey = StubCa.publicKey(Base64.getDecoder().decode(key));
                    } catch (Exception notAKey) {
                        // answered below
                    }
                    if (publicKey == null || !publicKey.getAlgorithm().equals("RSA")) {
                        throw new Reply(400, "key missing or of the wrong type: " + identity.task);
                    }
                    identity.publicKey = key;
                    identity.popDigest = StubCa.hash("sha256", (randomId() + identity.id).getBytes(StandardCharsets.UTF_8));
                }
                enter(process, "pop_pending");
                break;
            }
            case "pop_pending": {
                Map<String, String> signatures = values(body, "pop", "signatures");
                for (Identity identity : process.group.identities) {
                    String signature = signatures.get(identity.task);
                    PublicKey key = StubCa.publicKey(Base64.getDecoder().decode(identity.publicKey));
                    if (signature == null || !StubCa.verifyDigest(key, "sha256", identity.popDigest, Base64.getDecoder().decode(signature), false)) {
                        process.status = "failed";
                        process.details = "proof of possession does not verify: " + identity.task;
                        process.cause = "pop_verification_failed";
                        return;
                    }
                }
                Date notAfter = new Date(System.currentTimeMillis() + validityDays * 86400000L);
                for (Identity identity : process.group.identities) {
                    PublicKey key = StubCa.publicKey(Base64.getDecoder().decode(identity.publicKey));
                    boolean authentication = identity.uses.contains(LABEL_DIGITAL_SIGNATURE);
                    identity.certificate = ca.issue(key, ownerName, notAfter, authentication
                            ? org.bouncycastle.asn1.x509.KeyUsage.digitalSignature : org.bouncycastle.asn1.x509.KeyUsage.nonRepudiation);
                }
                enter(process, "certificates_installation_pending");
                break;
            }
            case "certificates_installation_pending":
                enter(process, "finished");
                if (process.status.equals("finished")) {
                    synchronized (process.device) {
                        process.device.groups.add(process.group);
                    }
                }
                break;
            default:
                throw new Reply(409, "process is " + process.status);
        }
    }

    // ---- registration application and RegApp portal (plain pages) ----

    private static Reply page(String title, String body) {
        return new Reply(200, "<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>",
                "Content-Type", "text/html; charset=utf-8");
    }

    private static Reply redirect(String location) {
        return new Reply(302, "<!DOCTYPE html><html><body><a href=\"" + location.replace("&", "&amp;") + "\">continue</a></body></html>",
                "Location", location, "Content-Type", "text/html; charset=utf-8");
    }

    private void regApp(HttpExchange ex, String method, String path) throws Exception {
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        if (path.equals("register") && method.equals("POST")) {
            Map<String, String> form = query(body(ex));
            String id = form.get("device_id");
            String key = form.get("device_authentication_key");
            String type = form.get("device_type");
            // the device types urn:lv:galrolia:mobileId:v1 and v2 get identities labelled mobileidVersion1 and 2
            Matcher version = type == null ? null : match("urn:lv:galrolia:mobileId:v([12])", type);
            if (id == null || key == null || version == null) {
                throw status(400);
            }
            if (registrationStatus != null) {
                throw redirect("registration://done?status=" + enc(registrationStatus));
            }
            Device device = new Device(id, Base64.getDecoder().decode(key));
            Device known = devices.get(id);
            if (known != null) {
                device.groups.addAll(known.groups);
                device.notifications.putAll(known.notifications);
            }
            devices.put(id, device);
            Process process = new Process(device);
            String label = "mobileidVersion" + version.group(1);
            for (String[] task : new String[][]{{"authentication", LABEL_DIGITAL_SIGNATURE}, {"signature", LABEL_CONTENT_COMMITMENT}}) {
                Identity identity = new Identity(task[0], Map.of("algorithm", "rsa", "size", 2048));
                identity.uses.addAll(List.of(task[1], label));
                process.group.identities.add(identity);
            }
            process.group.labels.add(label);
            enter(process, "keys_pending");
            processes.put(process.id, process);
            String done = "registration://done?status=finished&issuanceProcessUri=" + enc(base + "/rap/v2/issuance_processes/" + process.id);
            if ("sms".equals(authentication)) {
                String code = randomId();
                smsCodes.put(code, done);
                sms = "Your code: " + base + "/regapp/sms/" + code;
                throw redirect(base + "/trustedx-authn-otp-sms/authenticate");
            }
            throw redirect("icao".equals(authentication) ? "icao://document" : done);
        } else if (path.startsWith("sms/")) {
            String done = smsCodes.remove(path.substring(4));
            throw done != null ? redirect(done) : status(403);
        } else if (path.equals("register")) {
            throw page("Registration", "<p>Waiting for the device.</p>");
        } else if (path.equals("app/mode")) {
            // The portal's work for an action ends at its callback to the app, carrying the nonce it was given.
            String action = query.getOrDefault("type", "");
            // the eID-scan flow (the app's flow=eidscan) hands off to the eID-scan app
            if (action.equals("eid_scan") || "eidscan".equals(query.get("flow"))) {
                throw redirect(eidScanScheme + "://scan/" + randomId() + "?successURL=" + enc(base + "/regapp/app/wait?result=ok")
                        + "&failureURL=" + enc(base + "/regapp/app/wait?result=failed"));
            }
            // the account action opens the portal's account page, where the user goes on by its links
            if (action.equals("account")) {
                throw page("Account", "<p>" + regAppAccount.get("username").replace("<", "&lt;") + "</p><a href=\"" + base + "/regapp/app/documents\">Documents</a>");
            }
            // A new or reissued mobile ID ends, once the portal is done, with the reissue callback that gives the app its code.
            if (regAppStatus.equals("ok") && (action.equals("mobileid_new") || action.equals("mobileid_reissue"))) {
                action = "reissue";
            }
            StringBuilder callback = new StringBuilder(appScheme + "://reg-app/" + enc(action) + "?status=" + enc(regAppStatus)
                    + "&nonce=" + enc(query.getOrDefault("nonce", "")));
            callback.append("&info=").append(Base64.getUrlEncoder().withoutPadding()
                    .encodeToString(GSON.toJson(regAppAccount).getBytes(StandardCharsets.UTF_8)));
            if (action.equals("reissue") || action.equals("welcome_urc")) {
                callback.append("&id=").append(randomId()).append("&urc=").append(randomId())
                        .append("&expires=").append(System.currentTimeMillis() / 1000 + 600);
            }
            throw redirect(callback.toString());
        } else if (path.equals("app/documents")) {
            StringBuilder links = new StringBuilder();
            for (String name : documents.keySet()) {
                links.append("<a href=\"").append(base).append("/regapp/app/download/").append(segment(name)).append("?isAttachment=true\">")
                        .append(name.replace("<", "&lt;")).append("</a>");
            }
            throw page("Documents", links.toString());
        } else if (path.startsWith("app/download/")) {
            String name = path.substring(13);
            byte[] file = documents.get(name);
            if (file == null) {
                throw status(404);
            }
            String type = java.net.URLConnection.guessContentTypeFromName(name);
            throw new Reply(200, file, new String[]{"Content-Type", type != null ? type : "application/octet-stream",
                    "Content-Disposition", "attachment; filename=\"" + name + "\""});
        } else if (path.equals("device/otp")) {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Bearer ")) {
                throw status(401);
            }
            String[] parts = auth.substring(7).split("\\.");
            JsonObject head = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[0]), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!head.has("kid") || !devices.containsKey(head.get("kid").getAsString())) {
                throw status(401);
            }
            if (otpCode == null) {
                throw status(204);
            }
            throw json(Map.of("code", otpCode, "deadline", System.currentTimeMillis() / 1000 + 120));
        } else if (path.startsWith("app/")) {
            throw page("RegApp", "<p>" + path.substring(4).replace("<", "&lt;") + "</p>");
        }
    }

    // ---- remote update information (UpdateHelper) ----

    private void update(String file) throws Reply {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("platform", "android");
        if (file.matches("galrolia-mobileid-update-android-[a-z]+\\.json")) {
            info.put("version", updateVersion);
            info.put("minVersion", updateMinVersion);
        } else if (file.matches("galrolia-mobileid-update-android-[a-z]+-[0-9.]+\\.json") && updateForceAfter != null) {
            info.put("forceAfter", updateForceAfter);
        } else {
            throw status(404);
        }
        throw json(info);
    }
}
