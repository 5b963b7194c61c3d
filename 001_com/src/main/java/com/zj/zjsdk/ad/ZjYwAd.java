/*
 * Forwards yw calls to an IYw from the plugin AdApi, passing the caller's listener straight
 * through. The stored userId is sent with loadAd and loadAdTasks, so setUserId should be called
 * first. Every method does nothing when the constructor could not get the API.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;

import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.i.IYw;
import com.zj.zjsdk.internal.plugin.PluginManager;

public class ZjYwAd {

    public IYw yw;
    public String userId;

    public ZjYwAd(Activity activity, ZjYwTaskListener listener, String posId){
        AdApi api = PluginManager.INSTANCE.getAdApi();
        if (api != null){
            yw = api.yw(activity, posId, listener);
        } else {
            listener.onZjAdError(new ZjAdError(999992, "SDK初始化异常"));
        }
    }

    public void setUserId(String userId){
        this.userId = userId;
    }


    public void loadAd(){
        if (yw != null){
            yw.loadAd(userId);
        }
    }

    public void loadAdTasks(int ywTaskType){
        if (yw != null){
            yw.loadAdTasks(userId, ywTaskType);
        }
    }


    public void clickTask(int taskId, int userAccess){
        if (yw != null){
            yw.clickTask(taskId, userAccess);
        }
    }


}
