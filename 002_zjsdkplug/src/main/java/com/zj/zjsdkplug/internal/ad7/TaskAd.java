/*
 * Loads a task wall for a position id and user id and returns the object the task list produces.
 * loadAd checks userId, stores it in adInfo, reads the slot config and uses only the first rule of
 * the first group. It builds a ZjTaskAd and calls load2 then loadTask2 in that order. openTaskList
 * can only work after loadAd has created that ZjTaskAd. The private adListener handles the reports
 * and AdLimiter events and forwards to the caller's listener.
 */
package com.zj.zjsdkplug.internal.ad7;

import android.app.Activity;
import android.text.TextUtils;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjAdListener;
import com.zj.zjsdk.api.i.ITask;
import com.zj.zjsdkplug.internal.ad6.AdBase;
import com.zj.zjsdkplug.internal.banner.AdLoader;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.config.AdSlot2;
import com.zj.zjsdkplug.internal.loader.BaseAdListener;
import com.zj.zjsdkplug.internal.report.AdInfo;
import com.zj.zjsdkplug.internal.task.ZjTaskAd;
import com.zj.zjsdkplug.internal.util.BrandNameSanitizer;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.lang.ref.WeakReference;

public class TaskAd extends AdLoader implements ITask {

    private final String posId;
    private final ZjAdListener listener;
    /**
     * Set by loadAd and used by the error reports in openTaskList.
     */
    private AdRule currentAd;
    private final BaseAdListener adListener;
    private static final String TAG = "ZjTaskAd";
    private ZjTaskAd taskList;

    public TaskAd(Activity activity, String posId, ZjAdListener listener) {
        super.adInfo = new AdInfo(posId, "ZjTask");
        this.posId = posId;
        super.activityRef = new WeakReference<>(activity);

        this.listener = listener;

        adListener = new BaseAdListener() {
            @Override
            public void onAdError(AdRule ad, int error, String msg, boolean retry) {
                // retry only controls whether the error is reported; the listener is told either
                // way.
                ZjAdError zjError = new ZjAdError(error, BrandNameSanitizer.sanitize(msg));
                if (retry) {
                    reportError(ad, zjError);
                }
                listener.onZjAdError(zjError);
            }

            @Override
            public void onAdLoaded(AdRule ad, AdBase adapter) {
                listener.onZjAdLoaded();
                // A loaded task wall is counted as AdLimiter event 1.
                AdLimiter.recordEvent(ad, 1);
            }

            @Override
            public void onAdExposed(AdRule ad) {
                reportStart(ad);
                AdLimiter.recordEvent(ad, 0);
            }
        };


    }

    @Override
    public Object loadAd(String userId) {
        // TextUtils.isEmpty rejects both null and "", before any state is reset.
        if (TextUtils.isEmpty(userId)) {
            listener.onZjAdError(new ZjAdError(999998, "UserId不能为空"));
            return null;
        }
        // Reset first, so the userId set next is not cleared.
        this.resetAdInfo();

        this.adInfo.userId = userId;

        AdSlot2 adSlot = this.fetchAdConfig(posId, TAG);
        if (adSlot == null || adSlot.groups == null || adSlot.groups.size() <= 0) {
            listener.onZjAdError(new ZjAdError(999999, "未找到广告位"));
            return null;
        }

        try {
            //任务墙每次只支持一个
            this.currentAd = adSlot.groups.get(0).rules.get(0);
            // The exposure is reported before ZjTaskAd is built, so a later failure still counts
            // as a start.
            adListener.onAdExposed(currentAd);
            // taskList is assigned before load2 runs, so it stays set even when load2 throws or
            // loadTask2 returns null.
            this.taskList = new ZjTaskAd(activityRef.get(), this.currentAd, userId);
            this.taskList.load2();
            Object showView = this.taskList.loadTask2();
            if (showView == null) {
                listener.onZjAdError(new ZjAdError(999997, "配置错误，请联系运营"));
            } else {
                // No adapter exists here, so null is passed.
                adListener.onAdLoaded(this.currentAd, null);
            }
            return showView;
        } catch (Throwable throwable) {
            Logger.errorWithThrowable("Task", "open list error", throwable);
            // "-" + 120 gives "-120" in front of the throwable's description. currentAd may still
            // be null if get(0) threw. The listener then gets this error and a second 999999
            // error.
            adListener.onAdError(this.currentAd, 999990, "-" + 120 + ThrowableUtils.describe(throwable), true);
            listener.onZjAdError(new ZjAdError(999999, "未找到广告位"));
            return null;
        }
    }

    @Override
    public void openTaskList(Activity activity) {
        // Calling openTaskList before loadAd has created the task list gives error 999001.
        if (this.taskList != null) {
           try {
               this.taskList.openTaskList(activity);
           }catch (Throwable throwable){
               Logger.errorWithThrowable("Task", "open list error", throwable);
               // The same path as loadAd's catch with "-121", but no second error follows.
               adListener.onAdError(this.currentAd, 999990, "-" + 121 + ThrowableUtils.describe(throwable), true);
           }
        } else {
            listener.onZjAdError(new ZjAdError(999001, "请先加载广告"));
        }
    }

}
