package com.meltara.speech.voicereadsdk.bean;

/**
 * An installed app's package, as reported to the server.
 */
public class AppInfoBean {
    /**
     * Set once at construction and never changed.
     */
    public final String packageName;

    public AppInfoBean(String packageName) {
        this.packageName = packageName;
    }
}
