/*
 * Drives a reward video ad played in a separate ZjDspRewardVideoActivity. Constructing a presenter
 * stores it in a static slot, which other code reads through getCurrent. render launches the
 * activity with the click action's handler state and the volume flag. The lifecycle methods
 * onShow, onVideoComplete, onReward, onRewardClick, onError and onClose report events and notify
 * the host. onError and onClose clear the slot, so a later getCurrent returns null.
 */
package com.zj.zjdsp.internal.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zj.zjdsp.act.ZjDspRewardVideoActivity;
import com.zj.zjdsp.ad.ZjDspRewardVideoAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.internal.error.AdErrorCode;
import com.zj.zjdsp.internal.core.ClickAction;
import com.zj.zjdsp.internal.events.EventTracker;
import com.zj.zjdsp.internal.model.AdItem;

import java.lang.ref.WeakReference;

public class RewardVideoAdPresenter extends AdPresenter {

    /**
     * Holds the most recently constructed presenter; a newer one replaces it, and an error or
     * close clears it.
     */
    @SuppressLint("StaticFieldLeak")
    private static RewardVideoAdPresenter current;
    /**
     * Receives page status changes from the click action; it is set from outside, and any
     * exception it throws is caught and printed.
     */
    public StateListener stateListener;
    private final ZjDspRewardVideoAdListener rewardListener;
    private final boolean volumeOn;
    private volatile boolean clickable = true;

    public RewardVideoAdPresenter(AdItem adData, WeakReference<Activity> activityRef, ZjDspRewardVideoAdListener rewardListener, boolean volumeOn) {
        super(adData, activityRef);
        setActionListener(new ClickAction.ActionListener() {
            @Override
            public void onStateChanged(String pageStatus) {
                if (stateListener != null) {
                    try {
                        stateListener.onStateChange(pageStatus);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        this.rewardListener = rewardListener;
        current = this;
        this.volumeOn = volumeOn;
    }

    public static RewardVideoAdPresenter getCurrent() {
        return current;
    }

    @Override
    public void render(Context context) {
        // Prefers the passed context when it is an Activity and falls back to the weakly held one;
        // with neither, the host gets an invalid-activity show error.
        Activity activity = context instanceof Activity ? (Activity) context : activityRef.get();
        if (activity == null) {
            if (rewardListener != null) {
                rewardListener.onRewardVideoAdShowError(AdErrorCode.INVALID_ACTIVITY);
            }
            return;
        }
        // If an error or close has already cleared the static slot, nothing is launched and no
        // callback fires.
        if (current != null) {
            Intent i = new Intent(activity, ZjDspRewardVideoActivity.class);
            if (action != null) {
                i.putExtra("HandlerState", action.getHandlerState());
            }
            i.putExtra("VolumeOn", volumeOn);
            activity.startActivity(i);
        }
    }

    public void onError(ZjDspAdError errorCode) {
        EventTracker.report(adData, "EVENT_ERROR");
        if (rewardListener != null) {
            rewardListener.onRewardVideoAdShowError(errorCode);
        }
        current = null;
    }

    public void onReward() {
        EventTracker.report(adData, "EVENT_FINISH", "onRewardVideoAdReward");
        if (rewardListener != null) {
            rewardListener.onRewardVideoAdReward("");
        }
    }

    public void onShow() {
        EventTracker.report(adData, "EVENT_SHOW", "onRewardVideoAdShow");
        if (rewardListener != null) {
            rewardListener.onRewardVideoAdShow();
        }
    }

    public void onVideoComplete() {
        EventTracker.report(adData, "EVENT_FINISH", "onRewardVideoAdVideoComplete");
        if (rewardListener != null) {
            rewardListener.onRewardVideoAdVideoComplete();
        }
    }

    public void onRewardClick() {
        // Debounces clicks: after one click, further clicks are ignored until the main-thread
        // handler resets the flag 500 ms later. For example, taps at 0 ms and 300 ms count once,
        // and a tap at 600 ms counts again.
        if (clickable) {
            clickable = false;
            // 处理点击事件
            onAdClick();
            if (rewardListener != null) {
                rewardListener.onRewardVideoAdClick();
            }

            //清除点击
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                @Override
                public void run() {
                    clickable = true;
                }
            }, 500L);
        }
    }

    public void onClose() {
        EventTracker.report(adData, "EVENT_CLOSE");
        if (rewardListener != null) {
            rewardListener.onRewardVideoAdClose();
        }
        current = null;
    }

    public interface StateListener {
        void onStateChange(String pageStatus);
    }
}
