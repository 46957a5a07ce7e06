package com.brivelia.mobileidlib.document;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.brivelia.mobileidlib.MainNavigationDirections;
import com.brivelia.mobileidlib.MainScreens;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.nfc.NfcReaderFragmentArgs;

import com.google.mlkit.common.internal.MlKitInitProvider;

import camera.StandInCamera;
import mlkit.StandInVision;

import java.util.HashMap;
import java.util.Map;

import org.jmrtd.BACKey;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StandInCamera.class, StandInCamera.Analysis.class, StandInVision.Text.class},
        instrumentedPackages = {"androidx.camera", "com.google.mlkit.vision.text.TextRecognition"})
public class DocumentReaderTest {
    static final String[] EID = {"I<UTOZX12345672<<<<<<<<<<<<<<<", "9003152F3101012UTO<<<<<<<<<<<0", "SPECIMEN<<ANNA<<<<<<<<<<<<<<<<"};
    static final String CONFIRM = "DocumentOcrFragment.requestKeyDataConfirm";

    final MainScreens app = new MainScreens();
    { Robolectric.setupContentProvider(MlKitInitProvider.class, "lv.galrolia.mobile.prep.mlkitinitprovider"); }
    final Map<String, Bundle> results = new HashMap<>();

    /** The icao: hook's reader: eID chosen, its MRZ read by camera and confirmed, the key goes on to the chip step. */
    @Test
    public void eidMrzByCameraLeadsToTheChipStep() throws Exception {
        open(DocumentReaderArgs.TYPE_MRZ);
        click(R.id.document_reader_radio_eid);
        click(R.id.document_reader_button_continue);
        assertEquals(R.id.document_ocr_fragment, app.nav.getCurrentDestination().getId());

        StandInCamera.show(64, 48, new byte[64 * 48], "REPUBLIC OF UTOPIA", "Residence: Utopia", EID[0].replace("Z", " Z"), EID[1], EID[2]);
        click(MainScreens.waitFor(() -> dialog(CONFIRM)).requireView().findViewById(R.id.message_dialog_button_positive));

        assertEquals(R.id.nfc_reader_fragment, app.nav.getCurrentDestination().getId());
        BACKey key = NfcReaderFragmentArgs.fromBundle(app.current().getArguments()).getNfcReaderArgs().getBacKey();
        assertEquals(new BACKey("ZX1234567", "900315", "310101"), key);
    }

    void open(int type) {
        String requestKey = "caller.requestKeyMrz";
        app.current().getParentFragmentManager().setFragmentResultListener(requestKey, app.activity, results::put);
        app.go(MainNavigationDirections.navGlobalToDocumentReader(new DocumentReaderArgs(requestKey, type)));
    }

    void click(int id) {
        click(app.current().requireView().findViewById(id));
    }

    static void click(View view) {
        view.performClick();
        MainScreens.idle();
    }

    DialogFragment dialog(String tag) {
        return (DialogFragment) app.current().getChildFragmentManager().findFragmentByTag(tag);
    }
}
