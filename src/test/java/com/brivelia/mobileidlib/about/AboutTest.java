/*
 * Drives the About screen through MainScreens on one activity. It first gives the package a
 * signing certificate, then checks the version row, that only the seventh tap on it toasts a hash,
 * that help and privacy start view intents with their addresses, that the info page carries the
 * current year, and that the licence page loads a bundled asset. MainScreens.idle() follows each
 * navigation, so fragments are on screen before their views are looked up.
 */
package com.brivelia.mobileidlib.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivelia.mobileidlib.MainNavigationDirections;
import com.brivelia.mobileidlib.MainScreens;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /** Version row, seven taps for the SMS hash, info and licence pages, help and privacy links. */
    @Test
    public void aboutShowsVersionPagesLinksAndHash() throws Exception {
        MainScreens app = new MainScreens();
        // The installed package's signing certificate (a made-up one), as the package manager reports it.
        PackageInfo info = shadowOf(app.activity.getPackageManager()).getInternalMutablePackageInfo(app.activity.getPackageName());
        // The hash is derived from the signing certificate, so the package needs one before the
        // seventh tap.
        info.signingInfo = new SigningInfo();
        shadowOf(info.signingInfo).setSignatures(new Signature[]{new Signature("3082010a0282010100c0ffee")});

        app.go(MainNavigationDirections.navGlobalToAbout());
        View version = app.activity.findViewById(R.id.layout_about_version);
        assertEquals("1.39.0", ((TextView) version.findViewById(R.id.token_info_label)).getText().toString());
        for (int i = 0; i < 6; i++) version.performClick();
        // Six taps must leave no toast at all.
        assertNull(ShadowToast.getLatestToast());
        version.performClick();
        // The seventh tap must toast exactly 11 characters of the Base64 alphabet inside square
        // brackets.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("\\[[A-Za-z0-9+/]{11}\\]"));

        app.activity.findViewById(R.id.about_button_faq).performClick();
        assertEquals("https://localhost:8443/help", shadowOf(app.activity).getNextStartedActivity().getDataString());
        app.activity.findViewById(R.id.about_button_privacy).performClick();
        assertEquals("https://localhost:8443/privacy", shadowOf(app.activity).getNextStartedActivity().getDataString());

        app.activity.findViewById(R.id.about_button_info).performClick();
        MainScreens.idle();
        WebView text = app.activity.findViewById(R.id.about_text);
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("&copy; " + new ApplicationOptions(app.activity).getCurrentYear()));

        // Back to About, where the acknowledgements button is.
        app.nav.navigateUp();
        MainScreens.idle();
        app.activity.findViewById(R.id.about_button_ack).performClick();
        MainScreens.idle();
        String page = shadowOf((WebView) app.activity.findViewById(R.id.licenses_text)).getLastLoadedUrl();
        assertEquals("file:///android_asset/report_license.html", page);
        // Opening the asset throws if report_license.html is not packaged, so the loaded URL must
        // point at a real file.
        app.activity.getAssets().open("report_license.html").close();
    }
}
