/*
 * Shows a full-screen dialog with a one-time code and a countdown to its deadline, and tells the
 * parent fragment when it closes. show() puts the RegAppOtpData into the arguments and adds the
 * dialog to the parent's child fragment manager. onCreateView reads the data back, fills in the
 * code, starts the timer and clears the operation notification. The OK button, a timeout and a
 * cancel each post an empty result under REQUEST_KEY to that same fragment manager, where the
 * parent can listen.
 */
package com.brivelia.mobileidlib.regapp;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.fcm.MobileIdFcmListenerService;
import com.brivelia.mobileidlib.fcm.NotificationsHelper;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.widget.DeadlineTimerHelper;

import dagger.android.support.DaggerDialogFragment;

import javax.inject.Inject;

public class RegAppOtpFragment extends DaggerDialogFragment
    implements DeadlineTimerHelper.DeadlineTimerListener {

    private static final String LOG_TAG = RegAppOtpFragment.class.getSimpleName();

    /**
     * Serves both as the fragment tag in show() and as the fragment result key, so the parent
     * listens for this exact string.
     */
    public static final String REQUEST_KEY = LOG_TAG + ".requestKey";
    private static final String ARG_DATA = LOG_TAG + ".data";

    @Inject protected Logger logger;
    @Inject protected DeadlineTimerHelper deadlineTimerHelper;

    @Override
    public int getTheme() {
        return R.style.AppTheme_FullscreenDialog;
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.reg_app_otp_frag, container, false);
        RegAppOtpData data = null;

        Bundle args = getArguments();
        if (args != null) {
            data = (RegAppOtpData) args.getSerializable(ARG_DATA);
        }

        BaseFragment.setupToolbar(view,
            R.id.reg_app_otp_toolbar, false, null);

        TextView otpCodeView = view.findViewById(R.id.reg_app_otp_code);
        if (data != null) {
            otpCodeView.setText(data.code);
        }

        // The listener is set before the timer starts, so a timeout can reach
        // onDeadlineTimerTimeout.
        deadlineTimerHelper.setListener(this);
        // deadline is an absolute time in milliseconds that gets turned into time left. A deadline
        // 30000 ms after now gives 30000; with no data the deadline is 0, so the time left is
        // negative.
        long deadline = (data != null) ? data.deadline : 0;
        TextView deadlineView = view.findViewById(R.id.reg_app_otp_deadline);
        deadlineTimerHelper.startTimer(deadlineView, deadline - System.currentTimeMillis(),
            R.string.showOtpTimeoutOccurred);

        Button okButton = view.findViewById(R.id.reg_app_otp_button_ok);
        okButton.setOnClickListener(v -> handleOnClick(R.id.reg_app_otp_button_ok));

        NotificationsHelper.cancelNotification(requireContext(), MobileIdFcmListenerService.OPERATION_NOTIFICATION_ID);

        return view;
    }

    @Override
    public void onDestroy() {
        // Stops the countdown before the fragment goes away.
        deadlineTimerHelper.destroyTimer();
        super.onDestroy();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling posts the same result as OK. Dismissing through handleOnClick does not pass
        // through onCancel, so the result is posted once either way.
        setResult(R.id.reg_app_otp_button_ok);
    }

    private void handleOnClick(int item) {
        setResult(item);
        // Allows a timeout to close the dialog even after the activity has saved its state.
        dismissAllowingStateLoss();
    }

    private void setResult(int item) {
        logger.log(LOG_TAG, "setResult: " + item);
        // Listeners learn only that the dialog closed; the item id is logged, not sent.
        Bundle result = new Bundle();
        // NOTE: has nothing for now
        getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
    }

    @Override
    public void onDeadlineTimerTimeout() {
        // Running out of time counts as OK and closes the dialog.
        handleOnClick(R.id.reg_app_otp_button_ok);
    }

    /**
     * Returns false without showing anything when a fragment with this tag is already in the
     * parent's child fragment manager.
     */
    public static boolean show(@NonNull Fragment parentFragment,
            @NonNull RegAppOtpData data) {

        FragmentManager fragmentManager = parentFragment.getChildFragmentManager();
        // only one Otp dialog at a time
        if (fragmentManager.findFragmentByTag(REQUEST_KEY) != null) {
            return false;
        }

        RegAppOtpFragment dialog = new RegAppOtpFragment();

        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA, data);
        dialog.setArguments(args);

        dialog.show(fragmentManager, REQUEST_KEY);
        return true;
    }
}
