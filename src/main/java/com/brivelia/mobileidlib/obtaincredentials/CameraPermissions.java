/*
 * Abstracts the check for whether the camera permission is currently granted.
 */
package com.brivelia.mobileidlib.obtaincredentials;

public interface CameraPermissions {

    boolean hasPermissions();
}
