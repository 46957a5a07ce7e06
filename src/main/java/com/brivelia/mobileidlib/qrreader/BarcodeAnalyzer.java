/*
 * Feeds camera frames to an ML Kit scanner limited to QR codes, hands each decoded value to the
 * view model and draws a barcode area graphic on the overlay. On success, analyzeResult passes
 * every raw value to handleQr; once handleQr returns true, it marks the graphic done and stops.
 * The stopped flag is checked on both paths, so frames and results that arrive after stop are
 * dropped.
 */
package com.brivelia.mobileidlib.qrreader;

import android.media.Image;

import androidx.camera.core.ImageProxy;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.mlkit.BarcodeAreaGraphic;
import com.brivelia.mobileidlib.mlkit.GraphicOverlay;
import com.brivelia.mobileidlib.mlkit.MlKitImageAnalyzer;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BarcodeAnalyzer extends MlKitImageAnalyzer {
    private static final String LOG_TAG = "BarcodeAnalyzer";
    private final QRReaderViewModel viewModel;
    private final Logger logger;
    private final BarcodeAreaGraphic barcodeAreaGraphic;
    private final GraphicOverlay graphicOverlay;
    private final BarcodeScanner barcodeScanner;
    /**
     * Read on each frame and each result and set by stop; it is atomic so the change is seen
     * across these callbacks.
     */
    private final AtomicBoolean stopped = new AtomicBoolean();

    public BarcodeAnalyzer (Logger logger, QRReaderViewModel viewModel, GraphicOverlay graphicOverlay) {
        this.logger = logger;
        this.viewModel = viewModel;
        this.graphicOverlay = graphicOverlay;
        this.barcodeAreaGraphic = new BarcodeAreaGraphic(graphicOverlay, true);
        this.barcodeScanner = BarcodeScanning.getClient(new BarcodeScannerOptions.Builder()
                .setBarcodeFormats(
                        Barcode.FORMAT_QR_CODE
                        )
                .build());
    }

    @Override
    public void analyze(ImageProxy imageProxy) {
        Image mediaImage = imageProxy.getImage();
        if (mediaImage != null && !stopped.get()) {
            graphicOverlay.setImageSourceInfo(imageProxy.getHeight(), imageProxy.getWidth(), false);

            InputImage image =
                    InputImage.fromMediaImage(mediaImage, imageProxy.getImageInfo().getRotationDegrees());
            barcodeScanner
                    .process(image)
                    .addOnSuccessListener(this::analyzeResult)
                    .addOnCompleteListener(v -> imageProxy.close());
        } else {
            // Frames without an image, or arriving after stop, are closed at once without
            // scanning.
            imageProxy.close();
        }
    }

    private void analyzeResult(List<Barcode> barcodes) {
        QRReaderArgs args = viewModel.getArgs();
        // Results are ignored until the view model has args.
        if (!stopped.get() && args != null) {
            try {
                for (Barcode barcode : barcodes) {
                    String value = barcode.getRawValue();
                    logger.log(LOG_TAG, "analyzeResult: " + value);
                    // The loop keeps going after a match, so later barcodes in the same frame
                    // still reach handleQr.
                    if (viewModel.handleQr(value)) {
                        barcodeAreaGraphic.setDone(true);
                        stop();
                    }
                }
                // The overlay is cleared and redrawn for each handled result, even when no
                // barcodes were found; postInvalidate allows this from a non-UI thread.
                graphicOverlay.clear();
                graphicOverlay.add(barcodeAreaGraphic);
                graphicOverlay.postInvalidate();
            } catch (Exception e) {
                logger.log(e);
            }
        }
    }

    @Override
    public void stop() {
        stopped.set(true);
        // The flag is set first, so analyze and analyzeResult drop any work that arrives after the
        // scanner is closed.
        barcodeScanner.close();
    }

}
