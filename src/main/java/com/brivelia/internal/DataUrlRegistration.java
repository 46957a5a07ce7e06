/*
 * Registers the device through a web view using a data URL flow, then installs the signing
 * certificates the server issues. register looks up the API endpoints, fetches a device
 * configuration for host plus path, and shows the registration page on the main thread. Once the
 * page yields a URL, it fetches a status config on an IO thread, builds one CSR per requested key,
 * and posts them with the device ID and public key. The FinishResponse returned by that post
 * drives finishAndNavigate, which stores the signing root certificates and every sign identity
 * certificate, checks the finish URL and saves the session. finishRegistration reruns only that
 * last part, starting from the URL stored in the session.
 */
package com.brivelia.internal;

import android.util.Base64;
import android.webkit.WebView;

import com.brivelia.identity.identity.WebViewListener;
import com.brivelia.identity.log.Tracer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.URL;
import java.security.KeyPair;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.PKCS10CertificationRequestBuilder;

/**
 * {@link WebViewRegistrar} implementation to interact with RAP using the
 * data URL registration method.
 */
public class DataUrlRegistration implements WebViewRegistrar {

    /**
     * Passed to WebViewHelper.configure as the key names for the data URL value and the error
     * value.
     */
    private static final String DATA_URL_KEY = "registration_data_url";

    private static final String ERROR_KEY = "error";

    private EsigpClient registrationApi;

    private ApiClient sessionClient;

    private DeviceStore device;

    private String host;

    private String path;

    private Tracer tracer;

    public DataUrlRegistration(EsigpClient registrationApi, ApiClient sessionClient, DeviceStore device,
                String host, String path, Tracer tracer) {

        this.registrationApi = registrationApi;
        this.sessionClient = sessionClient;
        this.device = device;
        this.host = host;
        this.path = path;
        this.tracer = tracer;
    }

    /**
     * Runs the data URL registration process.
     */
    @Override
    public Completable register(WebView webview, WebViewListener listener, SignIdentityImpl2.IdentitySession session) {
        // Endpoints are looked up only when the Completable is subscribed, so a failure there
        // arrives as an error rather than being thrown from register.
        return Single.fromCallable(() -> sessionClient.getEndpoints())
                .flatMapCompletable(endpoints -> {
                    // Runs before any network call of this flow, so the page loads after the
                    // cookie reset.
                    WebViewHelper.resetCookies();
                    // Only loadRegistrationPage runs on the main thread, because the web view must
                    // be touched there. Fetching the config and the status both run on IO threads.
                    return endpoints.fetchForDevice(host + path)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(config -> loadRegistrationPage(config, webview, listener))
                        .observeOn(Schedulers.io())
                        .flatMap(url -> endpoints.fetchStatus(url))
                        .flatMapCompletable(registrationConfig -> submitCsr(device, session, registrationConfig, endpoints));
                });
    }

    /**
     * Store the new certificate and its related information
     */
    private void storeCertificate(SignIdentityImpl2.IdentitySession session, IdentityDto identity) throws Exception {

        // The identity carries the certificate in encoded form, and it is parsed before anything
        // is added to the session.
        X509Certificate cert = CertificateUtils.parseCertificate(identity.getCertificate());

        // Labels are copied into a new set, so a repeated label is stored once.
        session.addCertificate(identity.getPublicKey(), new HashSet<>(identity.getLabels()), cert);
    }

    /**
     * Finishes the data URL registration process.
     */
    @Override
    public Completable finishRegistration(SignIdentityImpl2.IdentitySession session) {
        // Resumes from the URL that submitCsr stored in the session. The fetched resource is
        // handled exactly like the reply to the CSR post.
        return Single.fromCallable(() -> sessionClient.getEndpoints())
                .flatMapCompletable(endpoints ->
                        endpoints.fetchResource(session.getIdentity().getRegistrationData().getUrl())
                                .flatMapCompletable(response -> finishAndNavigate(session, endpoints, response))
                );
    }

    private Completable submitCsr(DeviceStore device,
                                  SignIdentityImpl2.IdentitySession session, RegistrationConfig config, ApiClient.ApiEndpoints endpoints) throws Exception {

        // Each key name in the config maps to one Base64 CSR, built from a freshly generated key
        // pair.
        Map<String, String> requestMap = buildCsrs(session, config);

        // The device public key in its encoded form, Base64 encoded without line breaks.
        String devicePublicKey = Base64.encodeToString(device.getAuthenticationKey().getEncoded(), Base64.NO_WRAP);

        DeviceRegistrationRequest request = new DeviceRegistrationRequest(device.getDeviceId(), devicePublicKey, requestMap);

        URL callbackUrl = new URL(config.getRegistrationUrl());

        // The URL is set in the session before the post, so finishRegistration can later fetch the
        // same URL. The session is saved only in finishAndNavigate.
        session.setRegistrationData(new RegistrationData(config.getRegistrationUrl()));

        return endpoints.post(callbackUrl, request)
                .flatMapCompletable(response -> finishAndNavigate(session, endpoints, response));
    }

    private Completable finishAndNavigate(SignIdentityImpl2.IdentitySession session,
                                                      ApiClient.ApiEndpoints endpoints, FinishResponse finish) throws Exception {
        // Order matters: certificates are stored first, then the finish URL is checked. Only after
        // both complete is the session id reset to null and the session saved, so an error at any
        // step skips the save.
        return
                addSignIdentities(session, finish)
                        .andThen(endpoints.check(new URL(finish.getFinishUrl())))
                        .doOnComplete(() -> {
                            session.resetId(null);
                            session.save();
                        });
    }

    /**
     * The root certificates are saved as soon as this method is called, before the returned
     * Completable is subscribed. The per-identity fetches run only on subscription.
     */
    private Completable addSignIdentities(SignIdentityImpl2.IdentitySession session, FinishResponse finish) {
        ((EsigpCertificates) registrationApi.getCredentials())
                .save(finish.getSigning().getUrl(), finish.getSigning().getRootCerts());

        List<Completable> signMaps = new ArrayList<>();

        // One fetch is made per map entry, using the entry's value as the device type. The entry's
        // key is not used.
        for (java.util.Map.Entry<String, String> signIdentityPair : finish.getSignIdentities().entrySet()) {
            Completable p = registrationApi.getServices()
                    .flatMapCompletable(clients ->
                            clients.signIdentities().listByDeviceType(signIdentityPair.getValue())
                                    .fetch()
                                    .doOnSuccess(certDto -> storeCertificate(session, certDto))
                                    .ignoreElement()
                    );

            signMaps.add(p);
        }

        // merge subscribes to all fetches together, so certificates may be stored in any order,
        // and the first failure fails the whole step. An empty map completes at once.
        return Completable.merge(signMaps);
    }

    private Map<String, String> buildCsrs(SignIdentityImpl2.IdentitySession session,
                                          RegistrationConfig config) throws Exception {

        Map<String, String> result = new HashMap<>();
        for (java.util.Map.Entry<String, KeyTemplate> certRequest : config.getCertRequests().entrySet()) {

            final KeyPair pair = session.generateKeyPair(
                    certRequest.getValue().getFormat());
            // Every CSR uses the fixed subject CN=request. The map key returned to the server
            // identifies which request it is.
            result.put(certRequest.getKey(), createCsr("CN=request", pair));
        }
        return result;
    }

    private static String createCsr(String subjectName, KeyPair pair) throws Exception {

        SubjectPublicKeyInfo publicKeyInfo = SubjectPublicKeyInfo.getInstance(pair.getPublic().getEncoded());
        X500Name subject = new X500Name(subjectName);
        // RSA keys are signed with SHA256WithRSAEncryption. Any other key algorithm gets
        // SHA256withECDSA.
        JcaContentSignerBuilder csBuilder = pair.getPublic().getAlgorithm().equals("RSA") ?
                new JcaContentSignerBuilder("SHA256WithRSAEncryption") :
                new JcaContentSignerBuilder("SHA256withECDSA");
        PKCS10CertificationRequestBuilder csrBuilder = new PKCS10CertificationRequestBuilder(subject, publicKeyInfo);
        // The request is signed with the private key of the same pair, which proves possession of
        // it.
        PKCS10CertificationRequest csr = csrBuilder.build(csBuilder.build(pair.getPrivate()));

        // The CSR's encoded bytes are Base64 encoded without line breaks, so the value fits in a
        // JSON string.
        return Base64.encodeToString(csr.getEncoded(), Base64.NO_WRAP);
    }

    private Single<URL> loadRegistrationPage(WebViewConfig config,
                                             WebView webview, WebViewListener listener) {
        return Single.create((SingleEmitter<URL> emitter) -> {
            // Missing root certificates give an empty array rather than null.
            X509Certificate[] certs = config.getRootCerts() != null ? CertificateUtils.parseCertificates(config.getRootCerts()) : new X509Certificate[0];
            WebViewHelper.configure(webview, listener, certs, config.getFinishProtocol(), DATA_URL_KEY, ERROR_KEY, emitter, tracer);
            // The Single emits only when the emitter handed to WebViewHelper.configure is
            // signalled; loadUrl itself only starts the page load.
            webview.loadUrl(config.getWebviewUrl());
        });
    }
}
