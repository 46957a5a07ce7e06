/*
 * An activity that only shows the openurl_act layout; its behaviour comes from that layout's
 * content and from BaseActivity.
 */
package com.brivelia.mobileidlib.openURL;

import android.os.Bundle;

import com.brivelia.mobileidlib.BaseActivity;
import com.brivelia.mobileidlib.R;

public class OpenURLActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.openurl_act);
    }
}
