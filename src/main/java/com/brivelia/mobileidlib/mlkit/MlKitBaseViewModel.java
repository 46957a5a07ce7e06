/*
 * View model that obtains the CameraX process camera provider once and exposes it as LiveData for
 * the fragment to observe.
 */
package com.brivelia.mobileidlib.mlkit;

import android.content.Context;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;
import com.brivelia.mobileidlib.BaseViewModel;
import com.brivelia.mobileidlib.logs.Logger;

abstract public class MlKitBaseViewModel extends BaseViewModel {

    private static final String LOG_TAG = "MlKitBaseViewModel";

    protected final Logger logger;


    public MlKitBaseViewModel(Logger logger) {
        this.logger = logger;
    }


    private MutableLiveData<ProcessCameraProvider> cameraProviderLiveData = null;

    public LiveData<ProcessCameraProvider> getProcessCameraProvider(Context context) {
        // The LiveData is created on the first call only; later calls return the same object and
        // ignore the context passed in.
        if (cameraProviderLiveData == null) {
            cameraProviderLiveData = new MutableLiveData<>();
            ListenableFuture<ProcessCameraProvider> ref = ProcessCameraProvider.getInstance(context);

            // The listener runs on the main executor, which setValue requires. If the future
            // fails, the error is only logged and the LiveData stays empty.
            ref.addListener(() -> {
                try {
                    cameraProviderLiveData.setValue(ref.get());
                } catch (Exception e) {
                    logger.log(LOG_TAG, "getProcessCameraProvider: " + e.getMessage());
                }
            }, ContextCompat.getMainExecutor(context));
        }

        return cameraProviderLiveData;
    }
}
