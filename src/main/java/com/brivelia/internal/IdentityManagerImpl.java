/*
 * Builds and holds the SDK's components. The constructor registers the BouncyCastle provider,
 * traces the configured keystore policies and protocol version, and then takes the device store,
 * signature provider, identities, notifications, store, passwords and security from a
 * ServiceLocator chosen from the configuration. The operations component is built here from
 * several of those plus the device type, timeout, a Gson and the tracer. The accessors return
 * these same instances on every call, and getServerInfo asks the server for the configured device
 * type's info.
 */
package com.brivelia.internal;

import android.content.Context;

import com.brivelia.identity.IdentityManager;
import com.brivelia.identity.IdentityManagerConfiguration;
import com.brivelia.identity.action.ActionListener;
import com.brivelia.identity.action.AsyncAction;
import com.brivelia.identity.identity.Identities;
import com.brivelia.identity.impl.log.IdentityManagerCreationTrace;
import com.brivelia.identity.log.Tracer;
import com.brivelia.identity.notification.Notifications;
import com.brivelia.identity.operation.Operations;
import com.brivelia.identity.password.Passwords;
import com.brivelia.identity.store.Store;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.security.Security;
import java.util.Map;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Implementation of IdentityManager Interface.
 */
public class IdentityManagerImpl implements IdentityManager {

    private DefaultStore storeImpl;

    private DeviceStore device;

    private CacheStore notificationsImpl;

    private PinPasswordStore passwordsImpl;

    private Operations operationsImpl;

    private IdentitiesImpl identitiesImpl;

    private IdentityManagerConfiguration configuration;

    private EsigpClient connection;

    private RootDetectionSecurity securityImpl;

    public IdentityManagerImpl(Context context, IdentityManagerConfiguration configuration) {

        // Registered before any component is created, so later crypto work, such as building CSRs,
        // can use BouncyCastle. Security.addProvider returns -1 and changes nothing if a provider
        // of the same name is already installed.
        Security.addProvider(new BouncyCastleProvider());

        Tracer tracer = configuration.getTracer();

        tracer.trace(new IdentityManagerCreationTrace(configuration.getDeviceKeystorePolicy(),
                configuration.getIdentitiesKeystorePolicy(), configuration.getRegistrationProtocolVersion()));

        this.configuration = configuration;

        // Every component below comes from this one locator, so they share whatever the locator
        // builds for the configured protocol version.
        ServiceLocator serviceLocator = ServiceLocator.forProtocolVersion(context, configuration);
        DeviceStore deviceStoreImpl = serviceLocator.getDeviceStore();

        this.device = deviceStoreImpl;

        connection = serviceLocator.getSignatureProvider();

        identitiesImpl = serviceLocator.getIdentities();

        notificationsImpl = serviceLocator.getNotifications();

        storeImpl = serviceLocator.getDefaultStore();

        passwordsImpl = serviceLocator.getPasswords();

        // Receives the same signature provider, device store and identities instances that the
        // accessors expose, so operations work on the registered identities.
        operationsImpl = new OperationsImpl(connection, configuration.getDeviceType(),
                deviceStoreImpl, identitiesImpl, configuration.getConnectionTimeout(), serviceLocator.createGson(),
                tracer
        );

        securityImpl = serviceLocator.getSecurity();
    }

    @Override
    public AsyncAction getServerInfo(final ActionListener<Map<String, Object>> actionListener) {
        // The fetch runs on an IO thread. The listener is then called on the main thread with the
        // device type's info map, or with the error through onFailure.
        Disposable disposable = connection.getServices()
                .subscribeOn(Schedulers.io())
                .flatMap(clients -> clients.deviceTypes().byDeviceType(configuration.getDeviceType()).fetch())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    actionListener.onSuccess(v.getInfo());
                }, actionListener::onFailure);

        // Disposing the returned action cancels the subscription, after which neither listener
        // callback runs.
        return new DisposableAsyncAction(disposable);
    }


    @Override
    public Identities identities() {
        return identitiesImpl;
    }

    @Override
    public Notifications notifications() {
        return notificationsImpl;
    }

    @Override
    public Operations operations() {
        return operationsImpl;
    }

    @Override
    public Passwords passwords() {
        return passwordsImpl;
    }

    @Override
    public com.brivelia.identity.security.Security security() {
        return securityImpl;
    }

    @Override
    public Store store() {
        return storeImpl;
    }
}
