/*
 * Registers through a server-driven issuance process: a web view page returns a process URI, and
 * the device then answers each step the server reports until the process ends. register gets the
 * registration application for the device type, posts the device ID, authentication key and type
 * to its page, saves the returned URI in the session, and runs the process. runProcess reads the
 * current state, and handleStep answers key, signature or certificate requests with an update,
 * recursing on each new state until a unit, finished or error state. finishRegistration reopens
 * the process at the saved URI and runs the same loop.
 */
package com.brivelia.internal;

import android.util.Base64;
import android.webkit.WebView;

import com.brivelia.identity.http.ConnectionException;
import com.brivelia.identity.identity.RapErrorProcessStatusException;
import com.brivelia.identity.identity.UnexpectedIssuanceProcessDataException;
import com.brivelia.identity.identity.UnknownRapProcessStatusException;
import com.brivelia.identity.identity.WebViewListener;
import com.brivelia.identity.impl.log.RegistrationProcessStepTrace;
import com.brivelia.identity.impl.log.RegistrationProcessUpdateTrace;
import com.brivelia.identity.impl.log.RegistrationProcessWebViewBeginTrace;
import com.brivelia.identity.impl.log.RegistrationProcessWebViewEndTrace;
import com.brivelia.identity.log.Tracer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyPair;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * {@link WebViewRegistrar} implementation to interact with RAP using the
 * process-based registration method.
 */
public class ProcessRegistration implements WebViewRegistrar {

    /**
     * Scope and key names handed to WebViewHelper.configure when the issuance page is opened.
     */
    private static final String REGISTRATION_SCOPE = "registration";

    private static final String ISSUANCE_URI_KEY = "issuanceProcessUri";

    private static final String STATUS_KEY = "status";

    private RegistrationClient registrationApi;

    private DeviceStore device;

    private String deviceType;

    private Tracer tracer;

    public ProcessRegistration(RegistrationClient registrationApi, DeviceStore device,
                               String deviceType, Tracer tracer) {
        this.registrationApi = registrationApi;
        this.device = device;
        this.deviceType = deviceType;
        this.tracer = tracer;
    }

    /**
     * Runs the process-based registration process.
     */
    @Override
    public Completable register(WebView webview, WebViewListener listener, SignIdentityImpl2.IdentitySession session) {
        return registrationApi.getProcessClients()
                .flatMapCompletable(process -> {
                    // Runs before the registration application is fetched, so the web view starts
                    // this flow after the cookie reset.
                    WebViewHelper.resetCookies();
                    return process.registrationApplications().listByDeviceType(deviceType)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap(info -> openIssuanceWebView(info, webview, listener))
                            .observeOn(Schedulers.io())
                            .flatMapCompletable(uri -> {
                                // The URI is stored and saved before the process runs, so
                                // finishRegistration can reopen this same process later.
                                session.setRegistrationData(new RegistrationData(uri.toString()));
                                session.save();
                                return runProcess(process.issuanceProcesses().open(uri), session);
                            });
                });
    }

    /**
     * Finishes the process-based registration process.
     */
    @Override
    public Completable finishRegistration(SignIdentityImpl2.IdentitySession session) {
        return registrationApi.getProcessClients()
                .flatMapCompletable(process -> {
                    // Reopens the process at the URI saved by register instead of starting a new
                    // one.
                    URL processUri = session.getIdentity().getRegistrationData().getUrl();
                    return runProcess(process.issuanceProcesses().open(processUri), session);
                });
    }

    /**
     * Runs an issuance process.
     */
    private Completable runProcess(IssuanceProcess issuanceProcess, SignIdentityImpl2.IdentitySession session) {
        // This wraps every step, so errors from the first getState and from any later update in
        // the recursion all reach the handler below.
        return issuanceProcess.getState()
                .flatMapCompletable(state -> handleStep(issuanceProcess, state, session))
                .onErrorResumeNext(t -> {
                    // Connection failures and server-reported errors pass through unchanged. For a
                    // server error, handleStep has already deleted the session.
                    if (t instanceof ConnectionException
                            || t instanceof RapErrorProcessStatusException) {

                        return Completable.error(t);
                    }

                    // For any other error, the session is deleted, the error is sent as an update,
                    // and the process is finished; the original error is emitted afterwards. If
                    // sending the update fails, that failure is emitted instead.
                    session.deleteSilently();

                    return updateProcess(issuanceProcess, ErrorUpdate.fromError(t))
                            .flatMap(updatedState -> issuanceProcess.finish())
                            .flatMapCompletable(f -> Completable.error(t));
                });
    }

    /**
     * Handles and process the current step in the issuance process.
     * You can receive the following ones:
     * <ul>
     * <li>{@link FinishedState}</li>
     * <li>{@link ErrorResponse}</li>
     * <li>{@link KeyTemplateRepository}</li>
     * <li>{@link PopResponseHolder}</li>
     * <li>{@link CertificatesInstallationPendingState}</li>
     * <li>{@link UnitResult}</li>
     * </ul>
     */
    private Completable handleStep(IssuanceProcess issuanceProcess, ProcessState state,
                               SignIdentityImpl2.IdentitySession session) throws Exception {

        BaseResponse response = state.getStatus();

        // The status is traced before it is interpreted, so unknown status types are traced too.
        tracer.trace(new RegistrationProcessStepTrace(response));

        // Ends this run without calling finish. The session still holds the process URI, so
        // finishRegistration can resume from it.
        if (response instanceof UnitResult) {
            session.save();
            return Completable.complete();
        }

        // The session id becomes the group id and is saved before finish is sent. A missing group
        // throws, which runProcess turns into session deletion and an error update.
        if (response instanceof FinishedState) {
            SignIdentitiesGroup group = state.getSignIdentitiesGroup();
            if (group == null) {
                throw new UnexpectedIssuanceProcessDataException("Missing sign_identities_group");
            }
            session.resetId(group.getId());
            session.save();
            return issuanceProcess.finish().ignoreElement();
        }

        // The session is deleted here, and the thrown exception passes through runProcess
        // unchanged, so no error update is sent.
        if (response instanceof ErrorResponse) {
            session.deleteSilently();
            ErrorResponse errorResponse = (ErrorResponse) response;
            throw new RapErrorProcessStatusException(
                    errorResponse.getCause(), errorResponse.getDetails());
        }

        ProcessUpdate update;

        if (response instanceof KeyTemplateRepository) {
            update = buildIdentityKeys((KeyTemplateRepository) response, session);
        } else if (response instanceof PopResponseHolder) {
            update = buildSignatureMap((PopResponseHolder) response, session);
        } else if (response instanceof CertificatesInstallationPendingState) {
            update = buildCertificates((CertificatesInstallationPendingState) response, session);
        } else {
            // An unrecognised status falls to runProcess's generic path, which deletes the session
            // and reports the error to the server.
            throw new UnknownRapProcessStatusException(response.getClass().getName());
        }

        // Each reply state is handled recursively, so the loop ends only on a unit, finished or
        // error state, or on a failure.
        return updateProcess(issuanceProcess, update).flatMapCompletable(newState -> handleStep(issuanceProcess, newState, session));
    }

    /**
     * Send the request to update the process using the given body.
     */
    private Single<ProcessState> updateProcess(IssuanceProcess issuanceProcess, ProcessUpdate update) {
        // The trace is written when the Completable is subscribed, just before the update request
        // goes out.
        return Completable
                .fromAction(() -> tracer.trace(new RegistrationProcessUpdateTrace(update)))
                .andThen(issuanceProcess.update(update));
    }

    /**
     * Generates all key and key templates for the challenge.
     */
    private PublicKeysUpdate buildIdentityKeys(KeyTemplateRepository body, SignIdentityImpl2.IdentitySession session) throws Exception {
        java.util.Map<String, KeyTemplateHolder> keyTemplates = body.getTasks();
        java.util.Map<String, String> keyMap = new HashMap<>();

        // One key pair is generated per task, in that task's template format. Only the public
        // halves leave the device.
        for (java.util.Map.Entry<String, KeyTemplateHolder> e : keyTemplates.entrySet()) {
            final KeyPair pair = session.generateKeyPair(
                    e.getValue().getKeyTemplate().getFormat());
            String publicKeyBase64 = Base64.encodeToString(
                    pair.getPublic().getEncoded(), Base64.NO_WRAP);
            // The reply maps each task name to its public key, Base64 encoded without line breaks.
            // For example, two tasks give a map with two entries.
            keyMap.put(e.getKey(), publicKeyBase64);
        }
        return new PublicKeysUpdate(keyMap);
    }

    /**
     * Generates the signatures for the current challenge
     */
    private SignaturesUpdate buildSignatureMap(PopResponseHolder pop, SignIdentityImpl2.IdentitySession session) throws Exception {
        // Signing every proof-of-possession task is delegated to the session, which generated the
        // keys in an earlier step.
        java.util.Map<String, String> signatures = session.signAll(pop.getTasks());
        return new SignaturesUpdate(signatures);
    }

    /**
     * Stores the new certificates in the session.
     */
    private CertificatesInstalledUpdate buildCertificates(CertificatesInstallationPendingState response, SignIdentityImpl2.IdentitySession session) throws Exception {
        java.util.Map<String, IssuedCertificate> certificates =
                response.getCertificates();

        // Every issued certificate is stored before the installed update is built. A parse failure
        // stops the loop and fails the step.
        for (java.util.Map.Entry<String, IssuedCertificate> certField : certificates.entrySet()) {
            storeCertificate(session, certField);
        }
        return new CertificatesInstalledUpdate();
    }

    /**
     * Store the new certificate and its related information.
     */
    private void storeCertificate(SignIdentityImpl2.IdentitySession session,
                                  java.util.Map.Entry<String, IssuedCertificate> certField) throws Exception {

        X509Certificate cert = CertificateUtils.parseCertificate(certField.getValue().getCertificate());
        List<String> uses = certField.getValue().getUses();
        // The certificate is stored under its own public key, encoded in the same Base64 form that
        // buildIdentityKeys sent. The uses are copied into a set, so duplicates collapse.
        session.addCertificate(Base64.encodeToString(cert.getPublicKey().getEncoded(), Base64.NO_WRAP), new HashSet<>(uses), cert);
    }

    private Single<URL> openIssuanceWebView(final RegistrationResponse info, WebView webview, WebViewListener listener) {

        return Single.<URL>create((SingleEmitter<URL> emitter) -> {

            // Missing SSL certificates give an empty array rather than null.
            X509Certificate[] certs = info.getSslCertificates() != null ? CertificateUtils.parseCertificates(info.getSslCertificates()) : new X509Certificate[0];
            WebViewHelper.configure(webview, listener, certs, REGISTRATION_SCOPE, ISSUANCE_URI_KEY, STATUS_KEY, emitter, tracer);

            String publicKeyBase64 = Base64.encodeToString(device.getAuthenticationKey().getEncoded(), Base64.NO_WRAP);
            // Each value is URL encoded as UTF-8 because Base64 keys can contain + and /, which
            // would otherwise be misread in a form body.
            String urlParams = "device_id=" + URLEncoder.encode(device.getDeviceId(), "UTF-8") +
                    "&device_authentication_key="
                    + URLEncoder.encode(publicKeyBase64, "UTF-8") +
                    "&device_type=" + URLEncoder.encode(deviceType, "UTF-8");

            tracer.trace(new RegistrationProcessWebViewBeginTrace(info.getUrl()));
            // The parameters are sent as the POST body. The Single emits when the configured page
            // signals the emitter, and the end trace then records the returned URI.
            webview.postUrl(info.getUrl(), urlParams.getBytes());
        }).doOnSuccess(v -> tracer.trace(new RegistrationProcessWebViewEndTrace(v)));
    }
}
