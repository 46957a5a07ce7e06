/*
 * Draws a square barcode target centred on the overlay canvas: a white frame, an optional line
 * that sweeps up and down inside it, and a translucent black mask over everything outside. The
 * geometry is recomputed from the canvas size on every draw call. The laser position and direction
 * persist in fields between calls, so the line moves one step per draw. setDone only swaps the
 * laser colour.
 */
package com.brivelia.mobileidlib.mlkit;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Graphic instance for rendering the barcode scanning area
 */
public class BarcodeAreaGraphic extends GraphicOverlay.Graphic {

    private static final float STROKE_WIDTH = 8.0f;
    private static final float LASER_WIDTH = 4.0f;

    private final Paint rectPaint;
    private final Paint maskPaint;
    private final Paint laserPaint;
    private final Paint cornerPaint;
    private final boolean drawLaser;

    /**
     * Starting at -1 puts the line above any frame top, so the first draw snaps it to the top edge
     * and sets it moving down.
     */
    private float laserY = -1.0f;
    private float laserAdd = 0.0f;


    public BarcodeAreaGraphic(GraphicOverlay overlay, boolean drawLaser) {
        super(overlay);
        this.drawLaser = drawLaser;

        rectPaint = new Paint();
        rectPaint.setColor(Color.WHITE);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(STROKE_WIDTH);

        maskPaint = new Paint();
        maskPaint.setColor(Color.BLACK);
        // Alpha 114 of 255 darkens the outside area by roughly 45 percent.
        maskPaint.setAlpha(114);
        maskPaint.setStrokeWidth(STROKE_WIDTH);

        laserPaint = new Paint();
        laserPaint.setColor(Color.RED);
        laserPaint.setStyle(Paint.Style.STROKE);
        laserPaint.setStrokeWidth(LASER_WIDTH);

        cornerPaint = new Paint();
        cornerPaint.setColor(Color.GREEN);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(STROKE_WIDTH);
    }

    /**
     * Turns the laser line green when done, or red when not, for all later draws.
     */
    public void setDone(boolean done) {
        laserPaint.setColor(done ? Color.GREEN : Color.RED);
    }

    /**
     * Draws the scanning area frame, the optional moving laser line and the mask around the area
     */
    @Override
    public void draw(Canvas canvas) {
        float canvasWidth = canvas.getWidth();
        float canvasHeight = canvas.getHeight();

        // The side is three quarters of the shorter canvas edge. On a 1080 by 1920 canvas that
        // gives 810, and after the half-stroke inset left is 139, top 559, right 941 and bottom
        // 1361.
        float graphWidth = 3f * Math.min(canvasWidth, canvasHeight) / 4f;
        float graphHeight = 1.0f * graphWidth;
        float left = (canvasWidth - graphWidth) / 2 + (STROKE_WIDTH / 2);
        float top = (canvasHeight - graphHeight) / 2 + (STROKE_WIDTH / 2);
        float right = left + graphWidth - STROKE_WIDTH;
        float bottom = top + graphHeight - STROKE_WIDTH;

        final float radius = 0.0f;
        canvas.drawRoundRect(left, top, right, bottom, radius, radius, rectPaint);

        if (drawLaser) {
            float laserDelta = graphHeight / 100;
            // Above the upper limit the line is clamped and sent down; past the lower limit it is
            // clamped and reversed. Each draw then moves it one hundredth of the side, 8.1 px in
            // that example.
            if (laserY < top + STROKE_WIDTH) {
                laserY = top + STROKE_WIDTH;
                laserAdd = laserDelta;
            } else if (laserY > bottom - STROKE_WIDTH) {
                laserY = bottom - STROKE_WIDTH;
                laserAdd = -laserDelta;
            }
            laserY += laserAdd;
            canvas.drawLine(left, laserY, right, laserY, laserPaint);
        }

        Path path = new Path();
        path.addRoundRect(left, top, right, bottom, radius, radius, Path.Direction.CW);
        path.close();
        path.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        canvas.drawPath(path, maskPaint);
    }
}
