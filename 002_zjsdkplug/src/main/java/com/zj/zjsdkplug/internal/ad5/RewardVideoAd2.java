/*
 * Adapts ZjRewardVideoAd to BaseAd and relays its callbacks to the listener through notifyEvent.
 * For load, reward, click and trade ID, it also sends an app-local broadcast with action
 * "ZJSDK_Message". That broadcast's "event" extra has its own name, such as "onZjAdLoaded1".
 * setPackage limits delivery to receivers in the host app's own package. The optional user, reward
 * name and amount are set in the constructor, so they are applied before loadAd can run.
 */
package com.zj.zjsdkplug.internal.ad5;

import android.app.Activity;
import android.content.Intent;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAd;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdkplug.internal.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideoAd2 extends BaseAd implements ZjRewardVideoAdListener {

    private static final String TAG = "JSRewardAd";
    public ZjRewardVideoAd rewardVideoAd;

    public RewardVideoAd2(Activity activity, String adId, EventListener listener) {
        super(activity, adId, listener);
        rewardVideoAd = new ZjRewardVideoAd(activity, adId, this);
    }

    public RewardVideoAd2(Activity activity, String adId, String userId, String rewardName, int rewardAmount, EventListener listener) {
        super(activity, adId, listener);
        rewardVideoAd = new ZjRewardVideoAd(activity, adId, this);
        rewardVideoAd.setUserId(userId);
        rewardVideoAd.setRewardName(rewardName);
        rewardVideoAd.setRewardAmount(rewardAmount);
    }

    @Override
    public void loadAd() {
        if (rewardVideoAd != null) {
            rewardVideoAd.loadAd();
        }
    }

    /**
     * Relies on the activity given at construction being non-null. The SDK's load string goes in
     * the "adId" extra.
     */
    public void sendLoadedBroadcast(String id) {
        Intent intent = new Intent();
        intent.setAction("ZJSDK_Message");
        intent.setPackage(activity.getPackageName());
        intent.putExtra("event", "onZjAdLoaded1");
        intent.putExtra("adId", id);
        activity.sendBroadcast(intent);
    }

    @Override
    public void showAd() {
        if (rewardVideoAd != null) {
            rewardVideoAd.showAD();
        }
    }

    public void sendRewardBroadcast(String id) {
        Logger.info(TAG, "onZjAdReward");
        Intent intent = new Intent();
        intent.setAction("ZJSDK_Message");
        intent.setPackage(activity.getPackageName());
        intent.putExtra("event", "onZjAdReward1");
        intent.putExtra("adId", id);
        activity.sendBroadcast(intent);
    }


    /**
     * Unlike the load and reward broadcasts, this one carries no "adId" extra.
     */
    public void sendClickBroadcast() {
        Intent intent = new Intent();
        intent.setAction("ZJSDK_Message");
        intent.setPackage(activity.getPackageName());
        intent.putExtra("event", "onZjAdClick1");
        activity.sendBroadcast(intent);
    }

    /**
     * The trade ID goes under the "adId" extra key, so receivers read it from the same key that
     * holds the ad ID in the other broadcasts.
     */
    public void sendTradeIdBroadcast(String tradeId) {
        Intent intent = new Intent();
        intent.setAction("ZJSDK_Message");
        intent.setPackage(activity.getPackageName());
        intent.putExtra("event", "onZjAdTradeId");
        intent.putExtra("adId", tradeId);
        activity.sendBroadcast(intent);
    }


    @Override
    public void onZjAdClick() {
        sendClickBroadcast();
        notifyEvent("onZjAdClick", "");
    }

    @Override
    public void onZjAdClose() {
        notifyEvent("onZjAdClose", "");
    }

    @Override
    public void onZjAdError(ZjAdError zjAdError) {
        notifyEvent("onZjAdError", zjAdError.getErrorMsg());
    }

    @Override
    public void onZjAdLoaded(String s) {
        // The broadcast is sent first; the listener then receives the same string as event data.
        sendLoadedBroadcast(s);
        notifyEvent("onZjAdLoaded", s);
    }

    @Override
    public void onZjAdReward(String s) {
        sendRewardBroadcast(s);
        notifyEvent("onZjAdReward", s);
    }

    @Override
    public void onZjAdShow() {
        notifyEvent("onZjAdShow", "");
    }

    public void onZjAdShowError(ZjAdError zjAdError) {
        notifyEvent("onZjAdShowError", zjAdError.getErrorMsg());
    }

    @Override
    public void onZjAdTradeId(String tradeId, String tradeKey, boolean isVerify) {
        sendTradeIdBroadcast(tradeId);
        // For tradeId "t1", tradeKey "k1" and isVerify true, the data is
        // {"trade_id":"t1","trade_key":"k1","is_verity":true}. If a put throws, the partly filled
        // object is still sent.
        JSONObject json = new JSONObject();
        try {
            json.put("trade_id", tradeId);
            json.put("trade_key", tradeKey);
            json.put("is_verity", isVerify);
        } catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "onZjAdTradeId", e);
        }
        notifyEvent("onZjAdTradeId", json.toString());
    }

    @Override
    public void onZjAdVideoCached() {
        notifyEvent("onZjAdVideoCached", "");
    }

    @Override
    public void onZjAdVideoComplete() {
        notifyEvent("onZjAdVideoComplete", "");
    }
}
