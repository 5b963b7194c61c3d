/*
 * Loads ZjDsp feed ads for a native express slot and renders the first one into the base class's
 * container. load2 creates the provider once, sizes it from the config and requests a batch.
 * onFeedAdLoaded stores the list, sets loaded and reports to the AdLoader. After that, render
 * shows ads.get(0) with this object as its listener, while getAds wraps each non-null item in a
 * DspNativeAd for callers that render on their own. Load outcomes go to the AdLoader and show-time
 * events go to the DrawAdListener.
 */
package com.zj.zjsdkplug.internal.ad3;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zj.zjdsp.ad.ZjDspFeedAd;
import com.zj.zjdsp.ad.ZjDspFeedAdListener;
import com.zj.zjdsp.ad.ZjDspFeedAdProvider;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.ad.assist.ZjDspSize;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdkplug.internal.ad6.NativeExpressAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.DrawAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.InterstitialConfig;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class FeedAdLoader extends NativeExpressAdBase implements ZjDspFeedAdProvider.FeedAdProviderListener,ZjDspFeedAdListener {
    /**
     * Created on the first load2 and then reused, so the size set at creation applies to every
     * later load.
     */
    private ZjDspFeedAdProvider provider;
    /**
     * Replaced by each successful load and null until the first one.
     */
    private List<ZjDspFeedAd> ads;

    private ZjDspFeedAd currentAd;

    public FeedAdLoader(AdLoader d, Activity activity, AdRule adParams, DrawAdListener listener, ViewGroup container, InterstitialConfig conf) {
        super(d, activity, adParams, listener, container,conf);
    }

    @Override
    public void load2() {
        // Cleared before each request, so render refuses the previous batch until the new one
        // arrives.
        super.loaded = false;
        try {
            if(provider == null) {
                try {
                    provider = new ZjDspFeedAdProvider(super.activity, super.adParams.adId, this);
                }catch (Throwable x){
                    // If the direct constructor throws, a reflective constructor that also takes
                    // the loader tag is tried. If that fails as well, the outer catch reports the
                    // error.
                    Class<?> clzZjDspFeedAdProvider=Class.forName("com.zj.zjdsp.ad.ZjDspFeedAdProvider");
                    Constructor<?> c1=clzZjDspFeedAdProvider.getConstructor(Activity.class,String.class,String.class,ZjDspFeedAdProvider.FeedAdProviderListener.class);
                    Object o1=c1.newInstance(super.activity,super.loader.tag, super.adParams.adId,this);
                    provider=(ZjDspFeedAdProvider) o1;
                }
                ZjDspSize size=null;
                if(super.config.size != null) {
                    size = new ZjDspSize(super.config.size.getWidth(), super.config.size.getHeight());
                }else{
                    // Without a configured size, a 0 by 0 size is passed to the provider.
                    size = new ZjDspSize(0 , 0 );
                }
                provider.setAdSize(size);
            }
            String pmAppId = super.adParams.extraConfig.getStringOrEmpty("pm_app_id");
            if (StringUtils.isNotBlank(pmAppId)) {
                try {
                    provider.setAppId(pmAppId);
                } catch (Throwable ignored) {
                }
            }
            // 未设置数量时请求 1 条，否则至少请求 3 条
            int count=super.config.count;
            // For example, a configured count of 0 requests 1, 2 requests 3, 5 requests 5, and a
            // negative count requests 3.
            if(count==0){
                count=1;
            }else{
                count=Math.max(count,3);
            }
            provider.loadAd(count);
        }catch (Throwable t){
            Logger.errorWithThrowable("NativeExpressAd", "loadAd error", t);
            if(super.loader!=null){
                // Failures are reported to the AdLoader as code 999000 with a -49_ prefixed
                // message.
                super.loader.onAdError(super.adParams,999000,"-49_" + ThrowableUtils.describe(t));
            }
        }
    }

    @Override
    public List<ZjNativeAd> getAds() {
        // Builds a new list on each call, so every call creates fresh DspNativeAd wrappers. The
        // list is empty when nothing has loaded.
        List<ZjNativeAd> ads = new ArrayList<>();
        if(this.ads != null) {
            for(ZjDspFeedAd item : this.ads) {
                if(item != null) {
                    ads.add(new DspNativeAd(item));
                }
            }
        }
        return ads;
    }

    @Override
    public void render() {
        if(currentAd != null) {
           currentAd=null;
        }
        try {
            // With no loaded list, ads is null and get(0) throws, which the catch reports as
            // 999000 with a -50_ prefix.
            currentAd=this.ads.get(0);
            // An earlier batch is not rendered while a new load is pending, because loaded was
            // cleared; that case reports 999001.
            if(currentAd!=null&&super.loaded) {
                super.container.setVisibility(View.VISIBLE);
                super.container.removeAllViews();
                currentAd.setAdListener(this);
                currentAd.render();
            }else{
                if(super.listener!=null){
                    super.listener.onAdError(super.adParams,999001,"广告尚未加载成功",true);
                }
            }
        } catch (Throwable t) {
            Logger.errorWithThrowable("NativeExpressAd", "render error", t);
            if(super.listener!=null) {
                super.listener.onAdError(super.adParams, 999000, "-50_" + ThrowableUtils.describe(t),true);
            }
        }
    }

    @Override
    public void onFeedAdLoaded(List<ZjDspFeedAd> items) {
        if(items!=null&&items.size()>0) {
            // Ads are stored and marked loaded only when an adLoader exists to receive them; an
            // empty or null list is reported to the adLoader as an error.
            if(super.loader!=null) {
                this.ads = items;
                super.loaded=true;
                super.loader.onAdLoaded(super.adParams, this);
            }
        }else if(super.loader!=null){
            super.loader.onAdError(super.adParams,999986,"adList is empty");
        }
    }

    @Override
    public void onFeedAdLoadFailed(ZjDspAdError error) {
        if(super.loader!=null){
            super.loader.onAdError(super.adParams,error.getErrorCode(),error.getErrorMsg());
            // The failure is recorded in AdLimiter with event 4 only when an AdLoader is present.
            AdLimiter.recordEvent(super.adParams, 4,error.getErrorCode(),error.getErrorMsg());
        }
    }



    @Override
    public void onFeedAdShow(ZjDspFeedAd view) {
        if(super.listener!=null){
            super.listener.onAdShow(super.adParams);
        }
    }

    @Override
    public void onFeedAdClicked(ZjDspFeedAd view) {
        if(super.listener!=null){
            super.listener.onAdClick(super.adParams);
        }
    }

    /**
     * Dismissal is ignored by this loader.
     */
    @Override
    public void onFeedAdDismissed(ZjDspFeedAd ad) {

    }

    @Override
    public void onFeedAdRenderSucceed(ZjDspFeedAd ad,View view) {
        try {
            if (view != null) {
                view.setPadding(0, 50, 0, 0);
            }
            if (super.container != null) {
                super.container.addView(view);
            }
        }catch(Throwable t){
            Logger.errorWithThrowable("NativeExpressAd","addView error",t);
        }
    }


    @Override
    public void onFeedAdRenderFail(ZjDspFeedAd ad,ZjDspAdError error) {
        // Render failures go to the DrawAdListener with the final flag true, and they are recorded
        // in AdLimiter only when that listener is set.
        if(super.listener!=null){
            super.listener.onAdError(super.adParams,error.getErrorCode(),error.getErrorMsg(),true);
            AdLimiter.recordEvent(super.adParams, 4,error.getErrorCode(),error.getErrorMsg());
        }
    }

    /**
     * General ad errors from the rendered ad are ignored by this loader.
     */
    @Override
    public void onFeedAdError(ZjDspFeedAd ad,ZjDspAdError error) {

    }

}
