/*
 * Implements a device-side signing service that talks to a remote signature server through
 * HttpTransport and authenticates each request with a JWS built from the device's secret key.
 * getSigningTaskRequest first synchronizes the device's identity group, then finds the pending
 * signature process and turns it into a SigningTaskRequest, either for an authentication operation
 * (an XML signature built locally) or for a sign_raw operation. What the later step needs is kept
 * in the shared context field. setSigningTaskResult consumes that context, builds the outcome and
 * PUTs it to the process's finish, fail or cancel URL, so it must follow a getSigningTaskRequest
 * that produced a task. Results travel back through the handle or error callbacks of
 * SignatureServiceHandler.
 */
package lv.synerix.mobileeid.device.service.tx;

import io.jsonwebtoken.security.Keys;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lv.synerix.mobileeid.device.card.RegisteredSignatureDevice;
import lv.synerix.mobileeid.device.card.TokenCertificate;
import lv.synerix.mobileeid.device.service.HttpTransport;
import lv.synerix.mobileeid.device.service.HttpTransport.HttpTransportResponse;
import lv.synerix.mobileeid.device.service.HttpTransport.HttpTransportResponseHandler;
import lv.synerix.mobileeid.device.service.SignatureService;
import lv.synerix.mobileeid.service.pojo.DevicePropertyUpdateRequest;
import lv.synerix.mobileeid.service.pojo.SigningTaskRequest;
import lv.synerix.mobileeid.service.pojo.SigningTaskResult;
import lv.synerix.mobileeid.util.ByteUtil;
import lv.synerix.mobileeid.util.CertUtil;
import lv.synerix.mobileeid.util.HttpUtil;
import lv.synerix.mobileeid.util.JWTUtil;
import lv.synerix.mobileeid.util.Serializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TxSignatureServiceImpl extends SignatureService {
    private static final Logger logger = LoggerFactory.getLogger(TxSignatureServiceImpl.class);

    /**
     * Base64 MIME encoding of the UTF-8 text canceledByUser, sent as the response body whenever a
     * task ends in neither ok nor error.
     */
    private static final String VALUE_CANCELED_BY_USER = ByteUtil.toBase64MIMEString("canceledByUser".getBytes(StandardCharsets.UTF_8));
    /**
     * The one pending signing task, set when getSigningTaskRequest produces a request and cleared
     * when a new lookup starts or a result is sent; setSigningTaskResult cannot succeed without
     * it.
     */
    private TxSignatureContext context;

    /**
     * Operation kinds that getSigningTaskRequest knows how to turn into a signing task; any other
     * value from the process data is rejected.
     */
    enum OperationType {
        authentication,
        sign_raw
    }

    public TxSignatureServiceImpl(RegisteredSignatureDevice device, HttpTransport httpTransport) throws Exception {
        super(device, httpTransport);

        // Keys.hmacShaKeyFor throws if the secret is too short for an HMAC-SHA key (under 256
        // bits), so construction fails early rather than at the first request.
        key = Keys.hmacShaKeyFor(device.getSecretKey());
    }

    private String createAuthorizationToken() {
        // A fresh token is built for every call, so each request carries the device id signed with
        // the shared HMAC key.
        return JWTUtil.createSfyDeviceJWS(key, device.getId());
    }

    @Override
    public void update(DevicePropertyUpdateRequest request, SignatureServiceHandler<String> handler) {
        try {
            Map<String, String> properties = request.getProperties();
            // Body of the notification-subscriber update; a missing property simply leaves a null
            // value under its key.
            Map map = new HashMap<>();

            map.put("id", properties.get("proxySubscriber"));
            map.put("type", properties.get("proxySubscriberType"));

            String authorizationToken = createAuthorizationToken();

            // The server must answer 204 No Content; any other code, including 200, goes to the
            // error path.
            httpTransport.execute(
                    device.getUri() + "/notifications",
                    "PUT",
                    "application/json",
                    authorizationToken,
                    Serializer.toJson(map),
                    new HttpTransportResponseHandler() {
                @Override
                public void handle(HttpTransportResponse httpResponse) {
                    if (httpResponse.code != 204) {
                        error(new Exception("Unexpected response code: " + httpResponse.code));
                        return;
                    }
                    // No payload comes back on success, so the caller only gets null and false.
                    handler.handle(null, false);
                }

                @Override
                public void error(Exception e) {
                    handler.error(e);
                }
            });
        } catch (Exception e) {
            handler.error(e);
        }
    }

    @Override
    public void getSigningTaskRequest(String signatureProcessId, SignatureServiceHandler<SigningTaskRequest> handler) {
        try {
            // Clearing the context first means a result for an earlier task can no longer be
            // matched once a new lookup begins.
            context = null;

            // Synchronization must finish before the signature lookup, so the lookup runs only
            // inside this callback; a failed sync ends the whole call with an error.
            synchronize(new String[]{ device.getSignIdentityGroup() }, new SignatureServiceHandler<String>() {
                public void error(Exception e) {
                    logger.error("synchronize task error: ", e);
                    handler.error(e);
                }

                public void handle(String synchronizeResult, boolean requiresAuthentication) {
                    logger.debug("synchronize task result: " + synchronizeResult);

                    // Asks the server for the device's current signature process; the answer
                    // decides which process URL is fetched next.
                    httpTransport.execute(
                            device.getUri() + "/signature",
                            "GET",
                            null,
                            createAuthorizationToken(),
                            null,
                            new HttpTransportResponseHandler() {
                        @Override
                        public void handle(HttpTransportResponse httpResponse) {
                            // With no process id from the caller, a 404 means there is nothing to
                            // sign, and that is reported as an empty result rather than an error.
                            if (httpResponse.code == 404 && signatureProcessId == null) {
                                handler.handle(null, false);
                                return;
                            }

                            // Only 200, or 404 when the caller supplied a process id, may
                            // continue; for example 404 with id abc goes on, while 500 fails.
                            if (httpResponse.code != 200 && (httpResponse.code != 404 || signatureProcessId == null)) {
                                error(new Exception("Unexpected response code: " + httpResponse.code));
                                return;
                            }

                            // The JSON body is read only on 200; on the 404 path the map stays
                            // null and is never used.
                            Map m = httpResponse.code == 200 ? Serializer.jsonToStringValueMap(httpResponse.content) : null;
                            // On 200 the server supplies the process URL; on 404 it is built from
                            // the device's base, so id abc gives that base followed by abc.
                            String signatureProcessUrl = httpResponse.code == 200 ? (String)m.get("url") : device.getSignatureProcessUrlBase() + signatureProcessId;

                            logger.debug("Signature process url: " + signatureProcessUrl);

                            // Fetches the process itself; a non-200 answer here is treated as no
                            // task, not as an error.
                            httpTransport.execute(
                                    signatureProcessUrl,
                                    "GET",
                                    null,
                                    createAuthorizationToken(),
                                    null,
                                    new HttpTransportResponseHandler() {

                                @Override
                                public void handle(HttpTransportResponse httpResponse) {

                                    if (httpResponse.code == 200) {
                                        String signatureProcessDataStr = httpResponse.content;

                                        logger.debug("Signature process data: " + signatureProcessDataStr);

                                        try {
                                            // Unknown JSON fields are tolerated or not depending
                                            // on the third Serializer argument; a parse failure
                                            // reaches the catch below and is reported as an error.
                                            TxSignatureProcessData txSignatureProcessData = Serializer.fromJson(signatureProcessDataStr, TxSignatureProcessData.class, false);

                                            // A process that already carries a result is finished,
                                            // so no signing task is offered.
                                            if (txSignatureProcessData.result != null) {
                                                handler.handle(null, false);
                                                return;
                                            }

                                            OperationType operationType = txSignatureProcessData.getOperationType();

                                            logger.debug("Signature process operationType: " + operationType);

                                            // Authentication needs a third request for the device
                                            // configuration, which supplies the digest algorithm
                                            // for the XML signature.
                                            if (operationType == OperationType.authentication) {
                                                String txDeviceConfigurationUrl = txSignatureProcessData.getDeviceConfigurationUrl(device.getDeviceType());

                                                httpTransport.execute(
                                                        txDeviceConfigurationUrl,
                                                        "GET",
                                                        null,
                                                        createAuthorizationToken(),
                                                        null,
                                                        new HttpTransportResponseHandler() {

                                                    @Override
                                                    public void handle(HttpTransportResponse httpResponse) {

                                                        if (httpResponse.code == 200) {
                                                            String inputServiceId = txSignatureProcessData.getInputServiceId();
                                                            String inputServiceName = txSignatureProcessData.getInputServiceName();
                                                            String inputServiceDomain = txSignatureProcessData.getInputServiceDomain();
                                                            String domain = txSignatureProcessData.getDomain();
                                                            // Authentication always signs with the token's
                                                            // authentication certificate, whatever certificate
                                                            // the process data names.
                                                            TokenCertificate tokenCertificate = getTokenInfo().getAuthCert();

                                                            try {
                                                                TxDeviceConfiguration txDeviceConfiguration = Serializer.fromJson(httpResponse.content, TxDeviceConfiguration.class, false);
                                                                // The XML signature is built here with the current
                                                                // time and the service and process details, so its
                                                                // digest is ready to be handed to the card for
                                                                // signing.
                                                                TxXmlSignature xmlSignature = new TxXmlSignature(
                                                                        txDeviceConfiguration.getDefaultDigestAlgorithm(),
                                                                        tokenCertificate.getCertificate(),
                                                                        new Date(),
                                                                        inputServiceId,
                                                                        inputServiceName,
                                                                        inputServiceDomain,
                                                                        txSignatureProcessData.id,
                                                                        domain
                                                                );
                                                                byte[] digest = xmlSignature.getDigest();
                                                                // The card signs only the digest under the key
                                                                // digest; setSigningTaskResult later reads the
                                                                // signature back under the same key.
                                                                SigningTaskRequest signingTaskRequest = new SigningTaskRequest(
                                                                        txSignatureProcessData.id,
                                                                        tokenCertificate.getId(),
                                                                        inputServiceName,
                                                                        "authenticationOperation",
                                                                        Collections.singletonMap("digest", digest),
                                                                        "",
                                                                        false,
                                                                        false
                                                                );

                                                                // The XML signature object is kept so the card's
                                                                // signature can be placed into it when the result
                                                                // arrives.
                                                                context = new TxSignatureContext(
                                                                        txSignatureProcessData.id,
                                                                        xmlSignature,
                                                                        tokenCertificate.getCertificate(),
                                                                        txDeviceConfiguration.getDefaultDigestAlgorithm(),
                                                                        txSignatureProcessData
                                                                );

                                                                // The true flag returned with the request tells the
                                                                // caller that this task requires authentication.
                                                                handler.handle(signingTaskRequest, true);
                                                            } catch (Exception e) {
                                                                error(e);
                                                            }
                                                            // Return here so the code error path below runs only
                                                            // for a non-200 configuration response.
                                                            return;
                                                        }
                                                        error(new Exception("Unexpected response code: " + httpResponse.code));
                                                    }

                                                    @Override
                                                    public void error(Exception e) {
                                                        handler.error(e);
                                                    }
                                                });
                                                return;
                                            }

                                            // For raw signing the process names the certificate to
                                            // use, and it must match one the token holds.
                                            if (operationType == OperationType.sign_raw) {
                                                byte[] certificate = txSignatureProcessData.getCertificate();
                                                X509Certificate x509Certificate;

                                                try {
                                                    // Bytes that do not parse as a certificate end the
                                                    // request through this handler's error, which
                                                    // forwards to the caller.
                                                    x509Certificate = CertUtil.generateCertificate(certificate);
                                                } catch (Exception e) {
                                                    error(e);
                                                    return;
                                                }

                                                // The certificate's usage picks the token
                                                // certificate to compare against: the signing
                                                // certificate when it is a signing certificate,
                                                // otherwise the authentication certificate.
                                                boolean isSigningCert = CertUtil.isSigningCertificate(x509Certificate);

                                                try {
                                                    TokenCertificate tokenCertificate = isSigningCert ? getTokenInfo().getSignCert() : getTokenInfo().getAuthCert();

                                                    // A byte-for-byte comparison of encoded
                                                    // certificates; any difference fails the request, so
                                                    // only the token's own certificate can be used.
                                                    if (!Arrays.equals(certificate, tokenCertificate.getCertEncoded())) {
                                                        handler.error(new Exception("Wrong certificate requested: " + x509Certificate));
                                                        return;
                                                    }

                                                    RawData rawData = txSignatureProcessData.getInputRawData();
                                                    byte[] digest = txSignatureProcessData.getInputDigestValue();
                                                    // The message, code and force_pin flag come from the
                                                    // raw input data, and isSigningCert tells the caller
                                                    // which key the digest will be signed with.
                                                    SigningTaskRequest signingTaskRequest = new SigningTaskRequest(
                                                            txSignatureProcessData.id,
                                                            tokenCertificate.getId(),
                                                            txSignatureProcessData.getServiceName(),
                                                            rawData.message,
                                                            Collections.singletonMap("digest", digest),
                                                            rawData.code,
                                                            rawData.params.force_pin,
                                                            isSigningCert
                                                    );

                                                    // There is no XML signature for raw signing, so the
                                                    // digest algorithm from the input data is kept in
                                                    // the context for building the algorithm name later.
                                                    context = new TxSignatureContext(
                                                            txSignatureProcessData.id,
                                                            null,
                                                            tokenCertificate.getCertificate(),
                                                            txSignatureProcessData.getInputDigestAlgorithm(),
                                                            txSignatureProcessData
                                                    );

                                                    handler.handle(signingTaskRequest, true);
                                                    return;
                                                } catch (Exception e) {
                                                    error(e);
                                                    return;
                                                }
                                            }
                                            // Reached only by an operation type that is neither
                                            // authentication nor sign_raw, including a missing
                                            // one.
                                            logger.debug("Unsupported operationType: " + operationType);
                                            error(new Exception("Unsupported operationType: " + operationType));
                                        } catch (Exception e) {
                                            error(e);
                                            return;
                                        }
                                        return;
                                    }
                                    // A process URL that does not answer 200 means no task is
                                    // available, and that is not treated as an error.
                                    handler.handle(null, false);
                                }

                                @Override
                                public void error(Exception e) {
                                    handler.error(e);
                                }
                            });
                        }

                        @Override
                        public void error(Exception e) {
                            handler.error(e);
                        }
                    });
                }
            });
        } catch (Exception e) {
            handler.error(e);
        }
    }

    @Override
    public void unregister(SignatureServiceHandler<String> handler) {
        // Synchronizing with an empty group list leaves the device with no signing identity groups
        // on the server.
        synchronize(new String[0], handler);
    }

    @Override
    public void setSigningTaskResult(SigningTaskResult taskResult, String signatureContextId, final SignatureServiceHandler<String> handler) {
        try {
            // The id must match the pending task; if no task is pending the context is null, and
            // the resulting exception is passed to handler.error by the catch.
            if (!context.id.equals(signatureContextId)) {
                throw new Exception("Wrong signature context");
            }

            String signatureUrl;
            TxSignatureResponse response;
            // A local copy keeps the task's URLs and data usable after the field is cleared below.
            TxSignatureContext currentContext = context;

            // Statuses other than ok and error fall to default and are sent as a user
            // cancellation.
            switch (taskResult.getStatus()) {
                case ok:
                    X509Certificate certificate = currentContext.certificate;
                    TxXmlSignature xmlSignature = currentContext.xmlSignature;
                    byte[] signedDocument;
                    // Authentication places the card's signature into the XML document and sends
                    // the whole signed document; raw signing sends only the signature, normalized
                    // against the certificate's public key.
                    if (xmlSignature != null) {
                        xmlSignature.setSignatureValue(taskResult.getSignatures().get("digest"));
                        signedDocument = xmlSignature.getSignedDocument();
                    } else {
                        signedDocument = CertUtil.normalizeSignature(taskResult.getSignatures().get("digest"), certificate.getPublicKey());
                    }

                    // Base64 with no line feeds, unlike the MIME encoding used for error texts.
                    String signature = ByteUtil.toBase64MIMENoLFString(signedDocument);
                    String certBase64 = ByteUtil.toBase64MIMENoLFString(certificate.getEncoded());
                    String digestAlgorithm = xmlSignature != null ? xmlSignature.getDigestAlgorithm() : currentContext.digestAlgorithm;
                    // Any key algorithm other than EC is labelled rsa; for example a digest
                    // algorithm named sha256 on an EC key gives ecdsa-sha256.
                    String keyType = CertUtil.getKeyAlgorithm(certificate).equals("EC") ? "ecdsa-" : "rsa-";
                    String signatureAlgorithm = keyType + digestAlgorithm;

                    signatureUrl = currentContext.finishUrl;
                    response = new TxSignatureResponse(signature, signatureAlgorithm, certBase64);
                    break;
                case error:
                    // The error text is sent Base64 MIME encoded, in the same form as the cancel
                    // value.
                    String error = ByteUtil.toBase64MIMEString(taskResult.getError().getBytes(StandardCharsets.UTF_8));

                    signatureUrl = currentContext.failUrl;
                    response = new TxSignatureResponse(error, null, null);
                    break;
                default:
                    signatureUrl = currentContext.cancelUrl;
                    response = new TxSignatureResponse(VALUE_CANCELED_BY_USER, null, null);
            }

            // The context is cleared before the PUT is sent, so a second result for the same task
            // fails the id check even if the PUT fails.
            context = null;

            httpTransport.execute(signatureUrl,
                    "PUT",
                    "application/json",
                    createAuthorizationToken(),
                    Serializer.toJson(response),
                    new HttpTransportResponseHandler() {
                public void error(Exception e) {
                    handler.error(e);
                }

                public void handle(HttpTransportResponse httpResponse) {
                    // Both 404 and 204 count as success; a process that has already expired is
                    // treated as finished.
                    switch (httpResponse.code) {
                        case 404:
                            logger.debug("Signature process is not existing (expired). Silencing.");
                            // falls through: an expired process is treated as finished
                        case HttpURLConnection.HTTP_NO_CONTENT:
                            handler.handle("ok", false);
                            break;
                        default:
                            error(new Exception("Unexpected response code: " + httpResponse.code));
                    }
                }
            });
        } catch (Exception e) {
            handler.error(e);
        }
    }

    /**
     * Registers the device's identity groups with the server; it is used both before each task
     * lookup and, with no groups, for unregistering.
     */
    public void synchronize(String[] signIdentityGroupIds, final SignatureServiceHandler<String> handler) {
        Map map = new HashMap();
        List<Map<String, String>> identityGroups = new ArrayList<>();

        // Each id becomes an object holding one id field, so ids g1 and g2 give a list of two such
        // objects.
        for (int i = 0; i < signIdentityGroupIds.length; i++) {
            identityGroups.add(Collections.singletonMap("id", signIdentityGroupIds[i]));
        }

        map.put("device_id", device.getId());
        map.put("sign_identities_groups", identityGroups);

        String authorizationToken = createAuthorizationToken();

        httpTransport.execute(
                device.getSyncronizationUri(),
                "POST",
                "application/json",
                authorizationToken,
                Serializer.toJson(map),
                new HttpTransportResponseHandler() {
                    @Override
                    public void handle(HttpTransportResponse httpResponse) {
                        // Only 200 counts as success here, unlike the 204 expected by the other
                        // PUT calls.
                        if (httpResponse.code == HttpURLConnection.HTTP_OK) {
                            handler.handle("ok", false);
                            return;
                        }
                        // A 401 is an error in every case; its WWW-Authenticate header only
                        // decides whether it becomes the more specific InvalidTokenException.
                        if (httpResponse.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            Exception exception = new Exception("Unexpected response code: " + httpResponse.code);

                            for (String headerName : httpResponse.headers.keySet()) {
                                logger.debug("Header: " + headerName + " = " + httpResponse.headers.get(headerName));

                                // The header name is matched ignoring case, and only the first
                                // WWW-Authenticate header found is checked.
                                if (headerName.equalsIgnoreCase("WWW-Authenticate")) {
                                    String error = "";
                                    String errorDescription = "";
                                    // The value is split on commas with optional spaces around
                                    // them, and each part must begin with the key itself; for
                                    // example error="invalid_token",
                                    // error_description="device_not_found" gives error
                                    // invalid_token and description device_not_found.
                                    String[] headerValues = httpResponse.headers.get(headerName).split("\\s*,\\s*");

                                    for(String headerValue : headerValues) {
                                        if (headerValue.startsWith("error=")) {
                                            error = headerValue.substring("error=".length(), headerValue.length()).replace("\"", "");
                                        }

                                        if (headerValue.startsWith("error_description=")) {
                                            errorDescription = headerValue.substring("error_description=".length(), headerValue.length()).replace("\"", "");
                                        }
                                    }

                                    logger.debug("error: " + error);
                                    logger.debug("errorDescription: " + errorDescription);

                                    // Only this exact pair of values marks the device's
                                    // registration as cancelled; any other 401 keeps the generic
                                    // exception.
                                    if ("invalid_token".equals(error) && "device_not_found".equals(errorDescription)) {
                                        exception = new InvalidTokenException("deviceRegistrationCanceled");
                                    }
                                    break;
                                }
                            }
                            error(exception);
                            return;
                        }

                        error(new Exception("Unexpected response code: " + httpResponse.code));
                    }

                    @Override
                    public void error(Exception e) {
                        handler.error(e);
                    }
                });
    }

    @Override
    public void acquire(String idempotentToken, SignatureServiceHandler<String> handler) {
        // Completes at once with ok, without contacting the server.
        handler.handle("ok", false);
    }

    @Override
    public ServiceDeepLink parseDeeplink(String deepLink) throws Exception {
        // Only links whose first component is one of these two scheme prefixes belong to this
        // service; any other link yields null, not an error.
        String protocolPrefix = HttpUtil.getUrlComponent(deepLink, 1);
        if (!"mobile-eid:".equals(protocolPrefix) && !"mobile-eid-dev:".equals(protocolPrefix)) {
            return null;
        }

        // The process id is component 5 with /signatures/ removed, so /signatures/abc gives abc.
        String id = HttpUtil.getUrlComponent(deepLink, 5).replace("/signatures/", "");
        Map<String, String> queryMap = HttpUtil.parseQueryString(HttpUtil.getUrlComponent(deepLink, 6));

        // The query keys are read exactly as named here, and a missing key leaves a null value in
        // the link.
        return new ServiceDeepLink(id, queryMap.get("successurl"), queryMap.get("failureurl"), queryMap.get("browserpackage"));
    }
}
