/*
 * Drives the registration flow against a local identity server set to SMS authentication, then
 * feeds the app SMS Retriever broadcasts. A timed-out retrieval must leave the web page untouched.
 * A received message must hand its link to the page's performSmsAuth script. Following that link
 * leads on to PIN definition. The server is stopped in the finally block whether or not an
 * assertion fails.
 */
package com.brivelia.mobileidlib.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.MainScreens;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.obtaincredentials.ObtainCredentialsViewModel;
import com.brivelia.mobileidlib.pin.DefinePinFragment;
import com.brivelia.mobileidlib.registration.RegisteredIdentity;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import google.SmsRetrieverStandIn;
import server.IdentityServer;
import webview.Browser;

@RunWith(RobolectricTestRunner.class)
public class SmsCodeTest {

    /**
     * The registration web flow's SMS page starts the retriever; a failed retrieval brings nothing, the SMS's link is
     * filled in the page, whose link ends the flow.
     */
    @Test
    @Config(shadows = Browser.class)
    public void retrievedSmsFillsTheObtainCredentialsPage() throws Exception {
        IdentityServer server = RegisteredIdentity.startServer();
        try {
            // Set before the welcome screen is left, so the authentication the flow reaches is the
            // SMS one awaited below.
            server.authentication = "sms";
            RegisteredIdentity app = RegisteredIdentity.atWelcome();
            app.activity.findViewById(R.id.start_button).performClick();
            app.await(() -> Browser.requested.contains(server.baseUrl() + "/trustedx-authn-otp-sms/authenticate"));
            // The link is everything from the first "https" to the end of the message. If the
            // message held no "https", indexOf gives -1 and substring throws.
            String link = server.sms.substring(server.sms.indexOf("https"));
            // The web view comes from the activity-scoped ObtainCredentialsViewModel, so it is the
            // instance the flow loaded, and its Browser shadow records the JavaScript evaluated in
            // it.
            Browser page = Shadow.extract(new ViewModelProvider(app.activity).get(ObtainCredentialsViewModel.class).getWebView());
            // The TIMEOUT broadcast carries the message too, so the null check below shows the app
            // goes by the status, not by the message being present.
            retrieved(CommonStatusCodes.TIMEOUT, server.sms);
            assertNull(page.getLastEvaluatedJavascript());
            assertTrue(SmsRetrieverStandIn.receive(server.sms));
            MainScreens.idle();
            assertEquals("performSmsAuth('" + link + "');", page.getLastEvaluatedJavascript());
            page.click(link); // what the page's performSmsAuth does
            // Waits until the PIN screen is both current and resumed before definePins acts on it.
            app.await(() -> app.current() instanceof DefinePinFragment && app.current().isResumed());
            app.definePins();
        } finally {
            server.stop();
        }
    }

    /** What Play services' SMS Retriever sends when it has read the message (or timed out). */
    private static void retrieved(int status, String message) {
        Intent intent = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(status))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message);
        // Sent as an ordinary broadcast through the application, so any receiver registered for
        // SMS_RETRIEVED_ACTION gets it; idling afterwards lets it be handled before the caller
        // asserts.
        org.robolectric.RuntimeEnvironment.getApplication().sendBroadcast(intent);
        MainScreens.idle();
    }
}
