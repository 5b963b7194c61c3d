/*
 * Implements ZjNativeAdDataAdapter by delegating each call to a wrapped adapter, which may be
 * null. With a null adapter, void methods do nothing and getters return fixed fallbacks: false,
 * zero, an empty string or a new empty list, and -1 for the logo resource id. A caller cannot tell
 * a missing adapter from one that reports zero or empty values.
 */
package com.zj.zjsdk.ad.natives;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ZjNativeAdData implements ZjNativeAdDataAdapter {

    /**
     * Fixed at construction. The null check in each method is the only guard, so passing null
     * yields an inert ad object.
     */
    public final ZjNativeAdDataAdapter adapter;

    public ZjNativeAdData(ZjNativeAdDataAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isAppAd() {
        if (adapter != null){
            return adapter.isAppAd();
        }
        return false;
    }

    @Override
    public int getAdPatternType() {
        if (adapter != null){
            return adapter.getAdPatternType();
        }
        return 0;
    }

    @Override
    public void bindMediaView(ZjMediaView mediaView, ZjNativeAdMediaListener listener) {
        if (adapter != null){
            adapter.bindMediaView(mediaView, listener);
        }
    }


    @Override
    public double getAppPrice() {
        if (adapter != null){
            return adapter.getAppPrice();
        }
        return 0;
    }

    @Override
    public int getAppScore() {
        if (adapter != null){
            return adapter.getAppScore();
        }
        return 0;
    }

    @Override
    public String getCTAText() {
        if (adapter != null){
            return adapter.getCTAText();
        }
        return "";
    }

    @Override
    public String getTitle() {
        if (adapter != null){
            return adapter.getTitle();
        }
        return "";
    }

    @Override
    public String getDesc() {
        if (adapter != null){
            return adapter.getDesc();
        }
        return "";
    }

    @Override
    public long getDownloadCount() {
        if (adapter != null){
            return adapter.getDownloadCount();
        }
        return 0;
    }

    @Override
    public String getIconUrl() {
        if (adapter != null){
            return adapter.getIconUrl();
        }
        return "";
    }

    @Override
    public String getImgUrl() {
        if (adapter != null){
            return adapter.getImgUrl();
        }
        return "";
    }

    @Override
    public List<String> getImgList() {
        if (adapter != null){
            return adapter.getImgList();
        }
        // A fresh list is returned on each call, so a caller that adds to it changes nothing
        // shared.
        return new ArrayList<>();
    }

    @Override
    public int getPictureWidth() {
        if (adapter != null){
            return adapter.getPictureWidth();
        }
        return 0;
    }

    @Override
    public int getPictureHeight() {
        if (adapter != null){
            return adapter.getPictureHeight();
        }
        return 0;
    }

    @Override
    public void bindAdToView(Context context, ZjNativeAdContainer viewgroup, FrameLayout.LayoutParams params, List<View> viewList) {
        if (adapter != null){
            adapter.bindAdToView(context, viewgroup, params, viewList);
        }
    }

    @Override
    public void setNativeAdEventListener(ZjNativeAdEventListener listener) {
        if (adapter != null){
            adapter.setNativeAdEventListener(listener);
        }
    }

    @Override
    public int getProgress() {
        if (adapter != null){
            return adapter.getProgress();
        }
        return 0;
    }

    @Override
    public int getVideoDuration() {
        if (adapter != null){
            return adapter.getVideoDuration();
        }
        return 0;
    }

    @Override
    public int getAppStatus() {
        if (adapter != null){
            return adapter.getAppStatus();
        }
        return 0;
    }

    @Override
    public int getAdLogoResId() {
        if (adapter != null){
            return adapter.getAdLogoResId();
        }
        // Unlike the other int getters, the fallback here is -1 rather than 0.
        return -1;
    }

    @Override
    public int getECPM() {
        if (adapter != null){
            return adapter.getECPM();
        }
        return 0;
    }

    @Override
    public String getECPMLevel() {
        if (adapter != null){
            return adapter.getECPMLevel();
        }
        return "";
    }

    /**
     * destroy and resume are only forwarded; the wrapper holds no state besides the adapter
     * reference.
     */
    @Override
    public void destroy() {
        if (adapter != null){
            adapter.destroy();
        }
    }

    @Override
    public void resume() {
        if (adapter != null){
            adapter.resume();
        }
    }
}
