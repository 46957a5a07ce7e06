/*
 * Wraps one server-side signature operation for this device. execute first picks a single local
 * identity from the operation's claim selectors. It then asks the listener for credentials and
 * signs with the input built from the operation type. Finally it posts the signature, algorithm
 * and certificate to the finish link. A failure posts the error's stack trace to the fail link,
 * while cancel posts a fixed payload to the cancel link. Results and errors of execute and cancel
 * reach the listener on the Android main thread.
 */
package com.brivelia.internal;

import com.google.gson.Gson;
import com.brivelia.identity.InternalException;
import com.brivelia.identity.action.AsyncAction;
import com.brivelia.identity.action.VoidActionListener;
import com.brivelia.identity.impl.log.SignatureDoneTrace;
import com.brivelia.identity.impl.log.SignatureSignIdentitySelectedTrace;
import com.brivelia.identity.log.Tracer;
import com.brivelia.identity.operation.CredentialsRequestCancelled;
import com.brivelia.identity.operation.ExecuteOperationListener;
import com.brivelia.identity.operation.Input;
import com.brivelia.identity.operation.Operation;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DefaultOperation implements Operation {
    /**
     * Built once in the constructor by SignatureOperation.create for this operation type; getInput
     * hands it out cast to whatever Input subtype the caller asks for.
     */
    private SignatureOperation input;
    private OperationData descriptor;
    private EsigpClient client;
    private String deviceId;
    private SignIdentityImpl2 identityStore;
    /**
     * Stays null while the descriptor has no result; otherwise it holds the status parsed at
     * construction.
     */
    private Result result;
    private Type type;
    private Tracer tracer;
    /**
     * Package-private because SelectorMatchErrorMap reads it to serialize the selectors into the
     * error payload.
     */
    Gson gson;

    // Key usage labels used to narrow down matching identities
    private static final String DIGITAL_SIGNATURE_USAGE = "x509:keyUsage:digitalSignature";
    /**
     * RawSignature operations require the digitalSignature label and every other type requires
     * contentCommitment; selectIdentity applies this only when claim matching did not give exactly
     * one identity.
     */
    private static final String CONTENT_COMMITMENT_USAGE = "x509:keyUsage:contentCommitment";

    public OperationData getDescriptor() {
        return descriptor;
    }

    public DefaultOperation(EsigpClient client, String deviceId, SignIdentityImpl2 identityStore, String deviceType,
                            Gson gson, long connect_timeout, OperationData descriptor, Tracer tracer) throws Exception {
        this.descriptor = descriptor;

        this.deviceId = deviceId;
        this.identityStore = identityStore;
        // The assignment to type happens inside the argument list, so the field is already set
        // when SignatureOperation.create runs and getType returns the same value the input was
        // built for.
        this.input = SignatureOperation.create(client, deviceType, gson, connect_timeout, type = Type.fromUrn(descriptor.getOperationType()), descriptor, tracer);
        this.client = client;
        this.gson = gson;
        this.result = descriptor.getResult() == null ? null : new OperationResult(descriptor.getResult());
        this.tracer = tracer;
    }

    @Override
    public AsyncAction cancel(VoidActionListener callback) {
        // The cancel payload is the bytes of the text cancelledByUser; the listener's onSuccess
        // runs once the service accepts it, and any network or URL error goes to onFailure.
        Disposable disposable = client
            .getServices()
            .flatMapCompletable(
                client -> client.signatures().operation(getId()).setResult(new URL(descriptor.getLinks().getCancel()), new Signature2("cancelledByUser".getBytes()))
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback::onSuccess, callback::onFailure);
        // Disposing the returned action drops the subscription, so the listener is no longer
        // called.
        return new DisposableAsyncAction(disposable);
    }

    @Override
    public AsyncAction execute(ExecuteOperationListener callback) {
        // The chain runs in order: select identity, wait for credentials, sign, post to finish. A
        // failure at any step skips the rest and goes to the error handler below.
        Disposable disposable = selectIdentity().flatMapCompletable(
            identity ->
                Completable.create(
                    emitter -> {
                        // Signing does not start until the Completable created here completes
                        // through the handle given to the listener. Subscribing on the main thread
                        // means onCredentialsRequest is called there, while the signing that
                        // follows is moved to the computation scheduler.
                        callback.onCredentialsRequest(identityStore, identity, ActionHandles.actionHandle(emitter));
                    }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.computation())
                .andThen(input.sign(identityStore.getSigner(identity))).flatMapCompletable(
                signatureResult -> client.getServices().flatMapCompletable(
                    client -> {
                        // Traced only after signing succeeded, right before the finish result is
                        // posted.
                        tracer.trace(new SignatureDoneTrace(getId()));
                        return client.signatures().operation(getId())
                            .setResult(new URL(descriptor.getLinks().getFinish()),
                                new Signature2(signatureResult.getAlgorithm(), signatureResult.getValue(), identity.getCertificate()));
                    }).subscribeOn(Schedulers.io()))).observeOn(Schedulers.io())
            .onErrorResumeNext(
                e -> {
                    // A StaleDataException reaches the listener as CredentialsRequestCancelled,
                    // and unlike other errors it is not reported to the fail link.
                    if (e instanceof StaleDataException) {
                        return Completable.error(new CredentialsRequestCancelled());
                    }
                    return reportFailure(e);
                }
            )
            .observeOn(AndroidSchedulers.mainThread()).subscribe(callback::onSuccess, callback::onFailure);
        return new DisposableAsyncAction(disposable);
    }

    /**
     * Renders the error's stack trace as text, posts those bytes to the fail link, then re-emits
     * the original error so the listener still receives it. If the post itself fails, that error
     * is delivered instead.
     */
    private Completable reportFailure(Throwable e) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintWriter writer = new PrintWriter(baos);
        e.printStackTrace(writer);
        // PrintWriter buffers its output, so without this flush the byte stream could still be
        // empty when it is read below.
        writer.flush();
        return client.getServices().flatMapCompletable(
            client ->
                client.signatures().operation(getId()).setResult(
                    new URL(descriptor.getLinks().getFail()), new Signature2(baos.toByteArray())
                )
        ).andThen(Completable.error(e));
    }

    @Override
    public String getDomain() {
        return descriptor.getDomain();
    }

    @Override
    public String getId() {
        return descriptor.getId();
    }

    @Override
    public <T extends Input> T getInput() {
        // The cast is unchecked; asking for the wrong subtype fails with ClassCastException at the
        // caller's assignment, not here.
        return (T)input;
    }

    @Override
    public Result getResult() {
        return result;
    }

    @Override
    public Service getService() {
        return descriptor.getService();
    }

    @Override
    public Type getType() {
        return type;
    }

    /**
     * Combines the identities matched by each selector into one set. One match is returned at
     * once; otherwise the key-usage label must narrow the set to exactly one, else the Single
     * fails with InternalException. Exceptions thrown inside create, such as a certificate that
     * fails to decode, also become errors of the Single.
     */
    private Single<SignIdentityImpl> selectIdentity() {
        return Single.<SignIdentityImpl>
            create(emitter -> {
                List<ClaimSelector> selectors = descriptor.getSignIdentitySelectors();
                Set<SignIdentityImpl> results = new HashSet<>();
                Set<SignIdentityImpl> identities = identityStore.getCryptoEntries();

                // Every filter returns members of the same identities set, so an identity matched
                // by several selectors is counted once in the union.
                for (ClaimSelector selector : selectors)
                    results.addAll(filterByClaim(identities, selector));

                if (results.size() == 1) {
                    // We found only one identity and we are almost done.
                    emitter.onSuccess(results.iterator().next());
                    return;
                }

                // If not exactly one result, keep only the identities with the key usage of the operation type
                Set<SignIdentityImpl> digestIdentities =
                    filterByLabels(results,
                        Arrays.asList(type == Type.RawSignature ? DIGITAL_SIGNATURE_USAGE : CONTENT_COMMITMENT_USAGE));
                if (digestIdentities.size() != 1) {
                    // We found no matching or too many matching identities, thus the search has failed.
                    // The error carries the selectors serialized as JSON, so the failure can be
                    // traced to the request.
                    emitter.onError(new InternalException(new SelectorMatchErrorMap(this, selectors)));
                } else {
                    // Last filter successfully got the right match.
                    emitter.onSuccess(digestIdentities.iterator().next());
                }
            }).map(
            h -> {
                // Runs only on success, recording which identity the operation will sign with.
                tracer.trace(new SignatureSignIdentitySelectedTrace(getId(), h.getId()));
                return h;
            }
        );
    }

    /**
     * A null device id or type in the selector acts as a wildcard, while a mismatch, or a selector
     * with no label list, matches nothing. An empty label list passes every identity, since
     * containsAll of an empty list is true.
     */
    private Set<SignIdentityImpl> filterByClaim(Set<SignIdentityImpl> identities, ClaimSelector selector) throws Exception {
        if (selector.getDeviceId() != null && !selector.getDeviceId().equals(deviceId))
            return Collections.emptySet();
        if (selector.getType() != null && !selector.getType().equals("pki:x509"))
            return Collections.emptySet();

        List<String> labels = selector.getLabels();
        if (labels == null) return Collections.emptySet();

        Set<SignIdentityImpl> withMatchingLabels = filterByLabels(identities, labels);

        X509Certificate cert = null;
        // A certificate in details narrows the label matches to the identity holding exactly that
        // certificate; without one, every label match is kept.
        if (selector.getDetails() != null)
            cert = CertificateUtils.decode(selector.getDetails().getCertificate());

        if (cert == null)
            return withMatchingLabels;

        return filterByCertificate(withMatchingLabels, cert);
    }

    /**
     * Keeps identities whose labels include every requested label; extra labels on the identity
     * and the order of the list do not matter.
     */
    private Set<SignIdentityImpl> filterByLabels(Set<SignIdentityImpl> identities, List<String> labels) {
        Set<SignIdentityImpl> result = new HashSet<>();

        for (SignIdentityImpl identity : identities) {
            if (identity.getLabels().containsAll(labels))
                result.add(identity);
        }

        return result;
    }

    private Set<SignIdentityImpl> filterByCertificate(Set<SignIdentityImpl> identities, Certificate certificate) {
        Set<SignIdentityImpl> result = new HashSet<>();

        for (SignIdentityImpl identity : identities) {
            // Certificate.equals compares the encoded forms, so a decoded copy matches the
            // identity's own certificate object.
            if (certificate.equals(identity.getCertificate()))
                result.add(identity);
        }

        return result;
    }

    /**
     * The status is parsed at construction, so an exception from Status.fromValue propagates out
     * of the DefaultOperation constructor.
     */
    private static class OperationResult implements Result {
        public OperationResult(OperationData.OperationResult result) throws Exception {
            status = Status.fromValue(result.getStatus());
        }

        @Override
        public Status getStatus() {
            return status;
        }

        private Status status;
    }
}
