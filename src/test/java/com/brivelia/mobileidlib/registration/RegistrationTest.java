package com.brivelia.mobileidlib.registration;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.brivelia.mobileidlib.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import keystore.AndroidKeyStoreProvider;
import server.IdentityServer;
import webview.Browser;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Browser.class)
public class RegistrationTest {
    private IdentityServer server;

    @Before
    public void start() throws Exception {
        AndroidKeyStoreProvider.install();
        server = RegisteredIdentity.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Welcome → RegApp portal → web flow → keys, proof of possession, certificates → PIN1, PIN2 → credentials. */
    @Test
    public void registersFromWelcomeAndShowsTheIssuedCertificate() {
        server.ownerName = "ANNA OZOLA";
        server.validityDays = 100;
        RegisteredIdentity app = RegisteredIdentity.register();

        assertEquals("ANNA OZOLA", ((TextView) app.activity.findViewById(R.id.profile_text)).getText().toString());
        String expiry = new SimpleDateFormat("dd.MM.yyyy.", Locale.US).format(new Date(System.currentTimeMillis() + 100 * 86400000L));
        TextView mobileId = app.activity.findViewById(R.id.credentials_token_info_mobileid).findViewById(R.id.token_info_label);
        assertEquals("Assurance level: high\nValid until " + expiry, mobileId.getText().toString());
    }
}
