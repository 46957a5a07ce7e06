/*
 * Frame analyzer that also exposes stop, which the fragment calls before rebinding and when
 * pausing.
 */
package com.brivelia.mobileidlib.mlkit;

import androidx.camera.core.ImageAnalysis;

public abstract class MlKitImageAnalyzer implements ImageAnalysis.Analyzer {

    public abstract void stop();
}
