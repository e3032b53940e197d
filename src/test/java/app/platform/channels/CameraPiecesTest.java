/* The camera pieces merged into ChannelHandler (analyzeFrame, c kind 14, d) and ContinuationDispatcher case 2. */
package app.platform.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.Image;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;

import app.bridge.ContinuationDispatcher;
import cameracore.CameraHandle;
import cameracore.MutableOptions;
import cameracore.OutputConfig;
import cameracore.UseCaseConfigBuilder;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import preview.PreviewHost;
import usecase.CameraUseCase;
import usecase.ConfigBuilder;

/**
 * Exercises camera branches of ChannelHandler and ContinuationDispatcher directly. Each is built
 * from an integer selector and the object it works on. The branches cover frame analysis with a QR
 * scanner, a three-frame buffer, camera shutdown and target-rotation updates. Frame serves as the
 * camera frame and counts its closes, which is how the tests check that each frame is released
 * exactly once. The calls run synchronously; the main looper is idled only where results are
 * posted there.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPiecesTest {

    /** A camera frame over an RGBA_8888 copy of bitmap (no media image when bitmap is null). */
    static final class Frame extends Image implements z.y0_2 {
        /**
         * A null bitmap makes t() return null, modelling a frame with no media image.
         */
        final Bitmap bitmap;
        final z.s0_2 info;
        int closes;

        Frame(Bitmap bitmap, z.s0_2 info) {
            this.bitmap = bitmap;
            this.info = info;
        }

        public z.s0_2 i() { return info; }
        /**
         * With a bitmap, the frame is its own media image.
         */
        public Image t() { return bitmap == null ? null : this; }
        public void close() { closes++; }
        public int getFormat() { return PixelFormat.RGBA_8888; }
        /**
         * Width and height read the bitmap, so they are only valid for frames built with one.
         */
        public int getWidth() { return bitmap.getWidth(); }
        public int getHeight() { return bitmap.getHeight(); }
        public long getTimestamp() { return 0; }
        public int getTransform() { return 0; }
        public int getScalingMode() { return 0; }

        /**
         * Each call copies the pixels into a fresh buffer rewound to position 0 so readers start
         * at the first pixel. The single plane has no row padding: 160 pixels give a stride of 160
         * × 4 = 640 bytes.
         */
        public Plane[] getPlanes() {
            ByteBuffer pixels = ByteBuffer.allocate(bitmap.getByteCount());
            bitmap.copyPixelsToBuffer(pixels);
            pixels.rewind();
            return new Plane[] {new Plane() {
                public int getRowStride() { return getWidth() * 4; }
                public int getPixelStride() { return 4; }
                public ByteBuffer getBuffer() { return pixels; }
            }};
        }
    }

    @Test
    public void analyzeFrameHandsDecodedQrTextToScannerAndClosesFrames() throws Exception {
        // A light-on-dark QR code: the scanner is set to invert frames before decoding.
        BitMatrix matrix = new QRCodeWriter().encode("ERP-INV-2041", BarcodeFormat.QR_CODE, 160, 160);
        // The pixels are row-major, so pixel (x, y) sits at y × 160 + x.
        int[] pixels = new int[160 * 160];
        for (int y = 0; y < 160; y++) {
            for (int x = 0; x < 160; x++) {
                // Set modules become white on a black ground, which gives the light-on-dark code.
                pixels[y * 160 + x] = matrix.get(x, y) ? Color.WHITE : Color.BLACK;
            }
        }
        List<Object> reported = new ArrayList<>();
        h6.s_2 scanner = new h6.s_2();
        // The two callbacks record decoded value lists and error messages into one list, so an
        // error would also show up in reported.
        scanner.c = values -> reported.add(values);
        scanner.d = message -> reported.add("error: " + message);
        scanner.s = i6.c_2.NORMAL;
        scanner.t = 100;
        scanner.r = true;
        scanner.l = BarcodeScanning.getClient();
        // Selector 9 chooses the frame-analysis branch over this scanner.
        ChannelHandler analyzer = new ChannelHandler(9, scanner);

        Frame frame = new Frame(Bitmap.createBitmap(pixels, 160, 160, Bitmap.Config.ARGB_8888), () -> 90);
        analyzer.analyzeFrame(new z.m1_2(frame, frame.info));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one report: a list holding the one decoded text, and no error entry.
        assertEquals(Arrays.asList(Arrays.asList("ERP-INV-2041")), reported);
        // The frame is closed once after analysis, not left for the caller.
        assertEquals(1, frame.closes);

        // A frame without a media image is still closed once and adds no report.
        Frame empty = new Frame(null, () -> 0);
        analyzer.analyzeFrame(new z.m1_2(empty, empty.info));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, empty.closes);
        assertEquals(1, reported.size());
    }

    @Test
    public void imageReaderKeepsThreeNewestSettledFrames() {
        // Frames whose info wraps this object count as settled; the frame built with a plain
        // lambda does not.
        f0.w_2 settled = new f0.w_2() {
            public f0.t_2 g() { return f0.t_2.PASSIVE_FOCUSED; }
            public f0.s_2 e() { return f0.s_2.CONVERGED; }
            public f0.u_2 f() { return f0.u_2.CONVERGED; }
        };
        ArrayDeque<Object> held = new ArrayDeque<>();
        // Selector 14 feeds frames into the held deque.
        ChannelHandler reader = new ChannelHandler(14, new s0_2(new b7.d(held, new Object(), new w_2() {})));
        Frame unsettled = new Frame(null, () -> 0);
        reader.c(() -> unsettled);
        List<Frame> frames = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            Frame frame = new Frame(null, new l0.b_2(settled));
            frames.add(frame);
            reader.c(() -> frame);
        }
        // The frame that is not settled is closed at once and never held.
        assertEquals(1, unsettled.closes);
        // The deque keeps the newest first: after frames 0 to 4 it holds 4, 3 and 2. Frames 0 and
        // 1 were pushed out and closed, while the three held frames stay open.
        assertEquals(Arrays.asList(frames.get(4), frames.get(3), frames.get(2)), new ArrayList<>(held));
        for (int i = 0; i < 5; i++) {
            assertEquals(i < 2 ? 1 : 0, frames.get(i).closes);
        }
    }

    @Test
    public void shutdownReleasesEveryCameraThenCompletes() {
        f0.o0_2 repository = new f0.o0_2();
        List<y0.i_2> releases = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Each camera's release hands its completer to the test, which decides when the
            // release finishes.
            repository.b.put("camera" + i, (f0.f0_2) () -> x3.zc.a(completer -> releases.add(completer)));
        }
        boolean[] stopped = {false};
        boolean[] done = {false};
        // The first callback marks that stopping was requested.
        z.v_2 cameraX = new z.v_2(() -> stopped[0] = true, kotlin.LazyKt.lazy(() -> null), repository, Runnable::run);
        // Selector 1 starts the shutdown; the listener runs directly on the completing thread.
        x3.zc.a(new ChannelHandler(1, cameraX)).a(() -> done[0] = true, Runnable::run);

        assertTrue(stopped[0]);
        assertEquals(2, releases.size());
        // The camera map is emptied as soon as the releases start, before any completes.
        assertTrue(repository.b.isEmpty());
        releases.get(0).a(null);
        // One finished release is not enough; completion waits for both.
        assertFalse(done[0]);
        releases.get(1).a(null);
        assertTrue(done[0]);
        // Once both releases finish, the second map is empty as well.
        assertTrue(repository.c.isEmpty());
    }

    @Test
    public void targetRotationQuarterTurnSwapsResolution() {
        int[] notified = {0};
        // configBuilder copies the given options into a fresh builder, mergeConfigs throws to show
        // it is never reached, and each notifyConfigChanged is counted.
        CameraUseCase useCase = new CameraUseCase() {
            public UseCaseConfigBuilder configBuilder(Object config) {
                ConfigBuilder builder = new ConfigBuilder(2, new MutableOptions());
                builder.options.values.putAll(((MutableOptions) config).values);
                return builder;
            }
            public CameraHandle camera() { return null; }
            public Object mergeConfigs(Object info, Object extended, Object camera) { throw new AssertionError(); }
            public void notifyConfigChanged() { notified[0]++; }
        };
        MutableOptions options = new MutableOptions();
        options.insert(OutputConfig.TARGET_ROTATION, Surface.ROTATION_0);
        options.insert(OutputConfig.TARGET_RESOLUTION, new Size(1920, 1080));
        // Both configs start at rotation 0 with a 1920×1080 target.
        useCase.currentConfig = useCase.useCaseConfig = options;
        PreviewHost host = new PreviewHost();
        host.useCase = useCase;

        // Selector 2 applies rotation 90. A quarter turn from 0 swaps the target to 1080×1920,
        // records the app rotation and notifies once.
        new ContinuationDispatcher(2, host).invoke(Surface.ROTATION_90);
        OutputConfig config = (OutputConfig) useCase.currentConfig;
        assertEquals(Surface.ROTATION_90, config.targetRotation(-1));
        assertEquals(Surface.ROTATION_90, config.retrieve(OutputConfig.APP_TARGET_ROTATION, null));
        assertEquals(new Size(1080, 1920), config.retrieve(OutputConfig.TARGET_RESOLUTION, null));
        assertEquals(1, notified[0]);

        // The same rotation again changes nothing; a half turn keeps the resolution.
        new ContinuationDispatcher(2, host).invoke(Surface.ROTATION_90);
        assertEquals(1, notified[0]);
        // 90 to 270 is a half turn, so the size stays 1080×1920, but the rotation changed, so a
        // second notification follows.
        new ContinuationDispatcher(2, host).invoke(Surface.ROTATION_270);
        config = (OutputConfig) useCase.currentConfig;
        assertEquals(Surface.ROTATION_270, config.targetRotation(-1));
        assertEquals(new Size(1080, 1920), config.retrieve(OutputConfig.TARGET_RESOLUTION, null));
        assertEquals(2, notified[0]);
    }
}
