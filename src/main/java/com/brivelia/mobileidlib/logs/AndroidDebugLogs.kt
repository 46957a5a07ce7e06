/*
 * Sends each reporter call to Android logcat under one fixed tag, using the info level for keys
 * and info messages, the debug level for debug messages and the error level for errors.
 */
package com.brivelia.mobileidlib.logs

import android.util.Log

internal class AndroidDebugLogs : ErrorReporter {

    override fun setKey(key: String, value: String) {
        Log.i(TAG, "setKey: $key=$value")
    }

    override fun debug(message: String) {
        Log.d(TAG, message)
    }

    override fun info(message: String) {
        Log.i(TAG, message)
    }

    override fun report(error: Throwable) {
        // A throwable without a message is logged with empty text, and its stack trace is still
        // attached.
        Log.e(TAG, error.message ?: "", error)
    }

    companion object {
        private const val TAG = "ApplicationLogger"
    }
}
