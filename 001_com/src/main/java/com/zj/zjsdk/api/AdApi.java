package com.zj.zjsdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.zj.zjsdk.ZjH5ContentListener;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.ad.ZjAdListener;
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.ad.ZjContentAdListener;
import com.zj.zjsdk.ad.ZjDouYinAdListener;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.ad.ZjMiniListener;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjNewsListener;
import com.zj.zjsdk.ad.ZjNovelTraceListener;
import com.zj.zjsdk.ad.ZjRedAdListener;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.ad.ZjSplashAdListener;
import com.zj.zjsdk.ad.ZjYwTaskListener;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdListener;
import com.zj.zjsdk.ad.natives.ZjNativeMovieAdListener;
import com.zj.zjsdk.api.i.IBanner;
import com.zj.zjsdk.api.i.IContent;
import com.zj.zjsdk.api.i.IDy;
import com.zj.zjsdk.api.i.IExpressFeedFullVideo;
import com.zj.zjsdk.api.i.IFullScreenVideo;
import com.zj.zjsdk.api.i.IH5;
import com.zj.zjsdk.api.i.IInterstitial;
import com.zj.zjsdk.api.i.IJSAppSdk;
import com.zj.zjsdk.api.i.IJsAdSdk;
import com.zj.zjsdk.api.i.IJsSdk;
import com.zj.zjsdk.api.i.IMiniProgram;
import com.zj.zjsdk.api.i.INative;
import com.zj.zjsdk.api.i.INativeExpress;
import com.zj.zjsdk.api.i.INativeMovie;
import com.zj.zjsdk.api.i.INews;
import com.zj.zjsdk.api.i.INovel;
import com.zj.zjsdk.api.i.IRed;
import com.zj.zjsdk.api.i.IRewardVideo;
import com.zj.zjsdk.api.i.ISplash;
import com.zj.zjsdk.api.i.ISuspend;
import com.zj.zjsdk.api.i.ITask;
import com.zj.zjsdk.api.i.IYw;

/**
 * The plug-in contract: PluginManager loads the plug-in's com.zj.zjsdkplug.Api by name and uses it
 * through this interface; each factory method returns the handle a Zj*Ad facade forwards to.
 */
public interface AdApi {

    /**
     * Starts the plug-in's SDK for appId; listener hears how it went.
     */
    void init(Context context, String appId, ZjSdk.ZjSdkInitListener listener);

    /**
     * The handles for novels, drama, tasks and red packets also take a user ID per load.
     */
    void setUserId(Context context, String userId);

    void isHttpsOnly(boolean only);

    void isDebug(boolean isDebug);

    /**
     * Returns whether the plug-in took the state.
     */
    boolean setPersonalizedState(int state);

    /**
     * fetchTimeout is passed on as given; the splash handle can fetch only, or fetch and show.
     */
    ISplash splash(Activity activity, String adId, int fetchTimeout, ZjSplashAdListener listener);

    IInterstitial interstitial(Activity activity, String adId, ZjInterstitialAdListener listener);

    IFullScreenVideo fullScreenVideo(Activity activity, String adId, ZjFullScreenVideoAdListener listener);

    IBanner banner(Activity activity, String adId, ZjBannerAdListener listener);

    /**
     * The floating icon goes into container; user is handed to the plug-in with it.
     */
    ISuspend suspend(Activity activity, String adId, ViewGroup container, ZjUser user, ZjAdListener listener);

    /**
     * volumeOn is fixed when the handle is made, unlike the video handles whose loadAd takes it.
     */
    IRewardVideo rewardVideo(Activity activity, String adId, boolean volumeOn, ZjRewardVideoAdListener listener);

    IExpressFeedFullVideo expressFeedFullVideo(Activity activity, String adId, ZjExpressFeedFullVideoListener listener);

    IMiniProgram miniProgram(Activity activity, String adId, String extraId, ZjMiniListener listener);

    IDy dy(Activity activity, String adId, ZjDouYinAdListener listener);

    INative nativeAd(Activity activity, String adId, ZjNativeAdListener listener);

    /**
     * Express ads loaded singly render into container.
     */
    INativeExpress nativeExpress(Activity activity, String adId, ViewGroup container, ZjNativeExpressAdListener listener);

    INativeMovie nativeMovie(Activity activity, String adId, ViewGroup container, ZjNativeMovieAdListener listener);

    ITask task(Activity activity, String adId, ZjAdListener listener);

    IYw yw(Activity activity, String adId, ZjYwTaskListener listener);

    INovel novel(Activity activity, String adId, ZjNovelTraceListener listener);

    IContent content(Activity activity, String adId, ZjContentAdListener listener);

    /**
     * The three JavaScript bridges take no Activity; each is bound to its page later through
     * IJS.setJSSDKCallBack.
     */
    IJsAdSdk newJSAdSdk();

    IJsSdk newJSSdk();

    IJSAppSdk newJSAppSdk();

    IH5 h5(Activity activity, String adId, ZjUser user, ZjH5ContentListener listener);

    INews news(Activity activity, String adId, ZjNewsListener listener);

    IRed red(Activity activity, String adId, ZjRedAdListener listener);
}
