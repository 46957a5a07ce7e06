package com.brivelia.mobileidlib.obtaincredentials;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import javax.inject.Inject;

/**
 * Whether the app may use the camera (to read the QR code or the document).
 */
public class DefaultCameraPermissions implements CameraPermissions {

    private final Context context;

    @Inject
    public DefaultCameraPermissions(Context context) {
        this.context = context;
    }

    @Override
    public boolean hasPermissions() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
