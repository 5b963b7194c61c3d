/*
 * Turns app-wide broadcasts into calls on a MessageCallback. onReceive acts only on the
 * "ZJSDK_Message" action: it reads the "event" extra and calls one callback method for each known
 * event name, reading that event's own extras. Unknown or missing events are dropped silently. The
 * "uid" extra is read once before dispatch and is passed only to the user-scoped events. The
 * callback may be null, and every case checks for this, so the receiver then only logs the action.
 */
package com.zj.zjsdkplug.internal.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zj.zjsdkplug.internal.util.Logger;

/**
 * 广播拾取者
 * extends BroadcastReceiver 继承广播接收者抽象类
 */
public class MessageReceiver extends BroadcastReceiver {

    /**
     * May be null and is fixed at construction; every dispatch checks it before calling.
     */
    private final MessageCallback callback;

    public MessageReceiver(MessageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.debug("ZjMessageBridge", "onReceive -> action = " + action);
        // The constant is on the left, so an intent with no action is ignored instead of throwing.
        if ("ZJSDK_Message".equals(action)) {
            String event = intent.getStringExtra("event");
            // A switch on a null String throws NullPointerException, hence the early return.
            if (event == null) return;
            // Null when the extra is absent, and passed through unchanged.
            String opt = intent.getStringExtra("uid");
            switch (event) {
                case "gameExit":
                    if (callback != null) callback.onGameExit(opt);
                    break;
                case "integralExpend":
                    // getIntExtra gives 0 when the extra is missing, so the callback cannot tell a
                    // missing amount from a real zero.
                    int expendIntegral = intent.getIntExtra("expendIntegral", 0);
                    if (callback != null) callback.onIntegralExpend(opt, expendIntegral);
                    break;
                case "finishTasks":
                    int finishTasks = intent.getIntExtra("finishTasks", 0);
                    if (callback != null) callback.onFinishTasks(opt, finishTasks);
                    break;
                case "integralNotEnough":
                    int needIntegral = intent.getIntExtra("needIntegral", 0);
                    if (callback != null) callback.onIntegralNotEnough(opt, needIntegral);
                    break;
                // The callback receives the "adId" extra, not uid.
                case "onZjAdTradeId":
                    String adId2 = intent.getStringExtra("adId");
                    if (callback != null) callback.onAdTradeId(adId2);
                    break;
                case "onZjUserBehavior":
                    String behavior = intent.getStringExtra("behavior");
                    if (callback != null) callback.onUserBehavior(behavior);
                    break;
                case "onZjAdLoaded1":
                    String adId = intent.getStringExtra("adId");
                    if (callback != null) callback.onZjAdLoaded(adId);
                    break;
                case "onZjAdClick1":
                    if (callback != null) callback.onZjAdClick();
                    break;
                // "onZjAdReward1" gives onAdReward an ad id, while "onZjAdReward" below gives
                // onIntegralReward a uid and an integral amount.
                case "onZjAdReward1":
                    String adId1 = intent.getStringExtra("adId");
                    if (callback != null) callback.onAdReward(adId1);
                    break;
                case "onZjAdReward":
                    int rewardIntegral = intent.getIntExtra("rewardIntegral", 0);
                    if (callback != null) callback.onIntegralReward(opt, rewardIntegral);
                    break;
            }
        }
    }

    /**
     * Each method matches one event name handled in onReceive, and methods that take a uid get the
     * possibly-null "uid" extra.
     */
    public interface MessageCallback {
        void onUserBehavior(String behavior);

        void onFinishTasks(String uid, int finishTasks);

        void onAdTradeId(String adId);

        void onIntegralNotEnough(String uid, int needIntegral);

        void onAdReward(String adId);

        void onIntegralExpend(String uid, int expendIntegral);

        void onGameExit(String uid);

        void onIntegralReward(String uid, int rewardIntegral);

        void onZjAdClick();

        void onZjAdLoaded(String adId);

    }
}
