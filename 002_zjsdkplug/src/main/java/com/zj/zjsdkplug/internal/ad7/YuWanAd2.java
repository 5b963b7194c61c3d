/*
 * Connects the host app to the YwSDK task wall for one ad slot. loadAd checks the slot config,
 * pushes the user and device ids into YwSDK and opens its web page. loadAdTasks signs a request
 * with the configured appKey and fetches the task list over HTTP, delivering the parsed
 * ZjYwTaskBean list through onZjAdLoad. Both paths need a non-empty user id and report failures to
 * the listener given at construction. The activity is held weakly, so the page and device calls
 * use whatever activityRef still holds.
 */
package com.zj.zjsdkplug.internal.ad7;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.component.dly.xzzq_ywsdk.YwSDK;
import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjYwTaskListener;
import com.zj.zjsdk.ad.yw.ZjYwTaskBean;
import com.zj.zjsdk.api.i.IYw;
import com.zj.zjsdkplug.internal.banner.AdLoader;
import com.zj.zjsdkplug.internal.config.AdConfigLoader;
import com.zj.zjsdkplug.internal.config.AdGroup;
import com.zj.zjsdkplug.internal.config.AdSlot2;
import com.zj.zjsdkplug.internal.net.HttpRequest;
import com.zj.zjsdkplug.internal.report.AdInfo;
import com.zj.zjsdkplug.internal.util.DeviceInfo;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YuWanAd2 extends AdLoader implements IYw {
    private static final String TAG10 = "YuWanAD";
    private final String adId;
    private final ZjYwTaskListener listener;
    /**
     * Set by loadAd or loadAdTasks before refreshIds reads it.
     */
    private String userId;

    public YuWanAd2(Activity activity, String str, ZjYwTaskListener zjYwTaskListener) {
        this.adInfo = new AdInfo(str, "YuWan");
        this.activityRef = new WeakReference(activity);
        this.listener = zjYwTaskListener;
        this.adId = str;
    }

    /**
     * Static accessors that let the anonymous HTTP callback in loadAdTasks reach this instance's
     * listener and slot id.
     */
    public static ZjYwTaskListener getListener(YuWanAd2 ad) {
        return ad.listener;
    }

    public static String getAdId(YuWanAd2 ad) {
        return ad.adId;
    }

    /**
     * True only when the slot config has a first group whose first rule is non-null. An empty
     * rules list throws inside the try and counts as no ad. On false the listener has already had
     * error 999999, so callers just return.
     */
    private boolean hasAd() {
        AdSlot2 fetchAdConfig = fetchAdConfig(this.adId, TAG10);
        if (fetchAdConfig != null) {
            LinkedList linkedList = fetchAdConfig.groups;
            if (linkedList != null && linkedList.size() > 0) {
                try {
                    if (((AdGroup) linkedList.get(0)).rules.get(0) != null) {
                        return true;
                    }
                } catch (Throwable unused) {
                }
            }
        }
        this.listener.onZjAdError(new ZjAdError(999999, "未找到广告位"));
        return false;
    }

    /**
     * Must run after userId is set. It reports the start for this slot, hands the user id to YwSDK
     * and gives it an oaid, falling back to a generated UUID when the device id is empty.
     */
    private void refreshIds() {
        reportStartBySlot(this.adId, "YuWan");
        YwSDK.Companion.refreshMediaUserId(this.userId);
        String deviceId = DeviceInfo.getDeviceId(this.activityRef.get());
        if (deviceId.isEmpty()) {
            deviceId = DeviceInfo.generateUuid(this.activityRef.get());
        }
        YwSDK.Companion.refreshOaid(deviceId);
    }

    @Override // com.zj.zjsdk.api.i.IYw
    public void clickTask(int i, int i2) {
        // The int task id is passed as its decimal string; for example, 42 becomes "42".
        YwSDK_WebActivity.Companion.open(this.activityRef.get(), String.valueOf(i), i2);
    }

    /**
     * Order matters: the ad info is reset and the user id stored before hasAd and refreshIds run,
     * and the page opens only after the ids have reached YwSDK.
     */
    @Override // com.zj.zjsdk.api.i.IYw
    public void loadAd(String str) {
        if (TextUtils.isEmpty(str)) {
            this.listener.onZjAdError(new ZjAdError(999998, "UserId不能为空"));
            return;
        }
        resetAdInfo();
        this.userId = str;
        if (hasAd()) {
            refreshIds();
            YwSDK_WebActivity.Companion.open(this.activityRef.get());
        }
    }

    /**
     * Unlike loadAd, this neither resets the ad info nor checks the slot config; it needs a "yw"
     * entry in the platform list instead.
     */
    @Override // com.zj.zjsdk.api.i.IYw
    public void loadAdTasks(String str, int i) {
        if (TextUtils.isEmpty(str)) {
            this.listener.onZjAdError(new ZjAdError(999998, "UserId不能为空"));
            return;
        }
        this.userId = str;
        refreshIds();
        JSONArray platforms = AdConfigLoader.getInstance().getPlatforms();
        if (platforms != null) {
            String sign = null;
            String str3 = null;
            // The loop never breaks, so when several entries are tagged "yw", the last one
            // supplies appId and sign.
            for (int i2 = 0; i2 < platforms.length(); i2++) {
                JSONObject optJSONObject = platforms.optJSONObject(i2);
                if (optJSONObject != null && optJSONObject.optString("platform").equals("yw")) {
                    str3 = optJSONObject.optString("appId");
                    // The string hashed is appKey, user id and appId joined in that order; appKey
                    // "k", user "u" and appId "a" hash "kua".
                    sign = StringUtils.md5(optJSONObject.optString("appKey") + str + str3);
                }
            }
            // sign stays null when no "yw" entry was found, and control then falls to the config
            // error at the end.
            if (StringUtils.isNotBlank(sign)) {
                HashMap hashMap = new HashMap();
                hashMap.put("deviceIdentity", DeviceInfo.getDeviceId(this.activityRef.get()));
                hashMap.put("appId", str3);
                hashMap.put("mediaUserId", this.userId);
                hashMap.put("sign", sign);
                hashMap.put("page", Integer.valueOf(i));
                hashMap.put("getAllData", "1");
                // The yw.api.url system property overrides the endpoint. Results arrive on the
                // callback, not as a return value.
                new HttpRequest("", System.getProperty("yw.api.url", "https://yuwanapi.xinliangxiang.com/v2/cpa-advert-list/index"), new HttpRequest.Callback2() {
                    // Any request failure is mapped to code 1000, reported against the slot and
                    // then forwarded to the listener.
                    @Override // com.zj.zjsdkplug.internal.net.HttpRequest.Callback2
                    public void onError(int i3, String str5, @Nullable Throwable th) {
                        ZjAdError zjAdError = new ZjAdError(1000, "数据为空");
                        YuWanAd2 yuWanAd2 = YuWanAd2.this;
                        yuWanAd2.reportErrorBySlot(YuWanAd2.getAdId(yuWanAd2), "YuWan", zjAdError);
                        YuWanAd2.getListener(YuWanAd2.this).onZjAdError(zjAdError);
                    }

                    // A blank body, a missing data field or a JSONException all end in an empty
                    // list passed to onZjAdLoad rather than an error.
                    @Override // com.zj.zjsdkplug.internal.net.HttpRequest.Callback2
                    public void onSuccess(String str5) {
                        List arrayList = new ArrayList();
                        if (StringUtils.isNotBlank(str5)) {
                            String str6 = null;
                            try {
                                // optString turns the data value, an array, into JSON text for
                                // Gson to parse.
                                str6 = new JSONObject(str5).optString("data");
                            } catch (JSONException e) {
                                Logger.errorWithThrowable("YWAd", "get data error", e);
                            }
                            if (StringUtils.isNotBlank(str6)) {
                                arrayList = (List) new Gson().fromJson(str6, new TypeToken<ArrayList<ZjYwTaskBean>>() {
                                }.getType());
                            }
                        }
                        YuWanAd2.getListener(YuWanAd2.this).onZjAdLoad(arrayList);
                    }
                }).get(hashMap);
                return;
            }
        }
        this.listener.onZjAdError(new ZjAdError(999998, "获取配置错误"));
    }
}
