package com.brivelia.mobileidlib.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.MainScreens;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.document.DocumentReaderTest;
import com.brivelia.mobileidlib.obtaincredentials.ObtainCredentialsViewModel;
import com.brivelia.mobileidlib.registration.RegisteredIdentity;

import com.google.mlkit.common.sdkinternal.MlKitContext;

import camera.StandInCamera;
import icao.SoftwareIcaoCard;
import mlkit.StandInVision;
import nfc.CardOnReader;
import server.IdentityServer;
import webview.Browser;


import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.jmrtd.BACKey;
import org.jmrtd.lds.SODFile;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.MRZInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CardOnReader.class)
public class NfcReaderTest {
    static final String[] EID = DocumentReaderTest.EID;
    static final String CALLER = "caller.requestKeyMrz";

    final MainScreens app = new MainScreens();
    final NfcAdapter adapter;
    final Map<String, Bundle> results = new HashMap<>();
    final DG1File dg1 = new DG1File(new MRZInfo(String.join("", EID)));
    final SODFile sod;
    Bundle lastArmed;

    public NfcReaderTest() throws Exception {
        KeyPair kp = KeyPairGenerator.getInstance("EC").generateKeyPair();
        X500Name dn = new X500Name("CN=Document Signer,C=UT");
        Map<Integer, byte[]> hashes = new TreeMap<>();
        hashes.put(1, MessageDigest.getInstance("SHA-256").digest(dg1.getEncoded()));
        hashes.put(2, MessageDigest.getInstance("SHA-256").digest(new byte[0]));
        sod = new SODFile("SHA-256", "SHA256withECDSA", hashes, kp.getPrivate(), new JcaX509CertificateConverter().getCertificate(
                new JcaX509v3CertificateBuilder(dn, BigInteger.ONE, new Date(0), new Date(4102444800000L), dn, kp.getPublic())
                        .build(new JcaContentSignerBuilder("SHA256withECDSA").build(kp.getPrivate()))));
        shadowOf(app.activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true); // the phone has NFC, turned on
        adapter = NfcAdapter.getDefaultAdapter(app.activity);
        shadowOf(adapter).setEnabled(true);
        app.current().getParentFragmentManager().setFragmentResultListener(CALLER, app.activity, results::put);
    }

    /** The registration web flow's icao: hook: the eID's MRZ read by camera, then its chip, whose data goes back through the document reader to the page. */
    @Test
    @Config(shadows = {Browser.class, StandInCamera.class, StandInCamera.Analysis.class, StandInVision.TextModel.class},
            instrumentedPackages = {"androidx.camera", "com.google.mlkit.vision.text.TextRecognition"})
    public void chipDataGoesThroughTheDocumentReaderToTheWebFlow() throws Exception {
        app.controller.pause().stop().destroy(); // the app starts again, with its server
        IdentityServer server = RegisteredIdentity.startServer();
        try {
            server.authentication = "icao";
            RegisteredIdentity flow = RegisteredIdentity.atWelcome();
            MlKitContext.initializeIfNeeded(flow.activity);
            flow.activity.findViewById(R.id.start_button).performClick();
            flow.await(() -> flow.at(R.id.document_reader_fragment));
            flow.activity.findViewById(R.id.document_reader_radio_eid).performClick();
            flow.activity.findViewById(R.id.document_reader_button_continue).performClick();
            MainScreens.idle();
            // the camera also sees the card's other print, and a gap in the first MRZ line
            StandInCamera.show(64, 48, new byte[64 * 48], "REPUBLIC OF UTOPIA", "Residence: Utopia", EID[0].replace("Z", " Z"), EID[1], EID[2]);
            MainScreens.waitFor(() -> flow.dialog("DocumentOcrFragment.requestKeyDataConfirm")).requireView()
                    .findViewById(R.id.message_dialog_button_positive).performClick();
            tap(new SoftwareIcaoCard(dg1, sod), Integer.MAX_VALUE);
            ShadowWebView page = Shadow.extract(new ViewModelProvider(flow.activity).get(ObtainCredentialsViewModel.class).getWebView());
            flow.await(() -> flow.at(R.id.obtain_credentials_fragment) && page.getLastEvaluatedJavascript() != null);
            Base64.Encoder b64 = Base64.getEncoder();
            assertEquals("confirmDocument('" + b64.encodeToString(dg1.getEncoded()) + "', '" + b64.encodeToString(sod.getEncoded()) + "');",
                    page.getLastEvaluatedJavascript());
        } finally {
            server.stop();
        }
    }

    /** Another document's chip (a wrong key) and a tag lost after the read began end in their error dialogs, each
     *  dismissed to read again; a tag lost before any progress leaves the reader waiting, so the next tap is read. */
    @Test
    public void wrongKeyAndLostTagEndAsTheReaderSays() throws Exception {
        openReader(new BACKey("ZX1234567", "900315", "310101"));
        tap(new SoftwareIcaoCard(new DG1File(new MRZInfo(String.join("", EID).replace("ZX12345672", "ZX12345683"))), sod), Integer.MAX_VALUE);
        assertEquals(app.activity.getString(R.string.nfcReaderErrorMessageDataMismatch), dismissError());

        tap(new SoftwareIcaoCard(dg1, sod), 7); // leaves the field once BAC is done (progress 0.2), while DG1 is read
        assertEquals(app.activity.getString(R.string.nfcReaderErrorMessageDefault), dismissError());

        tap(new SoftwareIcaoCard(dg1, sod), 1);
        MainScreens.waitFor(() -> CardOnReader.left() ? true : null);
        shadowOf(adapter).dispatchTagDiscovered(CardOnReader.place(new SoftwareIcaoCard(dg1, sod), Integer.MAX_VALUE));
        assertTrue(MainScreens.waitFor(() -> results.get(CALLER)) != null);
    }

    /** Help opens from the reader; its "NFC unavailable" answer ends the read so for the caller. */
    @Test
    public void helpOpensAndTellsNfcIsUnavailable() throws Exception {
        openReader(new BACKey("ZX1234567", "900315", "310101"));
        armed();
        app.current().requireView().findViewById(R.id.nfc_reader_button_help).performClick();
        MainScreens.idle();
        DialogFragment help = app.dialog(NfcHelpFragment.REQUEST_KEY);
        assertTrue(help.isVisible());
        help.requireView().findViewById(R.id.nfc_help_button_unavailable).performClick();
        MainScreens.idle();
        assertTrue(BaseFragment.getFragmentResult(NfcReaderViewState.NfcReaderResult.class, results.get(CALLER)).isNfcUnavailable());
    }

    /** The reader opened as the document reader opens it, for an eID and the given key. */
    void openReader(BACKey key) {
        Bundle args = new Bundle();
        args.putSerializable("nfcReaderArgs", new NfcReaderArgs(CALLER, false, NfcReaderArgs.TYPE_MRZ, key));
        app.nav.navigate(R.id.nfc_reader_fragment, args);
        MainScreens.idle();
    }

    /** Holds the card to the phone for the given number of exchanges once the reader has (re)armed reader mode. */
    void tap(SoftwareIcaoCard card, int exchanges) throws Exception {
        armed();
        shadowOf(adapter).dispatchTagDiscovered(CardOnReader.place(card, exchanges));
    }

    /** Waits until the reader turns reader mode on again (each time with new extras), 500 ms after it asks to. */
    void armed() throws Exception {
        MainScreens.waitFor(() -> shadowOf(adapter).isInReaderMode() && shadowOf(adapter).getReaderModeExtras() != lastArmed ? true : null);
        lastArmed = shadowOf(adapter).getReaderModeExtras();
    }

    String dismissError() throws Exception {
        View dialog = MainScreens.waitFor(() -> app.dialog("NfcReaderFragment.readerError")).requireView();
        dialog.findViewById(R.id.message_dialog_button_positive).performClick();
        MainScreens.idle();
        return ((TextView) dialog.findViewById(R.id.message_dialog_message)).getText().toString();
    }
}
