/*
 * Registers this device's push token with the server and remembers the last token and type that
 * went through. subscribe fetches the services and calls the subscribe endpoint for the ID from
 * DeviceStore. Only after the server completes does it save the Subscription. Work runs on the IO
 * scheduler and the listener is called on the Android main thread.
 */
package com.brivelia.internal;

import com.brivelia.identity.action.AsyncAction;
import com.brivelia.identity.action.VoidActionListener;
import com.brivelia.identity.log.Tracer;
import com.brivelia.identity.notification.Notifications;
import com.google.gson.annotations.SerializedName;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Push notifications: subscribes the device's push token at the server and keeps the token last
 * subscribed.
 */
public class CacheStore implements Notifications {
    private static final String TAG = "NotificationData_TAG";

    private final PersistentStore.StoredValue<Subscription> subscription;
    private final EsigpClient client;
    private final DeviceStore deviceStore;
    private final Tracer tracer;

    public CacheStore(PersistentStore store, EsigpClient client, DeviceStore deviceStore, Tracer tracer) {
        this.subscription = store.getValue(TAG, Subscription.class);
        this.client = client;
        this.deviceStore = deviceStore;
        this.tracer = tracer;
    }

    @Override
    public AsyncAction subscribe(String token, Type type, VoidActionListener listener) {
        // doOnComplete comes before the thread switch, so saving happens before the listener hears
        // of success. On any error it is skipped, and the previously saved subscription stays.
        Disposable disposable = client.getServices()
                .flatMapCompletable(services -> services.devices().byDeviceId(deviceStore.getDeviceId())
                        .subscribe(token, type.name()))
                .doOnComplete(() -> subscription.set(new Subscription(token, type.name())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onFailure);
        return new DisposableAsyncAction(disposable);
    }

    @Override
    public void clear() {
        // Forgets the saved subscription locally only; the server is not called.
        subscription.clear();
    }

    private static class Subscription {
        @SerializedName("token")
        @OptionalField
        private String token;

        @SerializedName("type")
        @OptionalField
        private String type;

        Subscription(String token, String type) {
            this.token = token;
            this.type = type;
        }
    }
}
