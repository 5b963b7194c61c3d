/*
 * Wraps the shared ZjTask singleton for one user. The constructor resolves a device id once. load2
 * pushes the user id and device id into the singleton, so any later task call on that singleton
 * sees them. loadTask2 reads four credentials from the rule's extraConfig and calls loadTask only
 * when all four are present; otherwise it returns null. openTaskList opens the task list for the
 * given activity.
 */
package com.zj.zjsdkplug.internal.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zj.task.ad.ZjTask;
import com.zj.zjsdkplug.internal.ad6.AdBase;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.util.DeviceInfo;
import com.zj.zjsdkplug.internal.util.StringUtils;

public class ZjTaskAd extends AdBase {
    private final AdRule config;
    private final String deviceId;
    private final String userId;
    
    public ZjTaskAd(final Activity activity, final AdRule config, final String userId) {
        this.config = config;
        this.userId = userId;
        this.deviceId = this.resolveDeviceId((Context)activity);
    }
    
    // Falls back to a generated id when the device id is blank or looks like a placeholder
    private String resolveDeviceId(final Context context) {
        String s;
        // An id is rejected when it is blank or contains 10 or more '0' characters or 10 or more
        // 'f' characters. For example, "0000000000ab" has ten zeros and leads to a generated UUID.
        if (StringUtils.isNotBlank(s = DeviceInfo.getDeviceId(context)) && StringUtils.countOccurrences(s, "0") < 10 && StringUtils.countOccurrences(s, "f") < 10) {
            return s;
        }
        return DeviceInfo.generateUuid(context);
    }
    
    public void openTaskList(final Activity activity) {
        ZjTask.getInstance().OpenTaskList(activity);
    }
    
    @Override
    public void load2() {
        // These values are set on the shared singleton, so they replace whatever ids an earlier
        // caller set.
        ZjTask.getInstance().setUserId(this.userId);
        ZjTask.getInstance().setDeviceId(this.deviceId);
    }
    
    public Object loadTask2() {
        final String ywAppId = this.config.extraConfig.getStringOrEmpty("yw_appid");
        final String ywKey = this.config.extraConfig.getStringOrEmpty("yw_key");
        final String moguAppId = this.config.extraConfig.getStringOrEmpty("mogu_appid");
        final String moguKey = this.config.extraConfig.getStringOrEmpty("mogu_key");
        // If any one of the four values is empty, loadTask2 returns null and never calls loadTask.
        if (!TextUtils.isEmpty(ywAppId) && !TextUtils.isEmpty(ywKey) && !TextUtils.isEmpty(moguAppId) && !TextUtils.isEmpty(moguKey)) {
            return ZjTask.getInstance().loadTask(ywAppId, ywKey, moguAppId, moguKey);
        }
        return null;
    }
}
