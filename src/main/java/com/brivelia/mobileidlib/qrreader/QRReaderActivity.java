package com.brivelia.mobileidlib.qrreader;

import android.os.Bundle;
import android.view.MenuItem;

import com.brivelia.mobileidlib.BaseActivity;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.util.ActivityUtils;

import dagger.Lazy;

import javax.inject.Inject;

/**
 *  Activity that present the qr reader view and the corresponding button actions.
 *
 * This activity allows reading of QR codes
 * <p>
 * Main Activity for Qr Code reader funcionality.
 * Use to host the {@link QRReaderFragment}
 *
 */
public class QRReaderActivity extends BaseActivity {

    private static String ComponentName = "QRReaderActivity";
    @Inject
    Lazy<QRReaderFragment> mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_reader_act);

        // Look up an existing fragment first. After a configuration change the fragment manager
        // restores it, and adding another would stack a second copy in the same frame.
        QRReaderFragment qrReaderFragment = (QRReaderFragment) getSupportFragmentManager().findFragmentById(R.id.qrReaderContentFrame);
        if (qrReaderFragment == null) {
            // mFragment.get() is reached only when nothing is attached, so the fragment is built
            // only when needed.
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    mFragment.get(), R.id.qrReaderContentFrame);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The toolbar home button closes this activity.
            case android.R.id.home:
                logger.log(ComponentName, "BackButtonPressed");
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }
}
