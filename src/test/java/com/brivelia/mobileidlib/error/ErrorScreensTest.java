/*
 * Tests the two error paths. The first drives the main activity with hand-built two-finger touch
 * events and the main looper's clock. A second finger lifted after one second opens nothing, while
 * one held for eight seconds opens error reporting; sending from there finishes the activity,
 * starts the splash screen and logs a forced report under the Crashlytics tag. The second test
 * installs the crash library's handler by creating its init provider, feeds it an exception, then
 * opens the resulting UnexpectedErrorActivity and checks its report id and its restart button. The
 * default uncaught-exception handler is saved and restored around that test.
 */
package com.brivelia.mobileidlib.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.brivelia.mobileidlib.MainScreens;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;
import com.brivelia.mobileidlib.splash.SplashScreenActivity;

import cat.ereza.customactivityoncrash.provider.CaocInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ErrorScreensTest {

    /** Two fingers lifted early open nothing; held 7 s they open error reporting; the text goes to Crashlytics with a forced report, then the app restarts. */
    @Test
    public void twoFingerLongPressReportsAndRestarts() throws Exception {
        MainScreens app = new MainScreens();
        // The starting destination, kept to show that the early lift changed nothing.
        int start = app.nav.getCurrentDestination().getId();
        long now = SystemClock.uptimeMillis();
        // Two pointers with ids 0 and 1; only the second needs setting, because new properties
        // start at 0.
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        // POINTER_DOWN with index 1 shifted into the action means a second finger going down with
        // two pointers on screen; event times all stay at now, and the hold comes only from
        // advancing the looper clock.
        app.activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The second finger lifts after 1 s of the required 7.
        app.activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        // Eight more seconds give any pending long-press timer time to fire; the destination must
        // still not change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(start, app.nav.getCurrentDestination().getId());

        app.activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        // This time the finger is held past 7 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(R.id.error_reporting_fragment, app.nav.getCurrentDestination().getId());

        ((EditText) app.activity.findViewById(R.id.error_reporting_description)).setText("the scan froze");
        app.activity.findViewById(R.id.error_reporting_button_send).performClick();
        assertTrue(MainScreens.exits(() -> MainScreens.waitFor(() -> app.activity.isFinishing() ? true : null)));
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(app.activity).getNextStartedActivity().getComponent().getClassName());

        // The forced report reached Crashlytics (its stand-in's log): the ForceUserException with the user's text.
        assertTrue(MainScreens.waitFor(() -> {
            // Joins each log message with its throwable, so the exception class and the user's
            // text can be found in one string.
            String logged = ShadowLog.getLogsForTag("Crashlytics").stream().map(l -> l.msg + " " + l.throwable)
                    .reduce("", String::concat);
            // Answers null until both appear, so waitFor keeps polling.
            return logged.contains("ForceUserException") && logged.contains("the scan froze") ? true : null;
        }) != null);
    }

    /** An uncaught exception opens UnexpectedErrorActivity with the report id; restart goes back to the launcher. */
    @Test
    public void uncaughtExceptionShowsTheErrorScreenThatRestarts() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            crashAndRestart();
        } finally {
            // Putting back the earlier handler keeps later tests from sending their crashes to the
            // crash library's handler.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    private void crashAndRestart() throws Exception {
        // The host creates the library's init provider at process start (Robolectric creates providers on first use).
        Robolectric.setupContentProvider(CaocInitProvider.class);
        MainScreens app = new MainScreens();
        // Read after the provider and MainScreens are set up, so this is the handler the crash
        // library installed.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Calls the handler directly on the test thread instead of throwing, so the test can go on
        // to inspect what the handler started.
        assertTrue(MainScreens.exits(() -> handler.uncaughtException(Thread.currentThread(), new IllegalStateException("broken"))));
        // The start of the error screen is recorded on the application, not on the activity.
        Intent error = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UnexpectedErrorActivity.class.getName(), error.getComponent().getClassName());

        // Built from the same intent the handler sent, so the screen gets whatever extras came
        // with it.
        UnexpectedErrorActivity screen = Robolectric.buildActivity(UnexpectedErrorActivity.class, error).setup().get();
        String instanceId = new ApplicationOptions(screen).getInstanceId();
        // The id shown must be the instance id that ApplicationOptions reports for this install.
        assertEquals("Report id: " + instanceId, ((TextView) screen.findViewById(R.id.unexpectedErrorViewReportId)).getText().toString());
        assertTrue(MainScreens.exits(() -> screen.findViewById(R.id.unexpectedErrorViewButton).performClick()));
        Intent restart = shadowOf(screen).getNextStartedActivity();
        // Restart must lead back to the splash screen.
        assertEquals(SplashScreenActivity.class.getName(), restart.getComponent().getClassName());
    }
}
