/*
 * Reward settings for a rewarded ad, plus the JSON payload built from them for reward
 * verification.
 */
package com.zj.zjsdkplug.internal.model;

import com.zj.zjsdkplug.internal.config.AdConfigLoader;
import com.zj.zjsdkplug.internal.report.AdInfo;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardVerifyConfig extends BaseConfig {
    public String userId = "defaultUserId";
    public String rewardName = "默认奖励";
    public int rewardAmount = 1;
    public String extraInfo = "";// 额外字段
    public String verifyJson;
    public boolean signed;
    public int sdkVersion;

    /**
     * Builds verifyJson from the ad's id, user id and trade id plus this object's reward fields.
     * This class's own userId is not used; the user id comes from adInfo. The sign is the MD5 of
     * the trade id joined with AdConfigLoader.EMPTY. A JSONException is logged, and the fields
     * added before it are still kept.
     */
    public void buildVerifyJson(AdInfo adInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("zj_adID", adInfo.adId);
            jsonObject.put("user_id", adInfo.userId);
            jsonObject.put("appId", AdConfigLoader.getInstance().appId);
            jsonObject.put("trade_id", adInfo.tradeId);
            jsonObject.put("reward_amount", rewardAmount);
            jsonObject.put("reward_name", rewardName);
            jsonObject.put("extrainfo", extraInfo);
            // sdkVersion大于1时附带SDK版本号和msel
            if (sdkVersion > 1){
                jsonObject.put("version", String.valueOf(2040900));
                jsonObject.put("msel", String.valueOf(adInfo.msel));
            }
            jsonObject.put("sign", StringUtils.md5(adInfo.tradeId + AdConfigLoader.EMPTY));
        } catch (JSONException e) {
            Logger.warnWithThrowable("SSVO", e);
        }
        verifyJson = jsonObject.toString();
    }
}
