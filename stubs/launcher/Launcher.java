/*
 * Plays the Android launcher, for the start command (README): starts the identity server stand-in
 * on this machine, boots Robolectric (the device) with the app's manifest and resources, sends the
 * manifest's MAIN/LAUNCHER intent, lets the main looper run until the screen settles, and prints
 * what the screen shows: visible texts, buttons and any dialog. Logcat goes to
 * target/launcher-logcat.txt. Not a test.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import keystore.AndroidKeyStoreProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import server.IdentityServer;

public class Launcher {

    public static void main(String[] args) throws Exception {
        IdentityServer server = new IdentityServer();
        for (int tries = 60; ; tries--) { // the app's resources name port 8443: wait while another run holds it
            try {
                server.start();
                break;
            } catch (java.net.BindException e) {
                if (tries == 0) throw e;
                Thread.sleep(1000);
            }
        }
        Path trustStore = server.writeTrustStore(Files.createTempFile("launcher", ".p12"));
        System.setProperty("javax.net.ssl.trustStore", trustStore.toString());
        System.out.println("identity server stand-in: " + server.baseUrl());
        Result result = new JUnitCore().run(Device.class);
        result.getFailures().forEach(f -> System.out.println("start failed: " + f.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Device {
        @Test
        public void start() throws Exception {
            Path logcat = Path.of("target", "launcher-logcat.txt");
            Files.createDirectories(logcat.getParent());
            PrintStream log = new PrintStream(Files.newOutputStream(logcat), true);
            // Logs made before the stream is set are copied first, since ShadowLog.stream receives
            // only later ones; the priority indexes the letters starting from VERBOSE.
            ShadowLog.getLogs().forEach(l -> log.println("VDIWEA".charAt(l.type - Log.VERBOSE) + "/" + l.tag + ": " + l.msg + (l.throwable != null ? " " + l.throwable : "")));
            ShadowLog.stream = log;
            AndroidKeyStoreProvider.install();

            Context context = RuntimeEnvironment.getApplication();
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(context.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ResolveInfo launcher = context.getPackageManager().resolveActivity(intent, 0);
            intent.setClassName(context, launcher.activityInfo.name);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();

            // the main looper runs until the screen has not changed for two seconds (at most 60 s)
            String screen = "";
            long settled = System.currentTimeMillis();
            for (long end = settled + 60_000; System.currentTimeMillis() < end
                    && System.currentTimeMillis() - settled < 2_000; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idle();
                String now = describe(activity);
                if (!now.equals(screen)) {
                    screen = now;
                    settled = System.currentTimeMillis();
                }
            }
            System.out.println(screen);
        }

        private static String describe(Activity activity) {
            StringBuilder out = new StringBuilder("screen: " + activity.getClass().getName()
                    + (activity.isFinishing() ? " (finishing)" : "") + "\n");
            views(activity.getWindow().getDecorView(), out);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    out.append("dialog:\n");
                    views(dialog.getWindow().getDecorView(), out);
                }
            }
            return out.toString();
        }

        private static void views(View view, StringBuilder out) {
            if (!view.isShown()) return;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.append(view instanceof Button ? "  [button] " : "  ").append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) views(group.getChildAt(i), out);
            }
        }
    }
}
