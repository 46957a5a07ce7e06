package com.brivelia.internal;

import android.webkit.WebView;

import com.brivelia.identity.action.ActionListener;
import com.brivelia.identity.action.AsyncAction;
import com.brivelia.identity.identity.Identities;
import com.brivelia.identity.identity.Identity;
import com.brivelia.identity.identity.IdentityCreationListener;
import com.brivelia.identity.identity.IdentityInfo;
import com.brivelia.identity.log.Tracer;
import com.brivelia.identity.store.KeystorePolicy;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Implements the Identities interface with a single sign identity.
 */
public class IdentitiesImpl implements Identities
{
    /** The single sign identity. */
    private SignIdentityImpl2 identity;
    private ThrowingAction prepareAction;
    private KeystorePolicy keystorePolicy;
    private DeviceStore deviceStore;
    private SignatureSource signatureSource;

    public IdentitiesImpl(PersistentStore persistentStore, CryptoStoreFactory cryptoStoreFactory,
                          DeviceStore deviceStore, ThrowingAction prepareAction,
                          KeystorePolicy keystorePolicy, SignatureSource signatureSource, Tracer tracer)
    {
        this.deviceStore = deviceStore;
        this.prepareAction = prepareAction;
        this.keystorePolicy = keystorePolicy;
        this.signatureSource = signatureSource;

        // The identity object is created once and never replaced. Only its stored data and
        // registration change.
        this.identity = new SignIdentityImpl2(signatureSource.getSigningProvider(), persistentStore, cryptoStoreFactory, tracer);
    }

    /**
     * Only a registered identity is sent for refresh. Snapshots are taken before deleteData, so
     * the returned infos keep the values from before deletion.
     */
    private Single<Iterable<IdentityInfo>> fetchIdentityInfos()
    {
        List<SignIdentityImpl2> identitiesList = this.identity.isRegistered() ? Arrays.asList(this.identity)
                : Collections.<SignIdentityImpl2>emptyList();

        return this.signatureSource.refreshIdentities(identitiesList)
                .map(identities -> {
                    //returning the snapshot list of infos to the caller
                    List<IdentityInfo> identityInfos = IdentityInfoSnapshot.snapshotAll(identities);

                    //now we have the infos, clear the identities
                    for (SignIdentityImpl2 identity : identities)
                        identity.deleteData();

                    return identityInfos;
                });
    }

    public void deleteIdentityData() throws Exception
    {
        this.identity.deleteData();
    }

    /**
     * Throws a plain Exception with no message when the identity is not registered.
     */
    public SignIdentityImpl2 requireIdentity() throws Exception
    {
        if (!identity.isRegistered())
            throw new Exception();

        return identity;
    }

    /** Asynchronously creates the identity in the given web view.
     * @param view Web view where the identity creation is performed.
     * @param creationListener Identity creation result.
     */
    @Override
    public AsyncAction create(WebView view, IdentityCreationListener creationListener)
    {
        // subscribeOn still applies to prepareAction, so it runs on a computation thread. andThen
        // starts prepareSession only after prepareAction completes. The success callback receives
        // the same identity instance.
        Disposable disposable = Completable.fromAction(() -> prepareAction.run())
                //kick off the prepare action (thread)
                .subscribeOn(Schedulers.computation())

                //then, prepare a session with the keystore policy
                .andThen(this.identity.prepareSession(this.keystorePolicy))

                //then, with the resulting session, create the identity in the web view
                .flatMapCompletable(session -> identity.getManager().register(view, creationListener, session))

                //then deliver the result on the ui thread
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(() -> {
                            //run when the action succeeded
                            creationListener.onSuccess(identity);
                        },
                        creationListener::onFailure);

        return new DisposableAsyncAction(disposable);
    }

    @Override
    public List<Identity> get()
    {
        // Either empty or exactly one element.
        if (!identity.isRegistered())
            return Collections.emptyList();

        return Arrays.asList(identity);
    }

    @Override
    public AsyncAction synchronize(ActionListener<Iterable<IdentityInfo>> identitiesUpdateListener)
    {
        // An unregistered device gets an empty list without the signature source being asked.
        Disposable disposable = isRegistered()
                .flatMap(registered -> {
                    if (!registered) {
                        return Single.just(Collections.<IdentityInfo>emptyList());
                    }

                    return fetchIdentityInfos()
                            .onErrorResumeNext(error -> {
                                // The snapshot is taken before deleteIdentityData wipes the data,
                                // so the caller still gets the infos as they were. Any other error
                                // is passed on unchanged.
                                if (error instanceof DeviceNotFoundException) {
                                    //first, capture the current list of identity infos
                                    List<IdentityInfo> originalIdentityInfos = IdentityInfoSnapshot.snapshotAll(get());

                                    //then, delete the identity data to clear stale data
                                    deleteIdentityData();

                                    return Single.just(originalIdentityInfos);
                                }

                                return Single.error(error);
                            });
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(identityInfos -> {
                            //run when the action succeeded
                            identitiesUpdateListener.onSuccess(identityInfos);
                        },
                        error -> identitiesUpdateListener.onFailure(error));

        return new DisposableAsyncAction(disposable);
    }

    /** Reads whether the device is registered, then validates the identity's keys. */
    private Single<Boolean> isRegistered()
    {
        // validateKeys sits in finally, so it runs even when isDeviceRegistered throws. An
        // exception from validateKeys replaces the result or the earlier exception.
        return Single.fromCallable(() -> {
            try {
                return deviceStore.isDeviceRegistered();
            } finally {
                identity.validateKeys();
            }
        });
    }
}
