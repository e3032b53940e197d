/*
 * Routes many unrelated callback interfaces through one class: every override either casts target
 * to the one type it expects or switches on kind to choose a branch. The branches cover Flutter
 * method-channel handlers for voice-note playback and recording, task reminders and billing voice
 * input, camera frame handling for barcode scanning, camera shutdown, a gzip JSON upload over
 * HTTP, event-store upkeep and messaging-token task results. Kind and target must be chosen
 * together, since calling a method whose branch expects another target type fails with a
 * ClassCastException. Some branches build further instances (kinds 6 and 8) to chain callbacks,
 * and the kind stays fixed for the object's life.
 */
package app.platform.channels;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.Image;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import b8.m1_2;

import app.bridge.ContinuationDispatcher;
import app.bridge.DispatchTask;
import bridge.PendingAction;
import app.bridge.PlaybackCompletionListener;
import app.bridge.PlaybackErrorListener;
import app.bridge.PlaybackPreparedListener;
import app.bridge.ReminderTask;
import app.bridge.StringCheck;
import app.bridge.TaskReminderScheduler;
import app.bridge.TrimFunction;
import app.bridge.TtsInitListener;
import app.bridge.ValueMapper;
import app.bridge.VoiceDirection;
import app.bridge.BillingSession;
import app.bridge.CaptureResultFilter;
import app.bridge.VoiceRecognitionListener;
import app.bridge.VoiceRecorder;
import app.bridge.VoiceSession;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions;
import com.google.mlkit.vision.common.InputImage;
import com.melrovo.erp.MainActivity;

import f0.j1_2;
import f0.k1_2;

import io.flutter.view.TextureRegistry;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import app.platform.channels.s0_2;
import app.platform.channels.w_2;
import app.platform.channels.y_2;

import org.json.JSONException;
import org.json.JSONObject;

import host.CameraHolder;

import x3.jc;
import x3.jd;
import kotlin.io.CloseableKt;
import x3.q9;
import x3.ra;
import x3.t9;
import x3.zc;

import z.b1_2;
import z.e1_2;
import z.q1_2;
import z.y0_2;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * Shared callback holder: {@code kind} selects which wrapped callback this instance stands for,
 * {@code target} is the object it forwards to.
 */
public final class ChannelHandler
        implements y0.j_2, w6.n_2, e4.e_2, c5.e_2, e1_2, e4.g_2, e4.f_2,
        ZoomSuggestionOptions.ZoomCallback, j1_2, e4.c_2, k0.a_2, h.a_2, w6.d, a3.b_2 {

    /**
     * Branch selector read by the switch statements in a, b, c, d, analyzeFrame, onComplete, then
     * and y; overrides without a switch ignore it.
     */
    public final int kind;
    /**
     * Object the chosen branch casts and forwards to; its required type depends on kind and on
     * which interface method is invoked.
     */
    public final Object target;

    /**
     * General constructor; the caller must pair a kind with a target of the type that branch casts
     * to, because nothing checks this until a callback runs.
     */
    public ChannelHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds the instance whose e() hands camera surface requests to the producer; only the
     * producer is kept as target, with kind fixed at 7.
     */
    public ChannelHandler(h6.s_2 scanner, TextureRegistry.SurfaceProducer producer) {
        kind = 7;
        target = producer;
    }

    /**
     * Value callback: kind 8 is the success listener that analyzeFrame attaches to a barcode scan
     * task, and every other kind forwards to an h6.j_2 target.
     */
    @Override
    public void a(Object value) {
        switch (kind) {
            case 8:
                ((h6.l_2) target).f(value);
                return;
            default:
                ((h6.j_2) target).f(value);
                return;
        }
    }

    /**
     * Adapts ContinuationDispatcher.f to this interface by casting its result to the future type
     * h4.a_2 the caller expects.
     */
    @Override
    public h4.a_2 apply(Object obj) {
        return (h4.a_2) ((ContinuationDispatcher) target).invoke(obj);
    }

    /**
     * Runs a unit of work that returns nothing useful (always null); kind 25 maintains the event
     * store and any other kind reschedules uploads.
     */
    @Override
    public Object b() {
        switch (kind) {
            // Clears dropped-event records and stamps the upload time inside one transaction, so a
            // failure in either statement rolls both back.
            case 25: {
                z2.f_2 eventStore = (z2.f_2) ((v0.d) target).i;
                SQLiteDatabase database = eventStore.a();
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The timestamp comes from eventStore.V.e() and is concatenated into the SQL
                    // text rather than bound as a parameter.
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.V.e()).execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
            // Asks the event store for transport contexts using the t5.h_2(13) query object, then
            // schedules each one through uploader.X with arguments 1 and false.
            default: {
                t5.v_2 uploader = (t5.v_2) target;
                for (s2.i_2 transportContext : (Iterable<s2.i_2>) ((z2.f_2) uploader.W).c(new t5.h_2(13))) {
                    ((v6.q_2) uploader.X).e(transportContext, 1, false);
                }
                return null;
            }
        }
    }

    /**
     * New-image callback from an image reader; any checked exception inside is rethrown unchecked
     * through sneakyThrow, so this signature needs no throws clause.
     */
    @Override
    public void c(k1_2 imageReaderProxy) {
        try {
            switch (kind) {
                // Keeps only frames whose capture metadata shows settled focus and settled e()/f()
                // states, holding the newest three in a deque so older ones are released.
                case 14: {
                    s0_2 imageSource = (s0_2) target;
                    imageReaderProxy.getClass();
                    try {
                        // acquireLatestImage may throw IllegalStateException, handled below by
                        // logging; a null image simply means nothing is ready and the callback
                        // does nothing.
                        y0_2 image = imageReaderProxy.acquireLatestImage();
                        if (image != null) {
                            b7.d buffer = imageSource.c;
                            buffer.getClass();
                            z.s0_2 imageInfo = image.i();
                            Object evicted = null;
                            f0.w_2 captureResult;
                            if (imageInfo instanceof l0.b_2) {
                                captureResult = ((l0.b_2) imageInfo).a;
                            } else {
                                captureResult = null;
                            }
                            // A frame is rejected when it has no capture result, when g() is
                            // neither LOCKED_FOCUSED nor PASSIVE_FOCUSED, or when e() or f() is
                            // not CONVERGED; rejected frames are closed at once.
                            if (captureResult == null || (captureResult.g() != f0.t_2.LOCKED_FOCUSED && captureResult.g() != f0.t_2.PASSIVE_FOCUSED
                                    || (captureResult.e() != f0.s_2.CONVERGED || captureResult.f() != f0.u_2.CONVERGED))) {
                                ((w_2) buffer.W).getClass();
                                image.close();
                            } else {
                                // The deque is guarded by buffer.V. Example: with three images
                                // held, a fourth arrival removes one via x(), then the new image
                                // goes to the front, so the size stays three.
                                synchronized (buffer.V) {
                                    if (((ArrayDeque) buffer.U).size() >= 3) {
                                        evicted = buffer.x();
                                    }
                                    ((ArrayDeque) buffer.U).addFirst(image);
                                }
                                // The evicted image is closed outside the lock to keep the
                                // critical section short; the close happens only when buffer.W is
                                // set and something was evicted.
                                if ((w_2) buffer.W != null && evicted != null) {
                                    ((y0_2) evicted).close();
                                }
                            }
                        }
                    } catch (IllegalStateException e) {
                        // Failures to acquire are logged under the CXCP tag only when jd.f()
                        // allows it, and are otherwise silent.
                        if (jd.f()) {
                            Log.e("CXCP", "Failed to acquire latest image");
                        }
                    }
                    return;
                }
                // Counts the incoming frame under frameSink.U before handing the reader to
                // frameSink.d, so the counter is already raised when d runs.
                default: {
                    b1_2 frameSink = (b1_2) target;
                    synchronized (frameSink.U) {
                        frameSink.W++;
                    }
                    frameSink.d(imageReaderProxy);
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Component factory that ignores the container and always returns the same preset target
     * instance.
     */
    @Override
    public Object create(c5.c_2 container) {
        return target;
    }

    /**
     * Completer-style setup: each branch arranges for completer to be resolved later and returns a
     * label string that only names the operation.
     */
    @Override
    public Object d(y0.i_2 completer) {
        switch (kind) {
            // Forwards the job's completion to completer through a ContinuationDispatcher of kind
            // 3.
            case 0:
                ((m1_2) target).o(new ContinuationDispatcher(3, completer));
                return "Job.asListenableFuture";
            // Used as the body of the deinit future created below; storing completer in
            // repository.e under the repository lock lets release callbacks finish that future.
            case 6: {
                f0.o0_2 repository = (f0.o0_2) target;
                synchronized (repository.a) {
                    repository.e = completer;
                }
                return "CameraRepository-deinit";
            }
            // Shuts down the camera stack: stops cameraX.n, disables and resets the orientation
            // listener, releases every camera, and completes completer once deinitialisation ends.
            default: {
                z.v_2 cameraX = (z.v_2) target;
                cameraX.n.f();
                // The orientation listener is reset only when cameraX.o.isInitialized() is true; it is
                // disabled, its map is cleared and its value is set back to -1 under its own lock.
                if (cameraX.o.isInitialized()) {
                    z.j1_2 orientationListener = (z.j1_2) cameraX.o.getValue();
                    synchronized (orientationListener.a) {
                        orientationListener.b.disable();
                        orientationListener.c.clear();
                        orientationListener.d = -1;
                    }
                }
                f0.o0_2 repository = cameraX.a;
                h4.a_2 deinitFuture;
                synchronized (repository.a) {
                    // The repository lock covers the snapshot of the camera map, the creation of
                    // the deinit future and the hand-off of cameras, so concurrent shutdown calls
                    // see one consistent state.
                    boolean empty = repository.b.isEmpty();
                    deinitFuture = repository.d;
                    // With no cameras, an earlier deinit future is reused if one exists, otherwise
                    // the ready-made k0.h_2.W is used, so the completer chain still runs.
                    if (empty) {
                        if (deinitFuture == null) {
                            deinitFuture = k0.h_2.W;
                        }
                    } else {
                        // The deinit future is created only once and saved in repository.d, so a
                        // second shutdown while cameras are releasing waits on the same future.
                        if (deinitFuture == null) {
                            deinitFuture = zc.a(new ChannelHandler(6, repository));
                            repository.d = deinitFuture;
                        }
                        // Cameras move to repository.c before release starts, and each camera's
                        // release attaches a PendingAction with the repository and that camera,
                        // run on q9.a().
                        repository.c.addAll(repository.b.values());
                        for (f0.f0_2 camera : (Collection<f0.f0_2>) repository.b.values()) {
                            camera.release().a(new PendingAction(12, repository, camera), q9.a());
                        }
                        // Clearing the map inside the lock means a later call sees it empty and
                        // takes the reuse path above.
                        repository.b.clear();
                    }
                }
                // When deinitialisation completes, a p0.m_2 with cameraX and completer runs on
                // cameraX.d_2 and finishes the returned future.
                deinitFuture.a(new p0.m_2(10, cameraX, completer), cameraX.d_2);
                return "CameraX shutdownInternal";
            }
        }
    }

    /**
     * Serves a surface request from the camera by sizing the Flutter surface producer to the
     * requested resolution and handing over its surface.
     */
    @Override
    public void e(q1_2 surfaceRequest) {
        TextureRegistry.SurfaceProducer surfaceProducer = (TextureRegistry.SurfaceProducer) target;
        surfaceRequest.getClass();
        surfaceProducer.setCallback(new v5.c_2(surfaceRequest));
        // The producer is resized before getSurface so the surface handed back matches request.b;
        // for example a 1280x720 request yields a 1280x720 buffer.
        Size size = surfaceRequest.b;
        surfaceProducer.setSize(size.getWidth(), size.getHeight());
        Surface surface = surfaceProducer.getSurface();
        surface.getClass();
        // The result callback runs directly on q9.a(), so no thread is left behind per request, and
        // h6.k_2 releases the surface when the request finishes.
        surfaceRequest.a(surface, q9.a(), new h6.k_2(0, surface));
    }

    /**
     * Analysis entry point: kind 9 runs the barcode pipeline on one frame, and any other kind
     * delegates to the ChannelHandler held as target.
     */
    public void analyzeFrame(z.m1_2 analysisFrame) {
        switch (kind) {
            case 9: {
                z.s0_2 imageInfo = analysisFrame.Y;
                h6.s_2 barcodeAnalyzer = (h6.s_2) target;
                Image mediaImage = analysisFrame.V.t();
                // A frame without a backing media image cannot be scanned and is closed at once,
                // so the camera can deliver the next one.
                if (mediaImage == null) {
                    analysisFrame.close();
                } else {
                    i6.c_2 speed = barcodeAnalyzer.s;
                    h6.u_2 errorSink = barcodeAnalyzer.d;
                    i6.c_2 normalSpeed = i6.c_2.NORMAL;
                    // At NORMAL speed, frames that arrive while barcodeAnalyzer.n is true are
                    // closed unprocessed; otherwise n is set and a runnable is posted on the main
                    // looper after t milliseconds.
                    if (speed == normalSpeed && barcodeAnalyzer.n) {
                        analysisFrame.close();
                    } else {
                        if (speed == normalSpeed) {
                            barcodeAnalyzer.n = true;
                            new Handler(Looper.getMainLooper())
                                    .postDelayed(new androidx.lifecycle.c0_2(5, barcodeAnalyzer), barcodeAnalyzer.t);
                        }
                        Ref.ObjectRef bitmapRef = new Ref.ObjectRef();
                        AtomicBoolean closed = new AtomicBoolean(false);
                        InputImage inputImage;
                        try {
                            // With r set, the frame is converted to a bitmap, transformed by t9.a,
                            // and the intermediate bitmap is recycled in finally even if the
                            // transform throws.
                            if (barcodeAnalyzer.r) {
                                Bitmap bitmap = ra.a(analysisFrame);
                                try {
                                    bitmapRef.element = t9.a(bitmap);
                                } finally {
                                    bitmap.recycle();
                                }
                                inputImage = InputImage.fromBitmap((Bitmap) bitmapRef.element, imageInfo.d());
                            } else {
                                // Without r, the media image is wrapped directly by
                                // barcodeAnalyzer.g using the frame's rotation from imageInfo.d().
                                inputImage = (InputImage) barcodeAnalyzer.g.e(mediaImage, imageInfo.d());
                            }
                        } catch (Exception exception) {
                            // Conversion failures release the frame and any bitmap through
                            // h6.s_2.a, then report the localized message, or toString when there
                            // is none, to the error sink.
                            h6.s_2.a(closed, bitmapRef, analysisFrame);
                            String localizedMessage = exception.getLocalizedMessage();
                            errorSink.f(localizedMessage == null ? exception.toString() : localizedMessage);
                            return;
                        }
                        inputImage.getClass();
                        BarcodeScanner barcodeScanner = barcodeAnalyzer.l;
                        // With no scanner configured, the frame is only released and nothing is
                        // reported.
                        if (barcodeScanner == null) {
                            h6.s_2.a(closed, bitmapRef, analysisFrame);
                        } else {
                            try {
                                e4.j_2 task = barcodeScanner.process(inputImage);
                                // closed and bitmapRef are shared by the success, failure and
                                // complete listeners and the error paths, so every route works on
                                // the same release state for this frame.
                                h6.l_2 successCallback = new h6.l_2(barcodeAnalyzer, analysisFrame, inputImage, closed, bitmapRef);
                                ChannelHandler successListener = new ChannelHandler(8, successCallback);
                                e4.r_2 taskImpl = (e4.r_2) task;
                                taskImpl.getClass();
                                j0.f_2 mainExecutor = e4.l_2.a;
                                // All three listeners run on the e4.l_2.a executor; the success
                                // listener is a kind-8 ChannelHandler that forwards results to
                                // h6.l_2.
                                taskImpl.d(mainExecutor, successListener);
                                taskImpl.c(mainExecutor, new h6.m_2(barcodeAnalyzer, closed, bitmapRef, analysisFrame));
                                taskImpl.a(mainExecutor, new h6.n_2(closed, bitmapRef, analysisFrame, 0));
                            } catch (Exception exception) {
                                h6.s_2.a(closed, bitmapRef, analysisFrame);
                                String localizedMessage = exception.getLocalizedMessage();
                                errorSink.f(localizedMessage == null ? exception.toString() : localizedMessage);
                            }
                        }
                    }
                }
                return;
            }
            // Delegation keeps a wrapper instance usable as an analyzer while the real work stays
            // in the wrapped handler.
            default:
                ((ChannelHandler) target).analyzeFrame(analysisFrame);
                return;
        }
    }

    /**
     * Reply handler for a key event sent to the framework: target is another ChannelHandler whose
     * own target receives the handled flag.
     */
    @Override
    public void g(Object reply) {
        ChannelHandler channelHandler = (ChannelHandler) target;
        boolean handled = false;
        // A null reply or a JSON error leaves handled false, so the event is reported as unhandled
        // rather than dropped.
        if (reply != null) {
            try {
                handled = ((JSONObject) reply).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((e0.g_2) channelHandler.target).c(handled);
    }

    /**
     * Sends one batch as a gzip-compressed JSON POST and returns a result holding the status code,
     * an optional redirect URL and the wait before the next request.
     */
    public f0.l0_2 postRequest(b7.d request) throws IOException {
        q2.b_2 backend = (q2.b_2) target;
        URL url = (URL) request.U;
        String tag = jc.c("CctTransportBackend");
        // The target URL is logged only when that tag allows INFO output.
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // Connect timeout is fixed at 30000 ms, and the read timeout comes from backend.g.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.g);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed automatically; 301, 302 and 307 are returned to the caller
        // with the Location URL instead.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        // The API key header is added only when the request carries one in request.W.
        String apiKey = (String) request.W;
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // The batch is encoded into a GZIPOutputStream over the connection body, and
        // try-with-resources closes the gzip stream so its trailer is written before the response
        // is read.
        try (OutputStream outputStream = httpURLConnection.getOutputStream();
             OutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
            v5.c_2 encoderHolder = backend.a;
            r2.j_2 batch = (r2.j_2) request.V;
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
            i5.d encoderConfig = (i5.d) encoderHolder.U;
            i5.e_2 encoder = new i5.e_2(writer, encoderConfig.U, encoderConfig.V, encoderConfig.W, encoderConfig.X);
            encoder.a(batch);
            encoder.c();
            encoder.b.flush();
        } catch (ConnectException | UnknownHostException e) {
            jc.b("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new f0.l0_2(500, null, 0L);
        } catch (g5.b_2 | IOException e) {
            jc.b("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new f0.l0_2(400, null, 0L);
        }
        int responseCode = httpURLConnection.getResponseCode();
        String statusTag = jc.c("CctTransportBackend");
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode));
        }
        jc.a("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        jc.a("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        // For a redirect, new URL throws MalformedURLException if the Location header is missing
        // or invalid.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String location = httpURLConnection.getHeaderField("Location");
            return new f0.l0_2(responseCode, new URL(location), 0L);
        }
        // Any other non-200 status is returned as is with a wait of 0.
        if (responseCode != 200) {
            return new f0.l0_2(responseCode, null, 0L);
        }
        // The body is gunzipped only when the server says Content-Encoding is gzip; otherwise the
        // raw stream is parsed.
        try (InputStream inputStream = httpURLConnection.getInputStream();
             InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
                     ? new GZIPInputStream(inputStream) : inputStream) {
            // The wait comes from field a of the parsed response; for example a parsed value of
            // 60000 gives a result (200, null, 60000).
            long nextRequestWaitMillis = r2.n_2.a(new BufferedReader(new InputStreamReader(responseStream))).a;
            return new f0.l0_2(responseCode, null, nextRequestWaitMillis);
        }
    }

    /**
     * Completion listener that runs regardless of success or failure; each kind reacts to the
     * finished task in its own way.
     */
    @Override
    public void onComplete(e4.j_2 task) {
        switch (kind) {
            // Sends the token from a successful task to the method-channel result, and any failure
            // becomes PUSH_UNAVAILABLE.
            case 2: {
                v6.n_2 result = (v6.n_2) target;
                task.getClass();
                if (task.i()) {
                    result.b(task.g());
                } else {
                    result.c("PUSH_UNAVAILABLE", "Could not register this phone.", null);
                }
                return;
            }
            // Closes the barcode scanner once its task finishes, whatever the outcome.
            case 12: {
                BarcodeScanner barcodeScanner = (BarcodeScanner) target;
                task.getClass();
                barcodeScanner.close();
                return;
            }
            // Passes the stored Intent to t5.d0_2.c once the task is done.
            case 19:
                t5.d0_2.c((Intent) target);
                return;
            // Resolves the completion held in field b of the t5.f0_2 target with null.
            case 20:
                ((t5.f0_2) target).b.d(null);
                return;
            // Cancels the scheduled timeout without interrupting it, because cancel(false) is used
            // once the task has finished.
            default:
                ((ScheduledFuture) target).cancel(false);
                return;
        }
    }

    /**
     * Reports a task failure as a string, using toString when the exception has no localized
     * message.
     */
    @Override
    public void onFailure(Exception exception) {
        Function1 errorHandler = (Function1) target;
        String localizedMessage = exception.getLocalizedMessage();
        errorHandler.invoke(localizedMessage == null ? exception.toString() : localizedMessage);
    }

    /**
     * Zoom callback: returns false only when no camera is bound, and true otherwise, even when the
     * camera exposes no control to apply the ratio to.
     */
    @Override
    public boolean setZoom(float zoomRatio) {
        h6.x_2 scannerPlugin = (h6.x_2) target;
        try {
            h6.s_2 barcodeAnalyzer = scannerPlugin.e0;
            barcodeAnalyzer.getClass();
            double ratio = zoomRatio;
            v0.b_2 camera = barcodeAnalyzer.i;
            // An unbound camera is signalled by throwing h6.d0_2, which is caught below and turned
            // into false.
            if (camera == null) {
                throw new h6.d0_2();
            }
            f0.c0_2 cameraControl = camera.l();
            if (cameraControl != null) {
                ((f0.b_2) cameraControl).i((float) ratio);
            }
            return true;
        } catch (h6.d0_2 e) {
            return false;
        }
    }

    /**
     * Continuation on a finished task; checked exceptions from either branch are rethrown
     * unchecked via sneakyThrow.
     */
    @Override
    public Object then(e4.j_2 task) {
        try {
            switch (kind) {
                // Retries token fetching once when the failure message contains FID_ALREADY_USED;
                // any other outcome returns the original task unchanged.
                case 17: {
                    com.google.firebase.messaging.FirebaseMessaging tokenSource = (com.google.firebase.messaging.FirebaseMessaging) target;
                    tokenSource.getClass();
                    if (!task.i()) {
                        Throwable exception = task.f();
                        if (exception != null && !TextUtils.isEmpty(exception.getMessage())
                                && exception.getMessage().contains("FID_ALREADY_USED:")) {
                            Log.w("FirebaseMessaging", "FID_ALREADY_USED Detected. Retrying with FID cache clearing!");
                            ((o5.d) (o5.e_2) tokenSource.engine).c.l().delete();
                            // Before retrying, the file from l() on the engine's field c is
                            // deleted, and the new task from fetchToken replaces the failed one.
                            task = tokenSource.fetchToken();
                        }
                    }
                    return task;
                }
                // Turns a completed registration task into a token string or an IOException,
                // reading the task's state under its lock.
                default: {
                    ((e.c_2) target).getClass();
                    e4.r_2 taskImpl = (e4.r_2) task;
                    Object value;
                    synchronized (taskImpl.a) {
                        // The task must already be complete; j3.v_2.g fails with the message shown
                        // when taskImpl.c is false.
                        j3.v_2.g("Task is not yet complete", taskImpl.c);
                        // Cancellation takes priority over any stored failure, and IOException
                        // failures are rethrown as is while others are wrapped in e4.h_2.
                        if (taskImpl.d) {
                            throw new CancellationException("Task is already canceled.");
                        }
                        Exception failure = taskImpl.f;
                        if (IOException.class.isInstance(failure)) {
                            throw IOException.class.cast(failure);
                        }
                        if (failure != null) {
                            throw new e4.h_2(failure);
                        }
                        value = taskImpl.e;
                    }
                    // A successful task with a null bundle is still treated as
                    // SERVICE_NOT_AVAILABLE.
                    BaseBundle bundle = (Bundle) value;
                    if (bundle == null) {
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                    // Lookup order is registration_id, then unregistered; either value is returned
                    // as the result string.
                    String string = bundle.getString("registration_id");
                    if (string == null) {
                        string = bundle.getString("unregistered");
                        if (string == null) {
                            String error = bundle.getString("error");
                            // Example: a bundle holding only error=RST throws INSTANCE_ID_RESET,
                            // and error=TIMEOUT throws IOException("TIMEOUT").
                            if ("RST".equals(error)) {
                                throw new IOException("INSTANCE_ID_RESET");
                            }
                            if (error != null) {
                                throw new IOException(error);
                            }
                            // A bundle with none of the expected keys is logged with a stack trace
                            // and reported as SERVICE_NOT_AVAILABLE.
                            Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                            throw new IOException("SERVICE_NOT_AVAILABLE");
                        }
                    }
                    return string;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Method-channel dispatcher: kind 1 serves voice notes, kind 3 serves reminders, and any other
     * kind serves billing voice input. Each call answers methodResult exactly once, either now or
     * later from a stored reference.
     */
    @Override
    public void y(w6.a_2 methodCall, v6.n_2 methodResult) {
        int handlerKind = kind;
        Object handler = target;
        switch (handlerKind) {
            // After the recorder is closed, every call fails with MEDIA_CLOSED, including unknown
            // method names.
            case 1: {
                VoiceRecorder voiceRecorder = (VoiceRecorder) handler;
                methodCall.getClass();
                boolean closed = voiceRecorder.closed;
                MainActivity mainActivity = voiceRecorder.activity;
                if (closed) {
                    methodResult.c("MEDIA_CLOSED", "This media session has closed.", null);
                } else {
                    switch ((String) methodCall.V) {
                        case "playVoice": {
                            byte[] bytes = (byte[]) methodCall.c("bytes");
                            // Playback is refused while a recording exists or is finishing, so the
                            // microphone and the player never run from one session at the same
                            // time.
                            if (voiceRecorder.recorder == null && !voiceRecorder.stopping) {
                                if (bytes != null) {
                                    int length = bytes.length;
                                    // Accepts 44 to 5242880 bytes, that is at most 5 MiB, which
                                    // also ensures both four-byte tag slices read below are in
                                    // range.
                                    if (44 <= length && length < 5242881) {
                                        Charset charset = kotlin.text.Charsets.US_ASCII;
                                        // Bytes 0 to 3 must read RIFF and bytes 8 to 11 WAVE; any
                                        // other payload falls through to VOICE_INVALID.
                                        if (new String(bytes, 0, 4, charset).equals("RIFF")
                                                && new String(bytes, 8, 4, charset).equals("WAVE")) {
                                            // Any earlier playback is stopped first, so only one
                                            // player and temp file are active.
                                            voiceRecorder.stopPlayback(null);
                                            try {
                                                // The bytes go to a temp file in the cache dir
                                                // because the player reads from a path; the file is
                                                // kept on voiceRecorder for cleanup by
                                                // stopPlayback.
                                                File file = File.createTempFile("staff_voice_", ".wav", mainActivity.getCacheDir());
                                                voiceRecorder.audioFile = file;
                                                file.getClass();
                                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                                try {
                                                    fileOutputStream.write(bytes);
                                                } catch (Throwable th) {
                                                    CloseableKt.closeFinally(fileOutputStream, th);
                                                    throw th;
                                                }
                                                fileOutputStream.close();
                                                MediaPlayer mediaPlayer = new MediaPlayer();
                                                voiceRecorder.player = mediaPlayer;
                                                // From here methodResult is stored, so the
                                                // completion, error and prepared listeners answer it
                                                // later; prepareAsync returns without replying.
                                                voiceRecorder.playCallback = methodResult;
                                                mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                                                        .setUsage(1).setContentType(1).build());
                                                mediaPlayer.setDataSource(file.getAbsolutePath());
                                                mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(voiceRecorder, mediaPlayer));
                                                mediaPlayer.setOnErrorListener(new PlaybackErrorListener(voiceRecorder, mediaPlayer));
                                                mediaPlayer.setOnPreparedListener(new PlaybackPreparedListener(voiceRecorder, mediaPlayer));
                                                mediaPlayer.prepareAsync();
                                                return;
                                            } catch (Exception e) {
                                                // Reported below.
                                            }
                                            // Setup failures before methodResult was stored are
                                            // answered here; once stored, the answer is left to
                                            // stopPlayback, which gets the error message.
                                            if (voiceRecorder.playCallback == null) {
                                                methodResult.c("VOICE_PLAY_FAILED", "Could not open this voice note.", null);
                                            }
                                            voiceRecorder.stopPlayback("Could not open this voice note.");
                                            return;
                                        }
                                    }
                                }
                                // Reached for missing bytes, a size out of range, or a bad
                                // RIFF/WAVE tag.
                                methodResult.c("VOICE_INVALID", "The voice note is not a WAV recording.", null);
                                return;
                            }
                            methodResult.c("VOICE_BUSY", "Finish recording before playing a voice note.", null);
                            return;
                        }
                        // Starting is refused while a permission request is pending or a recording
                        // exists or is finishing.
                        case "startVoice":
                            if (voiceRecorder.recordCallback == null && voiceRecorder.recorder == null && !voiceRecorder.stopping) {
                                // Without the microphone permission, methodResult is parked in
                                // recordCallback and answered after the permission result
                                // arrives, not now.
                                if (mainActivity.checkSelfPermission("android.permission.RECORD_AUDIO") != 0) {
                                    voiceRecorder.recordCallback = methodResult;
                                    try {
                                        mainActivity.requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, 20579);
                                        return;
                                    } catch (SecurityException e) {
                                        voiceRecorder.recordCallback = null;
                                        methodResult.c("VOICE_PERMISSION_DENIED", "Microphone access is blocked on this phone.", null);
                                        return;
                                    }
                                }
                                // With permission granted, recording starts and startRecording
                                // takes over the result.
                                voiceRecorder.startRecording(methodResult);
                                return;
                            }
                            methodResult.c("VOICE_BUSY", "Stop or cancel the current voice note first.", null);
                            return;
                        // A pending permission request is failed with VOICE_CANCELLED before the
                        // recording is finished with the discard flag true, so both results get an
                        // answer.
                        case "cancelVoice": {
                            v6.n_2 pendingResult = voiceRecorder.recordCallback;
                            if (pendingResult != null) {
                                pendingResult.c("VOICE_CANCELLED", "Recording cancelled.", null);
                            }
                            voiceRecorder.recordCallback = null;
                            voiceRecorder.stopRecording(methodResult, true);
                            return;
                        }
                        // Stopping playback always succeeds with null, even when nothing is
                        // playing.
                        case "stopPlayback":
                            voiceRecorder.stopPlayback(null);
                            methodResult.b(null);
                            return;
                        // Same path as cancelVoice but with the discard flag false, so the
                        // recording is kept.
                        case "stopVoice":
                            voiceRecorder.stopRecording(methodResult, false);
                            return;
                        default:
                            break;
                    }
                    // Reached only for unrecognised method names, answered with a().
                    methodResult.a();
                }
                return;
            }
            // Reminder channel: status is answered at once, while clear and replace run on the
            // scheduler's executor and answer from there through DispatchTask.
            case 3: {
                CameraHolder reminderChannel = (CameraHolder) handler;
                MainActivity mainActivity = (MainActivity) reminderChannel.owner;
                Context context = (MainActivity) reminderChannel.owner;
                try {
                    switch ((String) methodCall.V) {
                        case "status": {
                            TaskReminderScheduler scheduler = TaskReminderScheduler.INSTANCE;
                            methodResult.b(TaskReminderScheduler.getStatus(mainActivity));
                            return;
                        }
                        // clear is wrapped as a function reference to TaskReminderScheduler.clear
                        // and run with the application context, so it does not hold the activity.
                        case "clear": {
                            TaskReminderScheduler scheduler = TaskReminderScheduler.INSTANCE;
                            ReminderTask clearFunction = new ReminderTask(1, scheduler, TaskReminderScheduler.class, "clear",
                                    "clear(Landroid/content/Context;)V", 0, 0);
                            Context applicationContext = context.getApplicationContext();
                            DispatchTask dispatchTask = new DispatchTask(clearFunction, applicationContext, reminderChannel, methodResult, 15);
                            TaskReminderScheduler.executor.execute(dispatchTask);
                            return;
                        }
                        case "requestNotifications":
                            reminderChannel.requestNotifications(methodResult);
                            return;
                        // replace passes the whole method call to ContinuationDispatcher kind 0,
                        // which reads the reminder data when the executor runs it.
                        case "replace": {
                            ContinuationDispatcher replaceFunction = new ContinuationDispatcher(0, methodCall);
                            Context applicationContext = context.getApplicationContext();
                            DispatchTask dispatchTask = new DispatchTask(replaceFunction, applicationContext, reminderChannel, methodResult, 15);
                            TaskReminderScheduler.executor.execute(dispatchTask);
                            return;
                        }
                        // On API 31+ the exact-alarm settings screen opens only if exact alarms
                        // are not yet allowed; the reply is the status at this moment, not after
                        // the user returns.
                        case "openExactAlarmSettings": {
                            if (Build.VERSION.SDK_INT >= 31) {
                                TaskReminderScheduler scheduler = TaskReminderScheduler.INSTANCE;
                                if (!TaskReminderScheduler.canScheduleExact(mainActivity)) {
                                    Uri uri = Uri.fromParts("package", mainActivity.getPackageName(), null);
                                    mainActivity.startActivity(new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", uri));
                                }
                            }
                            TaskReminderScheduler scheduler = TaskReminderScheduler.INSTANCE;
                            methodResult.b(TaskReminderScheduler.getStatus(mainActivity));
                            return;
                        }
                        default:
                            break;
                    }
                    // Unknown reminder methods are answered with a().
                    methodResult.a();
                } catch (Exception e) {
                    // Any exception, including one thrown while queuing onto the executor, clears
                    // pendingResult only if it holds this call's result, then replies
                    // REMINDERS_UNAVAILABLE.
                    if ((v6.n_2) reminderChannel.pending == methodResult) {
                        reminderChannel.pending = null;
                    }
                    methodResult.c("REMINDERS_UNAVAILABLE", "Could not open reminder settings.", null);
                }
                return;
            }
            // Billing voice input: cancel always succeeds, while listen and speak need the Billing
            // screen open and no active session, or they fail straight away.
            default: {
                BillingSession voiceInputController = (BillingSession) handler;
                Handler mainHandler = voiceInputController.handler;
                Activity activity = voiceInputController.activity;
                String method = (String) methodCall.V;
                if (method.equals("cancel")) {
                    voiceInputController.cancel();
                    methodResult.b(null);
                } else if (!method.equals("listen") && !method.equals("speak")) {
                    methodResult.a();
                } else if (!voiceInputController.isActivityReady()) {
                    methodResult.c("VOICE_BILLING_INTERRUPTED", "Keep the Billing screen open while using voice.", null);
                } else if (voiceInputController.session != null) {
                    methodResult.c("VOICE_BILLING_BUSY", "Finish the current voice action first.", null);
                } else {
                    Object arguments = methodCall.W;
                    Map options;
                    if (arguments instanceof Map) {
                        options = (Map) arguments;
                    } else {
                        options = null;
                    }
                    Locale locale;
                    // Only the exact value ta-IN selects Tamil; a missing options map, a missing
                    // language or any other value falls back to en-IN.
                    if (Intrinsics.areEqual(options != null ? options.get("language") : null, "ta-IN")) {
                        locale = Locale.forLanguageTag("ta-IN");
                    } else {
                        locale = Locale.forLanguageTag("en-IN");
                    }
                    if (method.equals("listen")) {
                        locale.getClass();
                        Object purpose;
                        if (options != null) {
                            purpose = options.get("purpose");
                        } else {
                            purpose = null;
                        }
                        // purpose must be command or confirmation; anything else, including a
                        // missing value, fails with VOICE_BILLING_ARGUMENT.
                        if (!Intrinsics.areEqual(purpose, "command") && !Intrinsics.areEqual(purpose, "confirmation")) {
                            methodResult.c("VOICE_BILLING_ARGUMENT", "The voice action is incomplete.", null);
                        } else {
                            boolean confirmation = Intrinsics.areEqual(purpose, "confirmation");
                            boolean allowSpeechService;
                            if (options != null) {
                                allowSpeechService = Intrinsics.areEqual(options.get("allowSpeechService"), Boolean.TRUE);
                            } else {
                                allowSpeechService = false;
                            }
                            // With allowSpeechService true any recognition service is enough;
                            // otherwise on-device recognition is required, which needs API 31+ and
                            // isOnDeviceRecognitionAvailable.
                            if (allowSpeechService ? !SpeechRecognizer.isRecognitionAvailable(activity)
                                    : Build.VERSION.SDK_INT < 31
                                    || !SpeechRecognizer.isOnDeviceRecognitionAvailable(activity)) {
                                if (allowSpeechService) {
                                    methodResult.c("VOICE_BILLING_UNAVAILABLE", "Android could not find a speech service.", null);
                                } else {
                                    methodResult.c("VOICE_USE_PHONE_SPEECH_SERVICE", "On-device speech is unavailable on this phone.", null);
                                }
                            } else if (activity.checkSelfPermission("android.permission.RECORD_AUDIO") != 0) {
                                // Unlike the voice-note path, the permission request here does not
                                // hold the result; the call fails now and the user must tap again
                                // after granting.
                                activity.requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, 22082);
                                methodResult.c("VOICE_BILLING_MICROPHONE_PERMISSION",
                                        "Allow microphone access in Android, then tap the voice button again.", null);
                            } else {
                                // Asks for a single free-form final result in the chosen language,
                                // with no partial results and offline recognition preferred.
                                Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                                intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                                intent.putExtra("android.speech.extra.LANGUAGE", locale.toLanguageTag());
                                intent.putExtra("android.speech.extra.PARTIAL_RESULTS", false);
                                intent.putExtra("android.speech.extra.MAX_RESULTS", 1);
                                intent.putExtra("android.speech.extra.PREFER_OFFLINE", true);
                                // Biasing is added only for on-device command recognition on API
                                // 33+; confirmation prompts and the speech-service route get none.
                                if (!allowSpeechService && !confirmation && Build.VERSION.SDK_INT >= 33) {
                                    // Bias recognition towards known customer and product names.
                                    String[] hintKeys = {"customers", "products"};
                                    Sequence keySequence = ArraysKt.asSequence(hintKeys);
                                    CaptureResultFilter valueMapper = new CaptureResultFilter(options, 0);
                                    Sequence hintValues = SequencesKt.flatMap(keySequence, valueMapper);
                                    StringCheck stringCheck = StringCheck.INSTANCE;
                                    Sequence hintStrings = SequencesKt.filter(hintValues, stringCheck);
                                    TrimFunction trimFunction = TrimFunction.TRIM;
                                    // Each hint is trimmed before the name check and the distinct step.
                                    Sequence trimmedHints = SequencesKt.map(hintStrings, trimFunction);
                                    ValueMapper firstStep = new ValueMapper(2);
                                    Sequence filteredHints = SequencesKt.filter(trimmedHints, firstStep);
                                    ValueMapper secondStep = new ValueMapper(10);
                                    // Values under customers and products pass through the mapping
                                    // and filtering steps, with ValueMapper(2), ValueMapper(10) and 240
                                    // applied, and are copied into an ArrayList for the extra.
                                    List hintList = SequencesKt.toList(SequencesKt.take(SequencesKt.distinctBy(filteredHints, secondStep), 240));
                                    ArrayList biasingStrings = new ArrayList<>(hintList);
                                    // The extra is set only when some hints remain, so options
                                    // without those keys leave the intent unchanged.
                                    if (!biasingStrings.isEmpty()) {
                                        intent.putStringArrayListExtra("android.speech.extra.BIASING_STRINGS", biasingStrings);
                                    }
                                }
                                VoiceDirection direction = VoiceDirection.LISTEN;
                                VoiceSession voiceSession = new VoiceSession(methodResult, direction);
                                // The session is recorded before the recognizer starts, so a
                                // second listen or speak call is rejected as busy and the 15000 ms
                                // timeout can end it.
                                voiceInputController.session = voiceSession;
                                DispatchTask timeoutTask = new DispatchTask(direction, voiceInputController, voiceSession, 2);
                                voiceSession.worker = timeoutTask;
                                mainHandler.postDelayed(timeoutTask, 15000L);
                                try {
                                    SpeechRecognizer recognizer;
                                    // Uses the on-device recognizer when the speech service is not
                                    // allowed; the availability check above already guaranteed API
                                    // 31+ on that path.
                                    if (!allowSpeechService && Build.VERSION.SDK_INT >= 31) {
                                        recognizer = SpeechRecognizer.createOnDeviceSpeechRecognizer(activity);
                                    } else {
                                        recognizer = SpeechRecognizer.createSpeechRecognizer(activity);
                                    }
                                    voiceSession.input = recognizer;
                                    recognizer.setRecognitionListener(new VoiceRecognitionListener(voiceInputController, voiceSession, confirmation, allowSpeechService));
                                    recognizer.startListening(intent);
                                } catch (SecurityException e) {
                                    // Start failures end the session through endSession, with
                                    // the error code matching the route: permission, speech
                                    // service, or on-device.
                                    BillingSession.endSession(voiceInputController, voiceSession, null, "VOICE_BILLING_MICROPHONE_PERMISSION",
                                            "Allow microphone access in Android, then tap the voice button again.", 2);
                                } catch (Exception e) {
                                    if (allowSpeechService) {
                                        BillingSession.endSession(voiceInputController, voiceSession, null, "VOICE_BILLING_UNAVAILABLE",
                                                "The phone speech service could not read this audio.", 2);
                                    } else {
                                        BillingSession.endSession(voiceInputController, voiceSession, null, "VOICE_USE_PHONE_SPEECH_SERVICE",
                                                "On-device speech could not start for this language.", 2);
                                    }
                                }
                            }
                        }
                    } else {
                        Object textArgument;
                        if (options != null) {
                            textArgument = options.get("text");
                        } else {
                            textArgument = null;
                        }
                        String text;
                        if (textArgument instanceof String) {
                            text = (String) textArgument;
                        } else {
                            text = null;
                        }
                        locale.getClass();
                        // Text must be a String that isBlank does not reject and no longer than
                        // TextToSpeech.getMaxSpeechInputLength(); anything else gets
                        // VOICE_BILLING_ARGUMENT.
                        if (text != null && !kotlin.text.StringsKt.isBlank(text) && text.length() <= TextToSpeech.getMaxSpeechInputLength()) {
                            VoiceDirection direction = VoiceDirection.SPEAK;
                            VoiceSession voiceSession = new VoiceSession(methodResult, direction);
                            voiceInputController.session = voiceSession;
                            DispatchTask timeoutTask = new DispatchTask(direction, voiceInputController, voiceSession, 2);
                            voiceSession.worker = timeoutTask;
                            // Speaking gets a 45000 ms timeout, three times the 15000 ms allowed
                            // for listening.
                            mainHandler.postDelayed(timeoutTask, 45000L);
                            try {
                                Context applicationContext = activity.getApplicationContext();
                                TtsInitListener ttsInitListener = new TtsInitListener(voiceInputController, voiceSession, text, locale);
                                // Speaking starts from TtsInitListener after the engine reports
                                // initialisation; the engine uses the application context and is
                                // stored on the session.
                                voiceSession.output = new TextToSpeech(applicationContext, ttsInitListener);
                            } catch (Exception e) {
                                // If the engine constructor throws, reportReadbackFailure ends this
                                // session, which was already registered and timed.
                                voiceInputController.reportReadbackFailure(voiceSession);
                            }
                        } else {
                            methodResult.c("VOICE_BILLING_ARGUMENT", "The draft is too long or empty. Review it on screen.", null);
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Forwards to y_2.f and casts the result to Void, so this function always yields null or
     * throws.
     */
    @Override
    public Object apply_2(Object obj) {
        return (Void) ((y_2) target).f(obj);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
