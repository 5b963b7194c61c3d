/*
 * Loads and shows a ZjDsp rewarded video, with a bundled local video as a fallback when loading
 * fails. load2 creates the ad once, applies the app id, volume and reward options, then loads. A
 * load counts as done only when onRewardVideoAdVideoCached fires, which sets loaded and notifies
 * the AdLoader. Errors pass through handleError, which may switch to a RewardVideoHolder that
 * plays a cached asset file. show4 uses that holder when present and otherwise shows the ZjDsp ad
 * if it is still valid. Show, click, reward, completion and close are forwarded to the
 * DownloadAdListener.
 */
package com.zj.zjsdkplug.internal.ad3;

import android.app.Activity;
import android.text.TextUtils;

import com.zj.zjdsp.ad.ZjDspRewardVideoAd;
import com.zj.zjdsp.ad.ZjDspRewardVideoAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjsdkplug.internal.ad6.RewardVideoAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.DownloadAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.RewardVerifyConfig;
import com.zj.zjsdkplug.internal.reward.RewardVideoHolder;
import com.zj.zjsdkplug.internal.util.AssetCopier;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.io.File;
import java.lang.reflect.Constructor;

public class RewardVideoAdLoader extends RewardVideoAdBase implements ZjDspRewardVideoAdListener {
    /**
     * Non-null only after handleError switches to the fallback, and from then on show4 launches it
     * instead of the ZjDsp ad. It hides the base class field of the same name, so the AdLoader is
     * always reached as super.loader.
     */
    private RewardVideoHolder loader;

    private ZjDspRewardVideoAd rewardAd;

    /**
     * Set together with the fallback holder; it lets show4 accept rewardAd even when isValid
     * returns false.
     */
    private boolean usingCache=false; // 是否使用缓存

    public RewardVideoAdLoader(AdLoader adLoader, Activity activity, AdRule adParams, DownloadAdListener listener, RewardVerifyConfig config) {
        super(adLoader, activity, adParams, listener, config);
    }


    // 加载失败时，若配置了兜底视频地址则改用本地资源播放
    private void handleError(int code,String msg){
        // "lv_url_fix" takes priority over "lv_url". The length check below relies on getStringOrEmpty
        // returning a non-null value for a missing key.
        String lv_url=super.adParams.extraConfig.getStringOrEmpty("lv_url_fix");
        if(TextUtils.isEmpty(lv_url)){
            lv_url=super.adParams.extraConfig.getStringOrEmpty("lv_url");
        }
        String lv_sd=super.adParams.extraConfig.getStringOrEmpty("lv_sd");
        if(lv_url.length()>0) {
            Logger.debug("RewardVideo", "on error:" + code + "-" + msg);
            // The asset is copied into the activity's cache directory under the same file name,
            // and later errors reuse the existing copy.
            String localFile = super.activity.getCacheDir() + File.separator + "Z3d4c9af3a0c43934J.dat";
            // If the file cannot be produced, control falls through to the AdLoader error below,
            // as if no fallback URL were configured.
            if (ensureCached(localFile)) {
                usingCache = true;
                // The second argument is the inverse of config.visible, the same flag that
                // setVolumeOn receives in load2.
                loader = new RewardVideoHolder(0, !super.config.visible, localFile, lv_url, lv_sd).setListener(this);
                // Reports the fallback as loaded right away, so super.loader.onAdError is not called
                // on this path.
                loader.notifyLoaded();
                return;
            }
        }
        if(super.loader!=null){
            super.loader.onAdError(super.adParams,code,msg);
        }
    }

    /**
     * Copies the asset only when the file is missing, and returns whether the file exists
     * afterwards.
     */
    private boolean ensureCached(String localFile){
        File ld=new File(localFile);
        if(!ld.exists()){
            AssetCopier.copyAsset(super.activity,"Z3d4c9af3a0c43934J.dat",ld);
        }
        return ld.exists();
    }

    @Override
    public void show4(Activity act) {
        // The fallback holder takes precedence. Its launch errors are reported as 999000 with a
        // -52-1_ prefix.
        if(loader!=null){
            try {
                loader.launch(act);
            }catch(Throwable t){
                Logger.errorWithThrowable("RewardVideo","render error",t);
                if(super.listener!=null) {
                    super.listener.onAdError(super.adParams, 999000, "-52-1_" + ThrowableUtils.describe(t), true);
                }
            }
            return;
        }
        try {
            boolean valid=false;
            // valid starts true only when the ad is loaded, and it is also treated as true if
            // isValid throws. For example, a loaded ad whose isValid returns false is refused with
            // 999001 unless usingCache is set.
            if(rewardAd!=null&&super.loaded){
                valid=true;
                try {
                    valid=rewardAd.isValid();
                }catch (Throwable ex){
                    valid=true;
                }
            }else{
                valid=false;
            }
            if(rewardAd!=null&&(valid||usingCache)){
                if(super.listener!=null){
                    // Ad show start is passed on as onShowStart on the listener.
                    super.listener.onShowStart(super.adParams);
                }
                rewardAd.showAD(act);
            }else{
                if(super.listener!=null){
                    super.listener.onAdError(super.adParams,999001,"成功加载广告后再进行广告展示！",true);
                }
            }
        }catch (Throwable t){
            Logger.errorWithThrowable("RewardVideo","showAD error",t);
            if(super.listener!=null) {
                super.listener.onAdError(super.adParams, 999000, "-52_" + ThrowableUtils.describe(t),true);
            }
        }
    }

    @Override
    public void load2() {
        try {
            // The ad object is created once and reused by later loads.
            if(this.rewardAd==null){
                try{
                    this.rewardAd = new ZjDspRewardVideoAd(super.activity,super.adParams.adId,this);
                }catch(Throwable x){
                    Class<?> clzZjDspRewardVideoAd=Class.forName("com.zj.zjdsp.ad.ZjDspRewardVideoAd");
                    // This constructor takes the listener before the loader tag and ad id, an
                    // order different from the direct constructor above.
                    Constructor<?> c1=clzZjDspRewardVideoAd.getConstructor(Activity.class,ZjDspRewardVideoAdListener.class,String.class,String.class);
                    Object o1=c1.newInstance(super.activity,this,super.loader.tag,super.adParams.adId);
                    this.rewardAd=(ZjDspRewardVideoAd) o1;
                }
            }
            String pmAppId = super.adParams.extraConfig.getStringOrEmpty("pm_app_id");
            if (StringUtils.isNotBlank(pmAppId)) {
                try {
                    this.rewardAd.setAppId(pmAppId);
                } catch (Throwable ignored) {
                }
            }
            try {
                // 设置广告是否自动静音
                this.rewardAd.setVolumeOn(super.config.visible);
            }catch(Throwable e){

            }
            // Options are set through RewardOptions when that works. Otherwise each setter is
            // looked up by reflection, and the first one that fails silently skips the rest.
            try {
                ZjDspRewardVideoAd.RewardOptions options=new ZjDspRewardVideoAd.RewardOptions();
                options.userId= super.config.userId;
                options.rewardName = super.config.rewardName;
                options.rewardAmount = super.config.rewardAmount;
                options.extraData = super.config.extraInfo;
                this.rewardAd.setRewardOptions(options);
            }catch(Throwable e){
                try {
                    this.rewardAd.getClass().getMethod("setUserId", String.class).invoke(this.rewardAd, super.config.userId);
                    this.rewardAd.getClass().getMethod("setRewardName", String.class).invoke(this.rewardAd, super.config.rewardName);
                    this.rewardAd.getClass().getMethod("setRewardAmount", int.class).invoke(this.rewardAd, super.config.rewardAmount);
                    this.rewardAd.getClass().getMethod("setExtra", String.class).invoke(this.rewardAd, super.config.extraInfo);
                }catch (Throwable e2){

                }
            }
            this.rewardAd.loadAd();
        }catch (Throwable t){
            Logger.errorWithThrowable("RewardVideo", "loadAd error", t);
            // Any exception while loading goes through handleError, so it can also trigger the
            // local fallback.
            handleError(999000,"-51_" + ThrowableUtils.describe(t));
        }

    }

    @Override
    public void showVideo() {
        show4(super.activity);
    }

    /**
     * Loaded is not reported here; the AdLoader hears about the ad only once the video is cached.
     */
    @Override
    public void onRewardVideoAdLoaded(String id) {
        // do nothing
    }

    @Override
    public void onRewardVideoAdError(ZjDspAdError error) {
        handleError(error.getErrorCode(),error.getErrorMsg());
        // Recorded in AdLimiter even when the fallback takes over, and whether or not an AdLoader
        // exists.
        AdLimiter.recordEvent(super.adParams, 4,error.getErrorCode(),error.getErrorMsg());
    }

    @Override
    public void onRewardVideoAdShowError(ZjDspAdError error) {
        // Show errors are passed on with the final flag true, and they are recorded in AdLimiter
        // only when a listener is set.
        if(super.listener!=null){
            super.listener.onAdError(super.adParams,error.getErrorCode(),error.getErrorMsg(),true);
            AdLimiter.recordEvent(super.adParams, 4,error.getErrorCode(),error.getErrorMsg());
        }
    }

    @Override
    public void onRewardVideoAdShow() {
        if(super.listener!=null){
            super.listener.onAdShow(super.adParams);
        }
    }

    @Override
    public void onRewardVideoAdClick() {
        if(super.listener!=null){
            super.listener.onAdClick(super.adParams);
        }
    }

    @Override
    public void onRewardVideoAdVideoCached() {
        // Without an AdLoader the cached video is never marked loaded, so show4 will refuse it.
        if(super.loader!=null) {
            super.loaded=true;
            super.loader.onAdLoaded(super.adParams, this);
        }
    }

    @Override
    public void onRewardVideoAdVideoComplete() {
        if(super.listener!=null){
            super.listener.onVideoComplete(super.adParams);
        }
    }

    @Override
    public void onRewardVideoAdReward(String id) {
        // The reward id from the ZjDsp SDK is not passed on; only adParams reach the listener.
        if(super.listener!=null){
            super.listener.onReward(super.adParams);
        }
    }

    @Override
    public void onRewardVideoAdClose() {
        if(super.listener!=null){
            super.listener.onAdClose(super.adParams);
        }
    }

}
