/*
 * Shows a single native ad as an interstitial: the campaign's assets are filled into an inflated
 * layout shown inside an ImageDialog2. The constructor builds the native handler for one ad and
 * sets this object as its listener. load2 starts the load on the UI thread, and onAdLoaded keeps
 * the first campaign and sets loaded. showAd then inflates the views, fills them, registers the
 * root layout with the handler and shows the dialog. The loaded and shown flags allow one display
 * per load; load errors go to loader, while show errors, impressions, clicks and closes go to
 * listener.
 */
package com.zj.zjsdkplug.internal.ad4;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.zj.bumptech.glide.Glide;
import com.zj.zjsdk.R;
import com.zj.zjsdk.widget.ZjStarLevelLayoutView;
import com.zj.zjsdkplug.internal.ad6.InterstitialAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.FeedAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.BaseConfig;
import com.zj.zjsdkplug.internal.util.ImageDialog2;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.util.List;
import java.util.Map;

public class NativeInterstitialAd extends InterstitialAdBase implements NativeListener.NativeAdListener {

    private MBNativeHandler nativeHandler;
    private ImageDialog2 dialog;
    /**
     * Replaced by a fresh inflation on every showAd call.
     */
    public View adView;
    /**
     * First campaign of the latest successful load; fillViews refuses to show without it.
     */
    private Campaign campaign;

    private ImageView iconView;
    private ImageView imageView;
    private TextView appNameView;
    private TextView descView;
    private TextView ctaView;
    private ZjStarLevelLayoutView starLevelView;
    private LinearLayout rootLayout;

    public NativeInterstitialAd(AdLoader callback, Activity activity, AdRule adParams, FeedAdListener listener, BaseConfig config) {
        super(callback, activity, adParams, listener, config);

        // A failure here is only logged and leaves nativeHandler null; load2 then reports the
        // resulting exception as a load error, and showAd reports the ad as not loaded.
        try {
            Map<String, Object> properties = MBNativeHandler.getNativeProperties(adParams.adId, adParams.extraConfig.getStringOrEmpty("unitID"));
            properties.put("ad_num", 1);
            nativeHandler = new MBNativeHandler(properties, activity);
            nativeHandler.addTemplate(new NativeListener.Template(2, 1));
            nativeHandler.setAdListener(this);
        } catch (Throwable ex) {
            Logger.errorWithThrowable("InterstitialAd", "new MBNativeHandler error", ex);
        }
    }

    private void bindViews() {
        // Inflated anew for each show, so every view field below points into the layout of the
        // current dialog.
        adView = LayoutInflater.from(activity).inflate(R.layout.zj_mbridge_native_interstitial, null, false);
        iconView = adView.findViewById(R.id.mbridge_interstitial_iv_icon);
        imageView = adView.findViewById(R.id.mbridge_interstitial_iv_image);
        appNameView = adView.findViewById(R.id.mbridge_interstitial_iv_app_name);
        descView = adView.findViewById(R.id.mbridge_interstitial_tv_app_desc);
        ctaView = adView.findViewById(R.id.mbridge_interstitial_tv_cta);
        RelativeLayout rlCloseView = adView.findViewById(R.id.mbridge_interstitial_rl_close);
        starLevelView = adView.findViewById(R.id.mbridge_interstitial_star);
        rootLayout = adView.findViewById(R.id.mbridge_interstitial_ll_root);

        // closing dismisses the dialog and reports the close
        rlCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The dialog field is cleared so a later showAd does not cancel it again, and
                    // the close is reported even if cancel throws.
                    if (dialog != null) {
                        dialog.cancel();
                    }
                    dialog = null;
                } catch (Throwable throwable) {
                }
                if (listener != null) {
                    listener.onAdClose(adParams);
                }
            }
        });
    }

    private boolean fillViews() {
        // Returning false after reporting the error makes showAd stop before any dialog is built.
        if (campaign == null) {
            if (listener != null) {
                listener.onAdError(adParams, 1001, "campaign is null", true);
            }
            return false;
        }

        // Images load only for non-blank URLs; otherwise the layout's image views stay as
        // inflated.
        if (StringUtils.isNotBlank(campaign.getIconUrl())) {
            Glide.with(activity).load(campaign.getIconUrl()).centerCrop().into(iconView);
        }
        if (StringUtils.isNotBlank(campaign.getImageUrl())) {
            Glide.with(activity).load(campaign.getImageUrl()).centerCrop().into(imageView);
        }
        appNameView.setText(StringUtils.nullToEmpty(campaign.getAppName()));
        descView.setText(StringUtils.nullToEmpty(campaign.getAppDesc()));
        ctaView.setText(campaign.getAdCall());
        // The rating is truncated, so 4.7 shows as 4 stars.
        starLevelView.setRating((int) campaign.getRating());

        // Registering the root layout ties it to the campaign, which is how the handler later
        // fires onLoggingImpression and onAdClick for this view.
        nativeHandler.registerView(rootLayout, campaign);

        return true;
    }

    @Override
    public void load2() {
        // Both flags are reset so showAd refuses to display until the new load succeeds.
        loaded = false;
        shown = false;

        // Only a destroyed activity is checked here; a finishing one still starts the load.
        if (activity != null && !activity.isDestroyed()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        nativeHandler.load();
                    } catch (Throwable ex) {
                        Logger.errorWithThrowable("InterstitialAd", "load error", ex);
                        if (loader != null) {
                            loader.onAdError(adParams, 999000, ("-13_" + ThrowableUtils.describe(ex)));
                        }
                    }
                }
            });
        } else {
            if (loader != null) {
                loader.onAdError(adParams, 999000, ("-13-1"));
            }
        }
    }

    @Override
    public void showAd(boolean honor_ecpm) {
        try {
            // Checks run in order: not loaded gives 999001 first, and an ad already shown gives
            // 999002.
            if (nativeHandler == null || !loaded) {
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

            if (dialog != null) {//如果之前有弹出的广告dialog，则取消
                try {
                    dialog.cancel();
                } catch (Throwable throwable) {
                }
                dialog = null;
            }

            bindViews();

            if (!fillViews()) {
                return;
            }

            // The activity is checked after the dialog is built; a destroyed activity reports an
            // error and leaves shown false.
            dialog = new ImageDialog2(activity, adView);

            if (activity == null || activity.isDestroyed()) {
                if (listener != null) {
                    listener.onAdError(adParams, 999003, "activity is not running", true);
                }
                return;
            }

            dialog.show();
            // Set only after show succeeds, so a failed attempt can be retried with the same load.
            shown = true;
        } catch (Throwable ex) {
            Logger.errorWithThrowable("InterstitialAd", "show error", ex);
            if (listener != null) {
                listener.onAdError(adParams, 999000, ("-14_" + ThrowableUtils.describe(ex)), true);
            }
        }
    }

    @Override
    public void onAdLoadError(String s) {
        if (loader != null) {
            loader.onAdError(adParams, 1001, s);
            AdLimiter.recordEvent(adParams, 4, 1001, s);
        }
    }

    @Override
    public void onAdLoaded(List<Campaign> list, int i) {
        // Only the first campaign is used; a null first entry is treated like an empty list.
        if (list != null && list.size() > 0) {
            Campaign tempCampaign = list.get(0);
            if (tempCampaign != null) {
                campaign = tempCampaign;
                // Without a loader the campaign is kept but loaded stays false, so showAd will
                // refuse it.
                if (loader != null) {
                    loaded = true;
                    loader.onAdLoaded(adParams, this);
                }
                return;
            }
        }
        if (loader != null) {
            loader.onAdError(adParams, 1001, "campaign list is empty");
        }
    }

    @Override
    public void onAdFramesLoaded(List<Frame> list) {

    }

    @Override
    public void onLoggingImpression(int type) {
        // The impression type is not checked, because this class handles only one campaign.
        if (listener != null) {
            listener.onAdShow(adParams);
        }
    }

    @Override
    public void onAdClick(Campaign campaign) {
        if (listener != null) {
            listener.onAdClick(adParams);
        }
    }

}
