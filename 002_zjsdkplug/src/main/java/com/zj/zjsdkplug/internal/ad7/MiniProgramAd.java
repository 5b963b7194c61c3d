/*
 * Opens a WeChat mini program for an ad unit instead of showing an ad. The constructor reads the
 * unit's config once and derives the launch parameters, and loadAd checks them and sends a
 * WXLaunchMiniProgram request through the WeChat open SDK. Errors go straight to the listener on
 * the calling thread.
 */
package com.zj.zjsdkplug.internal.ad7;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjMiniListener;
import com.zj.zjsdk.api.i.IMiniProgram;
import com.zj.zjsdkplug.internal.banner.AdLoader;
import com.zj.zjsdkplug.internal.config.AdConfigLoader;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.config.AdSlot2;
import com.zj.zjsdkplug.internal.report.AdInfo;

import java.lang.ref.WeakReference;

public class MiniProgramAd extends AdLoader implements IMiniProgram {

    private static final String MINI_PROGRAM_TYPE = "WECHAT_MINI";

    private final ZjMiniListener listener;
    private String appId;
    private String userName;
    private String path;

    public MiniProgramAd(Activity activity, String adUnitId, String adUnitUid, ZjMiniListener listener) {
        adInfo = new AdInfo(adUnitId, MINI_PROGRAM_TYPE);
        activityRef = new WeakReference<>(activity);
        this.listener = listener;
        resetAdInfo();
        // Only the first rule of the first group is used; with no slot or no group, appId,
        // userName and path stay null and loadAd later reports 999999.
        AdSlot2 slot = fetchAdConfig(adUnitId, MINI_PROGRAM_TYPE);
        if (slot != null) {
            if (slot.groups != null && slot.groups.size() > 0) {
                AdRule adRule = slot.groups.get(0).rules.get(0);
                reportStartBySlot(adUnitId, adRule.adKey);
                appId = adRule.adId;
                userName = adRule.extraConfig.getStringOrEmpty("mini_id");
                // path joins the rule's adUnitId extra, the app id held by AdConfigLoader and the
                // caller's adUnitUid, so it is never empty once a group was found.
                path = "pages/tab_home?adUnitId=" + adRule.extraConfig.getStringOrEmpty("adUnitId") + "&adUnitAppId=" + AdConfigLoader.getInstance().appId + "&adUnitUid=" + adUnitUid;
            }
        }
    }

    public void loadAd() {
        // The WeChat open SDK is optional at runtime
        try {
            // Catching Throwable also covers linkage errors, and the check runs before the SDK
            // classes are used below.
            Class.forName("com.tencent.mm.opensdk.openapi.IWXAPI");
        } catch (Throwable ignored) {
            // Every error in this method is dropped when no listener was given.
            if (listener != null) {
                listener.onZjAdError(new ZjAdError(999997, "未检测到WXAPI"));
            }
            return;
        }

        if (TextUtils.isEmpty(path)) {
            if (listener != null) {
                listener.onZjAdError(new ZjAdError(999999, "未找到广告位"));
            }
        } else if (appId == null || userName == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(userName)) {
            if (listener != null) {
                listener.onZjAdError(new ZjAdError(999998, "广告参数异常"));
            }
        } else {
            // The activity is held weakly and may have been collected since construction; that
            // case also uses 999998.
            if (activityRef.get() == null) {
                if (listener != null) {
                    listener.onZjAdError(new ZjAdError(999998, "拉起失败"));
                }
            } else {
                IWXAPI iwxApi = WXAPIFactory.createWXAPI(activityRef.get(), appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = userName;
                req.path = path;
                req.miniprogramType = 0;
                iwxApi.sendReq(req);
            }
        }
    }
}
