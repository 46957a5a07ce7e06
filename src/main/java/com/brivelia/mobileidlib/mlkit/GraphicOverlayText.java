package com.brivelia.mobileidlib.mlkit;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.mlkit.vision.text.Text;

import java.util.List;

/**
 * Graphic instance for rendering a Text label in an associated [GraphicOverlay]
 */
public class GraphicOverlayText extends GraphicOverlay.Graphic {

    private static final float TEXT_SIZE = 54.0f;
    private static final float STROKE_WIDTH = 4.0f;

    private final List<Text.Line> textLines;
    private final Paint rectPaint;
    private final Paint textPaint;
    private final Paint labelPaint;


    public GraphicOverlayText(GraphicOverlay overlay, List<Text.Line> textLines) {
        super(overlay);

        // The list is kept as given, not copied, and read again on every draw.
        this.textLines = textLines;

        rectPaint = new Paint();
        rectPaint.setColor(Color.WHITE);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(STROKE_WIDTH);


        textPaint = new Paint();
        textPaint.setColor(Color.GREEN);
        textPaint.setTextSize(TEXT_SIZE);


        labelPaint = new Paint();
        labelPaint.setColor(Color.YELLOW);
        labelPaint.setStyle(Paint.Style.FILL);

        // Redraw the overlay, as this graphic has been added.
        postInvalidate();
    }


    /**
     * Draws the text block annotations for position, size, and raw value on the supplied canvas.
     */
    @Override
    public void draw(Canvas canvas) {
        for (Text.Line line : textLines) {
            // The label band is one text size plus two strokes tall: 54 + 8 = 62.
            drawText(line.getText(), new RectF(line.getBoundingBox()), TEXT_SIZE + 2 * STROKE_WIDTH, canvas);
        }
    }


    /**
     * Maps the box into overlay coordinates. min/max keeps left at or below right after a flip, so
     * the label anchors at the visual left.
     */
    private void drawText(String text, RectF rect, float textHeight, Canvas canvas) {
        // If the image is flipped, the left will be translated to right, and the right to left.
        float x0 = translateX(rect.left);
        float x1 = translateX(rect.right);
        rect.left = Math.min(x0, x1);
        rect.right = Math.max(x0, x1);
        rect.top = translateY(rect.top);
        rect.bottom = translateY(rect.bottom);
        canvas.drawRect(rect, rectPaint);
        float textWidth = textPaint.measureText(text);
        // The label background starts one stroke left of the box and extends two strokes past the
        // text. Text 100 wide gives a band 112 wide.
        canvas.drawRect(rect.left - STROKE_WIDTH, rect.top - textHeight, rect.left + textWidth + (2 * STROKE_WIDTH), rect.top, labelPaint);
        // Renders the text on a label just above the box.
        canvas.drawText(text, rect.left, rect.top - STROKE_WIDTH, textPaint);
    }
}
