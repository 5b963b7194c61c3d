/*
 * Holds the state shared by the ad formats and routes their events to one listener. Subclasses
 * override loadAd and showAd, which do nothing here, and report SDK callbacks through notifyEvent
 * to the listener given at construction.
 */
package com.zj.zjsdkplug.internal.ad5;

import android.app.Activity;

public abstract class BaseAd {
    public Activity activity;
    public String adId;
    public String extra;
    public EventListener listener;


    public BaseAd(Activity activity, String adId, EventListener listener) {
        this.activity = activity;
        this.adId = adId;
        this.listener = listener;
    }

    public BaseAd(Activity activity, String adId, String extra, EventListener listener) {
        this.activity = activity;
        this.adId = adId;
        this.extra = extra;
        this.listener = listener;
    }

    /**
     * 加载广告
     */
    public void loadAd(){}

    public void showAd(){}

    /**
     * When no listener was given, the event is dropped silently.
     */
    public void notifyEvent(String event, String data) {
        if (listener != null) {
            listener.eventCallBack(event, data);
        }
    }

}
