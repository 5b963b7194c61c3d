package com.cysaro.android;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A voice slot the voice server doesn't know (config CYSARO_VOICE_GONE): the load ends in the
 * server's error code, which the app's listener hears; the mine tab stays.
 */
@RunWith(Start.Runner.class)
public class VoiceAdUnknownSlotTest {

    @Test
    public void anUnknownVoiceSlotAnswersTheServersError() throws Exception {
        VoiceAdTest.usePlatformApp("CYSARO_VOICE_GONE");
        Start start = VoiceAdTest.watchVideo();
        long end = System.currentTimeMillis() + 15000;
        while (VoiceAdTest.adEvents().stream().noneMatch(e -> e.startsWith("onZjAdError")) && System.currentTimeMillis() < end) {
            Start.settle();
            Thread.sleep(20);
        }
        List<String> events = VoiceAdTest.adEvents();
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("onZjAdError") && e.contains("8002")));
        assertEquals("screen: " + MainActivity.class.getName(), start.screen("target/voice-unknown.png").get(0));
    }
}
