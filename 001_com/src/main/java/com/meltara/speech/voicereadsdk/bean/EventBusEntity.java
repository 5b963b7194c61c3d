package com.meltara.speech.voicereadsdk.bean;

/**
 * An event the voice pages post on the EventBus: which step the reading flow asks of the pages that
 * listen (show the web UI after reading; close the voice page when the web landing takes over).
 */
public class EventBusEntity {
    public static final int TYPE_SHOW_WEB_UI = 1;
    public static final int TYPE_CLOSE_VOICE = 2;

    public final int type;

    public EventBusEntity(int type) {
        this.type = type;
    }

    public static EventBusEntity createShowWebUi() {
        return new EventBusEntity(TYPE_SHOW_WEB_UI);
    }

    public static EventBusEntity createCloseVoice() {
        return new EventBusEntity(TYPE_CLOSE_VOICE);
    }
}
