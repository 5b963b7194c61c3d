package com.cysaro.android;

import android.Manifest;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reading the slogan of the voice ad the mine tab's rewarded video shows: the first page's start
 * opens the slogan page, whose record button records the microphone (fed here with a tone) and
 * uploads the recording when tapped again; the voice server hears a quarter second of sound per
 * character. A read cut short is wrong: the ad's retry tip shows and the error is reported once; a
 * whole read plays the success sound and opens the introduce page.
 */
@RunWith(Start.Runner.class)
public class VoiceReadTest {

    /** The microphone from now: a 440 Hz tone (16 kHz 16-bit mono PCM) of the given length, then nothing. */
    static final class Tone implements ShadowAudioRecord.AudioRecordSource {
        final byte[] pcm;
        /**
         * Volatile because the recording thread advances it while the test thread polls it in
         * read().
         */
        volatile int at;

        Tone(double seconds) {
            // Two bytes per sample at 16000 samples a second. One second gives 32000 bytes, three
            // seconds give 96000.
            pcm = new byte[(int) (seconds * 16000) * 2];
            for (int i = 0; i < pcm.length / 2; i++) {
                // Peak is 8000 plus 100, well inside a short. The ±100 alternates from sample to
                // sample.
                short sample = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000) + (i % 2 == 0 ? 1 : -1) * 100);
                // Little-endian PCM: low byte first.
                pcm[2 * i] = (byte) sample;
                pcm[2 * i + 1] = (byte) (sample >> 8);
            }
            // From here on, every AudioRecord in the app reads this tone.
            ShadowAudioRecord.setSource(this);
        }

        @Override
        public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
            // Hands out at most what is left. The position only grows, so the tone plays once.
            int n = Math.min(size, pcm.length - at);
            if (n <= 0) {
                try {
                    // After the tone ends, reads return 0 bytes following a short sleep, so a
                    // polling recorder does not spin.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // Keeps the interrupt visible to the recording thread's owner.
                    Thread.currentThread().interrupt();
                }
                return 0;
            }
            System.arraycopy(pcm, at, buffer, offset, n);
            at += n;
            return n;
        }
    }

    /** The voice SDK's pages, by name: they build only with every page the flow's router opens. */
    static final String PAGES = "com.meltara.speech.voicereadsdk.ui.activity.";

    /** Whether the page on top is the named voice SDK page. */
    static boolean on(Start start, String page) {
        return start.current().getClass().getName().equals(PAGES + page);
    }

    /** Asks the voice server stand-in (its standin/ paths: stock, reports); its answer's data. */
    static JsonArray server(String path) throws Exception {
        // The path is appended to the voice.api.url property as is.
        try (InputStream in = new URL(System.getProperty("voice.api.url") + path).openStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JsonArray data = new JsonArray();
            // Wrapping in an array lets the method always return a JsonArray. An array in "data"
            // is returned itself, anything else as one element, and a missing "data" as JsonNull.
            data.add(JsonParser.parseString(answer).getAsJsonObject().get("data"));
            return data.get(0).isJsonArray() ? data.get(0).getAsJsonArray() : data;
        }
    }

    /** What the voice server got reported under the name, once it holds count of them (5 s at most). */
    static JsonArray reports(String name, int count) throws Exception {
        JsonArray reports = server("standin/reports?name=" + name);
        // Up to 50 retries 100 ms apart, about 5 s. Returns whatever it has even if it is short of
        // count, and leaves the check to the caller.
        for (int i = 0; i < 50 && reports.size() < count; i++) {
            Thread.sleep(100);
            reports = server("standin/reports?name=" + name);
        }
        return reports;
    }

    /** Lets the app run (main looper, its clock and background work) until the condition holds. */
    static void until(Start start, BooleanSupplier condition) throws Exception {
        // A 20 s wall-clock limit. A timeout does not fail here, so the caller's next assertion
        // shows it.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Start.settle();
            start.current();
            Thread.sleep(20);
        }
    }

    /** Reads aloud on the slogan page for the given seconds: record, speak, stop. */
    static void read(Start start, double seconds) throws Exception {
        Tone tone = new Tone(seconds);
        start.steps("tap:xlx_voice_tv_record");
        // Stops only once the whole tone has been read, so the upload holds its full length.
        until(start, () -> tone.at == tone.pcm.length);
        start.steps("tap:xlx_voice_tv_record");
    }

    /** Boots, logs in, opens the voice ad and starts its reading page. */
    static Start openReading() throws Exception {
        // Must be granted before the record button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Every media source, the success sound among them, plays for 3000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Start start = VoiceAdTest.watchVideo("CYSARO_VOICE", "onZjAdLoaded");
        until(start, () -> on(start, "enter.SpeechVoiceEnterSloganActivity"));
        start.steps("tap:xlx_voice_tv_start");
        assertTrue(start.current().toString(), on(start, "mutual.SpeechVoiceSloganReadActivity"));
        return start;
    }

    @Test
    public void aShortReadShowsTheRetryTipAWholeReadGoesOn() throws Exception {
        Start start = openReading();
        TextView tip = (TextView) start.find("xlx_voice_tv_tip");
        assertEquals("请大声朗读", tip.getText().toString());

        // One second covers only four characters at a quarter second each, too short for the
        // slogan.
        read(start, 1);
        until(start, () -> tip.getText().toString().equals("朗读不正确"));
        List<String> page = start.screen("target/voice-read-wrong.png");
        assertTrue(page.toString(), StartTest.shows(page, "朗读不正确") && StartTest.shows(page, "点击开始朗读"));
        // Exactly one error report: a wrong read is reported once.
        JsonArray errors = reports("error", 1);
        assertEquals(errors.toString(), 1, errors.size());
        assertEquals("9001", errors.get(0).getAsJsonObject().get("errorCode").getAsString());

        read(start, 3);
        until(start, () -> on(start, "introduce.SpeechVoiceSloganIntroduceActivity"));
        page = start.screen("target/voice-introduce.png");
        assertEquals(page.toString(), "screen: " + PAGES + "introduce.SpeechVoiceSloganIntroduceActivity", page.get(0));
        assertTrue(page.toString(), StartTest.shows(page, "清风阅读，好书天天读"));
    }
}
