package com.zj.zjsdk.ad.natives;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * The data and binding of one native ad as each ad network's adapter gives it; ZjNativeAdData wraps
 * one for the host.
 */
public interface ZjNativeAdDataAdapter {

    boolean isAppAd();

    int getAdPatternType();

    /**
     * Plays the ad's video in the host's ZjMediaView; its video events go to listener.
     */
    void bindMediaView(ZjMediaView mediaView, ZjNativeAdMediaListener listener);

    double getAppPrice();

    int getAppScore();

    String getCTAText();

    String getTitle();

    String getDesc();

    long getDownloadCount();

    String getIconUrl();

    String getImgUrl();

    List<String> getImgList();

    int getPictureWidth();

    int getPictureHeight();

    /**
     * clickViews are the host's views that take clicks for the ad inside container.
     */
    void bindAdToView(Context context, ZjNativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews);

    void setNativeAdEventListener(ZjNativeAdEventListener listener);

    int getProgress();

    int getVideoDuration();

    int getAppStatus();

    int getAdLogoResId();

    int getECPM();

    String getECPMLevel();

    void destroy();

    void resume();
}
