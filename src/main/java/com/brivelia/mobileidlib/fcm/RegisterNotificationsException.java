/*
 * Carries an integer error code for a failed notification registration, such as 1 for denied
 * permission.
 */
package com.brivelia.mobileidlib.fcm;

public class RegisterNotificationsException extends Throwable {
    public static int NOTIFICATIONS_PERMISSION_DENIED = 1;

    private final int errorCode;
    public RegisterNotificationsException(int errorCode) {
        this.errorCode = errorCode;
    }
    public int getErrorCode() { return this.errorCode; }
}
