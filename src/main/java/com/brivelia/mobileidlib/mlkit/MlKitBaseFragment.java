/*
 * Base fragment that shows the back camera in a preview and feeds frames to an analyzer supplied
 * by the subclass. The view model delivers the camera provider asynchronously. Each delivery and
 * each onResume calls bindCameraProvider, which stops the previous analyzer, unbinds everything
 * and binds a fresh preview and analysis pair. onPause and onDestroy stop the analyzer.
 */
package com.brivelia.mobileidlib.mlkit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfoUnavailableException;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;

import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.R;

import dagger.Lazy;

import java.util.concurrent.Executor;

import javax.inject.Inject;
import javax.inject.Named;

abstract public class MlKitBaseFragment<V extends MlKitBaseViewModel> extends BaseFragment<V> {

    private static final String LOG_TAG = "MlKitBaseFragment";

    protected GraphicOverlay graphicOverlay;
    private PreviewView previewView;

    private ProcessCameraProvider cameraProvider;
    private Camera camera;
    private MlKitImageAnalyzer imageAnalyzer;

    @Inject
    @Named("BackgroundExecutor")
    protected Lazy<Executor> backgroundExecutor;

    public View createView(LayoutInflater inflater, ViewGroup container, int layoutId) {
        View view = inflater.inflate(layoutId, container, false);

        previewView = view.findViewById(R.id.camera_preview_view);
        graphicOverlay = view.findViewById(R.id.camera_graphic_overlay);

        // The provider arrives on the main thread once it is ready; until then cameraProvider is
        // null and any bind returns early after logging.
        viewModel.getProcessCameraProvider(requireContext()).observe(getViewLifecycleOwner(), provider -> {
            cameraProvider = provider;
            bindCameraProvider();
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        bindCameraProvider();
    }

    @Override
    public void onPause() {
        super.onPause();

        stopImageAnalyzer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        stopImageAnalyzer();
    }

    protected void stopImageAnalyzer() {
        if (imageAnalyzer != null) {
            imageAnalyzer.stop();
        }
    }

    /**
     * Called on every bind that finds a camera, after the previous analyzer has already been
     * stopped.
     */
    protected abstract MlKitImageAnalyzer newImageAnalyzer();

    /**
     * Binds all the lifecycle-aware components to the UseCases
     * 1. Build UseCases
     * 2. Bind [ProcessCameraProvider] to LifeCycleOwner
     */
    protected void bindCameraProvider() {

        logger.log(LOG_TAG, "bindCameraProvider");

        stopImageAnalyzer();

        if (cameraProvider == null) {
            logger.log(LOG_TAG, "bindCameraProvider: null");
            return;
        }

        // Clearing all use cases first means only the newly built preview and analysis pair stays
        // bound after a repeated call.
        cameraProvider.unbindAll();

        CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;

        boolean cameraFound;

        try {
            // A lookup failure is treated the same as a missing back camera: a toast is shown and
            // nothing is bound.
            cameraFound = cameraProvider.hasCamera(cameraSelector);
        } catch (CameraInfoUnavailableException ex) {
            cameraFound = false;
        }

        if (!cameraFound) Toast.makeText(requireContext(), "Camera unavailable!", Toast.LENGTH_SHORT).show();
        else {

            Preview previewUseCase = new Preview.Builder().build();
            previewUseCase.setSurfaceProvider(previewView.getSurfaceProvider());

            // Keep-only-latest drops frames that arrive while the analyzer is busy, so it always
            // receives the newest image, in YUV 420 format.
            ImageAnalysis analysisUseCase = new ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888)
                    .build();
            imageAnalyzer = newImageAnalyzer();

            analysisUseCase.setAnalyzer(backgroundExecutor.get(), imageAnalyzer);

            // This binds to the fragment's own lifecycle, not the view's, so CameraX starts and
            // stops the camera with the fragment.
            camera = cameraProvider.bindToLifecycle(this, cameraSelector, previewUseCase, analysisUseCase);
        }
    }
}
