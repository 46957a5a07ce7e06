/*
 * Keeps an image view square: after the normal measurement, both sides are set to the smaller
 * measured side, so the image fits a square box inside whatever space the parent offers.
 */
package com.brivelia.mobileidlib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view which always remains square, sized to the smaller of its measured dimensions.
 */
public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // For example, a measured 300 by 500 gives 300 by 300, and equal sides take the else
        // branch with no change.
        if (height > width) {
            setMeasuredDimension(width, width);
        } else {
            setMeasuredDimension(height, height);
        }
    }
}
