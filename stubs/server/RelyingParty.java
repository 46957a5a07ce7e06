/*
 * Part of the stand-in for the identity provider's server (IdentityServer), for the tests and the
 * start command: the relying party's side and the ESIGP v1 service. A test creates operations
 * (authentication, transaction, PDF signature, raw signature) for a registered device; the app finds
 * them (pending lookup, get), reads the device configuration and the digest, and posts the result,
 * which is verified against the identity's certificate and recorded on the operation.
 */
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.IdentityServer.b64;
import static server.IdentityServer.json;
import static server.IdentityServer.status;

public class RelyingParty {
    public static final String AUTHENTICATION = "authentication";
    public static final String TRANSACTION = "transaction";
    public static final String PDF_SIGNATURE = "sign_pdf";
    public static final String RAW_SIGNATURE = "sign_raw";
    private static final AtomicLong SEQUENCE = new AtomicLong();
    /** How long an operation may wait for the user when its creator gives no deadline. */
    private static final long LIFETIME_MILLIS = 300_000;

    private final IdentityServer server;
    /** The service the operations name (id, name, domain); the domain is also the deep link's host. */
    public final Map<String, String> service = new LinkedHashMap<>(Map.of("id", "test-service", "name", "Test Service", "domain", "service.localhost"));
    /** The signature profile served as the device configuration. */
    public final Map<String, Object> signatureProfile = new LinkedHashMap<>(Map.of("default_digest_algorithm", "sha256",
            "xades", Map.of("signature_policy_identifier", Map.of("signature_policy_id", Map.of(
                    "sig_policy_id", Map.of("identifier", Map.of("value", "urn:oid:1.3.6.1.4.1.0.1.1", "qualifier", "OIDAsURN"),
                            "description", "Test signature policy", "documentation_references", List.of("https://localhost/policy")),
                    "sig_policy_hash", Map.of("digest_method", "sha256",
                            "digest_value", b64(sha256("test signature policy".getBytes(StandardCharsets.UTF_8)))),
                    "sig_policy_qualifiers", List.of(Map.of("sp_uri", "https://localhost/policy")))))));

    public static class Operation {
        public final String id = IdentityServer.randomId();
        final long sequence = SEQUENCE.incrementAndGet();
        public final String type;
        public final String deviceId;
        public final String creationTime = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
        public final Map<String, Object> input = new LinkedHashMap<>();
        /** sign_identity_selectors as served; a test may change them before the app reads the operation. */
        public final List<Map<String, Object>> selectors = new ArrayList<>();
        public final Map<String, String> service;
        /** The code the relying party shows its user, to compare with the one the app shows (transactions, raw signatures). */
        public String code;
        /** A transaction's data (its transaction JSON). */
        String data;
        byte[] digest;
        String digestAlgorithm = "sha256";
        /** Results: "finished", "failed" or "cancelled"; null while pending. */
        public volatile String result;
        /** For "finished": whether the signature verified, and if not, why. */
        public volatile boolean verified;
        public volatile String verifyError;
        /** The decoded value the app sent (signed XML, failure text, "cancelledByUser"). */
        public volatile String value;
        public volatile boolean digestFetched;

        Operation(String type, String deviceId, Map<String, String> service) {
            this.type = type;
            this.deviceId = deviceId;
            this.service = new LinkedHashMap<>(service);
        }
    }

    RelyingParty(IdentityServer server) {
        this.server = server;
    }

    private static byte[] sha256(byte[] data) {
        try {
            return StubCa.hash("sha256", data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Operation add(Operation operation, String label) {
        if (server.device(operation.deviceId) == null) {
            throw new IllegalArgumentException("unknown device " + operation.deviceId);
        }
        operation.selectors.add(new LinkedHashMap<>(Map.of("labels", new ArrayList<>(List.of(label)), "type", "pki:x509", "device_id", operation.deviceId)));
        server.operations.put(operation.id, operation);
        return operation;
    }

    public Operation createAuthentication(String deviceId) {
        Operation operation = new Operation(AUTHENTICATION, deviceId, service);
        operation.input.put("service", new LinkedHashMap<>(service));
        return add(operation, IdentityServer.LABEL_DIGITAL_SIGNATURE);
    }

    /**
     * The transaction JSON the app reads (api_level, code, message, params with the transaction type and
     * the deadline in epoch milliseconds, 0: LIFETIME_MILLIS from now); its code goes to the operation.
     */
    private static String transaction(Operation operation, String transactionType, String message, long deadline) {
        operation.code = IdentityServer.randomId().substring(0, 6);
        return IdentityServer.GSON.toJson(Map.of("api_level", 1, "code", operation.code, "message", message,
                "params", Map.of("transaction_type", transactionType, "deadline", deadline != 0 ? deadline : System.currentTimeMillis() + LIFETIME_MILLIS)));
    }

    /** A transaction confirmation of message; its transaction JSON is the data shown (and signed as the XML's Message). */
    public Operation createTransaction(String deviceId, String message) {
        Operation operation = new Operation(TRANSACTION, deviceId, service);
        operation.data = transaction(operation, "signature", message, 0);
        operation.input.put("data", operation.data);
        return add(operation, IdentityServer.LABEL_CONTENT_COMMITMENT);
    }

    /**
     * A PDF signature over document, which the portal also offers under alias; the app fetches the digest from
     * the operation's digest URL.
     */
    public Operation createPdfSignature(String deviceId, String documentInfoHtml, String alias, byte[] document) {
        Operation operation = new Operation(PDF_SIGNATURE, deviceId, service);
        operation.digest = sha256(document);
        server.documents.put(alias, document);
        operation.input.put("document_info", Map.of("html", b64(documentInfoHtml.getBytes(StandardCharsets.UTF_8))));
        operation.input.put("document_alias", alias);
        operation.input.put("document_url", server.baseUrl() + "/regapp/app/download/" + IdentityServer.segment(alias));
        operation.input.put("digest_url", server.baseUrl() + "/esigp/v1/digests/" + operation.id);
        return add(operation, IdentityServer.LABEL_CONTENT_COMMITMENT);
    }

    /**
     * A raw signature; transactionType "authentication" or "signature" (its key usage follows), deadline
     * in epoch milliseconds (0: LIFETIME_MILLIS from now). The digest (over the transaction JSON) is given inline.
     */
    public Operation createRawSignature(String deviceId, String transactionType, String message, long deadline) {
        Operation operation = new Operation(RAW_SIGNATURE, deviceId, service);
        String transaction = transaction(operation, transactionType, message, deadline);
        operation.digest = sha256(transaction.getBytes(StandardCharsets.UTF_8));
        operation.input.put("data_info", Map.of("html", b64(transaction.getBytes(StandardCharsets.UTF_8))));
        operation.input.put("digest_algorithm", operation.digestAlgorithm);
        operation.input.put("digest_value", b64(operation.digest));
        return add(operation, "authentication".equals(transactionType) ? IdentityServer.LABEL_DIGITAL_SIGNATURE : IdentityServer.LABEL_CONTENT_COMMITMENT);
    }

    /** Drops an operation: the app then gets 404 for it. */
    public void remove(String id) {
        server.operations.remove(id);
    }

    /** The deep link that starts the operation in the app: &lt;scheme&gt;://&lt;domain&gt;/&lt;id&gt;. */
    public String deepLink(Operation operation) {
        return server.appScheme + "://" + operation.service.get("domain") + "/" + operation.id;
    }

    private Map<String, Object> operationJson(Operation op) {
        String signatures = server.baseUrl() + "/esigp/v1/signatures/" + op.id;
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", op.id);
        json.put("domain", op.service.get("domain"));
        json.put("creation_time", op.creationTime);
        json.put("device_configuration_url", server.baseUrl() + "/esigp/v1/device_configurations/{device_type}");
        json.put("operation_type", op.type);
        json.put("input", op.input);
        json.put("sign_identity_selectors", op.selectors);
        json.put("links", Map.of("finish", signatures + "/finish", "fail", signatures + "/fail", "cancel", signatures + "/cancel"));
        json.put("service", op.service);
        json.put("result", op.result == null ? null : Map.of("status", op.result));
        return json;
    }

    // ---- ESIGP v1 ----

    void esigp(HttpExchange ex, String method, String path) throws Exception {
        Matcher m;
        if ((m = Pattern.compile("digests/([^/]+)").matcher(path)).matches() && method.equals("PUT")) {
            // The relying party's digest service: no device token (the app may call it with root_certs only).
            Operation op = server.operations.get(m.group(1));
            JsonObject parameters = IdentityServer.jsonBody(ex).getAsJsonObject("parameters");
            if (op == null || op.digest == null || op.result != null) {
                throw status(404);
            }
            if (parameters == null || !identityCertificate(op, parameters.get("certificate").getAsString())) {
                throw status(400);
            }
            op.digestFetched = true;
            throw json(Map.of("digest_algorithm", op.digestAlgorithm, "digest_value", b64(op.digest)));
        }
        IdentityServer.Device device = server.authenticate(ex, false);
        if ((m = Pattern.compile("device_types/([^/]+)").matcher(path)).matches()) {
            throw json(Map.of("info", Map.of("device_type", m.group(1))));
        } else if ((m = Pattern.compile("device_configurations/([^/]+)").matcher(path)).matches()) {
            throw json(Map.of("signature_profile", signatureProfile));
        } else if ((m = Pattern.compile("devices/([^/]+)(/signature|/notifications)?").matcher(path)).matches()) {
            if (!device.id.equals(m.group(1))) {
                throw status(404);
            }
            if (m.group(2) == null) {
                throw json(Map.of("id", device.id, "url", server.baseUrl() + "/esigp/v1/devices/" + device.id));
            } else if (m.group(2).equals("/notifications")) {
                JsonObject body = IdentityServer.jsonBody(ex);
                device.notifications.put(body.get("id").getAsString(), body.has("type") ? body.get("type").getAsString() : "");
                throw status(204);
            }
            Operation pending = server.operations.values().stream()
                    .filter(op -> op.deviceId.equals(device.id) && op.result == null)
                    .min((a, b) -> Long.compare(a.sequence, b.sequence)).orElseThrow(() -> status(404));
            throw json(Map.of("url", server.baseUrl() + "/esigp/v1/signatures/" + pending.id));
        } else if ((m = Pattern.compile("sign_identities/([^/]+)").matcher(path)).matches()) {
            synchronized (device) {
                for (IdentityServer.Group group : device.groups) {
                    for (IdentityServer.Identity identity : group.identities) {
                        if (identity.id.equals(m.group(1))) {
                            throw json(Map.of("identity", IdentityServer.identity(identity)));
                        }
                    }
                }
            }
            throw status(404);
        } else if ((m = Pattern.compile("signatures/([^/]+)(?:/(finish|fail|cancel|result))?").matcher(path)).matches()) {
            Operation op = server.operations.get(m.group(1));
            if (op == null || !op.deviceId.equals(device.id)) {
                throw status(404);
            }
            if (m.group(2) == null) {
                throw json(operationJson(op));
            }
            synchronized (op) {
                if (op.result != null) {
                    throw status(404);
                }
                result(op, m.group(2), IdentityServer.jsonBody(ex));
            }
            throw status(204);
        }
    }

    private boolean identityCertificate(Operation op, String certificate) {
        return identity(op, certificate) != null;
    }

    private IdentityServer.Identity identity(Operation op, String certificate) {
        IdentityServer.Device device = server.device(op.deviceId);
        synchronized (device) {
            for (IdentityServer.Group group : device.groups) {
                for (IdentityServer.Identity identity : group.identities) {
                    try {
                        if (b64(identity.certificate.getEncoded()).equals(certificate)) {
                            return identity;
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return null;
    }

    private void result(Operation op, String link, JsonObject body) {
        byte[] value = Base64.getDecoder().decode(body.get("value").getAsString());
        JsonObject signIdentity = body.getAsJsonObject("sign_identity");
        if (link.equals("result")) {
            link = signIdentity != null ? "finish" : "cancelledByUser".equals(new String(value, StandardCharsets.UTF_8)) ? "cancel" : "fail";
        }
        op.value = new String(value, StandardCharsets.UTF_8);
        if (!link.equals("finish")) {
            op.result = link.equals("cancel") ? "cancelled" : "failed";
            return;
        }
        try {
            IdentityServer.Identity identity = identity(op, signIdentity.getAsJsonObject("details").get("certificate").getAsString());
            if (identity == null) {
                throw new IllegalArgumentException("certificate of no identity of the device");
            }
            for (Map<String, Object> selector : op.selectors) {
                if (!identity.uses.containsAll((List<?>) selector.get("labels"))) {
                    throw new IllegalArgumentException("identity does not match the selector " + selector);
                }
            }
            PublicKey key = identity.certificate.getPublicKey();
            if (op.digest != null) {
                String algorithm = body.get("signature_algorithm").getAsString();
                if (!StubCa.digestName(algorithm).equals(StubCa.digestName(op.digestAlgorithm))
                        || !StubCa.verifyDigest(key, algorithm, op.digest, value, false)) {
                    throw new IllegalArgumentException("signature over the digest does not verify");
                }
            } else {
                verifyXml(op, identity.certificate, op.value);
            }
            op.verified = true;
        } catch (Exception e) {
            op.verifyError = e.getMessage();
        }
        // set last, so that whoever sees the result also sees the verification
        op.result = "finished";
    }

    private static String find(String xml, String regex) {
        Matcher m = Pattern.compile(regex, Pattern.DOTALL).matcher(xml);
        if (!m.find()) {
            throw new IllegalArgumentException("not found: " + regex);
        }
        return m.groupCount() > 0 ? m.group(1) : m.group();
    }

    /** The XAdES document: each reference's digest over the exact fragment, the signature over SignedInfo, the contents. */
    private void verifyXml(Operation op, X509Certificate certificate, String xml) throws Exception {
        String root = op.data != null ? "Transaction" : "Transaction|Document";
        find(xml, "^<\\?xml[^>]*\\?>\n<(" + root + ")>");
        String signedInfo = find(xml, "<ds:SignedInfo[ >].*?</ds:SignedInfo>");
        List<String> referenced = new ArrayList<>();
        Matcher refs = Pattern.compile("<ds:Reference[^>]*URI=\"#([^\"]+)\"[^>]*>.*?<ds:DigestMethod Algorithm=\"[^\"]*#([^\"]+)\"></ds:DigestMethod>"
                + "<ds:DigestValue>([^<]*)</ds:DigestValue></ds:Reference>").matcher(signedInfo);
        while (refs.find()) {
            String id = refs.group(1);
            String target = id.equals("Xades") ? find(xml, "<xades:SignedProperties[^>]*Id=\"Xades\">.*?</xades:SignedProperties>")
                    : find(xml, "<Content[^>]*Id=\"" + Pattern.quote(id) + "\"[^>]*>.*?</Content>");
            if (!b64(StubCa.hash(refs.group(2), target.getBytes(StandardCharsets.UTF_8))).equals(refs.group(3))) {
                throw new IllegalArgumentException("digest of reference " + id + " does not match");
            }
            referenced.add(id);
        }
        List<String> expected = new ArrayList<>(List.of("Service", "SignatureProcess", "Xades"));
        if (op.data != null) {
            expected.add(0, "Message");
        }
        if (!referenced.equals(expected)) {
            throw new IllegalArgumentException("references " + referenced + ", expected " + expected);
        }
        if (op.data != null && !find(xml, "<Content[^>]*Id=\"Message\"[^>]*>([^<]*)</Content>").equals(b64(op.data.getBytes(StandardCharsets.UTF_8)))) {
            throw new IllegalArgumentException("message is not the transaction's data");
        }
        String process = find(xml, "<SignatureProcess [^>]*>");
        String service = find(xml, "<Service [^>]*>");
        if (!process.contains(" Id=\"" + op.id + "\"") || !process.contains(" OperationType=\"" + op.type + "\"")
                || !service.contains(" Id=\"" + op.service.get("id") + "\"")
                || !find(xml, "<xades:SigningTime>([^<]*)</xades:SigningTime>").equals(op.creationTime)
                || !find(xml, "<ds:X509Certificate>([^<]*)</ds:X509Certificate>").equals(b64(certificate.getEncoded()))) {
            throw new IllegalArgumentException("signed contents are not the operation's");
        }
        String method = find(signedInfo, "<ds:SignatureMethod Algorithm=\"[^\"]*#([^\"]+)\"");
        byte[] signature = Base64.getDecoder().decode(find(xml, "<ds:SignatureValue>([^<]*)</ds:SignatureValue>"));
        byte[] hash = StubCa.hash(method, signedInfo.getBytes(StandardCharsets.UTF_8));
        if (!StubCa.verifyDigest(certificate.getPublicKey(), method, hash, signature, true)) {
            throw new IllegalArgumentException("signature over SignedInfo does not verify");
        }
    }
}
