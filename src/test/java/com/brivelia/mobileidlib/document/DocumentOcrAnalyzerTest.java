/*
 * Feeds one camera frame carrying the given printed lines to DocumentOcrAnalyzer, then reads the
 * BAC key, if any, from the view model's resulting state. read() sets up ML Kit, a logger, a view
 * model started in eID or passport mode and a graphic overlay. It then analyses the frame, idles
 * the main looper so posted state updates land, and returns null unless the state is a
 * DocumentOcrResult. The test reuses the sample lines from DocumentReaderTest and alters them one
 * way at a time.
 */
package com.brivelia.mobileidlib.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brivelia.mobileidlib.MainScreens;
import com.brivelia.mobileidlib.logs.ApplicationLoggerDispatcher;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.mlkit.GraphicOverlay;

import com.google.mlkit.common.sdkinternal.MlKitContext;

import camera.StandInCamera;
import mlkit.StandInVision;

import org.jmrtd.BACKey;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInVision.TextModel.class, instrumentedPackages = "com.google.mlkit.vision.text.TextRecognition")
public class DocumentOcrAnalyzerTest {

    /** Every field must carry its check digit; spaces, case, passport OCR slips and missing fillers are mended. */
    @Test
    public void findsMrzLinesAndChecksTheirDigits() throws Exception {
        String[] eid = DocumentReaderTest.EID, passport = DocumentReaderTest.PASSPORT;
        BACKey eidKey = new BACKey("ZX1234567", "900315", "310101");
        assertEquals(eidKey, read(false, eid[0].replace("<UTO", "<UTO ").toLowerCase(), eid[1], eid[2]));
        // ZX1234567 weighted 7,3,1 sums to 432, so its check digit is 2; a 3 must be refused.
        assertNull(read(false, eid[0].replace("72<", "73<"), eid[1], eid[2]));      // document number digit
        // 900315 weighted 7,3,1 sums to 92, so its check digit is 2; a 3 must be refused.
        assertNull(read(false, eid[0], eid[1].replace("9003152", "9003153"), eid[2])); // birth date digit
        // 310101 weighted 7,3,1 sums to 32, so its check digit is 2; a 5 must be refused.
        assertNull(read(false, eid[0], eid[1].replace("3101012", "3101015"), eid[2])); // expiry digit
        assertNull(read(false, eid[0], eid[1].substring(1), eid[2]));                 // a line too short
        assertNull(read(true, eid));                                                  // an eID is no passport

        BACKey passportKey = new BACKey("L898902C3", "740812", "120415");
        assertEquals(passportKey, read(true, passport[0].replace("UTO", "UT0").substring(0, 40), "L8989O2C36UTO74O8122F12O4IS9ZE184226B<<<<<10"));
        assertNull(read(true, passport[0], passport[1].replace("C36", "C37")));
        assertNull(read(false, passport));
    }

    private static BACKey read(boolean passport, String... printedLines) throws Exception {
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication());
        Logger logger = new ApplicationLoggerDispatcher(RuntimeEnvironment.getApplication(), "test");
        DocumentOcrViewModel viewModel = new DocumentOcrViewModel(logger);
        viewModel.start(new DocumentOcrArgs("key", passport, true));
        // An 8 by 8 frame of 64 zero bytes; the image content does not matter here, only the lines
        // passed with it.
        new DocumentOcrAnalyzer(logger, viewModel, new GraphicOverlay(RuntimeEnvironment.getApplication(), null))
                .analyze(new StandInCamera.Frame(8, 8, new byte[64], java.util.Arrays.asList(printedLines)).proxy());
        MainScreens.idle();
        Object state = viewModel.getState().getValue();
        return state instanceof DocumentOcrViewState.DocumentOcrResult ? ((DocumentOcrViewState.DocumentOcrResult) state).bacKey : null;
    }
}
