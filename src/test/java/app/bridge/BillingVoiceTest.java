/*
 * Drives the billing voice channel as the Dart side does: listen, speak and cancel, with the
 * argument, availability, permission, busy, timeout and voice-choice branches. Robolectric's
 * speech recognizer and text-to-speech shadows stand in for the phone's engines.
 */
package app.bridge;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

import app.events.PushEventSink;

import com.melrovo.erp.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public final class BillingVoiceTest {
    static final String MIC = "android.permission.RECORD_AUDIO";
    static final ComponentName SERVICE = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
    Application app;
    ActivityController<MainActivity> controller;
    PushEventSink channel;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(MIC);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(SERVICE);
        shadowOf(app.getPackageManager()).addIntentFilterForService(SERVICE, new IntentFilter("android.speech.RecognitionService"));
        ShadowSpeechRecognizer.setIsOnDeviceRecognitionAvailable(true);
        controller = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        channel = controller.get().engine.channels.get("com.melrovo.erp/billing_voice");
    }

    @Test
    public void listenAnswersTheRecognizedPhrase() {
        VoiceNotesTest.Reply listen = send("listen", listen("command", true));
        assertFalse(listen.done);
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertFalse(shadowOf(recognizer).getLastRecognizerIntent().hasExtra("android.speech.extra.BIASING_STRINGS"));
        Bundle results = new Bundle();
        results.putStringArrayList("results_recognition", new ArrayList<>(Arrays.asList("two bags of rice")));
        shadowOf(recognizer).triggerOnResults(results);
        shadowOf(getMainLooper()).idle();
        assertEquals("two bags of rice", listen.value);
        assertTrue(shadowOf(recognizer).isDestroyed());
    }

    @Test
    public void onDeviceListenIsBiasedTowardsNamesAndMapsErrors() {
        Map<String, Object> options = listen("command", false);
        options.put("customers", Arrays.asList(" Ravi ", "Ravi", "", 42, "Anbu Stores"));
        options.put("products", Arrays.asList("Rice 5kg", "a\u0007b", new String(new char[81]).replace('\0', 'x')));
        VoiceNotesTest.Reply listen = send("listen", options);
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertEquals(Arrays.asList("Ravi", "Anbu Stores", "Rice 5kg"),
                shadowOf(recognizer).getLastRecognizerIntent().getStringArrayListExtra("android.speech.extra.BIASING_STRINGS"));
        assertEquals("VOICE_BILLING_BUSY", send("listen", listen("command", false)).code);
        shadowOf(recognizer).triggerOnError(SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS);
        shadowOf(getMainLooper()).idle();
        assertEquals("VOICE_BILLING_MICROPHONE_PERMISSION", listen.code);

        VoiceNotesTest.Reply confirm = send("listen", listen("confirmation", false));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_LANGUAGE_UNAVAILABLE);
        shadowOf(getMainLooper()).idle();
        assertEquals("VOICE_USE_PHONE_SPEECH_SERVICE", confirm.code);
        assertEquals("VOICE_BILLING_ARGUMENT", send("listen", new HashMap<>()).code);
        assertEquals("VOICE_BILLING_ARGUMENT", send("listen", listen("search", true)).code);
    }

    @Test
    public void listenIsRefusedWhenItCannotRun() throws Exception {
        shadowOf(app).denyPermissions(MIC);
        assertEquals("VOICE_BILLING_MICROPHONE_PERMISSION", send("listen", listen("command", true)).code);
        ShadowSpeechRecognizer.setIsOnDeviceRecognitionAvailable(false);
        assertEquals("VOICE_USE_PHONE_SPEECH_SERVICE", send("listen", listen("command", false)).code);
        shadowOf(app.getPackageManager()).removeService(SERVICE);
        assertEquals("VOICE_BILLING_UNAVAILABLE", send("listen", listen("command", true)).code);
        controller.pause();
        assertEquals("VOICE_BILLING_INTERRUPTED", send("speak", speak("Total 120", "en-IN")).code);
    }

    @Test
    public void timeoutAndCancelEndAListenWithNull() {
        VoiceNotesTest.Reply silent = send("listen", listen("command", true));
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertFalse(silent.done);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(silent.done);
        assertNull(silent.code);
        assertTrue(shadowOf(recognizer).isDestroyed());

        VoiceNotesTest.Reply cancelled = send("listen", listen("command", true));
        VoiceNotesTest.Reply cancel = send("cancel", null);
        assertTrue(cancel.done && cancelled.done);
        assertNull(cancelled.code);
        assertNull(cancelled.value);
    }

    @Test
    public void speakReadsWithAnInstalledOfflineVoice() {
        Voice english = voice(Locale.US, false, false);
        ShadowTextToSpeech.addVoice(voice(Locale.forLanguageTag("ta-IN"), true, false));
        ShadowTextToSpeech.addVoice(voice(Locale.forLanguageTag("ta-IN"), false, true));
        ShadowTextToSpeech.addVoice(english);
        VoiceNotesTest.Reply speak = send("speak", speak("Total 120", "ta-IN"));
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(getMainLooper()).idle();
        assertEquals(english, shadowOf(tts).getCurrentVoice());
        assertEquals("Total 120", shadowOf(tts).getLastSpokenText());
        assertTrue(speak.done);
        assertNull(speak.code);
        assertTrue(shadowOf(tts).isShutdown());
    }

    @Test
    public void speakRefusesBadTextAndMissingVoices() {
        assertEquals("VOICE_BILLING_ARGUMENT", send("speak", speak(" ", "en-IN")).code);
        assertEquals("VOICE_BILLING_ARGUMENT", send("speak", speak(new String(new char[4001]).replace('\0', 'a'), "en-IN")).code);
        ShadowTextToSpeech.addVoice(voice(Locale.forLanguageTag("en-IN"), true, false));
        VoiceNotesTest.Reply speak = send("speak", speak("Total 120", "en-IN"));
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(getMainLooper()).idle();
        assertEquals("VOICE_BILLING_UNAVAILABLE", speak.code);
    }

    static Voice voice(Locale locale, boolean network, boolean notInstalled) {
        return new Voice(locale.toLanguageTag() + network + notInstalled, locale, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL,
                network, notInstalled ? Collections.singleton("notInstalled") : Collections.emptySet());
    }

    static Map<String, Object> listen(String purpose, boolean allowSpeechService) {
        Map<String, Object> options = new HashMap<>();
        options.put("purpose", purpose);
        options.put("language", "en-IN");
        options.put("allowSpeechService", allowSpeechService);
        return options;
    }

    static Map<String, Object> speak(String text, String language) {
        Map<String, Object> options = new HashMap<>();
        options.put("text", text);
        options.put("language", language);
        return options;
    }

    VoiceNotesTest.Reply send(String method, Object arguments) {
        VoiceNotesTest.Reply reply = new VoiceNotesTest.Reply();
        channel.invoke(method, arguments, reply);
        shadowOf(getMainLooper()).idle();
        return reply;
    }
}
