/*
 * Stand-in for Play services' SMS Retriever (a Robolectric shadow of SmsRetriever): there is no
 * phone network or Play services here. startSmsRetriever() arms it; a test then "receives" an SMS
 * with receive(text), which, while armed, sends the SMS_RETRIEVED broadcast to the app as Play
 * services does (status SUCCESS and the message) and disarms it. startSmsUserConsent is not offered.
 */
package google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(SmsRetriever.class)
public class SmsRetrieverStandIn {
    private static volatile boolean armed;

    @Implementation
    protected static SmsRetrieverClient getClient(Activity activity) {
        return getClient((Context) activity);
    }

    @Implementation
    protected static SmsRetrieverClient getClient(Context context) {
        return new SmsRetrieverClient(context.getApplicationContext()) {
            @Override
            public Task<Void> startSmsRetriever() {
                armed = true;
                return Tasks.forResult(null);
            }

            @Override
            public Task<Void> startSmsUserConsent(String sender) {
                return Tasks.forException(new UnsupportedOperationException("SMS user consent"));
            }
        };
    }

    /** Delivers an SMS with this text; false when no retriever is waiting for one. */
    public static boolean receive(String text) {
        if (!armed) return false;
        armed = false;
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .setPackage(context.getPackageName())
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, text));
        return true;
    }

    @Resetter
    public static void reset() {
        armed = false;
    }
}
