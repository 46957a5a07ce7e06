/*
 * Reports to Firebase Crashlytics. The constructor initializes Firebase, turns collection on and
 * sets the user id to the instance id. Debug messages are dropped.
 */
package com.brivelia.mobileidlib.logs

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics

internal class CrashlyticsLogger(context: Context, instanceId: String) : ErrorReporter {

    init {
        FirebaseApp.initializeApp(context)

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        FirebaseCrashlytics.getInstance().setUserId(instanceId)
    }

    override fun setKey(key: String, value: String) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value)
    }

    override fun debug(message: String) {
    }

    override fun info(message: String) {
        // Info messages that contain "okhttp" in any letter case are skipped; all other info
        // messages go to the Crashlytics log.
        if (message.contains("okhttp", true)) {
            return
        }

        FirebaseCrashlytics.getInstance().log(message)
    }

    override fun report(error: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(error)
    }
}
