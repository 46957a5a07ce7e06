/*
 * Draws a document-shaped target centred on the canvas: a translucent mask outside a rounded
 * rectangle, then a passport or ID template image stretched over the same area. The passport flag
 * chosen at construction fixes both the height multiplier and which drawable is loaded. All
 * geometry is recomputed from the canvas size on each draw.
 */
package com.brivelia.mobileidlib.mlkit;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.brivelia.mobileidlib.R;

/**
 * Graphic instance for rendering the document scanning area
 */
public class DocumentAreaGraphic extends GraphicOverlay.Graphic {

    /**
     * Both scales multiply the width to get the height, so the area is taller than it is wide.
     */
    private static final float PASSPORT_DIMENSION_SCALE = 125.0f / 88.0f;
    private static final float SC_DIMENSION_SCALE = 1.5857725f;

    private static final float STROKE_WIDTH = 8.0f;

    private final Paint rectPaint;
    private final Paint maskPaint;
    private final float dimensionScale;
    private final boolean passport;

    public DocumentAreaGraphic(GraphicOverlay overlay, boolean passport) {
        super(overlay);
        this.passport = passport;
        this.dimensionScale = passport ? PASSPORT_DIMENSION_SCALE : SC_DIMENSION_SCALE;

        rectPaint = new Paint();
        rectPaint.setColor(Color.WHITE);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(STROKE_WIDTH);

        maskPaint = new Paint();
        maskPaint.setColor(Color.BLACK);
        maskPaint.setAlpha(114);
        maskPaint.setStrokeWidth(STROKE_WIDTH);
    }


    /**
     * Draws the mask around the document area and the document template image inside it
     */
    @Override
    public void draw(Canvas canvas) {
        float canvasWidth = canvas.getWidth();
        float canvasHeight = canvas.getHeight();

        // The width is three quarters of the canvas width whatever the height. On a 1080 by 1920
        // canvas with a passport, the area is 810 by about 1150.6, with left at 135 and top at
        // about 384.7.
        float graphWidth = 3f * canvasWidth / 4f;
        float graphHeight = dimensionScale * graphWidth;
        float left = (canvasWidth - graphWidth) / 2;
        float top = (canvasHeight - graphHeight) / 2;
        float right = left + (STROKE_WIDTH / 2) + graphWidth - STROKE_WIDTH;
        float bottom = top + (STROKE_WIDTH / 2) + graphHeight - STROKE_WIDTH;


        Path path = new Path();
        path.addRoundRect(left + (STROKE_WIDTH / 2), top + (STROKE_WIDTH / 2), right, bottom, 30.0f, 30.0f, Path.Direction.CW);
        path.close();
        path.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        canvas.drawPath(path, maskPaint);

        Drawable drawable = ResourcesCompat.getDrawable(overlay.getResources(), passport ? R.drawable.ocr_passport : R.drawable.ocr_id, null);
        int boundsLeft = (int) left;
        int boundsTop = (int) top;
        // The bounds use the box without the stroke inset, truncated to ints, so in that example
        // the image spans 135 to 945 horizontally while the mask hole spans 139 to 941.
        drawable.setBounds(boundsLeft, boundsTop, (int) (boundsLeft + graphWidth), (int) (boundsTop + graphHeight));
        drawable.draw(canvas);
    }
}
