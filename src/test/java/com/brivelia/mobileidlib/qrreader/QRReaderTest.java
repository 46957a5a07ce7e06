package com.brivelia.mobileidlib.qrreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;

import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.MainNavigationDirections;
import com.brivelia.mobileidlib.MainScreens;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.logs.Logger;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StandInCamera.class, StandInCamera.Analysis.class, StandInVision.BarcodeModel.class},
        instrumentedPackages = {"androidx.camera", "com.google.mlkit.vision.barcode.BarcodeScanning"})
public class QRReaderTest {
    static final String CALLER = "ObtainCredentialsFragment.requestKeyQr";

    /** The readqr: hook's reader: a code of another scheme is refused, one of the asked scheme goes back to the caller. */
    @Test
    public void qrCodeOfTheAskedSchemeReachesTheCaller() throws Exception {
        MainScreens app = new MainScreens();
        MlKitContext.initializeIfNeeded(app.activity);
        Map<String, Bundle> results = new HashMap<>();
        app.current().getParentFragmentManager().setFragmentResultListener(CALLER, app.activity, results::put);
        app.go(MainNavigationDirections.navGlobalToQrReader(new QRReaderArgs(CALLER, "regcode")));

        show("https://?token=abc123");
        assertEquals(app.activity.getString(R.string.qrScannerInvalidQR), MainScreens.waitFor(ShadowToast::getTextOfLatestToast));
        app.current().requireView().findViewById(R.id.camera_graphic_overlay).draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
        show("regcode://?token=abc123");
        QRReaderViewState.QRReaderResult result = BaseFragment.getFragmentResult(QRReaderViewState.QRReaderResult.class,
                MainScreens.waitFor(() -> results.get(CALLER)));
        assertEquals("token=abc123", result.qrValue);
        assertEquals(R.id.welcome_fragment, app.nav.getCurrentDestination().getId());
    }

    /** Only the asked scheme with no host or path and a query passes; a refused code is told once while it stays in view. */
    @Test
    public void schemeCheck() {
        QRReaderViewModel viewModel = new QRReaderViewModel(new Logger() {
            public void debug(String component, String message) { }
            public void log(String component, String message) { }
            public void log(Throwable error) { }
            public void forceReport(String component, String message) { }
        });
        viewModel.start(new QRReaderArgs("key", "regcode"));
        assertTrue(viewModel.handleQr("regcode://?token=abc123"));
        assertEquals("token=abc123", detected(viewModel));
        for (String refused : new String[] {"https://?token=abc123", "regcode://host?token=abc123", "regcode:///path?token=abc123",
                "regcode://", "token=abc123"}) {
            assertFalse(refused, viewModel.handleQr(refused));
            assertNull(detected(viewModel));
            viewModel.setState(new QRReaderViewState.Idle());
            viewModel.handleQr(refused);
            MainScreens.idle();
            assertTrue(viewModel.getState().getValue() instanceof QRReaderViewState.Idle);
        }
    }

    private static String detected(QRReaderViewModel viewModel) {
        MainScreens.idle();
        return ((QRReaderViewState.Detected) viewModel.getState().getValue()).qrValue;
    }

    /** A QR code of the text, made with ZXing, held before the camera. */
    private static void show(String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        byte[] luminance = new byte[200 * 200];
        for (int i = 0; i < luminance.length; i++)
            luminance[i] = code.get(i % 200, i / 200) ? 0 : (byte) 255;
        StandInCamera.show(200, 200, luminance);
    }
}
