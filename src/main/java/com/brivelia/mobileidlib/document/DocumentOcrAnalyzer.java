/*
 * Feeds camera frames to ML Kit text recognition and searches the recognized text for document
 * access data. analyze sends each frame to the recognizer and releases it when recognition
 * finishes. analyzeResult flattens the text into upper-cased lines without spaces and passes them,
 * with the passport flag from the view model's args, to MRZHelper. The camera callback and the
 * result listener share the stopped flag. Once a key with a document number is found, stop() sets
 * the flag and closes the recognizer before the view model receives the key.
 */
package com.brivelia.mobileidlib.document;

import android.annotation.SuppressLint;
import android.media.Image;

import androidx.annotation.NonNull;
import androidx.camera.core.ExperimentalGetImage;
import androidx.camera.core.ImageProxy;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.mlkit.DocumentAreaGraphic;
import com.brivelia.mobileidlib.mlkit.GraphicOverlay;
import com.brivelia.mobileidlib.mlkit.MlKitImageAnalyzer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import lv.synerix.mobileeid.device.card.MRZHelper;

import org.jmrtd.BACKey;

public class DocumentOcrAnalyzer extends MlKitImageAnalyzer {

    private final static String LOG_TAG = "DocumentOcrAnalyzer";
    private final Logger logger;
    private final TextRecognizer textRecognizer;
    /**
     * Only stop() sets this flag, and nothing clears it. A stopped analyzer therefore stays
     * stopped, and scanning again needs a new instance.
     */
    private final AtomicBoolean stopped = new AtomicBoolean();
    private final GraphicOverlay graphicOverlay;
    private final DocumentOcrViewModel viewModel;

    public DocumentOcrAnalyzer(Logger logger, DocumentOcrViewModel viewModel, GraphicOverlay graphicOverlay) {
        this.logger = logger;
        this.viewModel = viewModel;
        this.graphicOverlay = graphicOverlay;
        this.textRecognizer = TextRecognition.getClient(new TextRecognizerOptions.Builder().build());
    }

    @SuppressLint("UnsafeExperimentalUsageError")
    @ExperimentalGetImage
    @Override
    public void analyze(@NonNull ImageProxy imageProxy) {
        Image mediaImage = imageProxy.getImage();

        // Skipped frames must still be closed, because CameraX delivers no further frames to the
        // analyzer until the current one is released.
        if (mediaImage == null || stopped.get()) {
            imageProxy.close();
            return;
        }

        graphicOverlay.setImageSourceInfo(imageProxy.getHeight(), imageProxy.getWidth(), false);

        // Pass image to an ML Kit Vision API
        InputImage image = InputImage.fromMediaImage(mediaImage, imageProxy.getImageInfo().getRotationDegrees());
        textRecognizer
                .process(image)
                .addOnSuccessListener(this::analyzeResult)
                .addOnCompleteListener(task -> imageProxy.close());
    }

    @Override
    public void stop() {
        stopped.set(true);
        textRecognizer.close();
    }

    private void analyzeResult(Text visionText) {

        DocumentOcrArgs args = viewModel.getArgs();
        // Recognition is asynchronous, so a result can arrive after stop(); such results are
        // dropped here. Results that arrive before the view model has args are dropped as well.
        if (stopped.get() || args == null) {
            return;
        }

        try {
            List<String> lines = new ArrayList<>();
            List<Text.Line> textLines = new ArrayList<>();

            for (Text.TextBlock block : visionText.getTextBlocks()) {
                for (Text.Line line : block.getLines()) {
                    lines.add(line.getText().replace(" ", "").toUpperCase());
                    textLines.add(line);
                }
            }

            boolean isPassport = args.isPassport();
            BACKey bacKey = MRZHelper.toBacKey(lines, isPassport);
            // A key with an empty document number does not count as a match, so scanning
            // continues.
            if (bacKey != null && bacKey.getDocumentNumber().length() != 0) {
                logger.log(LOG_TAG, "analyzeResult: BAC found");
                // Stopping before posting makes any results still in flight return early, so they
                // cannot post a second key.
                stop();
                viewModel.postResult(bacKey);
            }

            graphicOverlay.clear();
            // The document outline is redrawn for every accepted frame, including the one where a
            // key was found.
            graphicOverlay.add(new DocumentAreaGraphic(graphicOverlay, isPassport));
            graphicOverlay.postInvalidate();
        }
        catch (Exception e) {
            // Exceptions are logged and swallowed so a single bad frame does not end analysis. The
            // frame is still closed by the completion listener.
            logger.log(e);
        }
    }
}
