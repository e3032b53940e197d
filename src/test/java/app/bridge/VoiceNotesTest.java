/*
 * Drives the voice-notes channel as the Dart side does: record into a WAV, the microphone
 * permission, busy, playback, pause and destroy branches. Robolectric's AudioRecord and MediaPlayer
 * shadows stand in for the phone's microphone and player.
 */
package app.bridge;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import app.events.PushEventSink;

import com.melrovo.erp.MainActivity;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs the voice-notes channel of a real MainActivity under Robolectric. The microphone source
 * emits a counting byte sequence, and the player reports every medium as 200 ms long. Each test
 * pushes method calls through the channel's invoke and reads the answer from a Reply. send returns
 * at once, so a test can act while an answer is still pending, and call also spins the main looper
 * until the Reply is done. The test thread and the microphone source share captured and failAfter,
 * and the activity controller drives pause, resume and destroy between calls.
 */
@RunWith(RobolectricTestRunner.class)
public final class VoiceNotesTest {
    /**
     * Each test grants or denies this permission on the application shadow to choose between
     * recording at once and the permission-request branch.
     */
    static final String MIC = "android.permission.RECORD_AUDIO";
    /** Bytes the microphone has delivered; byte i of the recording is (byte) i. */
    final AtomicInteger captured = new AtomicInteger();
    /**
     * Once captured reaches this count, every later read returns -3; MAX_VALUE keeps reads
     * succeeding. It is volatile so a read running on another thread sees the value the test sets.
     */
    volatile int failAfter = Integer.MAX_VALUE;
    Application app;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    PushEventSink channel;

    @Before
    public void start() {
        // Each read sleeps 5 ms before filling, so recording takes real time and tests can wait on
        // captured.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    // An interrupted read ends with the same negative count as a failed one rather
                    // than filling the buffer.
                    return -3;
                }
                // The check runs before filling, so the recording holds at least failAfter bytes,
                // plus at most one more read of the requested size.
                if (captured.get() >= failAfter) {
                    return -3;
                }
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (byte) captured.getAndIncrement();
                }
                return size;
            }
        });
        // Every source reports a 200 ms duration with no preparation delay, so playback completes
        // once the main looper is advanced past 200 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        app = RuntimeEnvironment.getApplication();
        // Granting before setup lets startVoice record straight away unless a test denies the
        // permission again.
        shadowOf(app).grantPermissions(MIC);
        // setup runs create, start and resume, so the channels exist and pause can be tested from
        // the resumed state.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The channel is looked up by its registered name; a null here would make every invoke
        // fail.
        channel = activity.engine.channels.get("com.melrovo.erp/voice_notes");
    }

    @Test
    public void stopVoiceAnswersTheCapturedAudioAsWav() throws Exception {
        Reply start = call("startVoice", null);
        assertTrue(start.done);
        assertNull(start.code);
        // 6400 bytes is 0.2 s of 16 kHz 16-bit mono audio, which runs at 32000 bytes a second.
        waitFor(() -> captured.get() >= 6400);
        // The answer is a byte array: a 44-byte header followed by the PCM data.
        byte[] wav = (byte[]) call("stopVoice", null).value;
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        // The RIFF size excludes the 4-byte tag and the 4-byte size field, hence length minus 8.
        assertEquals(wav.length - 8, header.getInt(4));
        assertEquals("WAVEfmt ", new String(wav, 8, 8, "US-ASCII"));
        // These fields are the fmt chunk: size 16, format 1 (PCM), one channel, 16000 Hz, byte
        // rate 16000 × 1 × 2 = 32000, block align 2 and 16 bits a sample.
        assertEquals(16, header.getInt(16));
        assertEquals(1, header.getShort(20));
        assertEquals(1, header.getShort(22));
        assertEquals(16000, header.getInt(24));
        assertEquals(32000, header.getInt(28));
        assertEquals(2, header.getShort(32));
        assertEquals(16, header.getShort(34));
        assertEquals("data", new String(wav, 36, 4, "US-ASCII"));
        // The data size equals every byte the source handed out, so nothing read was dropped or
        // added.
        assertEquals(captured.get(), header.getInt(40));
        assertEquals(captured.get(), wav.length - 44);
        // 4321 wraps to (byte) 225, which is -31, proving the bytes stay in capture order from
        // offset 44.
        assertEquals((byte) 4321, wav[44 + 4321]);
    }

    @Test
    public void aFailedReadAnswersRecordFailed() throws Exception {
        // Reads fail once 3200 bytes are in, so stopVoice must report the failed recording instead
        // of a WAV.
        failAfter = 3200;
        call("startVoice", null);
        waitFor(() -> captured.get() >= 3200);
        Reply stop = call("stopVoice", null);
        assertEquals("VOICE_RECORD_FAILED", stop.code);
        // The failure is reported once: a second stopVoice answers without an error code.
        assertNull(call("stopVoice", null).code);
    }

    @Test
    public void startAsksForTheMicrophoneAndRefusesWhileRecording() throws Exception {
        // With the permission denied, startVoice asks for it and leaves the answer pending.
        shadowOf(app).denyPermissions(MIC);
        Reply granted = send("startVoice", null);
        assertFalse(granted.done);
        // The request goes through the activity with code 20579, the same code the result call
        // below must carry.
        assertEquals(20579, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(MIC);
        // Result 0 is PERMISSION_GRANTED, which lets the pending start begin recording.
        activity.onRequestPermissionsResult(20579, new String[] {MIC}, new int[] {0});
        assertTrue(await(granted).done);
        assertNull(granted.code);
        // While recording, both a second start and a playback answer VOICE_BUSY.
        assertEquals("VOICE_BUSY", call("startVoice", null).code);
        assertEquals("VOICE_BUSY", call("playVoice", wav()).code);
        // cancelVoice ends the recording with a null value, unlike stopVoice, which answers with
        // the WAV.
        Reply cancel = call("cancelVoice", null);
        assertTrue(cancel.done);
        assertNull(cancel.code);
        assertNull(cancel.value);

        shadowOf(app).denyPermissions(MIC);
        Reply denied = send("startVoice", null);
        // Result -1 is PERMISSION_DENIED, which answers the pending start with an error.
        activity.onRequestPermissionsResult(20579, new String[] {MIC}, new int[] {-1});
        assertEquals("VOICE_PERMISSION_DENIED", denied.code);
    }

    @Test
    public void playVoiceAnswersWhenPlaybackCompletes() throws Exception {
        // A zeroed 64-byte array with no RIFF or WAVE tags is rejected before any playback.
        assertEquals("VOICE_INVALID", call("playVoice", Collections.singletonMap("bytes", new byte[64])).code);
        Reply play = send("playVoice", wav());
        // Playback writes the bytes to a cache file with this prefix; exactly one exists while the
        // note plays.
        File[] temp = activity.getCacheDir().listFiles((dir, name) -> name.startsWith("staff_voice_"));
        assertEquals(1, temp.length);
        assertFalse(play.done);
        // Advancing one second passes the 200 ms duration, so completion answers the call and the
        // temp file is gone.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(play.done);
        assertNull(play.code);
        assertFalse(temp[0].exists());

        Reply stopped = send("playVoice", wav());
        // stopPlayback answers both its own call and the pending play, and the play gets no error
        // code.
        Reply stop = call("stopPlayback", null);
        assertTrue(stop.done && stopped.done);
        assertNull(stopped.code);
    }

    @Test
    public void pauseStopsPlaybackAndRecording() throws Exception {
        Reply play = send("playVoice", wav());
        // Pausing answers the pending play and drops the player.
        controller.pause();
        assertTrue(play.done);
        assertNull(activity.voiceNote.player);
        controller.resume();
        call("startVoice", null);
        waitFor(() -> captured.get() > 0);
        controller.pause();
        // The recorder is cleared off the test thread, so the test polls instead of asserting at
        // once.
        waitFor(() -> activity.voiceNote.recorder == null);
        // After the pause there is no recording left, so stopVoice answers null.
        assertNull(call("stopVoice", null).value);
    }

    @Test
    public void destroyCancelsAPendingStartAndClosesTheSession() throws Exception {
        shadowOf(app).denyPermissions(MIC);
        // The start stays pending on the permission request that destroy must then cancel.
        Reply pending = send("startVoice", null);
        controller.pause().stop().destroy();
        assertEquals("VOICE_CANCELLED", pending.code);
        // After destroy, every voice method answers MEDIA_CLOSED whatever its arguments.
        for (String method : new String[] {"startVoice", "stopVoice", "cancelVoice", "playVoice", "stopPlayback"}) {
            assertEquals("MEDIA_CLOSED", call(method, wav()).code);
        }
    }

    /**
     * A minimal WAV: RIFF at offset 0 and WAVE at offset 8, with every other header field and the
     * 3200 data bytes left zero.
     */
    static Map<String, Object> wav() {
        byte[] bytes = new byte[44 + 3200];
        System.arraycopy("RIFF".getBytes(), 0, bytes, 0, 4);
        System.arraycopy("WAVE".getBytes(), 0, bytes, 8, 4);
        return Collections.singletonMap("bytes", bytes);
    }

    /**
     * Idling once runs work already posted to the main looper but does not wait for work on other
     * threads.
     */
    Reply send(String method, Object arguments) {
        Reply reply = new Reply();
        channel.invoke(method, arguments, reply);
        shadowOf(getMainLooper()).idle();
        return reply;
    }

    Reply call(String method, Object arguments) throws InterruptedException {
        return await(send(method, arguments));
    }

    static Reply await(Reply reply) throws InterruptedException {
        waitFor(() -> reply.done);
        return reply;
    }

    /**
     * Polls at most 500 times 10 ms apart, about 5 s. It returns without failing on a timeout, so
     * the assertion that follows reports what went wrong.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Records the answer the app gives to one call. */
    static final class Reply implements v6.n_2 {
        /**
         * Each callback writes done after value or code, so a reader that sees done through the
         * volatile write also sees the answer.
         */
        volatile boolean done;
        volatile Object value;
        volatile String code;

        @Override
        public void b(Object result) {
            value = result;
            done = true;
        }

        @Override
        public void c(String errorCode, String message, Object details) {
            code = errorCode;
            done = true;
        }

        @Override
        public void a() {
            code = "notImplemented";
            done = true;
        }
    }
}
