/*
 * Implements the AdApi contract by routing each call into the plugin's internal classes. The setup
 * calls (init, user id, debug and personalization) delegate to static AdSdkManager methods, so any
 * state they set lives there rather than in this class. Each ad-format method builds a new ad
 * object from the caller's activity, ad id and listener and returns it through the matching
 * interface type. The class has no fields, so every call is independent and returns a fresh
 * instance.
 */
package com.zj.zjsdkplug;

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
import com.zj.zjsdk.api.AdApi;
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
import com.zj.zjsdkplug.internal.ad.AdSdkManager;
import com.zj.zjsdkplug.internal.banner.BannerAd;
import com.zj.zjsdkplug.internal.ad7.ContentAd;
import com.zj.zjsdkplug.internal.ad7.YuWanAd;
import com.zj.zjsdkplug.internal.ad7.ExpressFeedFullVideoAd;
import com.zj.zjsdkplug.internal.ad7.FullScreenVideoAd2;
import com.zj.zjsdkplug.internal.ad7.H5Ad;
import com.zj.zjsdkplug.internal.ad7.InterstitialAd;
import com.zj.zjsdkplug.internal.ad7.MiniProgramAd;
import com.zj.zjsdkplug.internal.ad7.NativeAd;
import com.zj.zjsdkplug.internal.ad7.NativeExpressAdLoader;
import com.zj.zjsdkplug.internal.ad7.NativeMovieAdLoader;
import com.zj.zjsdkplug.internal.ad7.NewsAd;
import com.zj.zjsdkplug.internal.ad7.NovelAd;
import com.zj.zjsdkplug.internal.ad7.RedAd;
import com.zj.zjsdkplug.internal.ad7.RewardVideoAd2;
import com.zj.zjsdkplug.internal.ad7.SplashAd2;
import com.zj.zjsdkplug.internal.ad7.SuspendAd;
import com.zj.zjsdkplug.internal.ad7.TaskAd;
import com.zj.zjsdkplug.internal.ad7.YuWanAd2;
import com.zj.zjsdkplug.js.ZjJSAdSdk;
import com.zj.zjsdkplug.js.ZjJSAppSdk;
import com.zj.zjsdkplug.js.ZjJSSdk;

/**
 * Stateless: calling a factory method twice with the same ad id yields two separate ad objects,
 * and any reuse or caching is up to the caller.
 */
public class Api implements AdApi {

    @Override
    public void init(Context context, String appId, ZjSdk.ZjSdkInitListener listener) {
        // The init listener is passed straight through, so how and when it is notified is decided
        // by AdSdkManager.initSdkWithListener, not by this class.
        AdSdkManager.initSdkWithListener(context,appId,listener);

    }

    @Override
    public void setUserId(Context context,String userId) {
        // The context is forwarded along with the id, which lets AdSdkManager.saveUserId use it in
        // deciding where the id is kept.
        AdSdkManager.saveUserId(context,userId);

    }

    @Override
    public void isHttpsOnly(boolean only) {
        AdSdkManager.setInitialized(only);

    }

    @Override
    public void isDebug(boolean isDebug) {
        // The flag is forwarded unchanged to AdSdkManager.setDebug, and the class keeps no copy of
        // it.
        AdSdkManager.setDebug(isDebug);
    }

    @Override
    public boolean setPersonalizedState(int type) {

        // The boolean result comes from AdSdkManager.applyPersonalizedState and is returned
        // unchanged, so what counts as success for a given type is decided there.
        return AdSdkManager.applyPersonalizedState(type);
    }

    @Override
    public ISplash splash(Activity proxyActivity, String adId, int orientation, ZjSplashAdListener adListener) {

        // The orientation value is passed through to SplashAd2 without any check here, so its
        // accepted range is whatever SplashAd2 enforces.
        return new SplashAd2(proxyActivity,adId,orientation,adListener);
    }

    @Override
    public IInterstitial interstitial(Activity proxyActivity, String adId, ZjInterstitialAdListener adListener) {

        return new InterstitialAd(proxyActivity,adId,adListener);
    }

    @Override
    public IFullScreenVideo fullScreenVideo(Activity proxyActivity, String adId, ZjFullScreenVideoAdListener adListener) {
        return new FullScreenVideoAd2(proxyActivity,adId,adListener);
    }

    @Override
    public IBanner banner(Activity proxyActivity, String adId, ZjBannerAdListener adListener) {

        return new BannerAd(proxyActivity,adId,adListener);
    }

    @Override
    public ISuspend suspend(Activity proxyActivity, String adId, ViewGroup container, ZjUser user, ZjAdListener adListener) {
        // Unlike most formats, this one also takes a container view and a ZjUser, both handed to
        // SuspendAd as given.
        return new SuspendAd(proxyActivity,adId,container,user,adListener);
    }

    @Override
    public IRewardVideo rewardVideo(Activity proxyActivity, String adId, boolean isFastLoad, ZjRewardVideoAdListener adListener) {

        // isFastLoad is forwarded to RewardVideoAd2, so any difference between fast and normal
        // loading is decided inside that class.
        return new RewardVideoAd2(proxyActivity,adId,isFastLoad,adListener);
    }

    @Override
    public IExpressFeedFullVideo expressFeedFullVideo(Activity proxyActivity, String adId, ZjExpressFeedFullVideoListener adListener) {

        return new ExpressFeedFullVideoAd(proxyActivity,adId,adListener);
    }

    @Override
    public IMiniProgram miniProgram(Activity proxyActivity, String adId, String extraId, ZjMiniListener adListener) {

        // extraId is a second identifier passed to MiniProgramAd alongside adId, and it is not
        // validated here.
        return new MiniProgramAd(proxyActivity,adId,extraId,adListener);
    }

    @Override
    public IDy dy(Activity proxyActivity, String adId, ZjDouYinAdListener adListener) {
        // The IDy interface is returned by constructing a YuWanAd, so changing this format's
        // behavior means editing YuWanAd.
        return new YuWanAd(proxyActivity,adId,adListener);
    }

    @Override
    public INative nativeAd(Activity proxyActivity, String adId, ZjNativeAdListener adListener) {

        return new NativeAd(proxyActivity,adId,adListener);
    }

    @Override
    public INativeExpress nativeExpress(Activity proxyActivity, String adId, ViewGroup viewGroup, ZjNativeExpressAdListener adListener) {

        // The loader receives the caller's ViewGroup, so the caller still owns that view and keeps
        // it attached.
        return new NativeExpressAdLoader(proxyActivity,adId,viewGroup,adListener);
    }

    @Override
    public INativeMovie nativeMovie(Activity proxyActivity, String adId, ViewGroup viewGroup, ZjNativeMovieAdListener adListener) {

        // Same shape as nativeExpress: the caller's ViewGroup is handed to NativeMovieAdLoader
        // along with the listener.
        return new NativeMovieAdLoader(proxyActivity,adId,viewGroup,adListener);
    }

    @Override
    public ITask task(Activity proxyActivity, String adId, ZjAdListener adListener) {

        return new TaskAd(proxyActivity,adId,adListener);
    }

    @Override
    public IYw yw(Activity proxyActivity, String adId, ZjYwTaskListener adListener) {

        // IYw is served by YuWanAd2, a class separate from the YuWanAd used by dy.
        return new YuWanAd2(proxyActivity,adId,adListener);
    }

    @Override
    public INovel novel(Activity proxyActivity, String adId, ZjNovelTraceListener adListener) {

        return new NovelAd(proxyActivity,adId,adListener);
    }

    @Override
    public IContent content(Activity proxyActivity, String adId, ZjContentAdListener adListener) {

        return new ContentAd(proxyActivity,adId,adListener);
    }

    @Override
    public IJsAdSdk newJSAdSdk() {

        // The three JS factories take no activity, ad id or listener, so any wiring to a page or
        // context happens after the object is returned.
        return new ZjJSAdSdk();
    }

    @Override
    public IJsSdk newJSSdk() {

        return new ZjJSSdk();
    }

    @Override
    public IJSAppSdk newJSAppSdk() {

        return new ZjJSAppSdk();
    }

    @Override
    public IH5 h5(Activity proxyActivity, String adId, ZjUser user, ZjH5ContentListener adListener) {

        // Like suspend, the H5 format carries a ZjUser, which is passed to H5Ad along with the
        // content listener.
        return new H5Ad(proxyActivity,adId,user,adListener);
    }

    @Override
    public INews news(Activity proxyActivity, String adId, ZjNewsListener adListener) {
        return new NewsAd(proxyActivity,adId,adListener);
    }

    @Override
    public IRed red(Activity proxyActivity, String adId, ZjRedAdListener adListener) {
     // The listener is the only callback channel the caller has for this ad, so the RedAd
     // constructor is where it gets attached.
     return new RedAd(proxyActivity,adId,adListener);
    }

}
