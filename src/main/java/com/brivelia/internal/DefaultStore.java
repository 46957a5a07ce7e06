/*
 * Coordinates the persistent parts of the identity data. initialize looks up the stored data
 * version, wipes all data when no version is recognised, and makes sure cipher keys and the device
 * store exist. delete and upgrade run their work on the computation scheduler and report to the
 * listener on the Android main thread through a disposable action. The upgrade chain instance is
 * shared with the StoreUpgrader, so both use the same version lookup.
 */
package com.brivelia.internal;

import android.content.Context;

import com.brivelia.identity.action.AsyncAction;
import com.brivelia.identity.action.VoidActionListener;
import com.brivelia.identity.log.Tracer;
import com.brivelia.identity.store.Store;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Iterator;

/**
 * Default persistent storage.
 */
public class DefaultStore implements Store
{
    private IdentitiesImpl identities;
    private PinPasswordStore passwords;
    private CacheStore cacheStore;
    private EsigpClient esigpClient;
    private DeviceStore deviceStore;
    private CipherDataManager cipherDataManager;
    private StoredDataVersionManager upgradeChain;
    private StoreUpgrader upgrader;
    private Tracer tracer;

    public DefaultStore(Context context, PersistentStore store, IdentitiesImpl identities, PinPasswordStore passwords, CacheStore cacheStore, EsigpClient esigpClient, DeviceStore deviceStore, CipherDataManager cipherDataManager, StoredDataUpgrader upgrader, Tracer tracer)
    {
        this.identities = identities;
        this.passwords = passwords;
        this.cacheStore = cacheStore;
        this.esigpClient = esigpClient;
        this.deviceStore = deviceStore;
        this.cipherDataManager = cipherDataManager;
        this.tracer = tracer;

        this.upgradeChain = new StoredDataVersionManager(context, tracer);
        this.upgrader = new StoreUpgrader(store, this.upgradeChain, upgrader, tracer);
    }

    /**
     * Wipes identity data, provider credentials, PIN passwords, the device record, cipher keys and
     * the cache in that order; the first exception stops the remaining steps and reaches the
     * listener as a failure.
     */
    private void clearAll() throws Exception
    {
        identities.deleteIdentityData();
        esigpClient.getCredentials().clear();
        passwords.clear();
        deviceStore.clear();
        cipherDataManager.deleteKeys();
        cacheStore.clear();
    }

    private void ensureKeystore() throws Exception
    {
        if (!cipherDataManager.hasKeys())
            cipherDataManager.initialize();
    }

    public void initialize() throws Exception
    {
        // A null iterator means no known stored-data version is present, so all stored data is
        // cleared before keys are created.
        Iterator<StoredDataVersion> upgrades = upgradeChain.findLatestPresent();
        if (upgrades == null)
            upgradeChain.clearAll();

        // Keys are created only when missing and only after any wipe above, so a fresh or cleared
        // install gets new keys while existing ones are kept.
        ensureKeystore();
        deviceStore.initialize();
    }

    @Override
    public AsyncAction delete(VoidActionListener listener)
    {
        Disposable disposable = Completable.fromAction(this::clearAll)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess,
                        error -> listener.onFailure(error));

        // Disposing the returned action cancels the pending work and its listener callback.
        return new DisposableAsyncAction(disposable);
    }

    @Override
    public String getDeviceId()
    {
        return deviceStore.getDeviceId();
    }

    @Override
    public AsyncAction upgrade(VoidActionListener listener)
    {
        Disposable disposable = upgrader.upgrade()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess,
                        error -> listener.onFailure(error));

        return new DisposableAsyncAction(disposable);
    }
}
