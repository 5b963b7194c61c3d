package com.meltara.speech.voicereadsdk.bean;

/**
 * A download's state as the web landing page is told it: the app, its progress, done or not.
 */
public class WebDownloadInfoBean {
    public final String adName;
    public final String packageName;
    public final String progress;
    public final boolean completed;

    /**
     * All fields are final, so each progress update needs a new bean; progress is text, not a
     * number.
     */
    public WebDownloadInfoBean(String adName, String packageName, String progress, boolean completed) {
        this.adName = adName;
        this.packageName = packageName;
        this.progress = progress;
        this.completed = completed;
    }
}
