/*
 * Wraps Baidu express (template-rendered) native ads for NativeExpressAdBase. The constructor
 * builds a BaiduNativeManager for the slot, and load2 requests ads with this object as the
 * listener. Baidu's callbacks either store the returned responses and report success to the
 * loader, or report a load error. Once loaded, render puts the first response's view into the
 * container, while getAds wraps every stored response as an ExpressNativeAd. The loaded flag is
 * cleared by load2 and set only in onNativeLoad, and it gates render; load outcomes go to loader,
 * and show, click, close and display-time errors go to listener.
 */
package com.zj.zjsdkplug.internal.ad2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.zj.zjdsp.internal.util.DisplayUtil;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdkplug.internal.ad6.NativeExpressAdBase;
import com.zj.zjsdkplug.internal.model.InterstitialConfig;
import com.zj.zjsdkplug.internal.loader.DrawAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度 Express 广告
 */
public class BaiduExpressAdapter extends NativeExpressAdBase implements BaiduNativeManager.ExpressAdListener {
    /**
     * Stays null if construction throws; load2 then fails inside its try block and reports that
     * failure to the loader as a load error.
     */
    private BaiduNativeManager nativeManager;
    /**
     * Set only by onNativeLoad with a non-empty list; render shows just element 0, getAds wraps
     * all of them.
     */
    private List<ExpressResponse> responses;
    /**
     * Read once at construction; load2 maps true to downloadAppConfirmPolicy 2 and false to 3.
     */
    private final boolean downloadConfirmed;
    /**
     * Compared with response.getStyleType() in render: only this style is sized by
     * getExpressWidth, other styles fill the parent's width.
     */
    private static final int EXPRESS_STYLE = 41;// Express广告渲染样式

    public BaiduExpressAdapter(AdLoader loader, Activity activity, AdRule adParams, DrawAdListener listener, ViewGroup container, InterstitialConfig config) {
        super(loader, activity, adParams, listener, container, config);
        this.downloadConfirmed = adParams.extraConfig.isConfirmDialog();
        try {
            nativeManager = new BaiduNativeManager(activity, adParams.adId);
            // Only when init_switch is 1 is the app id resolved and set as the manager's app sid;
            // a blank id leaves the manager as constructed. Any Throwable here is logged and
            // swallowed, so the adapter still exists.
            if (adParams.extraConfig.getInt("init_switch") == 1) {
                String appId = com.zj.zjsdkplug.internal.banner.AdLoader.getAppId(activity, adParams);
                if (StringUtils.isNotBlank(appId)) {
                    nativeManager.setAppSid(appId);
                }
            }
        } catch (Throwable e) {
            Logger.errorWithThrowable("NativeExpressAd", "new NativeManager error", e);
        }
    }

    /**
     * Attaches interaction and dislike callbacks, then asks the response to render; render calls
     * this before reading getExpressAdView.
     */
    private void renderResponse(ExpressResponse response) {
        response.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
            @Override
            public void onAdClick() {
                if (listener != null) {
                    listener.onAdClick(adParams);
                }
            }

            @Override
            public void onAdUnionClick() {
            }

            @Override
            public void onAdExposed() {
                if (listener != null) {
                    listener.onAdShow(adParams);
                }
            }

            @Override
            public void onAdRenderSuccess(View view, float width, float height) {
            }

            @Override
            public void onAdRenderFail(View view, String reason, int errorParam) {
                // Render failures go to the display listener with the SDK's errorParam and reason,
                // flagged true like the other display-time errors here.
                if (listener != null) {
                    listener.onAdError(adParams, errorParam, reason, true);
                }
            }
        });
        response.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
            @Override
            public void onDislikeWindowShow() {

            }

            @Override
            public void onDislikeItemClick(String s) {
                // Any dislike reason clears and hides the container; if those view calls throw,
                // the error is logged and onAdClose is still sent.
                if (container != null) {
                    try {
                        container.removeAllViews();
                        container.setVisibility(View.GONE);
                    } catch (Throwable e) {
                        Logger.errorWithThrowable("NativeExpressAd", "container error", e);
                    }
                }
                if (listener != null) {
                    listener.onAdClose(adParams);
                }
            }

            @Override
            public void onDislikeWindowClose() {

            }
        });

        response.render();
    }

    private int getExpressWidth() {
        // Uses the configured width in dp, e.g. a width of 400 gives dp2px(400);
        // a missing or non-positive width falls back to MATCH_PARENT.
        return (config.size != null && config.size.getWidth() > 0) ?
                (int) DisplayUtil.dpToPx(activity, config.size.getWidth()) : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void load2() {
        // Cleared so render refuses to show earlier responses until onNativeLoad succeeds again.
        loaded = false;

        try {
            RequestParameters requestParameters = new RequestParameters.Builder()
                    .downloadAppConfirmPolicy(downloadConfirmed ? 2 : 3)
                    .build();
            // Results arrive asynchronously at onNativeLoad, onNoAd or onNativeFail on this
            // adapter.
            nativeManager.loadExpressAd(requestParameters, this);
        } catch (Throwable e) {
            Logger.errorWithThrowable("NativeExpressAd", "loadExpressAd error", e);
            if (loader != null) {
                // Synchronous failures, such as a null manager, become load errors with code
                // 999000 and a message prefixed "-142_".
                loader.onAdError(adParams, 999000, "-142_" + ThrowableUtils.describe(e));
            }
        }
    }

    @Override
    public List<ZjNativeAd> getAds() {
        // Returns a new list, which is empty when no responses are stored.
        List<ZjNativeAd> list = new ArrayList<>();
        if (this.responses != null) {
            for (ExpressResponse response : responses) {
                list.add(new ExpressNativeAd(activity, response, adParams, getExpressWidth()));
            }
        }
        return list;
    }

    @Override
    public void render() {
        try {
            List<ExpressResponse> expressAds = responses;
            // A null or empty list, or a load not yet reported, sends an error to listener and
            // leaves the container untouched.
            if (expressAds == null || expressAds.isEmpty() || !this.loaded) {
                if (listener != null) {
                    listener.onAdError(adParams, 999001, "\u5e7f\u544a\u5c1a\u672a\u52a0\u8f7d\u6210\u529f", true);
                }
                return;
            }

            // container
            container.setVisibility(View.VISIBLE);
            // Clearing first means repeated render calls leave only one ad view in the container.
            container.removeAllViews();

            ExpressResponse response = responses.get(0);
            renderResponse(response);

            View expressView = response.getExpressAdView();
            ViewGroup.LayoutParams layoutParam;
            // Example: style 41 with a configured width of 300 gets width dpToPx(300) and
            // wrap-content height; any other style gets MATCH_PARENT by wrap-content.
            if (response.getStyleType() == EXPRESS_STYLE) {
                layoutParam = new ViewGroup.LayoutParams(getExpressWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                layoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            response.bindInteractionActivity(activity);

            container.addView(expressView, layoutParam);
        } catch (Throwable e) {
            // Any exception here, including from a null container, is reported to listener with
            // code 999000 and a "-143_" prefix.
            Logger.errorWithThrowable("NativeExpressAd", "registerViewForInteraction error", e);
            if (listener != null) {
                listener.onAdError(adParams, 999000, "-143_" + ThrowableUtils.describe(e), true);
            }
        }
    }

    @Override
    public void onNoAd(int code, String msg) {
        // The error is forwarded and recorded with event type 4 only when a loader exists; with a
        // null loader the failure goes nowhere.
        if (loader != null) {
            loader.onAdError(adParams, code, msg);
            AdLimiter.recordEvent(adParams, 4, code, msg);
        }
    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {

    }

    @Override
    public void onLpClosed() {

    }

    @Override
    public void onNativeFail(int code, String msg) {
        if (loader != null) {
            loader.onAdError(adParams, code, msg);
            AdLimiter.recordEvent(adParams, 4, code, msg);
        }
    }

    @Override
    public void onNativeLoad(List<ExpressResponse> list) {
        // With a loader present, a non-empty list marks loaded and returns early. An empty or null
        // list reports code 10000, "adList is empty". With a null loader the list is still stored,
        // but loaded stays false.
        if (list != null && list.size() > 0) {
            this.responses = list;
            if (loader != null) {
                loaded = true;
                loader.onAdLoaded(adParams, this);
                return;
            }
        }
        if (loader != null) {
            loader.onAdError(adParams, 10000, "adList is empty");
            AdLimiter.recordEvent(adParams, 4, 10000, "adList is empty");
        }
    }
}
