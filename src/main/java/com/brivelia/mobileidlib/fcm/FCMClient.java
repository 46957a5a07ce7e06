/*
 * Registers the device for Firebase Cloud Messaging and hands the resulting token to the identity
 * notification service. register chains three steps. First it fails unless Google Play services
 * report success. Next it gets a token from a named FirebaseApp that this client builds lazily
 * under a lock. Finally it subscribes that token with the FCM notification type. An app already
 * initialized in the process under the same name is reused, and notification channels are created
 * when this client first records its app.
 */
package com.brivelia.mobileidlib.fcm;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.messaging.FirebaseMessaging;
import com.brivelia.identity.notification.Notifications;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;
import com.brivelia.mobileidlib.identitymanager.RxWrappers;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.logs.Logger;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FCMClient {

    private static final String FIREBASE_APP_NAME = "FirebaseAppName";
    private static final String ComponentName = "FCMClient";

    private Context context;
    private ApplicationOptions applicationOptions;
    private FirebaseApp firebaseApp;
    private Logger logger;
    @Inject
    public FCMClient(Context context, ApplicationOptions applicationOptions, Logger logger) {
        this.context = context;
        this.applicationOptions = applicationOptions;
        this.firebaseApp = null;
        this.logger = logger;
    }

    public Completable register(Notifications notifications) {
        // fromAction defers the Play services check until subscription. Any result other than
        // SUCCESS surfaces as a GooglePlayServicesNotAvailableException error, and the token
        // request never starts.
        return Completable.fromAction(this::checkPlayServices)
                .andThen(registerInFirebase())
                .flatMapCompletable(token -> registerInIdentityManager(token, notifications));
    }

    public Completable registerInIdentityManager(String token, Notifications notifications) {
        // Turns the listener-based subscribe call into a Completable and blocks on it inside
        // fromAction on the single shared scheduler thread. Registrations from several callers
        // therefore run one after another, and a failure becomes the error of the returned
        // Completable.
        return Completable.fromAction(() ->
                RxWrappers.completable(listener -> notifications.subscribe(token, Notifications.Type.FCM, listener))
                        .blockingAwait()
        )
                .subscribeOn(Schedulers.single());
    }

    private Single<String> registerInFirebase() {
        // The emitter is completed from the Firebase task callbacks, so the Single succeeds or
        // fails only when the token request finishes. The token is logged before it is emitted.
        return Single.<String>create(emitter -> {
            FirebaseMessaging instance = getFirebaseApp().get(FirebaseMessaging.class);
            instance.getToken()
                    .addOnSuccessListener(token -> {
                        logger.log(ComponentName, new LogMessageBuilder("FcmRegistered").put("deviceToken", token).build());
                        emitter.onSuccess(token);
                    })
                    .addOnFailureListener(emitter::onError);
        });
    }

    private void checkPlayServices() throws Exception {
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.context);
        if (result != ConnectionResult.SUCCESS) {
            throw new GooglePlayServicesNotAvailableException(result);
        }
    }

    synchronized private FirebaseApp getFirebaseApp() {
        // The lock means concurrent first calls build and record the app only once. Later calls
        // return the cached instance.
        if (firebaseApp == null) {
            firebaseApp = buildFirebaseApp(context, applicationOptions);
            NotificationChannelsFactory.create(context);
        }
        return firebaseApp;
    }

    private FirebaseApp buildFirebaseApp(Context context, ApplicationOptions props) {
        // FirebaseApp names must be unique within a process, so an app already initialized under
        // this name is returned instead of being initialized a second time.
        for (FirebaseApp app : FirebaseApp.getApps(context)){
            if (app.getName().equals(FIREBASE_APP_NAME)) return app;
        }

        return FirebaseApp.initializeApp(context,
                new FirebaseOptions.Builder()
                        .setApplicationId(context.getString(R.string.fcm_application_id))
                        .setApiKey(context.getString(R.string.fcm_api_key))
                        .setGcmSenderId(context.getString(R.string.fcm_sender_id))
                        .setProjectId(context.getString(R.string.fcm_project_id))
                        .build(),
                FIREBASE_APP_NAME);
    }
}
