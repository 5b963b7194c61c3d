/*
 * Shows an interstitial ad built from one Baidu feed response inside an ImageDialog. The
 * constructor inflates the layout once and keeps its title, description, icon, main image, action
 * button and container views. load2 requests a feed ad sized to the screen, and onNativeLoad keeps
 * the first response and reports either loaded or an error to the loader. showAd checks the loaded
 * and shown flags and then calls bindAdData, which fills the views and opens the dialog only after
 * Glide has fetched the main image. The close button, exposure and click events are passed to the
 * listener.
 */
package com.zj.zjsdkplug.internal.ad2;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.FeedAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.BaseConfig;
import com.zj.zjsdkplug.internal.util.ImageDialog;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.util.ArrayList;
import java.util.List;

public class InterstitialFeedAd extends InterstitialAdBase implements BaiduNativeManager.FeedAdListener {
    private View adView;
    private ImageView imageView;
    /**
     * Set only by onNativeLoad, from the first entry of the loaded list. It stays null until then,
     * and showAd treats null as not loaded.
     */
    private XAdNativeResponse adResponse;
    private TextView titleView;
    private TextView descView;
    private ImageView iconView;
    private Button actionButton;
    /**
     * Created in the image-ready callback of bindAdData. Both the close button and a repeated
     * showAd cancel and clear it before it is replaced.
     */
    private ImageDialog dialog;
    /**
     * Passed to registerViewForInteraction as the ad container. load2 refuses to request an ad
     * while this is null, which is the case when initViews failed before reaching it.
     */
    private ViewGroup feedContainer;

    public InterstitialFeedAd(AdLoader adLoader, Activity activity, AdRule adParams, FeedAdListener listener, BaseConfig baseConfig) {
        super(adLoader, activity, adParams, listener, baseConfig);

        initViews();
    }

    /**
     * Any failure here is logged, not thrown, and the views not yet found stay null. As a result
     * the constructor still returns, and load2 reports the inflate error to the loader instead.
     */
    private void initViews() {
        try {
            LayoutInflater inflater = LayoutInflater.from(super.activity);

            // Inflated with a null root, so the view has no parent and can later become the
            // content of the ImageDialog.
            adView = inflater.inflate(R.layout.zj_bd_feed_native_verity_ad, null, false);

            titleView = (TextView) adView.findViewById(R.id.zj_native_title);
            descView = (TextView) adView.findViewById(R.id.zj_native_text);
            iconView = (ImageView) adView.findViewById(R.id.zj_native_icon_image);
            imageView = (ImageView) adView.findViewById(R.id.zj_native_main_image);
            View closeView = (View) adView.findViewById(R.id.zj_button_close);
            actionButton = (Button) adView.findViewById(R.id.zj_inter_btn);

            int feedContainerId = 0;
            try {
                feedContainerId = R.id.zj_bd_feed_container;
            } catch (Throwable ignore) {
                // Fall back to the older container id when the field is missing at runtime
                feedContainerId = (int) Class.forName("com.zj.zjsdk.R$id").getDeclaredField("zj_bd_fl").get(null);
            }

            feedContainer = (ViewGroup) adView.findViewById(feedContainerId);

            // The dialog is cancelled first, with any error swallowed, and onAdClose is then
            // reported either way. The listener therefore hears about the close even when
            // cancelling fails.
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (dialog != null) {
                            dialog.cancel();
                        }
                        dialog = null;
                    } catch (Throwable ignore) {
                    }

                    if (listener != null) {
                        listener.onAdClose(adParams);
                    }
                }
            });
        } catch (Throwable e) {
            Logger.errorWithThrowable("InterstitialAd", "LayoutInflater.inflate error", e);
        }
    }

    /**
     * Requires adResponse and the inflated views to be present. showAd checks adResponse first,
     * and any exception thrown here reaches showAd's catch, which reports it as 999000.
     */
    private void bindAdData() {
        titleView.setText(adResponse.getTitle());

        descView.setText(adResponse.getDesc());

        // When the response gives no button text, isNeedDownloadApp picks the label: a download
        // label for app-download ads and a view-details label for all others.
        String text = adResponse.getActButtonString();
        if (TextUtils.isEmpty(text)) {
            if (adResponse.isNeedDownloadApp()) {
                text = "立即下载";
            } else {
                text = "查看详情";
            }
        }
        actionButton.setText(text);

        Glide.with(super.activity).load(adResponse.getIconUrl()).centerCrop().into(iconView);

        // The dialog is opened from onResourceReady, so nothing is shown until the main image has
        // loaded. A failed image load reports 10501 instead. Returning false from both callbacks
        // lets Glide go on handling the result itself.
        Glide.with(super.activity).load(adResponse.getImageUrl()).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                Logger.errorWithThrowable("InterstitialAd", "image.bind error", e);
                if (listener != null) {
                    listener.onAdError(adParams, 10501, "素材加载失败", true);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                try {
                    // The dialog is created before the activity check. shown becomes true only
                    // after show succeeds, so a finishing activity or a failed show leaves a
                    // dialog behind with shown still false.
                    dialog = new ImageDialog(activity, adView);
                    if (activity != null && !activity.isFinishing()) {
                        dialog.show();
                        shown = true;
                    } else {
                        if (listener != null) {
                            listener.onAdError(adParams, 999000, "activity is not running", true);
                        }
                    }
                } catch (Throwable e) {
                    Logger.errorWithThrowable("InterstitialAd", "show error", e);
                    if (listener != null) {
                        listener.onAdError(adParams, 999000, "-30-1_" + ThrowableUtils.describe(e), true);
                    }
                }
                return false;
            }
        }).centerCrop().into(imageView);

        List<View> clickViews = new ArrayList<>();
        List<View> creativeViews = new ArrayList<>();
        // The config decides whether the views act as click views or creative views
        if (adParams.extraConfig.isConfirmDialog()) {
            clickViews.add(actionButton);
            clickViews.add(imageView);
            clickViews.add(iconView);
            clickViews.add(titleView);
            clickViews.add(descView);
        } else {
            creativeViews.add(actionButton);
            creativeViews.add(imageView);
            creativeViews.add(iconView);
            creativeViews.add(titleView);
            creativeViews.add(descView);
        }

        // Exposure, exposure failure and click events from the SDK go to the ad listener. Union
        // clicks and status changes are ignored.
        adResponse.registerViewForInteraction(feedContainer, clickViews, creativeViews, new NativeResponse.AdInteractionListener() {
            @Override
            public void onADExposed() {
                if (listener != null) {
                    listener.onAdShow(adParams);
                }
            }

            @Override
            public void onADExposureFailed(int i) {
                if (listener != null) {
                    listener.onAdError(adParams, 10500, "渲染失败-" + i, true);
                    AdLimiter.recordEvent(adParams, 4, 10500, "渲染失败-" + i);
                }
            }

            @Override
            public void onAdUnionClick() {
            }

            @Override
            public void onAdClick() {
                if (listener != null) {
                    listener.onAdClick(adParams);
                }
            }

            @Override
            public void onADStatusChanged() {
            }
        });
    }

    @Override
    public void showAd(boolean toast) {
        try {
            if (adResponse == null || !loaded) {
                if (listener != null) {
                    listener.onAdError(adParams, 999001, "广告尚未加载成功", true);
                }
                return;
            }

            if (shown) {
                if (listener != null) {
                    listener.onAdError(adParams, 999002, "此条广告已经展示过，请再次请求广告后进行广告展示", true);
                }
                return;
            }

            if (dialog != null) {
                try {
                    dialog.cancel();
                } catch (Throwable ignore) {
                }
                dialog = null;
            }

            bindAdData();
        } catch (Throwable e) {
            Logger.errorWithThrowable("InterstitialAd", "registerViewForInteraction error", e);
            if (listener != null) {
                listener.onAdError(adParams, 999000, "-30_" + ThrowableUtils.describe(e), true);
            }
        }
    }

    @Override
    public void load2() {
        // Both flags are reset so that a fresh load can be shown again after an earlier show.
        loaded = false;
        shown = false;

        if (feedContainer == null) {
            if (super.loader != null) {
                super.loader.onAdError(adParams, 999000, "-29-1_LayoutInflater.inflate error");
            }
            return;
        }

        try {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            // On a 1080 by 1920 screen this requests an ad 920 pixels wide and 1152 pixels high,
            // that is three fifths of 1920.
            int adW = dm.widthPixels - 160;
            int adH = (int) (dm.heightPixels * 3 / (5.0f));
            RequestParameters requestParameters = new RequestParameters.Builder()
                    .downloadAppConfirmPolicy(4).setWidth(adW).setHeight(adH).build();

            BaiduNativeManager adManager = new BaiduNativeManager(activity, adParams.adId);
            // The app id from the banner AdLoader is set only when init_switch equals 1 and the id
            // is not blank. Otherwise the manager keeps its default.
            if (adParams.extraConfig.getInt("init_switch") == 1) {
                String mAppId = com.zj.zjsdkplug.internal.banner.AdLoader.getAppId(activity, adParams);
                if (StringUtils.isNotBlank(mAppId)) {
                    adManager.setAppSid(mAppId);
                }
            }

            adManager.loadFeedAd(requestParameters, this);
        } catch (Throwable e) {
            Logger.errorWithThrowable("InterstitialAd", "loadFeedAd error", e);

            if (super.loader != null) {
                super.loader.onAdError(adParams, 999000, "-29_" + ThrowableUtils.describe(e));
            }
        }
    }

    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        // Only the first response is used. A null list, an empty list, a null first entry or a
        // failed cast all fall through to the empty-data error at the end.
        if (list != null && list.size() > 0) {
            NativeResponse r = list.get(0);
            if (r != null) {
                try {
                    adResponse = (XAdNativeResponse) r;
                    if (super.loader != null) {
                        loaded = true;
                        // An empty image URL is reported as an error even though loaded is already
                        // true, because bindAdData opens the dialog only when the main image
                        // loads.
                        if (TextUtils.isEmpty(adResponse.getImageUrl())) {
                            super.loader.onAdError(adParams, 10500, "广告素材为空");
                            AdLimiter.recordEvent(adParams, 4, 10500, "广告素材为空");
                            return;
                        }
                        super.loader.onAdLoaded(adParams, this);
                    }
                    return;
                } catch (Throwable e) {
                    Logger.errorWithThrowable("InterstitialAd", "cast error", e);
                }
            }
        }

        if (super.loader != null) {
            super.loader.onAdError(adParams, 10500, "广告数据为空");
            AdLimiter.recordEvent(adParams, 4, 10500, "广告数据为空");
        }
    }

    @Override
    public void onLpClosed() {

    }

    @Override
    public void onNoAd(int i, String s) {
        if (super.loader != null) {
            super.loader.onAdError(adParams, i, s);
            AdLimiter.recordEvent(adParams, 4, i, s);
        }
    }

    @Override
    public void onNativeFail(int i, String s) {
        if (super.loader != null) {
            super.loader.onAdError(adParams, i, s);
            AdLimiter.recordEvent(adParams, 4, i, s);
        }
    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {
        if (super.loader != null) {
            super.loader.onAdError(adParams, 10000, "视频下载失败");
            AdLimiter.recordEvent(adParams, 4, 10000, "视频下载失败");
        }
    }
}
