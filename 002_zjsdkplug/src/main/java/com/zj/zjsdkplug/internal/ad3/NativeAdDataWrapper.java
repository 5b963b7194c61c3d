/*
 * Adapts one SDK native ad to ZjNativeAdDataAdapter so generic native-ad code can read and bind
 * it. Title, description, icon and image come from the SDK ad, or an empty string when it is null,
 * while the app and media fields return fixed values. setNativeAdEventListener stores the caller's
 * listener and installs an SDK listener that forwards show, click and failure. It must run before
 * bindAdToView for a bind failure to reach the caller.
 */
package com.zj.zjsdkplug.internal.ad3;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.zj.zjdsp.ad.ZjDspNativeAd;
import com.zj.zjdsp.ad.ZjDspNativeAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjMediaView;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdk.ad.natives.ZjNativeAdDataAdapter;
import com.zj.zjsdk.ad.natives.ZjNativeAdEventListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdMediaListener;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.util.BrandNameSanitizer;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeAdDataWrapper implements ZjNativeAdDataAdapter {
    /**
     * The getters return an empty string when this is null; bindAdToView and
     * setNativeAdEventListener call it directly and rely on their catch blocks.
     */
    private final ZjDspNativeAd nativeAd;
    private final AdRule adSlot;
    /**
     * Stays null until setNativeAdEventListener runs; until then bindAdToView failures are only
     * logged.
     */
    private ZjNativeAdEventListener adEventListener;

    public NativeAdDataWrapper(ZjDspNativeAd nativeAd, AdRule adSlot) {
        this.nativeAd = nativeAd;
        this.adSlot = adSlot;
    }

    @Override
    public String getTitle() {
        ZjDspNativeAd ad = nativeAd;
        if (ad == null) return "";
        else return ad.getTitle();
    }

    @Override
    public String getDesc() {
        ZjDspNativeAd ad = nativeAd;
        if (ad == null) return "";
        else return ad.getDesc();
    }

    @Override
    public boolean isAppAd() {
        // The fixed values below do not depend on the SDK ad: never an app ad, and score, download
        // count, status and progress all report 1.
        return false;
    }

    @Override
    public int getAppScore() {
        return 1;
    }

    @Override
    public long getDownloadCount() {
        return 1;
    }

    @Override
    public double getAppPrice() {
        return 0;
    }

    @Override
    public int getAppStatus() {
        return 1;
    }

    @Override
    public String getIconUrl() {
        ZjDspNativeAd ad = nativeAd;
        if (ad == null) return "";
        else {
            // The icon URL is the SDK ad's logo.
            return ad.getLogo();
        }
    }

    @Override
    public String getImgUrl() {
        ZjDspNativeAd ad = nativeAd;
        if (ad == null) return "";
        else return ad.getImage();
    }

    @Override
    public List<String> getImgList() {
        // A new empty list on each call, so callers never get a multi-image set from this adapter.
        return new ArrayList<>();
    }

    @Override
    public int getPictureWidth() {
        return 0;
    }

    @Override
    public int getPictureHeight() {
        return 0;
    }

    @Override
    public String getCTAText() {
        return "";
    }

    @Override
    public int getAdPatternType() {
        return 1;
    }

    @Override
    public int getVideoDuration() {
        return 0;
    }

    @Override
    public int getProgress() {
        return 1;
    }

    @Override
    public void bindAdToView(Context context, ZjNativeAdContainer adContainer, FrameLayout.LayoutParams layoutParams, List<View> clickViewList) {
        try {
            // Binds the container and the click views to the SDK ad; any throw is logged and
            // reported as an error.
            nativeAd.bindView(adContainer, clickViewList);
        } catch (Throwable e) {
            Logger.errorWithThrowable("NativeAda", "bindView error", e);
            if (adEventListener != null) {
                // Reported with 999000 and a message of "-48_" followed by the throwable's
                // description.
                adEventListener.onZjAdError(new ZjAdError(999000, "-48_" + ThrowableUtils.describe(e)));
            }
        }
    }

    @Override
    public void bindMediaView(ZjMediaView mediaView, ZjNativeAdMediaListener adMediaListener) {

    }

    @Override
    public void setNativeAdEventListener(final ZjNativeAdEventListener eventListener) {
        // Stored before the SDK listener is installed, so bind failures can still be reported even
        // if setAdListener throws.
        adEventListener = eventListener;
        try {
            ZjDspNativeAdListener listener1 = new ZjDspNativeAdListener() {
                @Override
                public void onAdShow(ZjDspNativeAd dspNativeAd) {
                    // With a null listener, show and click events are dropped.
                    if (eventListener != null) eventListener.onZjAdShown();
                }

                @Override
                public void onAdClicked(ZjDspNativeAd dspNativeAd) {
                    if (eventListener != null) eventListener.onZjAdClicked();
                }

                @Override
                public void onAdFail(ZjDspNativeAd nativeAd, ZjDspAdError adError) {
                    if (eventListener != null) {
                        // The listener gets the message after BrandNameSanitizer.sanitize, while
                        // AdLimiter gets the SDK's original text; nothing is recorded when no
                        // listener was given.
                        eventListener.onZjAdError(new ZjAdError(adError.getErrorCode(), BrandNameSanitizer.sanitize(adError.getErrorMsg())));
                        AdLimiter.recordEvent(adSlot, 4, adError.getErrorCode(), adError.getErrorMsg());
                    }
                }
            };
            nativeAd.setAdListener(listener1);
        } catch (Throwable e) {
            // This failure is only logged, and the caller receives no ad events.
            Logger.errorWithThrowable("NativeAda", "setAdListener error", e);
        }
    }

    public int getECPM() {
        return 0;
    }

    public String getECPMLevel() {
        return "";
    }

    public void destroy() {
    }

    public int getAdLogoResId() {
        return -1;
    }

    public void resume() {
    }
}
