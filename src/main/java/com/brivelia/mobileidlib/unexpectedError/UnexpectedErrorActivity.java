/*
 * Shows the unexpected-error screen by putting an UnexpectedErrorFragment into the layout's
 * content frame on creation; the fragment comes from an injected Lazy, so it is only built when
 * the frame is empty.
 */
package com.brivelia.mobileidlib.unexpectedError;

import android.os.Bundle;

import com.brivelia.mobileidlib.BaseActivity;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.util.ActivityUtils;

import dagger.Lazy;

import javax.inject.Inject;

public class UnexpectedErrorActivity extends BaseActivity {

    @Inject
    Lazy<UnexpectedErrorFragment> mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unexpected_error_act);

        // When the activity is recreated the fragment manager restores the earlier fragment, and
        // this lookup keeps a second copy from being added.
        UnexpectedErrorFragment errorFragment = (UnexpectedErrorFragment) getSupportFragmentManager().findFragmentById(R.id.unexpectedErrorContentFrame);
        if (errorFragment == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    mFragment.get(), R.id.unexpectedErrorContentFrame);
        }

    }


}
