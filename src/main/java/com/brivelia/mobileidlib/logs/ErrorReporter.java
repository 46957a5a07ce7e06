package com.brivelia.mobileidlib.logs;

/**
 * One destination of the application's log (Logcat, Crashlytics).
 */
public interface ErrorReporter {

    void setKey(String key, String value);

    void debug(String message);

    void info(String message);

    void report(Throwable error);
}
