package com.meltara.speech.voicereadsdk.bean.resp;

import java.io.Serializable;

/** Texts of the raised reward: its expiry dialog and the two reminders with their audio. */
public class IncreaseRewardConfig implements Serializable {
    /**
     * The four expiredDialog fields make up one dialog: title, tip, content and button. The
     * default serialVersionUID is used.
     */
    private String expiredDialogTitle;
    private String expiredDialogTip;
    private String expiredDialogContent;
    private String expiredDialogButton;
    /**
     * Each reminder text has its own audio URL: tip 1 goes with reminderTip1AudioUrl, tip 2 with
     * reminderTip2AudioUrl.
     */
    private String reminderTip1;
    private String reminderTip1AudioUrl;
    private String reminderTip2;
    private String reminderTip2AudioUrl;

    public String getExpiredDialogTitle() {
        return expiredDialogTitle;
    }

    public String getExpiredDialogTip() {
        return expiredDialogTip;
    }

    public String getExpiredDialogContent() {
        return expiredDialogContent;
    }

    public String getExpiredDialogButton() {
        return expiredDialogButton;
    }

    public String getReminderTip1() {
        return reminderTip1;
    }

    public String getReminderTip1AudioUrl() {
        return reminderTip1AudioUrl;
    }

    public String getReminderTip2() {
        return reminderTip2;
    }

    public String getReminderTip2AudioUrl() {
        return reminderTip2AudioUrl;
    }
}
