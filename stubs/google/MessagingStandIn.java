/*
 * Stand-in for Firebase Cloud Messaging (a Robolectric shadow of FirebaseMessaging), whose tokens
 * and messages come from Google's servers through Play services. getToken() hands out this
 * install's registration token (random, made once); deliver(data) plays Play services handing a
 * push message to the app: it resolves the app's MESSAGING_EVENT service as FCM does and passes it
 * the message intent, which the service turns into a RemoteMessage for onMessageReceived.
 */
package google;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(FirebaseMessaging.class)
public class MessagingStandIn {
    private static String token;

    @Implementation
    protected Task<String> getToken() {
        return Tasks.forResult(token());
    }

    public static synchronized String token() {
        if (token == null) {
            byte[] bytes = new byte[96];
            new SecureRandom().nextBytes(bytes);
            token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        }
        return token;
    }

    /** Hands a data message to the app's messaging service, on the calling thread. */
    @SuppressWarnings("unchecked")
    public static void deliver(Map<String, String> data) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ResolveInfo info = context.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName()), 0);
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
        Bundle extras = new Bundle();
        data.forEach(extras::putString);
        extras.putString("google.message_id", UUID.randomUUID().toString());
        extras.putString("from", context.getString(com.brivelia.mobileidlib.R.string.fcm_sender_id));
        ServiceController<? extends Service> service = Robolectric.buildService(type).create();
        ((FirebaseMessagingService) service.get()).handleIntent(
                new Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(extras));
        service.destroy();
    }

    @Resetter
    public static synchronized void reset() {
        token = null;
    }
}
