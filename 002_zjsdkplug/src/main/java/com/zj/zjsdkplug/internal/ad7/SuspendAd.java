/*
 * Places a floating image ad in a caller-supplied container and opens a page when the image is
 * tapped. The constructor reads the slot config once and takes the first rule of the first group:
 * its adId becomes the target url and its extraConfig "image" the image url. loadAd inflates the
 * layout into the container and loads the image with Glide. The listener hears loaded and shown
 * only when the image is ready. A tap reports a click and opens the url through MessageBridge with
 * the current user.
 */
package com.zj.zjsdkplug.internal.ad7;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zj.bumptech.glide.Glide;
import com.zj.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.zj.bumptech.glide.request.RequestListener;
import com.zj.bumptech.glide.request.target.Target;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjAdListener;
import com.zj.zjsdk.api.i.ISuspend;
import com.zj.zjsdkplug.internal.banner.AdLoader;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.config.AdSlot2;
import com.zj.zjsdkplug.internal.report.AdInfo;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;
import com.zj.zjsdkplug.internal.message.MessageBridge;

import java.lang.ref.WeakReference;

public class SuspendAd extends AdLoader implements ISuspend {

    private static final String TAG = "H5AD";
    private final ViewGroup container;
    private final String posId;
    private final ZjAdListener listener;
    /**
     * Both urls are set only when the constructor finds a slot; otherwise they stay null.
     */
    private String url;
    private String imageUrl;
    private ZjUser user;


    public SuspendAd(Activity activity, String posId, ViewGroup container, ZjUser user, ZjAdListener listener) {

        super.adInfo = new AdInfo(posId, "H5");
        super.activityRef = new WeakReference<>(activity);

        this.container = container;
        this.posId = posId;

        this.user = user;
        this.listener = listener;

        resetAdInfo();
        AdSlot2 adSlot = fetchAdConfig(posId, TAG);
        // The error can reach the listener during construction, before the caller has the object.
        // loadAd does not check for this case.
        if (adSlot == null || adSlot.groups == null || adSlot.groups.size() <= 0) {
            listener.onZjAdError(new ZjAdError(999999, "未找到广告位"));
            return;
        }
        // Only the first rule of the first group is used, and it is reported as a start straight
        // away.
        AdRule ad = adSlot.groups.get(0).rules.get(0);

        reportStartBySlot(posId, ad.adKey);

        this.url = ad.adId;
        this.imageUrl = ad.extraConfig.getStringOrEmpty("image");

    }

    @Override
    public void loadAd() {
        // Inflated without attaching, then swapped in after removeAllViews, so each call replaces
        // what the container held.
        View contentView = LayoutInflater.from(super.activityRef.get()).inflate(R.layout.zj_suspend, container, false);
        ImageView img = (ImageView) contentView.findViewById(R.id.zj_img_suspend);
        container.removeAllViews();
        container.addView(contentView);
        try {
            Glide.with(super.activityRef.get()).load(imageUrl).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                    ZjAdError zjerr = new ZjAdError(99996, "素材下载错误");
                    reportErrorBySlot(posId, TAG, zjerr);
                    listener.onZjAdError(zjerr);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                    // Loaded and shown are both sent once the image is ready, so a failed download
                    // produces neither.
                    listener.onZjAdLoaded();
                    listener.onZjAdShow();
                    return false;
                }
            }).dontTransform().into(img);
        } catch (Throwable throwable) {

        }
        img.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        reportClickBySlot(posId, TAG);
                        listener.onZjAdClicked();
                        // A default ZjUser is created on the first tap and kept for later taps.
                        if (user == null) {
                            user = new ZjUser();
                        }
                        try {
                            MessageBridge.openGamePage(SuspendAd.super.activityRef.get(), user, url, posId, "");
                        } catch (Throwable e) {
                            Logger.errorWithThrowable("SuspendAd", "load page error", e);
                            listener.onZjAdError(new ZjAdError(99995, "未知错误_" + ThrowableUtils.describe(e)));
                        }

                    }
                }
        );
    }
}
