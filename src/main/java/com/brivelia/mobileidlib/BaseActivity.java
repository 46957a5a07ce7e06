/*
 * Base activity that logs each lifecycle step and the back button under a per-instance tag, and
 * watches touch input for held multi-finger presses. Holding three fingers for 3 s starts demo
 * mode when the welcome container is shown. Holding two fingers for 7 s navigates to error
 * reporting unless that screen or the NFC reader is already shown. A CountDownTimer started when
 * the extra finger lands is cancelled on any tick where the live finger count differs from the
 * starting count.
 */
package com.brivelia.mobileidlib;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.welcome.WelcomeViewModel;

import dagger.android.support.DaggerAppCompatActivity;

import javax.inject.Inject;

public class BaseActivity extends DaggerAppCompatActivity {
    @Inject
    protected ViewModelProvider.Factory viewModelFactory;
    @Inject
    protected Logger logger;

    private <V extends ViewModel> V getViewModel(Class<V> modelClass) {
        // Scoped to this activity, so repeated calls for the same class return the stored
        // instance.
        return new ViewModelProvider(this, viewModelFactory).get(modelClass);
    }

    private static final int ACTION_DEMO_POINTER_COUNT = 3;
    private static final int ACTION_DEMO_TIMER_DURATION = 3000;
    private static final int ACTION_REPORT_POINTER_COUNT = 2;
    private static final int ACTION_REPORT_TIMER_DURATION = 7000;
    private static final int COUNT_DOWN_INTERVAL = 250;

    private CountDownTimer countDownTimer;
    private int currentPointerCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged after super.onCreate because the injected logger is set only during that call.
        log("ActivityOnCreate");
    }

    @Override
    protected void onStart() {
        log("ActivityOnStart");
        super.onStart();
    }

    @Override
    protected void onResume() {
        log("ActivityOnResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        log("ActivityOnPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        log("ActivityOnStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        log("ActivityOnDestroy");
        // Cancelling stops a pending timer from firing the demo or report action on a destroyed
        // activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        log("BackButtonPressed");
        super.onBackPressed();
    }

    private void log(String message) {
        logger.log(componentId(), message);
    }

    private String componentId() {
        // The tag is the simple class name followed by the identity hash in hex inside
        // parentheses, such as Name (1b2c3d), which tells apart two live instances of the same
        // class.
        return getClass().getSimpleName() + " (" +
                Integer.toHexString(System.identityHashCode(this)) + ")";
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        int action = event.getAction(),
                actionCode = action & MotionEvent.ACTION_MASK;
        int initialPointerCount = event.getPointerCount();
        // getPointerCount still counts the finger being lifted in a POINTER_UP event, hence the
        // minus one. UP and CANCEL leave no finger down, so the count drops to 0.
        currentPointerCount = actionCode == MotionEvent.ACTION_POINTER_UP ? initialPointerCount - 1
                : actionCode == MotionEvent.ACTION_UP || actionCode == MotionEvent.ACTION_CANCEL ? 0
                : initialPointerCount;
        boolean isActionDemo = initialPointerCount == ACTION_DEMO_POINTER_COUNT,
                isActionReport = initialPointerCount == ACTION_REPORT_POINTER_COUNT;

        // A timer starts only when a second or third finger lands. For example, a third finger
        // arriving during a two-finger hold cancels the 7 s timer and starts a 3 s demo timer.
        if (actionCode == MotionEvent.ACTION_POINTER_DOWN && (isActionDemo || isActionReport)) {
            logger.log(componentId(), "dispatchTouchEvent: " + event.getPointerCount());

            // Reset countdown
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            // Start
            long timerDuration = isActionDemo ? ACTION_DEMO_TIMER_DURATION : ACTION_REPORT_TIMER_DURATION;
            countDownTimer = new CountDownTimer(timerDuration, COUNT_DOWN_INTERVAL) {
                @Override
                public void onTick(long millisUntilFinished) {
                    logger.log(componentId(), "dispatchTouchEvent: "
                            + currentPointerCount
                            + ", initial: "
                            + initialPointerCount);
                    // Reset countdown
                    if (currentPointerCount != initialPointerCount) {
                        // For example, lifting one of three fingers sets the count to 2, so the
                        // next tick, at most 250 ms later, cancels the timer and onFinish never
                        // runs.
                        countDownTimer.cancel();
                    }
                }

                @Override
                public void onFinish() {
                    logger.log(componentId(), "LongPressed");

                    if (isActionDemo) {
                        onActionDemo();
                    } else {
                        onActionReport();
                    }
                }
            }.start();
        }

        return super.dispatchTouchEvent(event);
    }

    private void onActionDemo() {
        View welcomeContainer = findViewById(R.id.welcome_container);
        // Demo mode starts only while a view with welcome_container is in the current layout.
        if (welcomeContainer != null) {
            WelcomeViewModel viewModel = getViewModel(WelcomeViewModel.class);
            viewModel.startDemoMode();
        }
    }

    private void onActionReport() {
        View mainMavHost = findViewById(R.id.mainContentFrame),
                errorReporting = findViewById(R.id.error_reporting_container),
                nfcReader = findViewById(R.id.nfc_reader_container);
        // Returning here when the error reporting or NFC reader container is already present keeps
        // a repeated long press from opening another error reporting screen on top.
        if (mainMavHost == null || errorReporting != null || nfcReader != null) {
            return;
        }

        NavController navController = Navigation.findNavController(mainMavHost);
        navController.navigate(MainNavigationDirections.navGlobalToErrorReporting());
    }
}
