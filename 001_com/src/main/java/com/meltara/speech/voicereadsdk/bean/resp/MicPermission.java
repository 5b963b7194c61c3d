package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * The texts of a permission prompt: title, tip and its two buttons.
 */
public class MicPermission {
    private final String title;
    private final String tip;
    private final String btn;
    private final String cancelBtn;

    /**
     * Fields are final, so the texts are fixed at construction. Nothing is checked, so any may be
     * null.
     */
    public MicPermission(String title, String tip, String btn, String cancelBtn) {
        this.title = title;
        this.tip = tip;
        this.btn = btn;
        this.cancelBtn = cancelBtn;
    }

    public String getTitle() {
        return title;
    }

    public String getTip() {
        return tip;
    }

    public String getBtn() {
        return btn;
    }

    public String getCancelBtn() {
        return cancelBtn;
    }
}
