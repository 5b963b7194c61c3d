/*
 * Creates a task ad through the plugin AdApi and hands its loaded content to the caller as a
 * Fragment. The plugin gets an inner listener that forwards only errors, so its loaded, show and
 * click events are dropped. setUserId must come before loadTaskAd, because the stored userId is
 * what task.loadAd receives.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.i.ITask;
import com.zj.zjsdk.internal.plugin.PluginManager;

public class ZjTaskAd {

    public ITask task;
    public String userId;
    public final ZjTaskAdListener listener;

    public ZjTaskAd(Activity activity, ZjTaskAdListener listener, String posId){
        this.listener = listener;

        AdApi api = PluginManager.INSTANCE.getAdApi();
        if (api != null){
            task = api.task(activity, posId, new ZjAdListener() {
                @Override
                public void onZjAdLoaded() {

                }

                @Override
                public void onZjAdShow() {

                }

                @Override
                public void onZjAdClicked() {

                }

                @Override
                public void onZjAdError(ZjAdError zjAdError) {
                    listener.onZjAdError(zjAdError);
                }
            });
        } else {
            listener.onZjAdError(new ZjAdError(999992, "SDK初始化异常"));
        }




    }

    public void setUserId(String userId){
        this.userId = userId;
    }

    public void loadTaskAd(){
        if (task != null){
            Object o = task.loadAd(userId);
            // A result that is not a Fragment, including null, produces no callback.
            if (listener != null && o instanceof Fragment){
                listener.onZjAdLoaded((Fragment) o);
            }
        } else {
            listener.onZjAdError(new ZjAdError(999992, "加载异常"));
        }
    }

    /**
     * A null activity or a missing task is reported through onZjAdError with code 999992 instead
     * of throwing.
     */
    public void loadTaskRecords(Activity activity){
        if (task != null){
            if (activity != null){
                task.openTaskList(activity);
            } else {
                listener.onZjAdError(new ZjAdError(999992, "Activity不能为空"));
            }
        } else {
            listener.onZjAdError(new ZjAdError(999992, "加载异常"));
        }
    }


}
