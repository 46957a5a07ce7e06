/*
 * Checks the app's resources two ways under Robolectric. The first test walks every nested class
 * of R except styleable, asks the runtime Resources to name each id back, and pins the total. The
 * second inflates each layout and each navigation graph and collects every failure, so one run
 * lists them all. Each layout and each graph gets its own themed AppCompatActivity from
 * activity(), so state left by one inflation does not carry into the next.
 */
package com.brivelia.mobileidlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The linked resources against R.java; every layout and navigation graph against the classes in the build. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void everyRJavaEntryResolvesToItsName() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int count = 0;
        for (Class<?> type : R.class.getClasses()) {
            // styleable holds int arrays and attribute indexes rather than resource ids, so its
            // fields can't be read with getInt or looked up as resources.
            if (type.getSimpleName().equals("styleable")) continue;
            for (Field f : type.getFields()) {
                int id = f.getInt(null);
                assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
                // Style names with dots, such as AppTheme.Main, appear in R as AppTheme_Main, so
                // the entry name is mapped the same way before comparing.
                assertEquals(f.getName(), res.getResourceEntryName(id).replace('.', '_'));
                count++;
            }
        }
        // A fixed total: adding or removing any resource entry changes the count and fails here
        // until the number is updated.
        assertEquals(898, count);
    }

    /**
     * Inflates every layout and graph; any failure fails the test.
     */
    @Test
    public void everyLayoutInflatesAndEveryGraphResolves() throws Exception {
        List<String> failures = new ArrayList<>();
        for (Field f : R.layout.class.getFields()) {
            ActivityController<AppCompatActivity> controller = activity();
            try {
                AppCompatActivity activity = controller.get();
                // The FrameLayout only supplies layout params for the root view; attachToRoot
                // false keeps the view out of it.
                activity.getLayoutInflater().inflate(f.getInt(null), new FrameLayout(activity), false);
                shadowOf(Looper.getMainLooper()).idle(); // fragments named in the layout start here
            } catch (Throwable t) {
                // Throwable rather than Exception, so errors such as a missing class are collected
                // too instead of ending the loop.
                failures.add("layout/" + f.getName() + ": " + t);
            } finally {
                shadowOf(Looper.getMainLooper().getQueue()).reset(); // a fragment that failed to start retries otherwise
            }
        }
        for (Field f : R.navigation.class.getFields()) {
            try {
                AppCompatActivity activity = activity().get();
                NavController controller = new NavController(activity);
                // Without a fragment navigator the inflater can't resolve fragment destinations;
                // this one places fragments in android.R.id.content.
                controller.getNavigatorProvider().addNavigator(
                        new FragmentNavigator(activity, activity.getSupportFragmentManager(), android.R.id.content));
                // A graph file named x must have the id R.id.x; getField throws when no such id
                // exists, and that is recorded as a failure.
                assertEquals(R.id.class.getField(f.getName()).getInt(null), controller.getNavInflater().inflate(f.getInt(null)).getId());
            } catch (Throwable t) {
                failures.add("navigation/" + f.getName() + ": " + t);
            }
        }
        // The message lists every failing layout and graph at once.
        assertTrue(failures.toString(), failures.isEmpty());
    }

    private static ActivityController<AppCompatActivity> activity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup() runs onCreate, so AppCompat widgets find the attributes
        // they need.
        controller.get().setTheme(R.style.AppTheme_Main);
        return controller.setup();
    }
}
