/*
 * A stand-in for the other end of Firebase sessions' bound service (a host service that Play's
 * Firebase runs): under Robolectric, bindService hands the client a null binder, and the client's
 * Messenger then throws on a Firebase thread, where the app's crash handler ends the process.
 * install() (a test calls it once the application exists, before starting an activity) connects
 * the sessions client's bound connection again, to a Messenger that takes the lifecycle messages
 * and drops them.
 */
package firebase;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;

import org.robolectric.RuntimeEnvironment;

public final class SessionLifecycleBinding {
    private SessionLifecycleBinding() {
    }

    public static void install() {
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        ComponentName service = new ComponentName(app, "com.google.firebase.sessions.SessionLifecycleService");
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            if (connection.getClass().getName().startsWith("com.google.firebase.sessions.")) {
                connection.onServiceConnected(service, new Messenger(new Handler(Looper.getMainLooper())).getBinder());
            }
        }
    }
}
