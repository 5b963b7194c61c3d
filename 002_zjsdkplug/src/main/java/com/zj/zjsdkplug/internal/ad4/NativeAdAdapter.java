/*
 * Exposes a single MBridge Campaign through the plugin's ZjNativeAdDataAdapter interface, so
 * callers can read its text, images and sizes. When the ad is bound to a view, click and
 * impression tracking is handed to the MBNativeHandler. Getters that read the campaign fall back
 * to an empty string or 0 when it is null, and many other getters return fixed values.
 */
package com.zj.zjsdkplug.internal.ad4;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.natives.ZjMediaView;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdk.ad.natives.ZjNativeAdDataAdapter;
import com.zj.zjsdk.ad.natives.ZjNativeAdEventListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdMediaListener;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class NativeAdAdapter implements ZjNativeAdDataAdapter {
    private static final String TAG = "NativeAda";
    /**
     * May be null. Every getter that reads it checks first, and bindAdToView passes it to
     * registerView as is.
     */
    private final Campaign campaign;
    public MBNativeHandler nativeHandler;
    /**
     * Stored by setNativeAdEventListener but not read anywhere in this class.
     */
    public ZjNativeAdEventListener eventListener;

    public NativeAdAdapter(MBNativeHandler nativeHandler, Campaign campaign) {
        this.campaign = campaign;
        this.nativeHandler = nativeHandler;
    }

    @Override
    public String getTitle() {
        return campaign != null ? campaign.getAppName() : "";
    }

    @Override
    public String getDesc() {
        return campaign != null ? campaign.getAppDesc() : "";
    }

    @Override
    public String getIconUrl() {
        return campaign != null ? campaign.getIconUrl() : "";
    }

    @Override
    public String getImgUrl() {
        return campaign != null ? campaign.getImageUrl() : "";
    }

    @Override
    public List<String> getImgList() {
        // Always a new empty list; no images beyond getImgUrl are read from the campaign.
        return new ArrayList<>();
    }

    @Override
    public boolean isAppAd() {
        return true;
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
        return 1;
    }

    @Override
    public String getCTAText() {
        return campaign != null ? campaign.getAdCall() : "";
    }

    @Override
    public int getProgress() {
        return 1;
    }

    @Override
    public int getAppStatus() {
        return 1;
    }

    @Override
    public int getVideoDuration() {
        return campaign != null ? campaign.getVideoLength() : 0;
    }

    @Override
    public int getAdLogoResId() {
        // If reading the resource id throws, the error is logged and -1 is returned.
        int logoRes = -1;
        try {
            logoRes = R.drawable.zj_sdk_logo_mtg;
        } catch (Throwable e) {
            Logger.errorWithThrowable(TAG,"getAdLogoRes error", e);
        }
        return logoRes;
    }

    @Override
    public void setNativeAdEventListener(ZjNativeAdEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public int getAdPatternType() {
        // Without a campaign the pattern type is 4.
        return campaign != null ? campaign.getType() : 4;
    }

    @Override
    public int getPictureWidth() {
        // Width and height come from the campaign's AdChoice size, and are 0 without a campaign.
        return campaign != null ? campaign.getAdchoiceSizeWidth() : 0;
    }

    @Override
    public int getPictureHeight() {
        return campaign != null ? campaign.getAdchoiceSizeHeight() : 0;
    }

    @Override
    public int getECPM() {
        return 0;
    }

    @Override
    public String getECPMLevel() {
        return "";
    }

    @Override
    public void destroy() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void bindMediaView(ZjMediaView mediaView, ZjNativeAdMediaListener listener) {

    }

    @Override
    public void bindAdToView(Context context, ZjNativeAdContainer cardContainer, FrameLayout.LayoutParams layoutParams,
                             List<View> clickViews) {
        try {
            // registerView attaches the campaign to the whole card container. The layoutParams and
            // clickViews arguments are not used, and a failure is only logged.
            nativeHandler.registerView(cardContainer, campaign);
        } catch (Throwable e) {
            Logger.errorWithThrowable(TAG,"registerView error", e);
        }
    }
}
