/*
 * Handles the SMS Retriever broadcast. It injects its fields, then ignores other actions and stops
 * with a log entry on a missing or non-success status. From the message it takes the first http or
 * https link, or the whole text when there is none, and passes the same code to the registration
 * view model and then to the credentials view model.
 */
package com.brivelia.mobileidlib.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.obtaincredentials.ObtainCredentialsViewModel;
import com.brivelia.mobileidlib.regapp.RegAppViewModel;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

/**
 * Receives the authentication SMS that the SMS Retriever API reads after the registration pages
 * start it, and hands its link to the waiting screens.
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {
    private static final String ComponentName = "SmsBroadcastReceiver";
    /**
     * Matches the scheme and everything up to the next whitespace, so any trailing text after the
     * link is left out.
     */
    private static final Pattern LINK = Pattern.compile("https?://\\S+");

    @Inject
    Logger logger;

    @Inject
    RegAppViewModel regAppViewModel;

    @Inject
    ObtainCredentialsViewModel obtainCredentialsViewModel;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs first because a receiver is created by the system, and the logger and view models
        // must be set before the status check can log.
        AndroidInjection.inject(this, context);
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        // A missing extras bundle is treated the same as a missing status.
        Status status = extras != null ? (Status) extras.get(SmsRetriever.EXTRA_STATUS) : null;
        // Timeouts and any other non-success code are only logged; nothing is forwarded.
        if (status == null || status.getStatusCode() != CommonStatusCodes.SUCCESS) {
            logger.log(ComponentName, "onReceive: status: " + (status != null ? status.getStatusCode() : null));
            return;
        }
        String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
        if (message == null) {
            return;
        }
        // The page's performSmsAuth takes the link that the message carries.
        Matcher link = LINK.matcher(message);
        // Without a match, the whole message is passed on as the code.
        String code = link.find() ? link.group() : message;
        logger.log(ComponentName, "onReceive: code received");
        // Both view models receive the same code, in this order; the log line above leaves the
        // code itself out.
        regAppViewModel.onSmsCode(code);
        obtainCredentialsViewModel.onSmsCode(code);
    }
}
