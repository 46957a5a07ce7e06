package com.brivelia.mobileidlib.logs;

/**
 * Class to init the desired Loggers.
 * When a new Logger is added, should be include the class Name here.
 */
public final class ApplicationLoggers {

    // Array to hold all the Logger's that should be initialized.
    public static final String[] classNames = {
            "com.brivelia.mobileidlib.logs.CrashlyticsLogger"
    };
}
