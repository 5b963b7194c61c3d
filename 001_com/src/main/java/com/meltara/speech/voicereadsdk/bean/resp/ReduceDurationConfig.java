package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * The reminder that the experience needs fewer seconds (ReduceDurationDialog): its texts and how long it shows, in seconds.
 */
public class ReduceDurationConfig {
    private String remindDialogTitle;
    private String remindDialogTip1;
    private String remindDialogTip2;
    private float remindDialogShowDuration;

    public String getRemindDialogTitle() {
        return remindDialogTitle;
    }

    public String getRemindDialogTip1() {
        return remindDialogTip1;
    }

    public String getRemindDialogTip2() {
        return remindDialogTip2;
    }

    public float getRemindDialogShowDuration() {
        return remindDialogShowDuration;
    }
}
