/*
 * Switch preference that reads only prefId from the IdPreference styleable and sets it as the
 * row's view id; unlike IdPreference, it has no danger styling.
 */
package com.brivelia.mobileidlib.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreferenceCompat;

import com.brivelia.mobileidlib.R;

public class IdSwitchPreference extends SwitchPreferenceCompat {
    private int mId;

    public IdSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IdPreference);
        mId = ta.getResourceId(R.styleable.IdPreference_prefId, com.google.android.material.R.id.auto);
        ta.recycle();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Set on every bind because the row view may be reused from another preference and would
        // otherwise keep that preference's id.
        holder.itemView.setId(mId);
    }
}
