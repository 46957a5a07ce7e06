/*
 * Registers a signing device with a remote issuance service through a chain of asynchronous HTTP
 * calls, each started from inside the previous response handler. register reads a discovery
 * document, fetches the registration applications for the device type and runs RegappAuthenticator
 * on the first one. When authentication completes it yields an issuance-process URL, which
 * createDevice drives: it generates keys and sends their public keys, signs each
 * proof-of-possession digest through calculateSignature, installs the returned certificates,
 * subscribes the device for notifications and hands a RegisteredSignatureDevice to the handler.
 * Requests to the issuance process and the device carry an authorization value that
 * getTXDeviceAuthorization builds from the registrable's secret key and device id. Failures and
 * cancels reported from createDevice's handlers first call deleteIssuanceProcess, and success
 * deletes the process too.
 */
package lv.synerix.mobileeid.device.service.registration.tx;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.SecretKey;

import lv.synerix.mobileeid.device.card.RegisteredSignatureDevice;
import lv.synerix.mobileeid.device.card.TokenInfo;
import lv.synerix.mobileeid.device.service.HttpBrowser;
import lv.synerix.mobileeid.device.service.HttpTransport;
import lv.synerix.mobileeid.device.service.registration.SignatureServiceRegistration;
import lv.synerix.mobileeid.service.pojo.SigningTaskRequest;
import lv.synerix.mobileeid.service.pojo.SigningTaskResult;
import lv.synerix.mobileeid.util.ByteUtil;
import lv.synerix.mobileeid.util.CertUtil;
import lv.synerix.mobileeid.util.JWTUtil;
import lv.synerix.mobileeid.util.Serializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TxSignatureServiceRegistration extends SignatureServiceRegistration {

    /**
     * Configuration key whose value is passed to TxRegistrable.getInstance when a registration
     * starts, so the configured device type selects which registration applications are requested.
     */
    public static final String KEY_TX_DEVICE_TYPE = "txDeviceType";

    private static final Logger logger = LoggerFactory.getLogger(TxSignatureServiceRegistration.class);
    /**
     * Browser used only by the RegappAuthenticator created in register for the interactive
     * authentication step.
     */
    private HttpBrowser httpBrowser;

    /**
     * The transport and configuration map are kept by the superclass and read here as
     * httpTransport and configuration; the browser is kept locally because only this subclass
     * needs it.
     */
    public TxSignatureServiceRegistration(HttpTransport httpTransport, HttpBrowser httpBrowser, Map<String, String> configuration) {
        super(httpTransport, configuration);
        this.httpBrowser = httpBrowser;
    }

    @Override
    public void register(final TokenInfo tokenInfo, final RegistrationHandler registrationHandler) {
        try {
            // The discovery request is sent with no authorization value and no body; the fourth
            // and fifth execute arguments carry those values in the later calls.
            final String registrationUrl = configuration.get("registrationUrl");
            httpTransport.execute(registrationUrl, "GET",null, null, null, new HttpTransport.HttpTransportResponseHandler() {

                @Override
                public void handle(HttpTransport.HttpTransportResponse httpTransportResponse) {
                    // Any status other than 200 is turned into an exception and routed through
                    // this handler's own error method, so it reaches registrationError the same
                    // way a transport failure does.
                    if (httpTransportResponse.code == 200) {
                        try {
                            final DiscoveryResponse discoveryResponse = Serializer.fromJson(httpTransportResponse.content, DiscoveryResponse.class, false);
                            // The registrable is created only after discovery succeeds, and it is
                            // shared by all later steps: it supplies the device type, the key
                            // operations, the secret key and the device id.
                            final TxRegistrable registrable = TxRegistrable.getInstance(tokenInfo, registrationHandler, configuration.get(KEY_TX_DEVICE_TYPE));
                            // The device type is URL-encoded as UTF-8 before being appended as a
                            // query parameter; for example a type "my type" becomes
                            // "?device_type=my+type", since URLEncoder encodes spaces as plus
                            // signs.
                            String regAppsUrl = discoveryResponse.getRegAppPath() + "?device_type=" +
                                    URLEncoder.encode(registrable.getDeviceType(), StandardCharsets.UTF_8.name());
                            httpTransport.execute(regAppsUrl, "GET",null, null, null, new HttpTransport.HttpTransportResponseHandler() {

                                @Override
                                public void handle(HttpTransport.HttpTransportResponse httpTransportResponse) {
                                    if (httpTransportResponse.code == 200) {
                                        try {
                                            RegistrationApplicationsResponse registrationApplicationsResponse =
                                                    Serializer.fromJson(httpTransportResponse.content, RegistrationApplicationsResponse.class, false);
                                            // With an empty application list registration cannot
                                            // go on and an error naming the device type is
                                            // reported instead.
                                            if (registrationApplicationsResponse.registration_applications.size() > 0) {
                                                // Only the first application in the list is used;
                                                // any further entries are ignored.
                                                int appIdx = 0;
                                                String regAppURL = registrationApplicationsResponse.getURL(appIdx);
                                                // The certificates are only logged here and are not
                                                // passed on to the authenticator.
                                                List<?> regAppCertificates = registrationApplicationsResponse.getSSLCertificates(appIdx);
                                                logger.debug("RegistrationApplicationsResponse: regAppURL=" + regAppURL);
                                                logger.debug("RegistrationApplicationsResponse: regAppCertificates=" + regAppCertificates);
                                                // The listener turns the three authentication
                                                // outcomes into handler calls; on success the
                                                // issuance-process URL it receives is the starting
                                                // point of createDevice.
                                                RegappAuthenticator authenticator = new RegappAuthenticator(httpBrowser, tokenInfo, registrationHandler, new RegappAuthenticator.AuthListener() {
                                                    @Override
                                                    public void authCompleted(String issuanceProcess) {
                                                        // createDevice declares Exception, so anything it
                                                        // throws synchronously while building its first
                                                        // request is caught here and reported as a
                                                        // registration error without deleting the process.
                                                        try{
                                                            createDevice(registrationHandler,registrable, issuanceProcess, discoveryResponse);
                                                        }catch(Exception e){
                                                            registrationHandler.registrationError(e);
                                                        }
                                                    }

                                                    @Override
                                                    public void authFailed(Exception exception) {
                                                        registrationHandler.registrationError(exception);
                                                    }

                                                    @Override
                                                    public void authCanceled() {
                                                        TxSignatureServiceRegistration.logger.debug("authCanceled");
                                                        registrationHandler.registrationCanceled();
                                                    }
                                                });
                                                // The request for the application is built by the
                                                // registrable from the chosen URL, so the
                                                // device-specific request content lives there rather
                                                // than here.
                                                authenticator.authenticate(registrable.createRegAppRequest(regAppURL));
                                            }
                                            else {
                                                registrationHandler.registrationError(new Exception("TrustedX registation application not found for device type: " + registrable.getDeviceType()));
                                            }
                                        } catch (Exception e) {
                                            registrationHandler.registrationError(e);
                                        }
                                    }
                                    else {
                                        error(new Exception("Unexpected response code: " + httpTransportResponse.code));
                                    }
                                }

                                @Override
                                public void error(Exception exception) {
                                    registrationHandler.registrationError(exception);
                                }
                            }
                            );
                        } catch (Exception e) {
                            registrationHandler.registrationError(e);
                        }
                    }
                    else {
                        error(new Exception("Unexpected response code: " + httpTransportResponse.code));
                    }

                }

                @Override
                public void error(Exception exception) {
                    registrationHandler.registrationError(exception);
                }
            });

        } catch (Exception e) {
            registrationHandler.registrationError(e);
        }
    }

    /**
     * Builds the authorization value sent with every issuance-process and device request;
     * createDevice calls it again before each request instead of reusing one value.
     */
    private String getTXDeviceAuthorization(SecretKey secretKey, String deviceId) {
        return JWTUtil.createSfyDeviceJWS(secretKey, deviceId);
    }

    /**
     * Asks the server to remove the issuance process at the given URL. The outcome never reaches
     * the registration handler: a non-200 reply or a transport failure is only logged, so callers
     * report their own result right after calling this method.
     */
    private void deleteIssuanceProcess(final String issuanceProcess, SecretKey secretKey, String deviceId){
        String txDeviceAuthorization = getTXDeviceAuthorization(secretKey, deviceId);
        httpTransport.execute(issuanceProcess, "DELETE", null, txDeviceAuthorization, null, new HttpTransport.HttpTransportResponseHandler() {
            @Override
            public void handle(HttpTransport.HttpTransportResponse httpTransportResponse) {
                if (httpTransportResponse.code == 200) {
                    logger.debug("Issuance process deleted: " + issuanceProcess);
                }
                else {
                    error(new Exception("Failed to delete issuanceProcess: " + issuanceProcess));
                }
            }

            @Override
            public void error(Exception exception) {
                logger.error("Failed to delete issuanceProcess", exception);
            }
        });
    }

    /**
     * Walks the pending proof-of-possession tasks one at a time, starting at popIdx and recursing
     * with popIdx+1 from the result callback, and appends one value per task to putPopAction in
     * list order. For example, with three tasks the values for indices 0, 1 and 2 are appended in
     * that order, and only after index 2 does the listener get status ok. Any non-ok signing
     * result or exception stops the walk and goes to the listener with the action built so far.
     */
    private void calculateSignature(String profile, TxRegistrable registrable, final List<IssuanceProcessResponse.Pop> popPendingTasks, final PutAction.Pop putPopAction, final int popIdx, final PlatformDependentTasks platformDependentTasks, final PopTaskListener listener){
        final IssuanceProcessResponse.Pop pop = popPendingTasks.get(popIdx);
        // Both the key and the digest arrive as Base64 text; the public key decides which local
        // key signs and, for ECDSA, is also needed to convert the signature.
        final byte[] publicKey = ByteUtil.fromBase64MIMEString(pop.public_key);
        byte[] digest = ByteUtil.fromBase64MIMEString(pop.digest);

        // An all-zero digest is answered with an empty value instead of a signature
        boolean digestChecked = false;
        // The loop stops at the first non-zero byte; for example a 32-byte digest of zeros leaves
        // digestChecked false and no signing is requested.
        for (int i=0; i<digest.length;i++) {
            if(digest[i] != 0){
                digestChecked = true;
                break;
            }
        }
        if(!digestChecked){
            // The empty value still takes this task's place in the list, so the values keep lining
            // up with the tasks.
            putPopAction.addValues(new byte[0]);
            // The last index ends the walk; otherwise the next task is handled by a direct
            // recursive call.
            if (popIdx == popPendingTasks.size()-1) {
                listener.popTasksFinished(SigningTaskResult.Status.ok, putPopAction, null);
            }
            else {
                calculateSignature(profile, registrable, popPendingTasks, putPopAction, popIdx+1, platformDependentTasks, listener);
            }
            return;
        }

        try {
            // A signing key and any other key get different task names, and the flag is also
            // passed into the request.
            boolean isSigningKey = registrable.isSigningKey(publicKey);
            String taskName = isSigningKey ? "registrationStep3"  : "pop_auth_key";
            String keyId = registrable.getKeyId(publicKey);

            // The digest is placed under the key "digest", and the signature is read back under
            // that same key when the result arrives.
            SigningTaskRequest signatureTask = new SigningTaskRequest(null, keyId, profile, taskName, Collections.singletonMap("digest", digest), "", true, isSigningKey);

            platformDependentTasks.calculateSignature(signatureTask, new PlatformDependentTasks.ResultHandler<SigningTaskResult>() {
                @Override
                public void handleResult(SigningTaskResult signingTaskResult) {
                    // Every status other than ok, user_canceled included, is passed through
                    // unchanged with an exception built from the result's error text; createDevice
                    // decides between cancel and error from the status.
                    switch (signingTaskResult.getStatus()){
                        case ok:
                            try{
                                byte[] signature = signingTaskResult.getSignatures().get("digest");
                                // For algorithms whose name starts with "ecdsa" the returned
                                // signature is passed through CertUtil.ecdsaSignatureToASN1 with
                                // the task's public key before being stored; other algorithms
                                // store it as returned.
                                if(pop.signature_algorithm.startsWith("ecdsa")){
                                    signature = CertUtil.ecdsaSignatureToASN1(signature, publicKey);
                                }
                                putPopAction.addValues(signature);
                                if (popIdx == popPendingTasks.size()-1) {
                                    listener.popTasksFinished(SigningTaskResult.Status.ok, putPopAction, null);
                                }
                                else{
                                    calculateSignature(profile, registrable, popPendingTasks, putPopAction, popIdx+1, platformDependentTasks, listener);
                                }
                            }catch(Exception e){
                                e.printStackTrace();
                                listener.popTasksFinished(SigningTaskResult.Status.error, putPopAction, e);
                            }
                            break;
                        default:
                            listener.popTasksFinished(signingTaskResult.getStatus(), putPopAction, new Exception(signingTaskResult.getError()));
                            break;
                    }
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown synchronously while looking up the key or starting the
            // signing task and reports them as status error.
            e.printStackTrace();
            listener.popTasksFinished(SigningTaskResult.Status.error, putPopAction, e);
        }
    }

    /**
     * Receives the final status of a calculateSignature walk, the Pop action holding the values
     * gathered so far, and an exception for non-ok outcomes (null on success).
     */
    private interface PopTaskListener {

        void popTasksFinished(SigningTaskResult.Status status, PutAction.Pop popAction, Exception error);

    }

    /**
     * Drives the issuance process through its steps, each request sent from the previous response
     * handler: read the pending key templates, send the generated public keys, sign the
     * proof-of-possession tasks, install the certificates, confirm the installation, subscribe for
     * notifications and build the registered device. Each step checks the status code and reads an
     * IssuanceProcessResponse that lists the next pending tasks.
     */
    private void createDevice(final RegistrationHandler registrationHandler, final TxRegistrable registrable, final String issuanceProcess, final DiscoveryResponse discoveryResponse) throws Exception {
        final String deviceId = registrable.getDeviceId();
        final SecretKey secretKey = registrable.getSecretKey();
        // This first request reads the current state of the issuance process, which lists the keys
        // it expects the device to create.
        final String txDeviceAuthorization = getTXDeviceAuthorization(secretKey, deviceId);
        httpTransport.execute(issuanceProcess, "GET", null, txDeviceAuthorization, null, new HttpTransport.HttpTransportResponseHandler() {

            @Override
            public void handle(HttpTransport.HttpTransportResponse httpTransportResponse) {
                if (httpTransportResponse.code == 200) {
                    try {
                        IssuanceProcessResponse issuanceProcessResponse =
                                Serializer.fromJson(httpTransportResponse.content, IssuanceProcessResponse.class, false);

                        final List<IssuanceProcessResponse.KeyTemplate> keyTemplateList = issuanceProcessResponse.getKeysPendingTasks();
                        PutAction.Keys putKeyAction = new PutAction.Keys();
                        // Keys are created in template order, so the public keys sent to the
                        // server are in the same order as the templates; with an empty list an
                        // empty key action is still sent.
                        for (int i=0; i<keyTemplateList.size(); i++) {
                            // A PIN is set up for each key before that key is generated; if
                            // createPin returns false the process is deleted and the registration
                            // is reported as canceled instead of as an error.
                            if(!registrable.createPin(i)){
                                deleteIssuanceProcess(issuanceProcess, secretKey, deviceId);
                                registrationHandler.registrationCanceled();
                                return;
                            }
                            IssuanceProcessResponse.KeyTemplate keyTemplate = keyTemplateList.get(i);
                            // Each template gives the algorithm, size and named curve, and the key
                            // index i lets the registrable tell the keys apart.
                            byte[] publicKey = registrable.generateKey(i,keyTemplate.algorithm, keyTemplate.size, keyTemplate.named_curve);
                            putKeyAction.addValues(publicKey);
                        }
                        String txDeviceAuthorization = getTXDeviceAuthorization(secretKey, deviceId);
                        // All public keys go in one PUT to the process status URL; the reply lists
                        // the proof-of-possession tasks for those keys.
                        httpTransport.execute(issuanceProcess + "/status", "PUT","application/json", txDeviceAuthorization, Serializer.toJson(putKeyAction), new HttpTransport.HttpTransportResponseHandler() {

                            @Override
                            public void handle(HttpTransport.HttpTransportResponse httpTransportResponse) {
                                if (httpTransportResponse.code == 200) {
                                    try {
                                        IssuanceProcessResponse issuanceProcessResponse =
                                                Serializer.fromJson(httpTransportResponse.content, IssuanceProcessResponse.class, false);

                                        List<IssuanceProcessResponse.Pop> popPendingTasks = issuanceProcessResponse.getPopPendingTasks();

                                        final PutAction.Pop putPopAction = new PutAction.Pop();

                                        // The profile is an empty string, and registrationHandler
                                        // is passed as the PlatformDependentTasks, so the handler
                                        // itself performs the signing the pop tasks request.
                                        calculateSignature("", registrable, popPendingTasks, putPopAction, 0, registrationHandler, new PopTaskListener() {

                                            @Override
                                            public void popTasksFinished(SigningTaskResult.Status result, PutAction.Pop popAction, Exception error) {
                                                // Only ok moves the process forward; user_canceled
                                                // becomes a cancel and any other status an error,
                                                // and both delete the process first.
                                                switch (result){
                                                    case ok:
                                                        String txDeviceAuthorization = getTXDeviceAuthorization(secretKey, deviceId);
                                                        // The Pop action holds one value per task, in task
                                                        // order, and the reply lists the certificates to
                                                        // install.
                                                        httpTransport.execute(issuanceProcess + "/status", "PUT", "application/json", txDeviceAuthorization, Serializer.toJson(popAction), new HttpTransport.HttpTransportResponseHandler() {
                                                            @Override
                                                            public void handle(HttpTransport.HttpTransportResponse httpTransportResponse) {
                                                                if (httpTransportResponse.code == 200) {
                                                                    try {
                                                                        IssuanceProcessResponse issuanceProcessResponse =
                                                                                Serializer.fromJson(httpTransportResponse.content, IssuanceProcessResponse.class, false);

                                                                        List<IssuanceProcessResponse.Certificate> certificatesInstallationPendingTasks = issuanceProcessResponse.getCertificatesInstallationPendingTasks();

                                                                        // Each certificate is given to the registrable in
                                                                        // the order the server lists it; an empty list
                                                                        // installs nothing and the flow still goes on.
                                                                        for (IssuanceProcessResponse.Certificate certificate: certificatesInstallationPendingTasks){
                                                                            registrable.setCertificate(certificate.certificate);
                                                                        }

                                                                        // The certificates-installed action carries no data
                                                                        // from this step and only tells the server that
                                                                        // installation is done; its reply gives the device
                                                                        // URL and the sign identity group.
                                                                        PutAction.CertificatesInstalled putCertificatesInstalledAction = new PutAction.CertificatesInstalled();
                                                                        String txDeviceAuthorization = getTXDeviceAuthorization(secretKey, deviceId);
                                                                        httpTransport.execute(issuanceProcess + "/status", "PUT", "application/json", txDeviceAuthorization, Serializer.toJson(putCertificatesInstalledAction), new HttpTransport.HttpTransportResponseHandler() {

                                                                            @Override
                                                                            public void handle(HttpTransport.HttpTransportResponse httpTransportResponse) {
                                                                                if (httpTransportResponse.code == 200) {
                                                                                    try {
                                                                                        IssuanceProcessResponse issuanceProcessResponse =
                                                                                                Serializer.fromJson(httpTransportResponse.content, IssuanceProcessResponse.class, false);

                                                                                        final String deviceUrl = issuanceProcessResponse.getDeviceUrl();
                                                                                        final String signIdetityGroup = issuanceProcessResponse.getSignIdentityGroup();

                                                                                        // The subscription body is a JSON object with "id"
                                                                                        // and "type" taken from the proxySubscriber and
                                                                                        // proxySubscriberType configuration entries.
                                                                                        Map<String, String>  notification = new HashMap<>();
                                                                                        notification.put("id", configuration.get("proxySubscriber"));
                                                                                        notification.put("type", configuration.get("proxySubscriberType"));
                                                                                        String txDeviceAuthorization = getTXDeviceAuthorization(secretKey, deviceId);
                                                                                        // This request goes to the device URL instead of the
                                                                                        // issuance process, and unlike the earlier steps it
                                                                                        // expects status 204.
                                                                                        httpTransport.execute(deviceUrl + "/notifications", "PUT", "application/json", txDeviceAuthorization, Serializer.toJson(notification), new HttpTransport.HttpTransportResponseHandler() {

                                                                                            @Override
                                                                                            public void handle(HttpTransport.HttpTransportResponse httpTransportResponse) {
                                                                                                if (httpTransportResponse.code == 204) {
                                                                                                    try {
                                                                                                        RegisteredSignatureDevice registeredSignatureDevice = new RegisteredSignatureDevice(deviceUrl, registrable.createTokenInfo());
                                                                                                        // The encoded secret key and the device id are
                                                                                                        // stored on the record, which keeps what
                                                                                                        // getTXDeviceAuthorization needs for this device.
                                                                                                        registeredSignatureDevice.setSecretKey(secretKey.getEncoded());
                                                                                                        registeredSignatureDevice.setId(deviceId);
                                                                                                        registeredSignatureDevice.setDeviceType(registrable.getDeviceType());
                                                                                                        registeredSignatureDevice.setSignIdentityGroup(signIdetityGroup);
                                                                                                        registeredSignatureDevice.setSyncronizationUri(discoveryResponse.getSyncProcessesPath());
                                                                                                        // The base is the discovery root URL followed by
                                                                                                        // "/esigp/v1/signatures/"; a root R gives
                                                                                                        // R/esigp/v1/signatures/.
                                                                                                        registeredSignatureDevice.setSignatureProcessUrlBase(discoveryResponse.getRootUrl() + "/esigp/v1/signatures/");
                                                                                                        registrationHandler.deviceRegistered(registeredSignatureDevice);
                                                                                                        // The issuance process is deleted on success too,
                                                                                                        // after the handler has been given the device.
                                                                                                        deleteIssuanceProcess(issuanceProcess, secretKey, deviceId);
                                                                                                    } catch (Exception e) {
                                                                                                        // A failure while building the record is routed to
                                                                                                        // this handler's error method, so it is logged, the
                                                                                                        // process is deleted and an error is reported.
                                                                                                        error(e);
                                                                                                    }
                                                                                                }
                                                                                                else {
                                                                                                    error(new Exception("Unexpected response code: " + httpTransportResponse.code));
                                                                                                }

                                                                                            }

                                                                                            @Override
                                                                                            public void error(Exception exception) {
                                                                                                logger.error("Failed to register notifications", exception);
                                                                                                deleteIssuanceProcess(issuanceProcess, secretKey, deviceId);
                                                                                                registrationHandler.registrationError(exception);
                                                                                            }
                                                                                        });
                                                                                    } catch (Exception e) {
                                                                                        error(e);
                                                                                    }
                                                                                }
                                                                                else {
                                                                                    error(new Exception("Unexpected response code: " + httpTransportResponse.code));
                                                                                }
                                                                            }

                                                                            @Override
                                                                            public void error(Exception exception) {
                                                                                // Failures in every later step of the chain end up
                                                                                // in an error method like this one, which deletes
                                                                                // the process before reporting, so the server is
                                                                                // asked to remove the process on each reported
                                                                                // failure.
                                                                                deleteIssuanceProcess(issuanceProcess, secretKey, deviceId);
                                                                                registrationHandler.registrationError(exception);
                                                                            }
                                                                        });
                                                                    } catch (Exception e) {
                                                                        error(e);
                                                                    }
                                                                }
                                                                else {
                                                                    error(new Exception("Unexpected response code: " + httpTransportResponse.code));
                                                                }
                                                            }

                                                            @Override
                                                            public void error(Exception exception) {
                                                                deleteIssuanceProcess(issuanceProcess, secretKey, deviceId);
                                                                registrationHandler.registrationError(exception);
                                                            }
                                                        });
                                                        break;
                                                    case user_canceled:
                                                        deleteIssuanceProcess(issuanceProcess, secretKey, deviceId);
                                                        registrationHandler.registrationCanceled();
                                                        break;
                                                    default:
                                                        deleteIssuanceProcess(issuanceProcess, secretKey, deviceId);
                                                        registrationHandler.registrationError(error);
                                                        break;
                                                }
                                            }
                                        });
                                    } catch (Exception e) {
                                        error(e);
                                    }
                                }
                                else {
                                    error(new Exception("Unexpected response code: " + httpTransportResponse.code));
                                }
                            }

                            @Override
                            public void error(Exception exception) {
                                deleteIssuanceProcess(issuanceProcess, secretKey, deviceId);
                                registrationHandler.registrationError(exception);
                            }
                        });
                    } catch (Exception e) {
                        error(e);
                    }
                }
                else {
                    error(new Exception("Unexpected response code: " + httpTransportResponse.code));
                }

            }

            @Override
            public void error(Exception exception) {
                // This handler also receives the errors from this request's own handle method,
                // including a bad status, a parse failure or an exception thrown while generating
                // keys.
                deleteIssuanceProcess(issuanceProcess, secretKey, deviceId);
                registrationHandler.registrationError(exception);
            }
        });
    }

}
