/*
 * Bridges the public Operations interface to the signature service and to local keys. get loads an
 * operation by id and wraps it in a DefaultOperation bound to the current device id and identity
 * store. getPending reports the name of the device's pending operation, or null when there is
 * none. execute signs a raw digest without any server call, and each method returns a
 * DisposableAsyncAction with results delivered on the Android main thread.
 */
package com.brivelia.internal;

import com.google.gson.Gson;
import com.brivelia.identity.action.ActionListener;
import com.brivelia.identity.action.AsyncAction;
import com.brivelia.identity.identity.SignIdentity;
import com.brivelia.identity.log.Tracer;
import com.brivelia.identity.operation.Operation;
import com.brivelia.identity.operation.Operations;
import com.brivelia.identity.operation.RawSignatureInfo;
import com.brivelia.identity.operation.SignatureInfo;
import com.brivelia.identity.operation.SignatureResult;
import com.brivelia.identity.operation.UnsupportedImplementationException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.security.PrivateKey;

/**
 * Operations for this device: fetching server operations and pending ids, and signing a raw digest
 * locally with an identity from identities.
 */
public class OperationsImpl implements Operations {
    private EsigpClient client;
    private String deviceType;
    private DeviceStore deviceStore;
    /**
     * Source of the identity store; requireIdentity is called on every signing and every operation
     * creation rather than being cached here.
     */
    private IdentitiesImpl identities;
    private Gson gson;
    /**
     * Connect timeout passed on to each DefaultOperation and, through it, to any pinned digest
     * client.
     */
    private long timeout;
    private com.brivelia.identity.log.Tracer tracer;

    @Override
    public AsyncAction execute(SignIdentity signIdentity, SignatureInfo sigInfo, ActionListener<SignatureResult> callback) {
        Disposable disposable;
        // signWith builds its result before this chain is subscribed, so the signing itself runs
        // on the calling thread. Only delivery of the ready value passes through the computation
        // scheduler.
        disposable = signWith(signIdentity, sigInfo)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, callback::onFailure);

        return new DisposableAsyncAction(disposable);
    }

    public OperationsImpl(EsigpClient client, String deviceType, DeviceStore deviceStore, IdentitiesImpl identities, long connect_timeout, Gson gson, Tracer tracer) {
        this.client = client;
        this.deviceType = deviceType;
        this.deviceStore = deviceStore;
        this.identities = identities;
        this.timeout = connect_timeout;
        this.gson = gson;
        this.tracer = tracer;
    }

    @Override
    public AsyncAction get(String id, ActionListener<Operation> callback) {
        // createOperation runs on the IO thread, and an exception from the DefaultOperation
        // constructor reaches onFailure.
        Disposable disposable = client.getServices().flatMap(client -> client.signatures().operation(id).get())
                .map(op->createOperation(op))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callback::onSuccess, callback::onFailure);
        return new DisposableAsyncAction(disposable);
    }

    @Override
    public AsyncAction getPending(ActionListener<String> callback) {
        // The device id is read when the services emit, not when getPending is called. An empty
        // Maybe completes and is reported as onSuccess with null.
        Disposable disposable = client.getServices()
                .flatMapMaybe(client -> client.devices().byDeviceId(deviceStore.getDeviceId()).getPending())
                .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(pendingOperation -> callback.onSuccess(pendingOperation.getName()),
                        callback::onFailure,
                        () -> callback.onSuccess(null));
                return new DisposableAsyncAction(disposable);

    }

    /**
     * Only a SignIdentityImpl with RawSignatureInfo can be signed; another identity or info type
     * yields UnsupportedImplementationException naming the interface. Any exception while signing
     * is returned as an error Single rather than thrown.
     */
    private Single<SignatureResult> signWith(SignIdentity identity, SignatureInfo signatureInfo) {
        if (!(identity instanceof SignIdentityImpl))
            return Single.error(new UnsupportedImplementationException("SignIdentity"));

        try {
            if (signatureInfo instanceof RawSignatureInfo) {
                RawSignatureInfo rawSigInfo = (RawSignatureInfo)signatureInfo;
                Digest d =
                        new Digest(rawSigInfo.getDigestAlgorithm(), rawSigInfo.getDigestValue());
                // The private key comes from the current identity store, looked up by the given
                // identity.
                PrivateKey key = identities.requireIdentity().getSigner((SignIdentityImpl)identity).getPrivateKey();
                // The signature name combines the digest algorithm with the private key's own
                // algorithm, not the algorithm stored on the identity.
                String alg = HashAlgorithms.getSignatureName(d.getAlgorithm(), key.getAlgorithm());
                return Single.just(new SignatureValue(alg, d.sign(key)));
            }
        } catch (Exception e) {
            return Single.error(e);
        }

        return Single.error(new UnsupportedImplementationException("SignatureInfo"));
    }

    /**
     * Reads the device id and identity store on each call, so each operation binds to the values
     * current when it is fetched.
     */
    private Operation createOperation(OperationData op) throws Exception {
        return new DefaultOperation(client, deviceStore.getDeviceId(),
                identities.requireIdentity(), deviceType, gson, timeout, op, tracer);
    }
}
