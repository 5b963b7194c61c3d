/*
 * Exposes ad and reward actions to web pages through `@JavascriptInterface` methods. Reward and
 * game events are turned into broadcasts whose action is `EMPTY_TAG`, with an "event" extra naming
 * the method and a "uid" extra. `loadAd` and its variants build an `AdWrapper` that reports back
 * through `eventCallBack`, and `showAd` later shows the last one built. The bridge's context is
 * cast to `Activity` for loading, showing and location-permission requests, so it must be an
 * Activity. `ywClickTask` prepares user and device IDs for `YwSDK` before opening its web task
 * page.
 */
package com.zj.zjsdkplug.js;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.component.dly.xzzq_ywsdk.YwSDK;
import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity;
import com.zj.zjsdk.api.i.IJsAdSdk;
import com.zj.zjsdkplug.internal.ad5.AdWrapper;
import com.zj.zjsdkplug.internal.ad5.EventListener;
import com.zj.zjsdkplug.internal.web.JsBridgeBase;
import com.zj.zjsdkplug.internal.util.DeviceInfo;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ZjJSAdSdk extends JsBridgeBase implements EventListener, IJsAdSdk {

    /**
     * Used both as the log tag and as the broadcast action that receivers filter on.
     */
    private static final String EMPTY_TAG = "ZJSDK_Message";
    /**
     * Holds only the most recent load; each load call replaces it, and `showAd` acts on whichever
     * was built last.
     */
    private AdWrapper rewardAd;

    public ZjJSAdSdk() {
        super.callbackName = "zjJSAdSdkCallBack";
    }

    @Override
    public void eventCallBack(String taskId, String score) {
        // Passes the task ID and score reported by an ad straight to `executeCallBack`.
        executeCallBack(taskId, score);
    }

    /**
     * 增加积分
     *
     * @param userID         用户ID
     * @param rewardIntegral 积分
     */
    @JavascriptInterface
    public void onZjAdReward(String userID, int rewardIntegral) {
        Logger.debug(EMPTY_TAG, "");
        // The intent names no target package, so any receiver registered for this action gets the
        // event and the extras below.
        Intent intent = new Intent();
        intent.setAction(EMPTY_TAG);
        intent.putExtra("event", "onZjAdReward");
        intent.putExtra("uid", userID);
        intent.putExtra("rewardIntegral", rewardIntegral);
        super.context.sendBroadcast(intent);
    }

    /**
     * 消耗积分
     *
     * @param userID         用户ID
     * @param expendIntegral 积分
     */
    @JavascriptInterface
    public void integralExpend(String userID, int expendIntegral) {
        Logger.debug(EMPTY_TAG, "integralExpend,expendIntegral=" + expendIntegral);
        Intent intent = new Intent();
        intent.setAction(EMPTY_TAG);
        intent.putExtra("event", "integralExpend");
        intent.putExtra("uid", userID);
        intent.putExtra("expendIntegral", expendIntegral);
        super.context.sendBroadcast(intent);
    }

    /**
     * 积分不足
     *
     * @param userID       用户ID
     * @param needIntegral 积分
     */
    @JavascriptInterface
    public void integralNotEnough(String userID, int needIntegral) {
        Logger.debug(EMPTY_TAG, "integralNotEnough");
        Intent intent = new Intent();
        intent.setAction(EMPTY_TAG);
        intent.putExtra("event", "integralNotEnough");
        intent.putExtra("uid", userID);
        intent.putExtra("needIntegral", needIntegral);
        super.context.sendBroadcast(intent);
    }

    /**
     * 完成其他APP对接的任务
     *
     * @param userID            用户ID
     * @param resultFinishTasks 任务完成结果
     */
    @JavascriptInterface
    public void finishTasks(String userID, int resultFinishTasks) {
        Logger.debug(EMPTY_TAG, "finishTasks,finishTasks=" + resultFinishTasks);
        Intent intent = new Intent();
        intent.setAction(EMPTY_TAG);
        intent.putExtra("event", "finishTasks");
        intent.putExtra("uid", userID);
        intent.putExtra("finishTasks", resultFinishTasks);
        super.context.sendBroadcast(intent);
    }

    /**
     * 用户行为
     *
     * @param userID   用户ID
     * @param behavior 行为
     */
    @JavascriptInterface
    public void onZjUserBehavior(String userID, String behavior) {
        Logger.debug(EMPTY_TAG, "onZjUserBehavior");
        Intent intent = new Intent();
        intent.setAction(EMPTY_TAG);
        intent.putExtra("event", "onZjUserBehavior");
        intent.putExtra("uid", userID);
        intent.putExtra("behavior", behavior);
        super.context.sendBroadcast(intent);
    }

    /**
     * 游戏退出
     *
     * @param userID 用户ID
     */
    @JavascriptInterface
    public void gameExit(String userID) {
        Logger.debug(EMPTY_TAG, "gameExit");
        Intent intent = new Intent();
        intent.setAction(EMPTY_TAG);
        intent.putExtra("event", "gameExit");
        intent.putExtra("uid", userID);
        super.context.sendBroadcast(intent);
    }

    /**
     * 加载广告
     *
     * @param adId
     * @param params {
     * w: 广告宽度
     * h: 广告高度
     * }
     */
    @JavascriptInterface
    public void loadAd(String adId, String userId, String rewardName, int rewardValue, String params) {
        // The context cast throws a ClassCastException unless the bridge was given an Activity.
        rewardAd = new AdWrapper((Activity) super.context, adId, userId, rewardName, rewardValue, params, this);
        rewardAd.loadAd();
    }

    @Override
    @JavascriptInterface
    public void loadAd(String adId, String params) {
        // When a user is set, its ID is used with the reward name "default_reward" and value 0;
        // otherwise the shorter `AdWrapper` constructor is used.
        if (super.user != null) {
            rewardAd = new AdWrapper((Activity) super.context, adId, super.user.userID, "default_reward", 0, params, this);
        } else {
            rewardAd = new AdWrapper((Activity) super.context, adId, params, this);
        }
        rewardAd.loadAd();
    }

    /**
     * @param adId
     * @param userID
     * @param rewardName
     * @param rewardValue
     * @param params      {
     *                    w: 广告宽度
     *                    h: 广告高度
     *                    }
     */
    @JavascriptInterface
    public void loadAdWithUser(String adId, String userID, String rewardName, int rewardValue, String params) {
        rewardAd = new AdWrapper((Activity) super.context, adId, userID, rewardName, rewardValue, params, this);
        rewardAd.loadAd();
    }

    /**
     * 显示广告
     */
    @Override
    @JavascriptInterface
    public void showAd() {
        ((Activity) super.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread because JavaScript-interface calls arrive on a WebView
                // background thread. The null check covers a page calling show before any load.
                if (rewardAd != null) {
                    rewardAd.showAd();
                }
            }
        });
    }

    /**
     * YW任务点击
     * @param userid
     * @param taskId
     * @param detailType
     */
    @JavascriptInterface
    public void ywClickTask(String userid, int taskId, int detailType) {
        // The media user ID is refreshed even when no user is set; only the device-ID steps depend
        // on `user`.
        YwSDK.Companion.refreshMediaUserId(userid);
        if (user != null) {
            // An empty device ID or the value "sdk_moren" is replaced by `DeviceInfo`'s ID, but
            // only when that ID is not blank.
            if (TextUtils.isEmpty(user.deviceid) || user.deviceid.equals("sdk_moren")) {
                // 为空或为默认参数
                String deviceId = DeviceInfo.getDeviceId(context);
                if (StringUtils.isNotBlank(deviceId)) {
                    user.deviceid = deviceId;
                }
            }

            // The user's device ID is what gets passed to `refreshOaid`.
            YwSDK.Companion.refreshOaid(user.deviceid);
            Logger.debug("YWClick", "userid = " + userid + " | deviceId = " + user.deviceid + " | taskId = " + taskId + " | detailType = " + detailType);
        }

        // The task page opens in every case, with the numeric task ID converted to text.
        YwSDK_WebActivity.Companion.open(context, String.valueOf(taskId), detailType);
    }

    /*-------------------------------App requestPermissionsResult------------------------------------*/
    /**
     * ---------------与Activity交互  Start-----------------------------
     */
    private static final int REQUEST_PERMISSION = 2024;
    
    /**
     * Returns true for an empty array, so an empty result counts as all granted.
     */
    public boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @JavascriptInterface
    public boolean checkAndRequestPermission() {
        // Before Android 6.0 permissions are granted at install and these methods do not exist.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        boolean flag = true;
        Activity s = (Activity) super.context;
        List<String> lackedPermission = new ArrayList<String>();
        // Each location permission is checked separately, so only the missing ones are requested.
        if (!(s.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (!(s.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        // 权限都已经有了
        if (lackedPermission.size() == 0) {
            flag = true;
        } else {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);

            // 请求权限方法
            s.requestPermissions(requestPermissions, REQUEST_PERMISSION);
            // False means a request was started; the user's answer arrives later in the Activity's
            // permission result, which `hasAllPermissionsGranted(requestCode, grantResults)` can
            // check.
            flag = false;
        }

        return flag;
    }

    public boolean hasAllPermissionsGranted(int requestCode, int[] grantResults) {
        // Results with any other request code are reported as not granted, whatever their
        // contents.
        return requestCode == REQUEST_PERMISSION && hasAllPermissionsGranted(grantResults);
    }
    /**
     * ---------------与Activity交互  End-----------------------------
     */
    /*---------------------------------------------------------*/
}
