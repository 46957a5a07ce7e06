/*
 * Hosts the error-reporting screen. It sets the layout and adds the injected fragment to the
 * content frame, but only when no fragment is already there.
 */
package com.brivelia.mobileidlib.errorReporting;

import android.os.Bundle;

import com.brivelia.mobileidlib.BaseActivity;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.util.ActivityUtils;

import dagger.Lazy;

import javax.inject.Inject;

public class ErrorReportingActivity extends BaseActivity {

    @Inject
    Lazy<ErrorReportingFragment> mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.error_reporting_act);

        ErrorReportingFragment fragment = (ErrorReportingFragment) getSupportFragmentManager()
                .findFragmentById(R.id.errorReportingContentFrame);
        // After the activity is recreated, the FragmentManager already restores the fragment. This
        // check stops a second copy from being added, and the Lazy is only resolved when a
        // fragment is actually needed.
        if (fragment == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mFragment.get(), R.id.errorReportingContentFrame);
        }


    }
}
