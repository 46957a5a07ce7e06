/*
 * Hosts the unexpected-error screen: after the base activity's setup it only inflates
 * unexpected_error_activity, so any further content comes from that layout and the base class.
 */
package com.brivelia.mobileidlib.error;

import android.os.Bundle;

import com.brivelia.mobileidlib.BaseActivity;
import com.brivelia.mobileidlib.R;

/**
 * A Activity to view unexpected errors
 */
public class UnexpectedErrorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unexpected_error_activity);
    }
}
