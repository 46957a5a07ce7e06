/*
 * Drives the QR reader screen under Robolectric with a shadowed camera and barcode model. Each
 * code is encoded with ZXing into a grey frame and handed to the camera, and the screen decodes
 * it. A refused code raises a toast. The accepted one goes back as a fragment result under the
 * CALLER key and the screen leaves.
 */
package com.brivelia.mobileidlib.qrreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;

import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.MainNavigationDirections;
import com.brivelia.mobileidlib.MainScreens;
import com.brivelia.mobileidlib.R;

import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import camera.StandInCamera;
import mlkit.StandInVision;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StandInCamera.class, StandInCamera.Analysis.class, StandInVision.BarcodeModel.class},
        instrumentedPackages = {"androidx.camera", "com.google.mlkit.vision.barcode.BarcodeScanning"})
public class QRReaderTest {
    // Used both as the request key in QRReaderArgs and as the listener's key, so the result only
    // arrives when the two match.
    static final String CALLER = "ObtainCredentialsFragment.requestKeyQr";

    /**
     * The readqr: hook's reader: only the asked scheme with no host or path and a query passes, back to the caller; a
     * refused code is told once while it stays in view.
     */
    @Test
    public void qrCodeOfTheAskedSchemeReachesTheCaller() throws Exception {
        MainScreens app = new MainScreens();
        MlKitContext.initializeIfNeeded(app.activity);
        Map<String, Bundle> results = new HashMap<>();
        app.current().getParentFragmentManager().setFragmentResultListener(CALLER, app.activity, results::put);
        app.go(MainNavigationDirections.navGlobalToQrReader(new QRReaderArgs(CALLER, "regcode")));

        // Each breaks one rule: another scheme, a host, a path, an empty query, or no scheme at
        // all.
        String[] refused = {"https://?token=abc123", "regcode://host?token=abc123", "regcode:///path?token=abc123", "regcode://?", "token=abc123"};
        for (int i = 0; i < refused.length; i++) {
            // The running toast count expected after this code, so the third refused code must
            // leave exactly three toasts.
            int told = i + 1;
            show(refused[i]);
            assertNotNull(refused[i], MainScreens.waitFor(() -> ShadowToast.shownToastCount() == told ? true : null));
        }
        assertEquals(app.activity.getString(R.string.qrScannerInvalidQR), ShadowToast.getTextOfLatestToast());
        // Draws the camera overlay once into a 320x470 bitmap while a refused code is in view;
        // nothing is asserted on the pixels.
        app.current().requireView().findViewById(R.id.camera_graphic_overlay).draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
        show(refused[refused.length - 1]); // the same code again: handled (the app logs each code), no new toast
        // Waits until the Crashlytics tag holds more handleQr lines than there are refused codes,
        // that is at least six, proving the repeat was processed.
        MainScreens.waitFor(() -> ShadowLog.getLogsForTag("Crashlytics").stream()
                .filter(line -> line.msg.contains("handleQr")).count() > refused.length ? true : null);
        show("regcode://?token=abc123");
        QRReaderViewState.QRReaderResult result = BaseFragment.getFragmentResult(QRReaderViewState.QRReaderResult.class,
                MainScreens.waitFor(() -> results.get(CALLER)));
        // Only the query part of the scanned text is handed back.
        assertEquals("token=abc123", result.qrValue);
        assertEquals(R.id.welcome_fragment, app.nav.getCurrentDestination().getId());
        // Still five: neither the repeat nor the accepted code added a toast.
        assertEquals(refused.length, ShadowToast.shownToastCount());
    }

    /** A QR code of the text, made with ZXing, held before the camera. */
    private static void show(String text) throws Exception {
        // A 200 by 200 module matrix, one module per frame pixel.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        byte[] luminance = new byte[200 * 200];
        for (int i = 0; i < luminance.length; i++)
            luminance[i] = code.get(i % 200, i / 200) ? 0 : (byte) 255;
        StandInCamera.show(200, 200, luminance);
    }
}
