package com.brivelia.mobileidlib.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * Custom MaterialSwitch class that enables interception of toggle event
 */

public class InterceptableMaterialSwitch extends MaterialSwitch {
    public interface OnToggleListener {
        /**
         * Invoked prior to performing MaterialSwitch toggle.
         * Execute required logic and return TRUE to proceed with toggle,
         * or FALSE to intercept toggle event.
         */
        boolean doToggle();
    }

    private OnToggleListener onToggleListener;

    public InterceptableMaterialSwitch(Context context) {
        super(context);
    }

    public InterceptableMaterialSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptableMaterialSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void toggle() {
        // Clicks reach this method, but setChecked does not, so the listener only sees toggle()
        // calls.
        if (onToggleListener == null || onToggleListener.doToggle()) {
            // No listener or listener allows toggling
            super.toggle();
        }
    }

    /**
     * Passing null restores plain toggling.
     */
    public void setOnToggleListener(OnToggleListener l) {
        onToggleListener = l;
    }
}
