/*
 * Sends reward reports to the incentive endpoint and asks the trade endpoint for a transaction id.
 * reportReward sends a GET with the ad, user, trade and reward fields and only logs the outcome.
 * requestTransId posts the ad details and returns the id through a callback. Each request is
 * signed with the MD5 of a value joined with AdConfigLoader.EMPTY, and system properties can
 * override both URLs.
 */
package com.zj.zjsdkplug.internal.report;

import android.support.annotation.Nullable;

import com.zj.zjsdkplug.internal.config.AdConfigLoader;
import com.zj.zjsdkplug.internal.net.ApiUrls;
import com.zj.zjsdkplug.internal.net.HttpRequest;
import com.zj.zjsdkplug.internal.util.DeviceInfo;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RewardReporter {

    private static final String TAG = "Incentive";
    private static final String TAG_TRANS_ID = "trans_id";

    /**
     * Receives the transaction id, or an empty string when the request or its response fails.
     */
    public interface TransIdCallback {
        void onTransId(String transId);
    }

    /**
     * The reward amount is sent as a string, and a type above 1 adds version and msel. The sign
     * depends only on tradeId.
     */
    public static void reportReward(AdInfo adInfo, int amount, String reward, String extraInfo, int type) {
        Map<String, Object> param = new HashMap<>();
        param.put("zj_adID", adInfo.adId);
        param.put("user_id", adInfo.userId);
        param.put("appId", AdConfigLoader.getInstance().appId);
        param.put("trade_id", adInfo.tradeId);
        param.put("reward_amount", String.valueOf(amount));
        param.put("reward_name", reward);
        param.put("extrainfo", extraInfo);
        // type大于1时附带SDK版本号和msel
        if (type > 1){
            param.put("version", String.valueOf(2040900));
            param.put("msel", String.valueOf(adInfo.msel));
        }
        String sign = StringUtils.md5(adInfo.tradeId + AdConfigLoader.EMPTY);
        param.put("sign", sign);
        new HttpRequest(TAG, System.getProperty("zj.incentive.url", ApiUrls.INCENTIVE_URL), new HttpRequest.Callback2() {
            @Override
            public void onSuccess(String result) {
                Logger.debug(TAG, "ret=" + result);
            }

            @Override
            public void onError(int code, String message, @Nullable Throwable e) {
                Logger.warnDebugWithStack(TAG, "code=" + code + "&msg=" + message, e);
            }
        }).get(param);
    }

    /**
     * Sends AdConfigLoader's request params plus the ad id, a sign over the app id and a data
     * field that holds the ad and reward details as a JSON string. The callback runs on success
     * and on error, and gets an empty string unless the response code is 200.
     */
    public static void requestTransId(AdInfo adInfo, int amount, String reward, String extraInfo, TransIdCallback callback) {
        // The map returned by getRequestParams is extended in place with the fields below.
        Map<String, Object> param = AdConfigLoader.getInstance().getRequestParams();
        param.put("zj_adID", adInfo.adId);
        String sign = StringUtils.md5(AdConfigLoader.getInstance().appId + AdConfigLoader.EMPTY);
        param.put("sign", sign);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("zj_adID", adInfo.adId);
            jsonObject.put("ad_type", adInfo.adType);
            jsonObject.put("zjpm", adInfo.zjpm);
            jsonObject.put("zjpm_id", adInfo.zjpmId);
            jsonObject.put("userID", adInfo.userId);
            jsonObject.put("uuid", DeviceInfo.generateUuid(AdConfigLoader.getInstance().getContext()));
            jsonObject.put("reward_amount", amount);
            jsonObject.put("reward_name", reward);
            jsonObject.put("extra", extraInfo);
        } catch (Throwable th){}

        param.put("data", jsonObject.toString());
        new HttpRequest(TAG_TRANS_ID, System.getProperty("zj.incentive.trade.url", ApiUrls.INCENTIVE_TRADE_URL), new HttpRequest.Callback2() {
            @Override
            public void onSuccess(String result) {
                Logger.debug(TAG_TRANS_ID, "ret=" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 200 counts as success. A missing trans_id gives an empty string
                    // through optString, and a missing code or data throws into the catch, which
                    // also ends with an empty id.
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        callback.onTransId(data.optString("trans_id"));
                        return;
                    }
                } catch (Throwable e) {
                    Logger.warnWithThrowable(TAG_TRANS_ID, e);
                }
                callback.onTransId("");
            }

            @Override
            public void onError(int code, String message, @Nullable Throwable e) {
                Logger.warnDebugWithStack(TAG_TRANS_ID, "code=" + code + "&msg=" + message, e);
                callback.onTransId("");
            }
        }).post2(param);
    }
}
