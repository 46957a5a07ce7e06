/*
 * Sends every log call to a list of reporters that is built once at construction. The list holds
 * the logcat reporter only when the android_debug resource flag is true, and it always holds
 * Crashlytics. Before logging, each call tries to tag all reporters with the device id from the
 * identity manager's store.
 */
package com.brivelia.mobileidlib.logs

import android.content.Context
import com.brivelia.identity.IdentityManager
import com.brivelia.mobileidlib.ForceUserException
import com.brivelia.mobileidlib.R

internal class ApplicationLoggerDispatcher(
    context: Context,
    instanceId: String
) : Logger {

    var identityManager: IdentityManager? = null
        set(value) {
            field = value
            setKeys()
        }

    private val errorReporters = initReporters(context, instanceId)
    private var keysEstablished: Boolean = false

    private fun initReporters(context: Context, instanceId: String): ArrayList<ErrorReporter> {
        val reporters = ArrayList<ErrorReporter>()

        if (context.resources.getBoolean(R.bool.android_debug)) {
            reporters.add(AndroidDebugLogs())
        }

        reporters.add(CrashlyticsLogger(context, instanceId))
        return reporters
    }

    override fun debug(component: String, message: String) {
        setKeys()
        errorReporters.forEach { reporter -> reporter.debug("[$component] $message") }
    }

    override fun log(component: String, message: String) {
        setKeys()
        errorReporters.forEach { reporter -> reporter.info("[$component] $message") }
    }

    override fun log(error: Throwable) {
        setKeys()
        errorReporters.forEach { reporter -> reporter.report(error) }
    }

    /**
     * The message is first logged as info, and then a ForceUserException is recorded with every
     * reporter, so each forced message also produces an error report.
     */
    override fun forceReport(component: String, message: String) {
        log(component, message)
        val error = ForceUserException()
        errorReporters.forEach { reporter -> reporter.report(error) }
    }

    private fun setKeys() {
        // Once the key is set, it is never set again, so a later device id or a replaced manager
        // is not passed on.
        if (keysEstablished) {
            return
        }

        identityManager?.let { manager ->
            val deviceId = manager.store()?.deviceId
            // If there is no manager or no stored device id, nothing is marked as done, and the
            // next call tries again.
            if (deviceId != null) {
                errorReporters.forEach { reporter ->
                    reporter.setKey(DeviceId, deviceId)
                }

                keysEstablished = true
            }
        }
    }

    companion object {
        private const val DeviceId = "device_id"
    }
}
