package com.meltara.speech.voicereadsdk.bean;

/**
 * An event the voice SDK's pages post on the EventBus to each other: show the web UI of the
 * landing flow, or close the voice pages.
 */
public class EventBusEntity {
    public static final String SHOW_WEB_UI = "show_web_ui";
    public static final String CLOSE_VOICE = "close_voice";

    /**
     * The constructor takes any action string; the factories give the two named ones.
     */
    public final String action;

    public EventBusEntity(String action) {
        this.action = action;
    }

    public static EventBusEntity createShowWebUi() {
        return new EventBusEntity(SHOW_WEB_UI);
    }

    public static EventBusEntity createCloseVoice() {
        return new EventBusEntity(CLOSE_VOICE);
    }
}
