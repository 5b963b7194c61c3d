/*
 * Singleton that links an H5 game page to a host listener. startAd registers the caller's context
 * and listener, stores the user, then opens the page through MessageBridge with appChannel.
 * register keeps at most one bridge receiver and moves it when a different context arrives. Each
 * MessageCallback event from the page is forwarded to the current listener when one is set,
 * several of them with the stored user, and most are also logged. release detaches the receiver
 * and drops the listener.
 */
package com.zj.zjsdkplug.internal.ad;

import android.annotation.SuppressLint;
import android.content.Context;

import com.zj.zjsdk.ZjH5ContentListener;
import com.zj.zjsdk.ZjUser;
import com.zj.zjsdkplug.internal.message.MessageBridge;
import com.zj.zjsdkplug.internal.message.MessageReceiver;
import com.zj.zjsdkplug.internal.util.Logger;

public class H5AdManager implements MessageReceiver.MessageCallback {

    private final static String TAG = "H5Ad";
    private Context context;
    private ZjUser user;

    /**
     * Single shared instance, created on the first getInstance call; it keeps the last registered
     * context and user between ads.
     */
    @SuppressLint("StaticFieldLeak")
    private static H5AdManager instance;

    public static H5AdManager getInstance() {
        if (instance == null) {
            instance = new H5AdManager();
        }
        return instance;
    }

    private ZjH5ContentListener listener;
    /**
     * Receiver returned by MessageBridge; null means none is attached, which register and release
     * rely on to avoid attaching twice.
     */
    private MessageReceiver bridge;

    private H5AdManager() {
    }

    private void attachBridge(final Context context) {
        bridge = MessageBridge.registerReceiver(context, this);
    }

    private void detachBridge(final Context context) {
        MessageBridge.unregisterReceiver(context, bridge);
        bridge = null;
    }

    /**
     * The listener is replaced in every case; the receiver is attached for a first context,
     * re-attached for the same context only if released, and moved from the old context to a new
     * one otherwise.
     */
    public void register(final Context context, final ZjH5ContentListener listener) {
        this.listener = listener;
        if (this.context == context) {
            if (bridge == null) {
                attachBridge(context);
            }
        } else if (this.context == null) {
            this.context = context;
            attachBridge(context);
        } else {
            // 释放之前的 context 上的回调
            if (bridge != null) {
                detachBridge(this.context);
            }
            // 挂接到新的 context 上
            this.context = context;
            attachBridge(context);
        }
    }

    /**
     * register runs before the page opens so events reach the new listener, and user is stored
     * first so callbacks can report it.
     */
    public void startAd(final Context context, final ZjH5ContentListener listener,
                        final ZjUser user, final String type, final String extra) {
        register(context, listener);
        this.user = user;
        MessageBridge.openGamePage(context, user, type, extra, this.appChannel);
    }

    @Override
    public void onUserBehavior(final String behavior) {
        if (listener != null) {
            listener.onZjUserBehavior(behavior);
        }

        Logger.verboseWithTag(TAG, "onZjUserBehavior-" + behavior);
    }

    @Override
    public void onFinishTasks(final String zjMediaUserId, final int taskCount) {
        if (listener != null) {
            listener.onFinishTasks(user, taskCount);
        }

        Logger.verboseWithTag(TAG, "onFinishTasks");
    }

    /**
     * context and user are kept, so a later register with the same context re-attaches because
     * bridge is now null.
     */
    public void release() {
        detachBridge(context);
        listener = null;
    }

    @Override
    public void onAdTradeId(final String tradeId) {
        if (listener != null) {
            listener.onZjAdTradeId(tradeId);
        }

        Logger.verboseWithTag(TAG, "onZjAdTradeId");
    }

    @Override
    public void onIntegralNotEnough(final String zjMediaUserId, final int taskCount) {
        if (listener != null) {
            listener.onIntegralNotEnough(user, taskCount);
        }

        Logger.verboseWithTag(TAG, "onIntegralNotEnough");
    }

    @Override
    public void onAdReward(final String reward) {
        if (listener != null) {
            listener.onZjAdReward(reward);
        }
    }

    @Override
    public void onIntegralExpend(final String zjMediaUserId, final int taskCount) {
        if (listener != null) {
            listener.onIntegralExpend(user, taskCount);
        }

        Logger.verboseWithTag(TAG, "onIntegralExpend");
    }

    @Override
    public void onGameExit(final String message) {
        if (listener != null) {
            listener.onGameExit(user);
        }

        Logger.verboseWithTag(TAG, "onGameExit");
    }

    /**
     * Reports through the user-and-count overload of onZjAdReward, unlike onAdReward's string
     * form.
     */
    @Override
    public void onIntegralReward(final String zjMediaUserId, final int taskCount) {
        if (listener != null) {
            listener.onZjAdReward(user, taskCount);
        }

        Logger.verboseWithTag(TAG, "onZjAdReward");
    }

    @Override
    public void onZjAdClick() {
        if (listener != null) {
            listener.onZjAdClick();
        }

        Logger.verboseWithTag(TAG, "onZjAdClick");
    }

    @Override
    public void onZjAdLoaded(final String adPlatform) {
        if (listener != null) {
            listener.onZjAdLoaded(adPlatform);
        }

        Logger.verboseWithTag(TAG, "onZjAdLoaded");
    }

    /**
     * Passed unchanged to openGamePage, so it must be set before startAd.
     */
    public String appChannel;


}
