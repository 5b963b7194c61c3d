package com.meltara.speech.voicereadsdk.bean;

/**
 * The install prompt of a downloaded app: its texts, picture and how long it waits.
 */
public class InstallTips {
    private String installTip;
    private String title;
    private String installTipPic;
    private String button;
    private String lastTask;
    /**
     * In seconds; 0 when the server's JSON leaves it out.
     */
    private int waitSecond;

    public String getInstallTip() {
        return installTip;
    }

    public String getTitle() {
        return title;
    }

    public String getInstallTipPic() {
        return installTipPic;
    }

    public String getButton() {
        return button;
    }

    public String getLastTask() {
        return lastTask;
    }

    public int getWaitSecond() {
        return waitSecond;
    }
}
