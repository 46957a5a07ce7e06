package com.brivelia.mobileidlib.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.MainScreens;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.obtaincredentials.ObtainCredentialsViewModel;
import com.brivelia.mobileidlib.pin.DefinePinFragment;
import com.brivelia.mobileidlib.regapp.RegAppViewModel;
import com.brivelia.mobileidlib.regapp.RegAppViewState;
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
     * The SMS Retriever's broadcast reaches the manifest's receiver, whose link goes to the RegApp page waiting for it;
     * a failed retrieval brings nothing, and a code arriving early is kept until the page waits.
     */
    @Test
    public void retrievedSmsFillsTheWaitingRegAppPage() throws Exception {
        MainScreens app = new MainScreens();
        RegAppViewModel regApp = app.viewModel(RegAppViewModel.class);

        regApp.setState(new RegAppViewState.SmsAuthenticate());
        retrieved(CommonStatusCodes.TIMEOUT, "Code: https://localhost:8443/sms/aaa");
        assertTrue(regApp.getState().getValue() instanceof RegAppViewState.SmsAuthenticate);
        retrieved(CommonStatusCodes.SUCCESS, "Your code: https://localhost:8443/sms/c0de12 abcdefghijk");
        assertEquals("https://localhost:8443/sms/c0de12", ((RegAppViewState.SmsCode) regApp.getState().getValue()).getCode());

        regApp.setState(new RegAppViewState.Idle());
        retrieved(CommonStatusCodes.SUCCESS, "Your code: https://localhost:8443/sms/later1 abcdefghijk");
        assertTrue(regApp.getState().getValue() instanceof RegAppViewState.Idle);
        regApp.setState(new RegAppViewState.SmsAuthenticate());
        regApp.processPendingSmsCode();
        assertEquals("https://localhost:8443/sms/later1", ((RegAppViewState.SmsCode) regApp.getState().getValue()).getCode());
    }

    /** The registration web flow's SMS page starts the retriever; the SMS's link is filled in the page, whose link ends the flow. */
    @Test
    @Config(shadows = Browser.class)
    public void retrievedSmsFillsTheObtainCredentialsPage() throws Exception {
        IdentityServer server = RegisteredIdentity.startServer();
        try {
            server.authentication = "sms";
            RegisteredIdentity app = RegisteredIdentity.atWelcome();
            app.activity.findViewById(R.id.start_button).performClick();
            app.await(() -> Browser.requested.contains(server.baseUrl() + "/trustedx-authn-otp-sms/authenticate"));
            String link = server.sms.substring(server.sms.indexOf("https"));
            assertTrue(SmsRetrieverStandIn.receive(server.sms));
            MainScreens.idle();
            Browser page = Shadow.extract(new ViewModelProvider(app.activity).get(ObtainCredentialsViewModel.class).getWebView());
            assertEquals("performSmsAuth('" + link + "');", page.getLastEvaluatedJavascript());
            page.click(link); // what the page's performSmsAuth does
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
        org.robolectric.RuntimeEnvironment.getApplication().sendBroadcast(intent);
        MainScreens.idle();
    }
}
