package com.brivelia.mobileidlib.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import androidx.lifecycle.ViewModelProvider;
import com.brivelia.mobileidlib.MainScreens;
import com.brivelia.mobileidlib.credentials.CredentialsViewModel;
import com.brivelia.mobileidlib.credentials.CredentialsViewState;
import com.brivelia.mobileidlib.fcm.MobileIdFcmListenerService;
import com.brivelia.mobileidlib.openURL.OpenURLActivity;
import com.brivelia.mobileidlib.operationabstract.OperationViewModel;
import com.google.firebase.messaging.RemoteMessage;
import java.util.concurrent.TimeUnit;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.pin.ForgotPinFragment;
import com.brivelia.mobileidlib.pin.VerificationPinFragment;
import com.brivelia.mobileidlib.splash.SplashScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import server.RelyingParty;
import webview.Browser;

/**
 * Browser is installed as a shadow for every test, so the PDF test can read what the document
 * WebView was given through getLastLoadDataWithBaseURL.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Browser.class)
public class OperationsTest {
    /**
     * Replaced before each test, so every test gets its own server, registration, identity
     * provider and device id.
     */
    private RegisteredDevice device;
    private FragmentActivity activity;
    /**
     * Set only by openLink and null until then, so the first openLink has no earlier activity to
     * tear down.
     */
    private org.robolectric.android.controller.ActivityController<?> controller;
    /**
     * NavHostFragment of the activity opened last: mainContentFrame for a normal start,
     * openUrlContentFrame for a link.
     */
    private NavHostFragment host;

    @Before
    public void setUp() throws Exception {
        // Starts the server and registers through the app's screens; the fixture closes that app
        // again before the test opens its own.
        device = new RegisteredDevice();
    }

    @After
    public void tearDown() {
        // Stops the server started in setUp; JUnit runs this even when the test has failed.
        device.stop();
    }

    /** Starts the app and, behind the splash's tamper check, goes on to the credentials screen as the splash does. */
    private void openCredentials() {
        // The MainScreens activity is not kept in controller, so a later openLink never pauses or
        // destroys it.
        activity = new MainScreens().activity;
        host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mainContentFrame);
    }

    /** Opens a link as the system does, through OpenURLActivity. */
    private void openLink(String link) throws Exception {
        if (controller != null) {
            // the user left the previous screen
            controller.pause().stop().destroy();
        }
        // An ACTION_VIEW intent with the link as its data, as the system would send; setup() takes
        // the activity through create, start and resume before the host is looked up.
        controller = Robolectric.buildActivity(OpenURLActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        activity = (FragmentActivity) controller.get();
        // OpenURLActivity hosts its navigation in openUrlContentFrame, not the main screens'
        // frame.
        host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.openUrlContentFrame);
    }

    private NavController nav() {
        return host.getNavController();
    }

    private void awaitScreen(int id) throws Exception {
        // getCurrentDestination is null until the graph is set, so it is checked before its id is
        // compared.
        RegisteredDevice.await(() -> nav().getCurrentDestination() != null && nav().getCurrentDestination().getId() == id);
    }

    private Fragment screen() {
        // The primary navigation fragment is the fragment shown for the current destination.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private void enterPin(int[] pin) throws Exception {
        awaitScreen(R.id.verification_pin_fragment);
        // The destination changes before its fragment is attached and resumed, so this second wait
        // is needed before the cast below can succeed.
        RegisteredDevice.await(() -> screen() instanceof VerificationPinFragment && screen().isResumed());
        VerificationPinFragment fragment = (VerificationPinFragment) screen();
        // Digits are pressed one by one as on the keypad; an empty array presses nothing, so the
        // call then only waits for the PIN screen.
        for (int digit : pin) {
            fragment.onNumberPressed(digit);
        }
    }

    /** The app started with the operation pending: the credentials screen's check opens it. */
    private View openOn(int screen) throws Exception {
        openCredentials();
        // Opening the app triggers the pending-operation check, which navigates to the operation's
        // screen; this waits for that screen before its view is read.
        awaitScreen(screen);
        return screen().requireView();
    }

    private void assertVerified(RelyingParty.Operation op) throws Exception {
        // The relying party sets result once the app posts its answer; verifyError is passed as
        // the assertion message when the signature check failed.
        RegisteredDevice.await(() -> op.result != null);
        assertEquals("finished", op.result);
        assertTrue(op.verifyError, op.verified);
        awaitScreen(R.id.operation_finished_fragment);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void authenticationFoundByPendingCheckIsApprovedWithPinAndVerified() throws Exception {
        RelyingParty.Operation op = device.server.relyingParty.createAuthentication(device.deviceId);
        View root = openOn(R.id.authentication_fragment);
        assertTrue(text(root, R.id.textAuth).contains("Test Service"));
        root.findViewById(R.id.btnAllow).performClick();
        enterPin(RegisteredDevice.PIN1);
        assertVerified(op);
        // the finished screen closes after its timer
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // After four seconds the finished screen's timer has run; either ending the activity or
        // returning to credentials is accepted.
        assertTrue(activity.isFinishing() || nav().getCurrentDestination().getId() == R.id.credentials_fragment);
    }

    @Test
    public void transactionIsSignedWithPin2AsXml() throws Exception {
        RelyingParty.Operation op = device.server.relyingParty.createTransaction(device.deviceId, "Pay 10 EUR");
        View root = openOn(R.id.transaction_fragment);
        assertEquals("Pay 10 EUR", text(root, R.id.transMessage));
        // op.code is the code the relying party generated for this transaction, shown so the user
        // can match it.
        assertEquals(op.code, text(root, R.id.transCode));
        root.findViewById(R.id.btnSign).performClick();
        enterPin(RegisteredDevice.PIN2);
        assertVerified(op);
    }

    @Test
    public void rawSignatureShowsMessageCodeAndDeadlineAndIsSigned() throws Exception {
        // A deadline two minutes (120_000 ms) ahead, so it cannot pass during the test.
        RelyingParty.Operation op = device.server.relyingParty.createRawSignature(device.deviceId, "signature", "Sign contract 7",
                System.currentTimeMillis() + 120_000);
        View root = openOn(R.id.transaction_fragment);
        assertEquals("Sign contract 7", text(root, R.id.transMessage));
        // Only non-empty is checked, because the deadline text depends on the current time.
        assertFalse(text(root, R.id.transDeadline).isEmpty());
        root.findViewById(R.id.btnSign).performClick();
        enterPin(RegisteredDevice.PIN2);
        assertVerified(op);
    }

    @Test
    public void pdfSignatureFetchesDigestAndIsSigned() throws Exception {
        RelyingParty.Operation op = device.server.relyingParty.createPdfSignature(device.deviceId, "<p>Contract</p>", "contract.pdf",
                "%PDF-1.4 test".getBytes());
        View root = openOn(R.id.sign_pdf_fragment);
        assertTrue(text(root, R.id.textPdf).contains("Test Service"));
        // The Browser shadow records the HTML handed to loadDataWithBaseURL, which here is the
        // operation's document content.
        assertEquals("<p>Contract</p>", ((Browser) Shadow.extract(root.findViewById(R.id.webViewDoc))).getLastLoadDataWithBaseURL().data);
        assertEquals("contract.pdf", text(root, R.id.downloadPdfButton));
        // the download needs no storage permission on this Android version
        root.findViewById(R.id.downloadPdfButton).performClick();
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The first request queued with DownloadManager must point at the document_url that the
        // relying party put in the operation's input.
        assertEquals(op.input.get("document_url"), shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        ((CompoundButton) root.findViewById(R.id.pdfTermsSwitch)).setChecked(true);
        root.findViewById(R.id.btnSign).performClick();
        enterPin(RegisteredDevice.PIN2);
        assertVerified(op);
        // digestFetched is set by the relying party when the app requested the document's digest
        // to sign.
        assertTrue(op.digestFetched);
    }

    @Test
    public void declinedOperationIsCancelledByUser() throws Exception {
        RelyingParty.Operation op = device.server.relyingParty.createAuthentication(device.deviceId);
        View root = openOn(R.id.authentication_fragment);
        root.findViewById(R.id.btnDeny).performClick();
        RegisteredDevice.await(() -> op.result != null);
        assertEquals("cancelled", op.result);
        // A decline is posted as cancelled, with cancelledByUser as the reason.
        assertEquals("cancelledByUser", op.value);
    }

    @Test
    public void wrongPinCountsDownAndLocksAfterThreeAttempts() throws Exception {
        RelyingParty.Operation op = device.server.relyingParty.createAuthentication(device.deviceId);
        View root = openOn(R.id.authentication_fragment);
        root.findViewById(R.id.btnAllow).performClick();
        // Three wrong PINs (9999): after each one PIN1's failed-attempt count equals the attempt
        // number; only the first two show the wrong-PIN dialog.
        for (int attempt = 1; attempt <= 3; attempt++) {
            enterPin(new int[]{9, 9, 9, 9});
            assertEquals(attempt, device.provider.get().passwords().get("PIN1").getFailedAttempts());
            if (attempt < 3) {
                // the wrong-PIN dialog: its title and its button's word, and the button goes on to the next attempt
                View dialog = MainScreens.waitFor(() -> screen().getChildFragmentManager().findFragmentByTag(VerificationPinFragment.REQUEST_KEY_WRONG_PIN)).requireView();
                assertEquals(activity.getString(R.string.createPinWrongDialogTitle), ((TextView) dialog.findViewById(R.id.message_dialog_title)).getText().toString());
                TextView ok = dialog.findViewById(R.id.message_dialog_button_positive);
                assertEquals(activity.getString(R.string.actionOk), ok.getText().toString());
                ok.performClick();
            }
        }
        // After the third failure the operation is reported as cancelled.
        RegisteredDevice.await(() -> op.result != null);
        assertEquals("cancelled", op.result);
        // the locked PIN's identity is deleted
        RegisteredDevice.await(() -> !device.provider.get().identities().get().iterator().hasNext());
    }

    @Test
    public void pushShowsNotificationThatOpensTheApp() throws Exception {
        device.server.relyingParty.createAuthentication(device.deviceId);
        // create() runs the service's onCreate so it is ready to receive a message.
        MobileIdFcmListenerService service = Robolectric.buildService(MobileIdFcmListenerService.class).create().get();
        // A data-only message whose message_id names the operation type; the service builds its
        // notification from it.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("message_id", "authentication").build());
        NotificationManager manager = (NotificationManager) activityContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The notification's content intent must start SplashScreenActivity, which opens the app.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void deepLinkOpensItsOperationAndUnknownOrFinishedOnesAreIgnored() throws Exception {
        RelyingParty.Operation op = device.server.relyingParty.createAuthentication(device.deviceId);
        RelyingParty.Operation finished = device.server.relyingParty.createAuthentication(device.deviceId);
        // Marked finished on the server side, so its link points to an operation that is already
        // over.
        finished.result = "finished";
        RelyingParty.Operation unknown = device.server.relyingParty.createAuthentication(device.deviceId);
        // Removed from the relying party, so its link points to an operation the server no longer
        // knows.
        device.server.relyingParty.remove(unknown.id);
        // Each ignored link must leave the app on credentials; the wait for ShowCredentials lets
        // the screen finish loading before checking that it did not navigate on.
        for (RelyingParty.Operation ignored : new RelyingParty.Operation[]{finished, unknown}) {
            openLink(device.server.relyingParty.deepLink(ignored));
            awaitScreen(R.id.credentials_fragment);
            RegisteredDevice.await(() -> new ViewModelProvider(activity).get(CredentialsViewModel.class).getState().getValue() instanceof CredentialsViewState.ShowCredentials);
            assertEquals(R.id.credentials_fragment, nav().getCurrentDestination().getId());
        }
        openLink(device.server.relyingParty.deepLink(op));
        awaitScreen(R.id.authentication_fragment);
        assertEquals(op.id, screenOperationId());
    }

    @Test
    public void selectorMatchingNoIdentityIsPostedAsFailure() throws Exception {
        RelyingParty.Operation op = device.server.relyingParty.createAuthentication(device.deviceId);
        // A label that, per the expected failure below, no registered identity carries, so the
        // selector matches nothing.
        op.selectors.get(0).put("labels", java.util.List.of("x509:keyUsage:keyAgreement"));
        View root = openOn(R.id.authentication_fragment);
        root.findViewById(R.id.btnAllow).performClick();
        RegisteredDevice.await(() -> op.result != null);
        assertEquals("failed", op.result);
        // op.value is used as the assertion message, so the full failure text shows if the error
        // class is not in it.
        assertTrue(op.value, op.value.contains("ClaimSelectorMatchError"));
    }

    @Test
    public void passingDeadlineShowsExpiry() throws Exception {
        // A 3_000 ms deadline; idling the looper for five seconds below lets it pass while the
        // screen is open.
        RelyingParty.Operation op = device.server.relyingParty.createRawSignature(device.deviceId, "signature", "Late",
                System.currentTimeMillis() + 3_000);
        View root = openOn(R.id.transaction_fragment);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Once the deadline has passed, the deadline field shows the timeout text instead of a
        // time.
        assertEquals(activity.getString(R.string.rawSignTimeoutOccurred), text(root, R.id.transDeadline));
        // Denying after expiry still reports the operation as cancelled and reaches the finished
        // screen.
        root.findViewById(R.id.btnDeny).performClick();
        RegisteredDevice.await(() -> op.result != null);
        assertEquals("cancelled", op.result);
        awaitScreen(R.id.operation_finished_fragment);
    }

    private String screenOperationId() {
        // The operation the shown screen works on, read from the activity-scoped
        // OperationViewModel.
        return new ViewModelProvider(activity).get(OperationViewModel.class).getOperation().getOperation().getId();
    }

    private static Context activityContext() {
        // The application context, whose NotificationManager the shadow inspects for the service's
        // notifications.
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void forgottenPinEndsOperationAndDeletesIdentity() throws Exception {
        RelyingParty.Operation op = device.server.relyingParty.createAuthentication(device.deviceId);
        openOn(R.id.authentication_fragment).findViewById(R.id.btnAllow).performClick();
        // The empty PIN only waits for the PIN screen to be resumed, so its forgot-PIN button can
        // be pressed.
        enterPin(new int[0]);
        screen().requireView().findViewById(R.id.pin_input_button_forgot_pin).performClick();
        ShadowLooper.idleMainLooper();
        // The forgot-PIN screen is added as a child of the PIN screen, so it is found among that
        // screen's child fragments.
        Fragment forgot = screen().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ForgotPinFragment).findFirst().get();
        forgot.requireView().findViewById(R.id.pin_forgot_button_continue).performClick();
        RegisteredDevice.await(() -> op.result != null);
        assertEquals("cancelled", op.result);
        // Like a locked PIN, a forgotten one removes the device's identity.
        RegisteredDevice.await(() -> !device.provider.get().identities().get().iterator().hasNext());
    }
}
