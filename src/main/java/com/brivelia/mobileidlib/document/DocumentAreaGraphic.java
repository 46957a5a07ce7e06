/*
 * Draws a scanning guide on a GraphicOverlay: a translucent black mask over the whole canvas with
 * a rounded opening, and a border drawable framed over that opening. The opening is three quarters
 * of the canvas width, its height is that width times a ratio picked by the passport flag, and it
 * is centred. Every size is recomputed in each draw call from the current canvas, so the only
 * stored state is the two paints, the ratio and the flag.
 */
package com.brivelia.mobileidlib.document;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.mlkit.GraphicOverlay;

public class DocumentAreaGraphic extends GraphicOverlay.Graphic {

    private static final float PASSPORT_DIMENSION_SCALE = 1.4204545f;
    private static final float SC_DIMENSION_SCALE = 1.5857725f;
    private static final float STROKE_WIDTH = 8;

    private final Paint rectPaint;
    private final Paint maskPaint;
    private final float dimensionScale;
    private final boolean passport;

    public DocumentAreaGraphic(GraphicOverlay overlay, boolean passport) {
        super(overlay);
        this.passport = passport;
        // The passport flag picks both the height ratio here and the border drawable in draw, so
        // the two always match.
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

    @Override
    public void draw(Canvas canvas) {
        float width = canvas.getWidth();
        float height = canvas.getHeight();

        // Example: a 1000 by 2000 canvas with passport true gives rectW 750, rectH about 1065.3,
        // rectL 125 and rectT about 467.3.
        float rectW = width * 0.75f;
        float rectH = rectW * dimensionScale;
        float rectL = (width - rectW) / 2;
        float rectT = (height - rectH) / 2;

        // The mask opening is inset by half the stroke width on the top and left and by half on
        // the bottom and right, since rectRight and rectBottom subtract a full stroke from the
        // offset start.
        float viewXOffset = rectL + STROKE_WIDTH / 2;
        float viewYOffset = rectT + STROKE_WIDTH / 2;

        float rectRight = viewXOffset + rectW - STROKE_WIDTH;
        float rectBottom = viewYOffset + rectH - STROKE_WIDTH;

        Path outerRect = new Path();
        outerRect.addRoundRect(viewXOffset, viewYOffset, rectRight, rectBottom, 30, 30, Path.Direction.CW);
        outerRect.close();
        // INVERSE_EVEN_ODD fills everything outside the rounded rectangle, so the mask darkens the
        // surroundings and leaves the opening clear.
        outerRect.setFillType(Path.FillType.INVERSE_EVEN_ODD);

        canvas.drawPath(outerRect, maskPaint);

        Drawable borderDrawable = overlay.getResources().getDrawable(passport ? R.drawable.ocr_passport : R.drawable.ocr_id, null);
        // The drawable gets the uninset rectangle, cast to whole pixels, so its edge sits over the
        // mask opening's border.
        borderDrawable.setBounds((int) rectL, (int) rectT, (int) (rectL + rectW), (int) (rectT + rectH));
        borderDrawable.draw(canvas);
    }
}
