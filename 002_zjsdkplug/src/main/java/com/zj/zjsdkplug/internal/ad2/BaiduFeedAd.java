/*
 * Loads one Baidu native feed ad and shows it as an interstitial inside a dialog. The ad view is
 * inflated once, in the constructor. load2 requests a feed ad sized from the screen. The Baidu
 * callbacks keep the first response and report load success or failure to the loader. showAd then
 * fills the title, description and image, and opens an ImageDialog around the inflated view once
 * the image is ready. The base class's loaded and shown flags, reset by each load2, enforce the
 * order load, then at most one show per load. Exposure, click and close events go to the listener.
 */
package com.zj.zjsdkplug.internal.ad2;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.zj.bumptech.glide.Glide;
import com.zj.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.zj.bumptech.glide.request.RequestListener;
import com.zj.bumptech.glide.request.target.Target;
import com.zj.zjsdk.R;
import com.zj.zjsdkplug.internal.ad6.InterstitialAdBase;
import com.zj.zjsdkplug.internal.model.BaseConfig;
import com.zj.zjsdkplug.internal.loader.FeedAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.util.ImageDialog;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ScreenUtils2;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.util.ArrayList;
import java.util.List;

public class BaiduFeedAd extends InterstitialAdBase implements BaiduNativeManager.FeedAdListener {
    private View adView;
    private ViewGroup container;
    private ImageDialog dialog;
    private ImageView imageView;
    /**
     * Read once from the rule's extra config. It decides whether the image, title and description
     * are registered with Baidu as click views or as creative views.
     */
    private final boolean imageClickable;
    /**
     * Set in onNativeLoad from the first response of the list. renderAd reads it, so it must be
     * non-null before showAd renders.
     */
    private XAdNativeResponse nativeResponse;
    private TextView descView;
    private TextView titleView;

    public BaiduFeedAd(AdLoader adLoader, Activity activity, AdRule adRule, FeedAdListener adEventListener, BaseConfig baseConfig) {
        super(adLoader, activity, adRule, adEventListener, baseConfig);
        imageClickable = adRule.extraConfig.isConfirmDialog();
        // If inflation fails here, container stays null, and load2 then reports an error instead
        // of requesting an ad.
        initViews();
    }

    private void initViews() {
        try {
            // Inflated with no parent. The view is placed on screen only when ImageDialog wraps it
            // in renderAd.
            adView = LayoutInflater.from(activity).inflate(R.layout.zj_bd_feed_native_ad, null, false);
            titleView = adView.findViewById(R.id.zj_native_title);
            descView = adView.findViewById(R.id.zj_native_text);
            imageView = adView.findViewById(R.id.zj_native_main_image);
            View closeButton = adView.findViewById(R.id.zj_button_close);
            int containerId;
            // Reading the generated id inside its own try means a Throwable here switches to the
            // reflective lookup, rather than abandoning the whole inflation.
            try {
                containerId = R.id.zj_bd_feed_container;
            } catch (Throwable th) {
                // fall back to the older container id, looked up by name
                containerId = (Integer) Class.forName("com.zj.zjsdk.R$id").getDeclaredField("zj_bd_fl").get(null);
            }
            // The container is the view Baidu binds to in registerViewForInteraction. A null here
            // makes load2 fail early.
            container = (ViewGroup) adView.findViewById(containerId);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancelling is guarded and the field is cleared, so a failing cancel still
                    // lets onAdClose reach the listener.
                    try {
                        if (dialog != null) {
                            dialog.cancel();
                        }
                        dialog = null;
                    } catch (Throwable th) {
                    }
                    if (listener != null) {
                        listener.onAdClose(adParams);
                    }
                }
            });
        } catch (Throwable th) {
            Logger.errorWithThrowable("InterstitialAd", "LayoutInflater.inflate error", th);
        }
    }

    /**
     * Called only from showAd, after a successful load. Text is set at once, but the dialog waits
     * for the Glide image callback, so an ad whose image fails to load is never shown.
     */
    private void renderAd() {
        titleView.setText(nativeResponse.getTitle());
        descView.setText(nativeResponse.getDesc());
        Glide.with(activity).load(nativeResponse.getImageUrl()).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception exc, String str, Target<GlideDrawable> target, boolean z) {
                // An image load failure is reported to the listener with code 10501, and no dialog
                // is created.
                Logger.errorWithThrowable("InterstitialAd", "image.bind error", exc);
                if (listener != null) {
                    listener.onAdError(adParams, 10501, "\u7d20\u6750\u52a0\u8f7d\u5931\u8d25", true);
                }
                // Returning false leaves Glide to run its default handling of the failure on the
                // target.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable glideDrawable, String str, Target<GlideDrawable> target, boolean z, boolean z2) {
                try {
                    dialog = new ImageDialog(activity, adView);
                    // The dialog object is built first. It is shown only if the activity is still
                    // running, otherwise an error goes to the listener and shown stays false.
                    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                        if (listener != null) {
                            listener.onAdError(adParams, 999000, "activity is not running", true);
                        }
                    } else {
                        dialog.show();
                        // shown is set only after show() returns, so a throw from show leaves it
                        // false and reports a -28-1_ error instead.
                        shown = true;
                    }
                } catch (Throwable th) {
                    Logger.errorWithThrowable("InterstitialAd", "show error", th);
                    if (listener != null) {
                        listener.onAdError(adParams, 999000, "-28-1_" + ThrowableUtils.describe(th), true);
                    }
                }
                // Returning false lets Glide put the drawable into imageView as usual.
                return false;
            }
        }).centerCrop().into(imageView);
        ArrayList clickViews = new ArrayList();
        ArrayList creativeViews = new ArrayList();
        // Exactly one of the two lists gets the three views and the other stays empty. For
        // example, with imageClickable false, clickViews is empty and creativeViews holds image,
        // title and description.
        if (imageClickable) {
            clickViews.add(imageView);
            clickViews.add(titleView);
            clickViews.add(descView);
        } else {
            creativeViews.add(imageView);
            creativeViews.add(titleView);
            creativeViews.add(descView);
        }
        // Registration happens right after the image request starts, not after it finishes. The
        // anonymous listener forwards Baidu's exposure, exposure-failure and click events to the
        // listener.
        nativeResponse.registerViewForInteraction(container, clickViews, creativeViews, new NativeResponse.AdInteractionListener() {
            public void onADExposed() {
                if (listener != null) {
                    listener.onAdShow(adParams);
                }
            }

            public void onADExposureFailed(int i) {
                if (listener != null) {
                    listener.onAdError(adParams, 10500, "\u6e32\u67d3\u5931\u8d25-" + i, true);
                    AdLimiter.recordEvent(adParams, 4, 10500, "\u6e32\u67d3\u5931\u8d25-" + i);
                }
            }

            public void onADStatusChanged() {
            }

            public void onAdClick() {
                if (listener != null) {
                    listener.onAdClick(adParams);
                }
            }

            public void onAdUnionClick() {
            }
        });
    }

    public void onLpClosed() {
    }

    /**
     * Load-stage failures go to the loader rather than the listener, and are also recorded through
     * AdLimiter.
     */
    public void onNativeFail(int i, String str) {
        if (super.loader != null) {
            super.loader.onAdError(adParams, i, str);
            AdLimiter.recordEvent(adParams, 4, i, str);
        }
    }

    /**
     * Only the first element is used. A null or empty list, a null first element, or a failed cast
     * to XAdNativeResponse all fall through to the "empty data" error at the end. A response with
     * a blank image URL is reported as a separate 10500 error.
     */
    public void onNativeLoad(List<NativeResponse> list) {
        if (list != null && list.size() > 0) {
            NativeResponse response = list.get(0);
            if (response != null) {
                try {
                    nativeResponse = (XAdNativeResponse) response;
                    if (super.loader != null) {
                        // The loaded flag is set only when a loader is present. It is set before
                        // the image URL is checked.
                        super.loaded = true;
                        if (!TextUtils.isEmpty(nativeResponse.getImageUrl())) {
                            super.loader.onAdLoaded(adParams, this);
                            return;
                        } else {
                            super.loader.onAdError(adParams, 10500, "\u5e7f\u544a\u7d20\u6750\u4e3a\u7a7a");
                            AdLimiter.recordEvent(adParams, 4, 10500, "\u5e7f\u544a\u7d20\u6750\u4e3a\u7a7a");
                            return;
                        }
                    } else {
                        return;
                    }
                } catch (Throwable th) {
                    Logger.errorWithThrowable("InterstitialAd", "cast error", th);
                }
            }
        }
        if (super.loader != null) {
            super.loader.onAdError(adParams, 10500, "\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a");
            AdLimiter.recordEvent(adParams, 4, 10500, "\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a");
        }
    }

    /**
     * Treated the same as onNativeFail: reported to the loader and recorded.
     */
    public void onNoAd(int i, String str) {
        if (super.loader != null) {
            super.loader.onAdError(adParams, i, str);
            AdLimiter.recordEvent(adParams, 4, i, str);
        }
    }

    /**
     * A video download failure is reported as a load error with code 10000.
     */
    public void onVideoDownloadFailed() {
        if (super.loader != null) {
            super.loader.onAdError(adParams, 10000, "\u89c6\u9891\u4e0b\u8f7d\u5931\u8d25");
            AdLimiter.recordEvent(adParams, 4, 10000, "\u89c6\u9891\u4e0b\u8f7d\u5931\u8d25");
        }
    }

    public void onVideoDownloadSuccess() {
    }

    @Override
    public void load2() {
        // Both flags are reset so that a fresh load permits one more show.
        super.loaded = false;
        super.shown = false;
        if (container == null) {
            if (super.loader != null) {
                super.loader.onAdError(adParams, 999000, "-27-1_LayoutInflater.inflate error");
            }
            return;
        }
        try {
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            // The width is the screen width minus 160 pixels, for example 1080 becomes 920. The
            // height is 200 scaled by the display density through ScreenUtils2.
            int width = displayMetrics.widthPixels - 160;
            int height = ScreenUtils2.multiplyDensity(displayMetrics.density, 200.0f);
            RequestParameters build = new RequestParameters.Builder().downloadAppConfirmPolicy(4).setWidth(width).setHeight(height).build();
            // A new manager is built on every load, for this ad's adId.
            BaiduNativeManager baiduNativeManager = new BaiduNativeManager(activity, adParams.adId);
            // Only when init_switch is 1 is the app id looked up and, if not blank, set as the app
            // sid. Otherwise the manager uses its default.
            if (adParams.extraConfig.getInt("init_switch") == 1) {
                String appId = com.zj.zjsdkplug.internal.banner.AdLoader.getAppId(activity, adParams);
                if (StringUtils.isNotBlank(appId)) {
                    baiduNativeManager.setAppSid(appId);
                }
            }
            // Passing this routes the result to onNativeLoad, onNativeFail or onNoAd.
            baiduNativeManager.loadFeedAd(build, this);
        } catch (Throwable th) {
            Logger.errorWithThrowable("InterstitialAd", "loadFeedAd error", th);
            if (super.loader != null) {
                super.loader.onAdError(adParams, 999000, "-27_" + ThrowableUtils.describe(th));
            }
        }
    }

    @Override
    public void showAd(boolean z) {
        try {
            // There are three outcomes: not yet loaded (999001), the first show renders, or a
            // repeated show (999002). shown becomes true only once the dialog is actually shown.
            if (nativeResponse == null || !super.loaded) {
                if (super.listener != null) {
                    super.listener.onAdError(adParams, 999001, "\u5e7f\u544a\u5c1a\u672a\u52a0\u8f7d\u6210\u529f", true);
                }
            } else if (!super.shown) {
                // Any dialog left from an earlier render is cancelled and dropped before renderAd
                // creates a new one.
                if (dialog != null) {
                    try {
                        dialog.cancel();
                    } catch (Throwable th) {
                    }
                    dialog = null;
                }
                renderAd();
            } else if (super.listener != null) {
                super.listener.onAdError(adParams, 999002, "\u6b64\u6761\u5e7f\u544a\u5df2\u7ecf\u5c55\u793a\u8fc7\uff0c\u8bf7\u518d\u6b21\u8bf7\u6c42\u5e7f\u544a\u540e\u8fdb\u884c\u5e7f\u544a\u5c55\u793a", true);
            }
        } catch (Throwable th) {
            // Errors thrown on this path use the -28_ prefix. Errors inside the Glide callback use
            // -28-1_.
            Logger.errorWithThrowable("InterstitialAd", "registerViewForInteraction error", th);
            if (super.listener != null) {
                super.listener.onAdError(adParams, 999000, "-28_" + ThrowableUtils.describe(th), true);
            }
        }
    }
}
