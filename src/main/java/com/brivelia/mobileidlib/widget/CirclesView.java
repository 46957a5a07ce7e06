/*
 * Draws a horizontal row of round indicators, each switched between a filled and a hollow color,
 * with an optional fade and a completion callback. initCircles builds the row and must run before
 * any fill or hollow call, because the circles array is null until then. fillCircle and
 * hollowCircle change one Circle's state and request a redraw, and that Circle's onDraw later
 * paints it and fires the callback. CirclesBatchAction queues several index changes and reports
 * one callback after all of them have finished.
 */
package com.brivelia.mobileidlib.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import com.brivelia.mobileidlib.R;

import java.util.HashSet;
import java.util.Set;

public class CirclesView extends LinearLayout {
    /**
     * Sets the gap between circles as a multiple of the radius. With a radius of 25 px the gap is
     * (int)(25 * 1.8) = 45 px.
     */
    private static final double CIRCLES_GAP_COEF = 1.8;
    private Circle[] circles;

    private AnimationListener mAnimationListener;
    private int circlesRadius;

    public CirclesView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources.Theme theme = context.getTheme();
        TypedArray style = theme.obtainStyledAttributes(attrs, R.styleable.CirclesView, 0, 0);
        // The radius comes from the radius attribute in pixels and falls back to 25 px when the
        // attribute is absent. The TypedArray is recycled right afterwards, as Android requires.
        circlesRadius = style.getDimensionPixelSize(R.styleable.CirclesView_radius, 25);
        style.recycle();

        init(context);
    }

    public CirclesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Resources.Theme theme = context.getTheme();
        TypedArray style = theme.obtainStyledAttributes(attrs, R.styleable.CirclesView, 0, 0);
        circlesRadius = style.getDimensionPixelSize(R.styleable.CirclesView_radius, 25);
        style.recycle();
        init(context);
    }

    public CirclesView(Context context) {
        super(context);
        init(context);
    }

    public interface AnimationListener {
        void onAnimationEnd();
    }

    public void fillCircle(int circleIndex) {
        fillCircle(circleIndex, null);
    }

    /**
     * Filling is drawn without the fade. If the circle is already filled, nothing is redrawn and
     * the callback runs before this method returns, not after a draw.
     */
    public void fillCircle(int circleIndex, AnimationListener callback) {
        if (!circles[circleIndex].isFilled) {
            circles[circleIndex].fill(false, callback);
        } else if (callback != null) {
            callback.onAnimationEnd();
        }
    }

    public void hollowCircle(int circleIndex) {
        hollowCircle(circleIndex, null);
    }

    /**
     * Unlike fillCircle, hollowing uses the fade animation. An index outside 0..n-1, or any call
     * before initCircles, throws.
     */
    public void hollowCircle(int circleIndex, AnimationListener callback) {
        if (circles[circleIndex].isFilled) {
            circles[circleIndex].hollow(true, callback);
        } else if (callback != null) {
            callback.onAnimationEnd();
        }
    }

    public CirclesBatchAction createBatchAction() {
        return new CirclesBatchAction();
    }

    private void init(Context context) {
        // A fixed left-to-right direction keeps circle 0 at the left, even in right-to-left
        // locales.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
        setOrientation(LinearLayout.HORIZONTAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Children are added as circle, space, circle and so on, so n circles give 2n - 1 child views
     * and a circle's child index is twice its array index. For example, radius 25 gives 50 x 50
     * circles separated by 45 px spaces.
     */
    public void initCircles(Context context, int numberOfCircles) {
        final int circleDim = circlesRadius * 2;
        final int circlesGap = (int) (circlesRadius * CIRCLES_GAP_COEF);
        circles = new Circle[numberOfCircles];
        for (int i = 0; i < numberOfCircles; i++) {
            circles[i] = new Circle(context);
            circles[i].setLayoutParams(new ViewGroup.LayoutParams(circleDim, circleDim));
            addView(circles[i]);
            // No space follows the last circle, so the row has no trailing gap.
            if (i < numberOfCircles - 1) {
                Space space = new Space(context);
                space.setLayoutParams(new ViewGroup.LayoutParams(circlesGap, ViewGroup.LayoutParams.WRAP_CONTENT));
                addView(space);
            }
        }

    }

    /**
     * Represents one indicator. isFilled records the target state as soon as fill or hollow is
     * called, before drawing catches up, and circleToDraw picks the color that is drawn.
     */
    class Circle extends View {
        private static final long FPS = 60;

        private static final long ANIMATION_DURATION = 150;

        private static final int FILLED_CIRCLE = 1;
        private static final int HOLLOW_CIRCLE = 2;

        private static final String STROKE_COLOR = "#A2A2A2";
        private final int STROKE_WIDTH_DP = 2;

        public boolean isFilled = false;
        private long startTime;

        private int FILLED_COLOR;
        private int HOLLOW_COLOR;

        private boolean animate = false;
        private int circleToDraw;

        /**
         * Only one pending callback is kept. A later fill or hollow call replaces it, and the
         * replaced callback is never called.
         */
        private AnimationListener mAnimationListener;

        public Circle(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        public Circle(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            init(context);
        }

        public Circle(Context context) {
            super(context);
            init(context);
        }

        public void setAnimationListener(AnimationListener callback) {
            this.mAnimationListener = callback;
        }

        private void init(Context context) {
            animate = false;
            Resources mResources = context.getResources();
            FILLED_COLOR = mResources.getColor(R.color.actionbar_color, null);
            HOLLOW_COLOR = mResources.getColor(R.color.v2023_background_main, null);
        }

        public void fill(boolean animate, AnimationListener callback) {
            this.mAnimationListener = callback;
            this.isFilled = true;
            this.animate = animate;
            startTime = System.currentTimeMillis();
            circleToDraw = FILLED_CIRCLE;
            // postInvalidate may be called off the UI thread. The draw, and with it the callback,
            // happens later on the UI thread.
            postInvalidate();
        }

        public void hollow(boolean animate, AnimationListener callback) {
            this.mAnimationListener= callback;
            this.isFilled = false;
            this.animate = animate;
            startTime = System.currentTimeMillis();
            circleToDraw = HOLLOW_CIRCLE;
            postInvalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            int strokeWidth = dpToPx(STROKE_WIDTH_DP);
            int height = this.getHeight();
            int xPos = this.getWidth() / 2;
            int yPos = height / 2;
            // The radius leaves one stroke width inside half the width. For example, a width of 50
            // px with a 4 px stroke gives 25 - 4 = 21. The vertical center comes from the height
            // separately.
            int circleRadius = xPos - strokeWidth;

            if (animate) {
                drawAnimated(canvas, xPos, yPos, circleRadius, circleToDraw);
            } else {
                // Runs on every non-animated draw, including redraws caused by layout; the
                // listener is cleared once called, so it runs only once.
                notifyAnimationDone();
                drawNotAnimated(canvas, xPos, yPos, circleRadius, circleToDraw);
            }
        }

        private void drawAnimated(Canvas canvas, int xPos, int yPos, int circleRadius, int circleToDraw) {
            int borderColor;
            int fillAnimationColor;

            // The base circle is painted in the opposite color and the target color fades in over
            // it. Filling therefore goes from the hollow color to the filled color, and hollowing
            // does the reverse.
            if (circleToDraw == FILLED_CIRCLE) {
                borderColor = HOLLOW_COLOR;
                fillAnimationColor = FILLED_COLOR;
            } else {
                borderColor = FILLED_COLOR;
                fillAnimationColor = HOLLOW_COLOR;
            }

            drawCircle(canvas, xPos, yPos, circleRadius, borderColor);
            drawFillingAnimated(canvas, xPos, yPos, circleRadius, fillAnimationColor);

        }

        private void drawNotAnimated(Canvas canvas, int xPos, int yPos, int circleRadius, int circleToDraw) {
            int color = circleToDraw == FILLED_CIRCLE ? FILLED_COLOR : HOLLOW_COLOR;
            drawCircle(canvas, xPos, yPos, circleRadius, color);
        }

        private void drawCircle(Canvas canvas, int xPos, int yPos, int circleRadius, int color) {
            int strokeWidth = dpToPx(STROKE_WIDTH_DP);
            Paint paintBorder = new Paint();
            paintBorder.setFlags(Paint.ANTI_ALIAS_FLAG);
            paintBorder.setColor(Color.parseColor(STROKE_COLOR));
            paintBorder.setStrokeWidth(strokeWidth);
            paintBorder.setStyle(Paint.Style.STROKE);

            Paint paintFill = new Paint();
            paintFill.setFlags(Paint.ANTI_ALIAS_FLAG);
            paintFill.setStyle(Paint.Style.FILL);
            paintFill.setColor(color);

            // The grey stroke is drawn first and the fill goes on top at the same radius. The fill
            // covers the inner half of the stroke, leaving the outer half visible as a ring.
            canvas.drawCircle(xPos, yPos, circleRadius, paintBorder);
            canvas.drawCircle(xPos, yPos, circleRadius, paintFill);
        }

        private void drawFillingAnimated(Canvas canvas, int xPos, int yPos, int circleRadius, int color) {
            long animationTime = System.currentTimeMillis() - startTime;

            Paint paintFill = new Paint();
            paintFill.setFlags(Paint.ANTI_ALIAS_FLAG);
            paintFill.setStyle(Paint.Style.FILL);
            paintFill.setColor(color);

            // Alpha grows linearly over 150 ms. After 75 ms it is 75 * 255 / 150 = 127, and from
            // 150 ms on it is clamped to 255.
            double alpha = (animationTime * 255.0) / ANIMATION_DURATION;
            int alphaValue = (int) alpha;

            paintFill.setAlpha(Math.min(alphaValue, 255));

            canvas.drawCircle(xPos, yPos, circleRadius, paintFill);

            // Frames keep being requested until the duration passes. The last frame paints the
            // solid color and notifies. animate stays true, so a later redraw takes this branch
            // again, but the listener has already been cleared.
            if (animationTime < ANIMATION_DURATION) {
                // 1000 / FPS is long division, so a new frame is requested about every 16 ms.
                postInvalidateDelayed(1000 / FPS);
            } else {
                drawNotAnimated(canvas, xPos, yPos, circleRadius, circleToDraw);
                notifyAnimationDone();
            }
        }

        private int dpToPx(int dp) {
            DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
        }

        private void notifyAnimationDone() {
            // The listener is cleared before it is called. A callback that starts a new fill or
            // hollow on this circle therefore keeps its new listener instead of having it wiped.
            AnimationListener listener = mAnimationListener;
            mAnimationListener = null;
            if (listener != null) {
                listener.onAnimationEnd();
            }
        }
    }

    /**
     * Indices are kept in sets, so queuing the same index twice for one action counts once.
     */
    public class CirclesBatchAction {

        private final Set<Integer> toFill, toHollow;

        public CirclesBatchAction() {
            toFill = new HashSet<>();
            toHollow = new HashSet<>();
        }

        public void fillCircle(int circleIndex) {
            toFill.add(circleIndex);
        }

        public void hollowCircle(int circleIndex) {
            toHollow.add(circleIndex);
        }

        public void commit() {
            commit(null);
        }

        public void commit(final AnimationListener listener) {
            // The counter sits in a one-element array so the anonymous listeners can decrement it,
            // and the outer listener fires when it reaches zero. For example, fill {0, 1} and
            // hollow {2} start it at 3, and an already-filled circle 0 drops it to 2 during the
            // loop. With nothing queued it starts at 0 and the listener is not called.
            final int[] numberOfActions = {toFill.size() + toHollow.size()};
            for (int i : toFill) {
                CirclesView.this.fillCircle(i, new AnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        numberOfActions[0]--;
                        if (numberOfActions[0] == 0 && listener != null) {
                            listener.onAnimationEnd();
                        }

                    }
                });
            }
            for (int i : toHollow) {
                CirclesView.this.hollowCircle(i, new AnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        numberOfActions[0]--;
                        if (numberOfActions[0] == 0 && listener != null) {
                            listener.onAnimationEnd();
                        }
                    }
                });
            }
        }

    }

}
