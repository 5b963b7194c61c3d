/*
 * Describes one ad instance for reporting, with its ad id, type, user and trade ids, platform
 * details and a msel value sent with reward reports. It also holds string constants for event
 * names and ad types.
 */
package com.zj.zjsdkplug.internal.report;

public class AdInfo {
    public final static String eventStart= "Event_Start";
    public final static String eventLoad = "Event_Load";
    public final static String eventShow = "Event_Show";
    public final static String eventStartShow = "Event_Start_Show";
    public final static String eventFinish = "Event_finish";
    public final static String eventClick = "Event_Click";
    public final static String eventError = "Event_Error";
    public final static String eventOther = "Event_Other";

    public final static String typeSplash = "Splash";//开屏
    public final static String typeRewardVideo = "RewardVideo";//激励视频
    public final static String typeH5 = "H5";//H5广告
    public final static String typeBanner = "Banner";//Banner广告
    public final static String typeInterstitial = "Interstitial";//插屏广告
    public final static String typeExpressFullVideoFeed = "ExpressFullVideoFeed";

    public final static String typeContentVideo = "ContentVideo";
    public final static String typeNativeExpress = "NativeExpress";
    public final static String typeNative = "Native";
    public final static String typeFullScreenVideo = "FullScreenVideo";
    public final static String typeNewsAd = "NEWS_AD";//资讯流
    public final static String typeWechatMini = "WECHAT_MINI";//微信小程序广告
    public final static String typeVoiceRed = "VoiceRed";//语音红包
    public final static String typeYuWan = "YuWan";//娱玩
    public final static String typeDouYin = "DouYin";//抖音

    public final static String typeZjTask = "ZjTask";
    public final static String typeBdNovel = "BDNovel";

    public String adId; //广告ID
    public String adType;//广告类型
    public String zjpm;
    public String zjpmId;
    public String userId;//用户ID

    /**
     * Defaults to empty rather than null, so the reward sign, built by string concatenation of
     * tradeId and AdConfigLoader.EMPTY, never contains the text null.
     */
    public String tradeId = "";
    public String adPlatform;
    public String adSource;
    public String adPosition;
    /**
     * Sent only in reward reports whose type or sdkVersion is above 1.
     */
    public long msel;
    /**
     * zjpm and zjpmId start empty, so requestTransId always sends them; other fields stay null
     * until set, and JSONObject.put leaves null values out.
     */
    public AdInfo(String adId, String adType){
        this.adId = adId;
        this.adType = adType;
        this.zjpm = "";
        this.zjpmId = "";
    }
}
