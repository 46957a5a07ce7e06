/*
 * Stand-in for ML Kit's on-device vision models, which need Google Play services' native
 * detectors that this machine lacks. Robolectric shadows of the two entry points the analyzers
 * call, registered by a test with @Config(shadows = {StandInVision.TextModel.class,
 * StandInVision.BarcodeModel.class}, instrumentedPackages = the shadowed class names; Robolectric
 * leaves com.google.mlkit alone otherwise). The test also starts ML Kit's context
 * (MlKitContext.initializeIfNeeded), which its init provider does on a phone:
 * - TextRecognition.getClient: a recognizer that gives, line by line, the text printed on what the
 *   camera stand-in (camera.StandInCamera) shows, each line a block of its own.
 * - BarcodeScanning.getClient: a QR scanner that decodes the frame's luminance plane with ZXing.
 */
package mlkit;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.Image;

import camera.StandInCamera;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.odml.image.MlImage;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class StandInVision {

	@Implements(TextRecognition.class)
	public static class TextModel {
		@Implementation
		protected static TextRecognizer getClient(TextRecognizerOptionsInterface options) {
			return new Recognizer();
		}
	}

	@Implements(BarcodeScanning.class)
	public static class BarcodeModel {
		@Implementation
		protected static BarcodeScanner getClient(BarcodeScannerOptions options) {
			return new QrScanner();
		}
	}

	static class Recognizer extends Detector<Text> implements TextRecognizer {
		@Override
		public Task<Text> process(InputImage image) {
			List<String> printed = ((StandInCamera.Frame) image.getMediaImage()).printedLines;
			List<Text.TextBlock> blocks = new ArrayList<>();
			int top = 0;
			for (String line : printed) {
				Rect box = new Rect(0, top, 20 * line.length(), top += 40);
				blocks.add(new Text.TextBlock(line, box, new ArrayList<>(), "und", null, Collections.singletonList(
						new Text.Line(line, box, new ArrayList<>(), "und", null, new ArrayList<>(), 0f, 1f))));
			}
			return Tasks.forResult(new Text(String.join("\n", printed), blocks));
		}
	}

	static class QrScanner extends Detector<List<Barcode>> implements BarcodeScanner {
		@Override
		public Task<List<Barcode>> process(InputImage image) {
			Image frame = image.getMediaImage();
			Image.Plane y = frame.getPlanes()[0];
			int width = frame.getWidth(), height = frame.getHeight();
			byte[] luminance = new byte[width * height];
			ByteBuffer buffer = y.getBuffer();
			for (int row = 0; row < height; row++) {
				buffer.position(row * y.getRowStride());
				buffer.get(luminance, row * width, width);
			}
			try {
				Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
						new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false))));
				return Tasks.forResult(Collections.singletonList(new Barcode(new Source(result))));
			} catch (ReaderException e) {
				return Tasks.forResult(Collections.emptyList());
			}
		}
	}

	/** A decoded QR code as ML Kit reports it: its text, bytes and corners. */
	static class Source implements BarcodeSource {
		private final Result result;

		Source(Result result) { this.result = result; }

		@Override public int getFormat() { return Barcode.FORMAT_QR_CODE; }
		@Override public int getValueType() { return Barcode.TYPE_TEXT; }
		@Override public String getDisplayValue() { return result.getText(); }
		@Override public String getRawValue() { return result.getText(); }
		@Override public byte[] getRawBytes() { return result.getRawBytes(); }
		@Override public Rect getBoundingBox() { return null; }
		@Override public Point[] getCornerPoints() { return null; }
		@Override public Barcode.CalendarEvent getCalendarEvent() { return null; }
		@Override public Barcode.ContactInfo getContactInfo() { return null; }
		@Override public Barcode.DriverLicense getDriverLicense() { return null; }
		@Override public Barcode.Email getEmail() { return null; }
		@Override public Barcode.GeoPoint getGeoPoint() { return null; }
		@Override public Barcode.Phone getPhone() { return null; }
		@Override public Barcode.Sms getSms() { return null; }
		@Override public Barcode.UrlBookmark getUrl() { return null; }
		@Override public Barcode.WiFi getWifi() { return null; }
	}

	/** What both detectors share: frames come as InputImage only; close ends nothing on a stand-in. */
	abstract static class Detector<T> {
		public abstract Task<T> process(InputImage image);
		public Task<T> process(MlImage image) { throw new UnsupportedOperationException(); }
		public Task<T> process(Bitmap bitmap, int rotation) { throw new UnsupportedOperationException(); }
		public Task<T> process(Image image, int rotation) { throw new UnsupportedOperationException(); }
		public Task<T> process(Image image, int rotation, Matrix matrix) { throw new UnsupportedOperationException(); }
		public Task<T> process(ByteBuffer buffer, int width, int height, int rotation, int format) { throw new UnsupportedOperationException(); }
		public int getDetectorType() { return 0; }
		public Feature[] getOptionalFeatures() { return new Feature[0]; }
		public void close() { }
	}
}
