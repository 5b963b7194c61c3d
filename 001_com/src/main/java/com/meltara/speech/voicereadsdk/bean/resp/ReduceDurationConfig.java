package com.meltara.speech.voicereadsdk.bean.resp;

import java.io.Serializable;

/** The reminder dialog of a shortened experience: title (HTML), two tips and how long it shows (s). */
public class ReduceDurationConfig implements Serializable {
    private String remindDialogTitle;
    private String remindDialogTip1;
    private String remindDialogTip2;
    /**
     * A float in seconds, so fractions are allowed; for example, 1.5 s is 1500 ms for a timer.
     */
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
