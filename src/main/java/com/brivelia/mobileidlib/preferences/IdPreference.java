/*
 * Preference row whose view gets a view id from the prefId XML attribute, and whose title is shown
 * in red when styleDanger is set. Both values are read once in the constructor and applied on
 * every bind.
 */
package com.brivelia.mobileidlib.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.brivelia.mobileidlib.R;

public class IdPreference extends Preference {
    private int mId;

    private boolean styleDanger = false;

    public IdPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IdPreference);
        // Without prefId, the id falls back to the Material library's auto id; styleDanger
        // defaults to false.
        mId = ta.getResourceId(R.styleable.IdPreference_prefId, com.google.android.material.R.id.auto);
        styleDanger = ta.getBoolean(R.styleable.IdPreference_styleDanger, false);
        ta.recycle();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        holder.itemView.setId(mId);
        if (styleDanger) {
            View title = holder.itemView.findViewById(android.R.id.title);
            // The instanceof test also rejects a missing title view, so layouts without
            // android.R.id.title are left uncoloured.
            if (title instanceof TextView) {
                ((TextView) title).setTextColor(Color.RED);
            }
        }
    }
}
