package com.brivelia.mobileidlib.regapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.openURL.OpenURLActivity;
import com.brivelia.mobileidlib.registration.RegisteredIdentity;
import com.brivelia.mobileidlib.registration.RunningServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import eidscan.EidScanApp;
import google.MessagingStandIn;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import webview.Browser;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Browser.class)
public class RegAppTest {
    @Rule
    public final RunningServer running = new RunningServer();

    /** The href of the page's link with this text. */
    private static String link(Browser browser, String text) {
        Matcher link = Pattern.compile("<a href=\"([^\"]*)\">" + Pattern.quote(text) + "</a>").matcher(browser.page);
        assertTrue(browser.page, link.find());
        return link.group(1);
    }

    /**
     * The portal's account_info callback reaches the credentials screen; a file on the documents page, reached from the
     * account page that the pending row's action opens, goes to DownloadManager under its name, also after a link for an
     * app that this phone lacks.
     */
    @Test
    public void portalCallbackAndDownload() {
        RegisteredIdentity app = RegisteredIdentity.register();
        running.server.regAppAccount.putAll(Map.of("username", "anna.ozola", "mobileidStatus", "pending"));
        running.server.documents.put("contract 2026.pdf", "%PDF-1.4 test".getBytes());
        app.activity.findViewById(R.id.credentials_token_info_username).findViewById(R.id.token_info_button).performClick();
        app.await(() -> Browser.requested.stream().anyMatch(url -> url.contains("type=account_info")));
        app.awaitCredentials();
        TextView username = app.activity.findViewById(R.id.credentials_token_info_username).findViewById(R.id.token_info_label);
        assertEquals("anna.ozola", username.getText().toString());

        app.activity.findViewById(R.id.credentials_token_info_mobileid).findViewById(R.id.token_warning_button).performClick();
        RegAppViewModel regApp = new ViewModelProvider(app.activity).get(RegAppViewModel.class);
        app.await(() -> regApp.getWebView() != null && String.valueOf(((Browser) Shadow.extract(regApp.getWebView())).page).contains("Documents"));
        Browser browser = Shadow.extract(regApp.getWebView());
        browser.click(link(browser, "Documents"));
        // a link for an app that this phone lacks leaves the portal in place
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        browser.click("otherapp://open?openInBrowser=true");
        String file = link(browser, "contract 2026.pdf");
        browser.click(file);
        DownloadManager downloads = (DownloadManager) app.activity.getSystemService(Context.DOWNLOAD_SERVICE);
        app.await(() -> shadowOf(downloads).getRequestCount() == 1);
        assertEquals(file, shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        assertEquals(app.activity.getString(R.string.downloadingFileMessage, "contract 2026.pdf"), ShadowToast.getTextOfLatestToast());
    }

    /** An OTP the portal offers for the device, announced by a push, is shown in the OTP dialog when the credentials screen refreshes. */
    @Test
    public void otpDialog() throws Exception {
        RegisteredIdentity app = RegisteredIdentity.register();
        running.server.otpCode = "482913";
        MessagingStandIn.deliver(Map.of("message_id", "otp"));
        app.menu(R.id.main_menu_refresh);
        app.await(() -> app.dialog() instanceof RegAppOtpFragment);
        assertEquals("482913", ((TextView) app.dialog().requireView().findViewById(R.id.reg_app_otp_code)).getText().toString());
        app.dialog().requireView().findViewById(R.id.reg_app_otp_button_ok).performClick();
        app.await(() -> app.dialog() == null);
    }

    /** The portal's eID-scan step hands off to the eID-scan app; its callback comes back through OpenURLActivity to the portal. */
    @Test
    public void eidScanHandOffAndCallback() {
        EidScanApp.install(RuntimeEnvironment.getApplication(), true);
        RegisteredIdentity app = RegisteredIdentity.atWelcome();
        app.activity.findViewById(R.id.start_eid_scan).performClick();
        app.await(() -> shadowOf(app.activity).peekNextStartedActivity() != null);
        Uri handOff = shadowOf(app.activity).getNextStartedActivity().getData();
        assertEquals("galroliaeidscan", handOff.getScheme());
        Uri success = Uri.parse(handOff.getQueryParameter("successURL"));
        assertEquals("galroliaid://reg-app/eid_scan", success.buildUpon().clearQuery().build().toString());

        app.controller.pause().stop(); // the eID-scan app in front
        Robolectric.buildActivity(OpenURLActivity.class, new Intent(Intent.ACTION_VIEW, success)).setup();
        app.await(() -> Browser.requested.contains(running.server.baseUrl() + "/regapp/app/wait?result=ok"));
    }
}
