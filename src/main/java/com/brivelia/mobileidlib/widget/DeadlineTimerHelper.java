/*
 * Runs one countdown at a time. The countdown writes the remaining time as m:ss into a TextView
 * every second, and when it runs out it shows a timeout string resource and notifies the
 * registered listener. startTimer replaces any running countdown, cancelTimer stops it without
 * notifying, and destroyTimer also drops the view and listener references.
 */
package com.brivelia.mobileidlib.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.brivelia.mobileidlib.logs.Logger;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Helper class for managing a deadline timer.
 */
public class DeadlineTimerHelper {

    private static final String LOG_TAG = "DeadlineTimerHelper";

    private final Logger logger;
    private CountDownTimer timer = null;
    private TextView timerTextView = null;
    private DeadlineTimerListener listener = null;

    @Inject
    public DeadlineTimerHelper(Logger logger) {
        this.logger = logger;
    }

    public void setListener(DeadlineTimerListener listener) {
        this.listener = listener;
    }

    public void startTimer(final TextView timerTextView, long millisInFuture, final int timeOutMessage) {
        logger.log(LOG_TAG, "startTimer: " + millisInFuture);

        // If previous timer is running, cancel it
        cancelTimer();

        // The view is stored here for handleTimeout, while onTick writes to the parameter captured
        // by the countdown instead.
        this.timerTextView = timerTextView;

        // Start deadline timer
        timer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (timerTextView != null) {
                    logger.log(LOG_TAG, "onTick: " + millisUntilFinished);
                    // For example, 125000 ms left gives 125 s, which is 2 minutes and 125 % 60 = 5
                    // seconds, shown as 2:05.
                    timerTextView.setText(String.format(Locale.US, "%01d:%02d",
                            TimeUnit.SECONDS.toMinutes(millisUntilFinished / 1000),
                            (millisUntilFinished / 1000) % 60));
                }
            }

            @Override
            public void onFinish() {
                logger.log(LOG_TAG, "onFinish");
                handleTimeout(timeOutMessage);
            }
        }.start();
    }

    public void cancelTimer() {
        logger.log(LOG_TAG, "cancelTimer");
        if (timer != null) {
            timer.cancel();
            // Clearing the field makes a repeated cancel a no-op.
            timer = null;
        }
    }

    public void destroyTimer() {
        logger.log(LOG_TAG, "destroyTimer");
        cancelTimer();
        timerTextView = null;
        listener = null;
    }

    /**
     * timeOutMessage is used as a string resource id through setText(int). This method can also be
     * called directly, without a running timer.
     */
    public void handleTimeout(final int timeOutMessage) {
        if (timerTextView != null) {
            timerTextView.setText(timeOutMessage);
        }

        if (listener != null) {
            // Call listener callback
            listener.onDeadlineTimerTimeout();
        }
    }

    public interface DeadlineTimerListener {
        void onDeadlineTimerTimeout();
    }
}
