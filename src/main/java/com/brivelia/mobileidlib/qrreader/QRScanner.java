package com.brivelia.mobileidlib.qrreader;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.brivelia.mobileidlib.util.CustomZXingScannerView;
import com.brivelia.mobileidlib.widget.CustomViewFinderView;

import java.util.Collections;

/**
 *  zxing decorator.
 * <p>
 * This class servers the purpose of not expose the
 * zxing library to the outside components. (Indirection.)
 * Exposes also an State machine implementation.
 */

public class QRScanner {

    private CustomZXingScannerView scannerView;
    private CustomViewFinderView finderView;
    private CustomZXingScannerView.ResultHandler resultHandler;
    private State state;

    /**
     * Stopped means the camera is closed. Paused means a result arrived and decoding waits for
     * start(). Started means frames are being decoded.
     */
    private enum State {
        Stopped,
        Paused,
        Started
    }

    public QRScanner(CustomZXingScannerView.ResultHandler resultHandler) {

        // Wraps the caller's handler so every result stops the laser and marks the scanner Paused
        // before the caller sees it. A later start() then resumes instead of reopening the camera.
        this.resultHandler = (rawResult, p, imageSize) -> {
            //Pauses the animation and returns the points to repaint them in the QR Code

            finderView.stopLaser();
            state = State.Paused;
            resultHandler.handleResult(rawResult, p, imageSize);
        };
        this.state = State.Stopped;
    }
    
    
    /**
     * Must be called before start(), stop() or drawDetection(), which use the views created here.
     */
    public View createView(Context context) {

        finderView = new CustomViewFinderView(context);
        // Returns the finder view built above, so this class keeps a reference to the same view
        // the scanner draws on.
        scannerView = new CustomZXingScannerView(context) {
            @Override
            protected CustomViewFinderView createViewFinderView(Context context) {
                return finderView;
            }
        };
        scannerView.setFormats(Collections.singletonList(BarcodeFormat.QR_CODE));
        return scannerView;
    }

    public void start() {

        // From Stopped the camera is opened. From Paused the old detection points are cleared and
        // the preview resumes. From Started nothing changes.
        if (state == State.Stopped) {
            scannerView.setResultHandler(resultHandler);
            scannerView.startCamera();
        } else if (state == State.Paused) {
            finderView.deleteQrcodePoints();
            finderView.resumeLaser();
            scannerView.resumeCameraPreview(resultHandler);
        }

        state = State.Started;
    }

    public void stop() {

        // Closes the camera from any state, so the next start() opens it again.
        scannerView.stopCamera();
        state = State.Stopped;
    }
    /**
     *
     * @param p point whose coordinates are used to compute the framing rect in the preview
     * @param rotationNumber is the rotation of the device
     */

    public void drawDetection(Point p, ResultPoint[] positions, int rotationNumber, int imageSize_px, int dp_conversion_divider) {
        Rect frameInPreviewImage = scannerView.getFramingRectInPreview(p.x, p.y);
        finderView.drawDetectionSquare(positions, frameInPreviewImage, rotationNumber, imageSize_px, dp_conversion_divider);
    }

}
