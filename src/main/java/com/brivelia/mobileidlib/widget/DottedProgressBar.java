package com.brivelia.mobileidlib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivelia.mobileidlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * DottedProgressBar
 * Custom View to represent one dotted progress bar
 * */
public class DottedProgressBar extends RelativeLayout {
    private ViewGroup viewLayout;
    private int currentLength;
    private List<ImageView> viewList;
    private Drawable drawableItem;
    private Drawable drawableItemFull;
    private final Context context;

    public DottedProgressBar(Context context) {
        this(context, null);
    }

    public DottedProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DottedProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Initialize view
        initializeView(attrs,defStyle);
    }

    private void initializeView(AttributeSet attrs, int defStyle) {
        // viewLayout and viewList are set only outside edit mode. All
        // later methods rely on them.
        if (!isInEditMode()) {
            // Get different elements necessary to initialize the view
            this.drawableItem = getResources().getDrawable(R.drawable.dotted_progress_bar_item,null);
            this.drawableItemFull = getResources().getDrawable(R.drawable.dotted_progress_bar_item_full,null);

            // Inflate the list container layout to keep the progress bar elements
            final LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflating with this as root attaches the layout to this view and returns this view,
            // so the cast holds.
            DottedProgressBar view =
                    (DottedProgressBar) inflater.inflate(R.layout.dotted_progress_bar_layout,this);

            // Keep a reference to the layout to be easy to remove children
            viewLayout = (ViewGroup)view.findViewById(R.id.dotted_progress_bar_layout);

            viewList = new ArrayList<>();
        }
    }

    /**
     * setProgressLength
     * Set the progress bar length selected
     * @param lengthSelected Number to indicate the current length
     * */

    public void setProgressLength(int lengthSelected) {
        // Keep the current length selected
        currentLength = lengthSelected;

        // Dots below lengthSelected show full and the rest show empty. A value above the dot count
        // fills all dots, and zero or less fills none. currentLength keeps the value unclamped.
        for (int i = 0; i < viewList.size(); i++) {
            if (i < lengthSelected) {
                viewList.get(i).setImageDrawable(drawableItemFull);
            } else {
                viewList.get(i).setImageDrawable(drawableItem);
            }
        }
    }

    public void setProgress(Integer progress) {
        if (progress == null){
            return;
        }
        // Converts a percentage to a dot count, truncating: 7 dots at 50% gives 3.5, then 3. Null
        // leaves the display unchanged, and values over 100 fill every dot.
        double calcProgress = Double.valueOf(progress) / 100;
        int dotCount = Double.valueOf(viewList.size() * calcProgress).intValue();
        setProgressLength(dotCount);
    }

    /**
     * getCurrentLength
     * Get the current length selected of the progress bar
     * @return integer with the length selected
     * */

    public int getCurrentLength() {
        return currentLength;
    }

    /**
     * setMaxLength
     * Set the max length of the progress bar
     * @param lengthSelected Number of dots the progress bar holds
     * */

    public void setMaxLength(int lengthSelected) {
        // Rebuilds only when the count changes, so the same count keeps the current progress.
        // Existing dots are reused in order, extras are dropped, and new ones are inflated. A
        // rebuild resets progress to 0.
        if (viewList.size() != lengthSelected) {
            // Removes other elements
            viewLayout.removeAllViews();

            List<ImageView> tempList = new ArrayList<>(lengthSelected);

            final LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            for (int i = 0; i < lengthSelected; i++) {

                // Keep same items mantaining its properties
                ImageView item;
                if (i < viewList.size()) {
                    item = viewList.get(i);
                } else {
                    // Create new ImageView item
                    item = (ImageView) inflater.inflate(R.layout.dotted_progress_bar_view,
                            viewLayout, false);
                }

                // Add the item image to the linear layout
                viewLayout.addView(item);
                tempList.add(item);
            }
            viewList.clear();
            viewList.addAll(tempList);

            // Reset the progress
            setProgressLength(0);
        }
    }
}
