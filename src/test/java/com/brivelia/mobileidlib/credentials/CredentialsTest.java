/*
 * Tests the credentials screen; each test starts from an identity registered against the test
 * server that the RunningServer rule provides. refresh() triggers the menu refresh and waits until
 * the activity-scoped view model leaves its loading state. refreshDeletes() builds on it for the
 * case where the server no longer knows the identity. Between refreshes the tests change the
 * server by emptying device groups, stopping it or replacing it. They then check which outcomes
 * keep and which wipe the stored identity, keys and PIN.
 */
package com.brivelia.mobileidlib.credentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.registration.RegisteredIdentity;
import com.brivelia.mobileidlib.registration.RunningServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.KeyStore;
import java.util.Collections;

import server.IdentityServer;
import webview.Browser;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Browser.class)
public class CredentialsTest {
    @Rule
    public final RunningServer running = new RunningServer();

    private void refresh(RegisteredIdentity app) {
        app.menu(R.id.main_menu_refresh);
        // ViewModelProvider on the activity returns the instance the screen uses, so its state
        // follows the refresh just started.
        CredentialsViewModel model = new ViewModelProvider(app.activity).get(CredentialsViewModel.class);
        app.await(() -> !(model.getState().getValue() instanceof CredentialsViewState.LoadingIdentity));
    }

    /** A refresh that the server answers with the identity gone: the user is told, the identity removed, welcome shown. */
    private void refreshDeletes(RegisteredIdentity app) throws Exception {
        refresh(app);
        app.await(() -> app.dialog() != null);
        assertEquals(app.activity.getString(R.string.DeletedIdentityException_title), app.dialogTitle());
        // Dismissing the deleted-identity dialog with false is enough; the removal and the move to
        // welcome follow from it.
        app.answerDialog(false);
        app.await(() -> app.at(R.id.welcome_fragment));
        assertTrue(app.stored().get().identities().get().isEmpty());
    }

    private static long signingKeys() throws Exception {
        KeyStore keys = KeyStore.getInstance("AndroidKeyStore");
        // An AndroidKeyStore must be loaded, with a null parameter, before its aliases can be
        // listed.
        keys.load(null);
        // Counts only aliases containing SignIdentityData; right after registration there are two.
        return Collections.list(keys.aliases()).stream().filter(alias -> alias.contains("SignIdentityData")).count();
    }

    /** Refresh synchronises; once the server no longer lists the identity, it is removed and the user told. */
    @Test
    public void refreshRemovesAnIdentityTheServerNoLongerLists() throws Exception {
        RegisteredIdentity app = RegisteredIdentity.register();
        refresh(app);
        // With the server unchanged, the refresh ends on the credentials screen without a dialog.
        assertTrue(app.at(R.id.credentials_fragment));
        assertNull(app.dialog());

        for (IdentityServer.Device device : running.server.devices.values()) {
            // The groups are cleared while holding the device's monitor, so server code that
            // synchronises on the same device sees the emptied groups as one change.
            synchronized (device) {
                device.groups.clear();
            }
        }
        refreshDeletes(app);
    }

    /** Unregister deletes the keys, the identity data and the PINs, and returns to the welcome screen. */
    @Test
    public void unregisterDeletesKeysDataAndPins() throws Exception {
        RegisteredIdentity app = RegisteredIdentity.register();
        assertTrue(app.stored().get().passwords().get("PIN1").verify(new byte[]{'1', '9', '0', '5'}));
        // Two signing keys exist before unregistering; the later check expects none.
        assertEquals(2, signingKeys());
        app.menu(R.id.main_menu_unregister);
        app.answerDialog(true);
        app.await(() -> app.at(R.id.welcome_fragment));

        assertEquals(0, signingKeys());
        assertTrue(app.stored().get().identities().get().isEmpty());
        // The PIN counts as gone if verify either throws, for example because nothing is stored,
        // or returns false.
        boolean pinKept;
        try {
            pinKept = app.stored().get().passwords().get("PIN1").verify(new byte[]{'1', '9', '0', '5'});
        } catch (Exception notSet) {
            pinKept = false;
        }
        assertFalse(pinKept);
    }

    /** A server that can't be reached leaves the identity; a server that doesn't know the device wipes it. */
    @Test
    public void connectionRefusedKeepsAndDeviceNotFoundWipes() throws Exception {
        RegisteredIdentity app = RegisteredIdentity.register();
        // A stopped server refuses connections, which must give the connection error and not a
        // deletion.
        running.server.stop();
        refresh(app);
        app.await(() -> app.dialog() != null);
        assertEquals(app.activity.getString(R.string.ConnectionException_title), app.dialogTitle());
        app.answerDialog(true);
        app.await(() -> app.dialog() == null);
        assertTrue(app.at(R.id.credentials_fragment));
        // The identity survives a failed connection.
        assertFalse(app.stored().get().identities().get().isEmpty());

        // The rule's field now holds the new server; that server has no record of the registered
        // device, so the next refresh deletes the identity.
        running.server = RegisteredIdentity.startServer(); // a new server: 401 device_not_found
        refreshDeletes(app);
    }
}
