package com.brivelia.mobileidlib.logs;

/**
 * The application's log: debug and info messages by component, errors, and reports that the user asks for.
 */
public interface Logger {

    void debug(String component, String message);

    void log(String component, String message);

    void log(Throwable error);

    /**
     * Sends the message and a report even where reporting is otherwise quiet.
     */
    void forceReport(String component, String message);
}
