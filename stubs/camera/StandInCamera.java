/*
 * Stand-in for a device: the phone's back camera, as CameraX's ProcessCameraProvider hands it to
 * MlKitBaseFragment. Robolectric shadows, registered by a test with
 * @Config(shadows = {StandInCamera.class, StandInCamera.Analysis.class},
 * instrumentedPackages = "androidx.camera"): getInstance gives the
 * provider at once, the back camera is there, bindToLifecycle takes the ImageAnalysis use case, and
 * show() holds a picture before the lens: one YUV_420_888 frame whose luminance is the picture,
 * handed to the bound analyzer on the executor the app gave it. A frame also carries the text
 * printed on what it shows, which the text recognizer stand-in (mlkit.StandInVision)
 * reads as ML Kit's on-device model would.
 */
package camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(ProcessCameraProvider.class)
public class StandInCamera {
	private static Analysis bound;

	@Implementation
	protected static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
		return Futures.immediateFuture(Shadow.newInstanceOf(ProcessCameraProvider.class));
	}

	@Implementation
	protected boolean hasCamera(CameraSelector selector) {
		return true;
	}

	@Implementation
	protected void unbindAll() {
		bound = null;
	}

	@Implementation
	protected Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
		for (UseCase useCase : useCases)
			if (useCase instanceof ImageAnalysis)
				bound = Shadow.extract(useCase);
		return null;
	}

	/** Holds a picture (width x height luminance bytes) with the given printed lines before the lens. */
	public static void show(int width, int height, byte[] luminance, String... printedLines) {
		Analysis analysis = bound;
		Frame frame = new Frame(width, height, luminance, Arrays.asList(printedLines));
		analysis.executor.execute(() -> analysis.analyzer.analyze(frame.proxy()));
	}

	@Implements(ImageAnalysis.class)
	public static class Analysis {
		Executor executor;
		ImageAnalysis.Analyzer analyzer;

		@Implementation
		protected void setAnalyzer(Executor executor, ImageAnalysis.Analyzer analyzer) {
			this.executor = executor;
			this.analyzer = analyzer;
		}
	}

	/** One camera frame: a Y plane with the picture, U and V planes of grey. */
	public static class Frame extends Image {
		public final List<String> printedLines;
		private final int width, height;
		private final Plane[] planes;

		public Frame(int width, int height, byte[] luminance, List<String> printedLines) {
			this.width = width;
			this.height = height;
			this.printedLines = printedLines;
			byte[] chroma = new byte[width * height / 4];
			Arrays.fill(chroma, (byte) 128);
			planes = new Plane[] {plane(luminance, width), plane(chroma, width / 2), plane(chroma, width / 2)};
		}

		private static Plane plane(byte[] bytes, int rowStride) {
			return new Plane() {
				@Override public int getRowStride() { return rowStride; }
				@Override public int getPixelStride() { return 1; }
				@Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(bytes); }
			};
		}

		@Override public int getFormat() { return ImageFormat.YUV_420_888; }
		@Override public int getWidth() { return width; }
		@Override public int getHeight() { return height; }
		@Override public long getTimestamp() { return 0; }
		@Override public int getTransform() { return 0; }
		@Override public int getScalingMode() { return 0; }
		@Override public Plane[] getPlanes() { return planes; }
		@Override public void close() { }

		public ImageProxy proxy() {
			Frame image = this;
			ImageInfo info = new ImageInfo() {
				@Override public TagBundle getTagBundle() { return TagBundle.emptyBundle(); }
				@Override public long getTimestamp() { return 0; }
				@Override public int getRotationDegrees() { return 0; }
				@Override public void populateExifData(ExifData.Builder exifBuilder) { }
			};
			return new ImageProxy() {
				@Override public void close() { }
				@Override public Rect getCropRect() { return new Rect(0, 0, width, height); }
				@Override public void setCropRect(Rect rect) { }
				@Override public int getFormat() { return ImageFormat.YUV_420_888; }
				@Override public int getHeight() { return height; }
				@Override public int getWidth() { return width; }
				@Override public PlaneProxy[] getPlanes() { return new PlaneProxy[0]; }
				@Override public ImageInfo getImageInfo() { return info; }
				@Override public Image getImage() { return image; }
			};
		}
	}
}
