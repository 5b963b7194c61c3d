/*
 * Starts the SDK only in the main process: it compares the current process name with the
 * application's process name and returns otherwise. It first initializes ZMMKV with a callback;
 * once that reports done, plugin init and the user id are posted to the main thread. If ZMMKV init
 * throws, the same two steps are posted directly with ZMMKV marked invalid. The shorter overloads
 * pass null for a missing user id or listener.
 */
package com.zj.zjsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zj.zjsdk.internal.plugin.PluginManager;
import com.zj.zmmkv.ZMMKV;

import util.ProcessUtils;

/**
 * ZjSdk ZjSdk.init() ZjSdk.setUserId
 *
 */
public class ZjSdk {

    public interface ZjSdkInitListener{
        void initSuccess();
        void initFail();
    }

    /**
     * Returned by getSdkVersion regardless of the context passed.
     */
    public final static String SDK_VERSION = "2.4.9.0";

    public static void init(Context context, String appId) {
        init(context, appId,
                (String) null, null);
    }

    public static void init(Context context, String appId, ZjSdkInitListener listener) {
        init(context, appId,
                (String) null, listener);
    }

    public static void init(Context context, String appId, String userId) {
        init(context, appId, userId, null);
    }

    public static void init(Context context, String appId, String userId, ZjSdkInitListener listener) {
        //只在主进程中初始化
        String processName = ProcessUtils.getProcessName(context);
        String packageName = context.getApplicationInfo().processName;
        // Example: a component running in process "pkg:remote" differs from "pkg" and gets no init
        // at all.
        if (!processName.equals(packageName)) {
            return;
        }
        try {
            ZMMKV.initialize(context.getApplicationContext(), new MmkvInitCallback(context,appId,listener,userId));
        } catch (Throwable t) {
            t.printStackTrace();
            //失败的处理
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    // The flag is set before init runs.
                    ZMMKV.IS_VALID = false;
                    PluginManager.INSTANCE.init(context.getApplicationContext(), appId, listener);
                    setUserId(context,userId);

                }
            });
        }

    }

    /**
     * 获取SDK版本号
     */
    public static String getSdkVersion(Context context) {
        return SDK_VERSION;
    }

    /**
     * 设置debug状态
     *
     * @param isDebug true|false
     */
    public static void isDebug(Context context,boolean isDebug) {
        PluginManager.INSTANCE.setDebug(context,isDebug);
    }

    /**
     * 设置限制或不限制个性化推荐
     */
    public static boolean setPersonalizedState(int state){
        return PluginManager.INSTANCE.setPersonalizedState(state);
    }

    /**
     * 用户唯一标识 userId，为空时忽略
     */
    public static void setUserId(Context context,String userId) {
        // Null or empty ids are dropped, so the overloads without a user id never reach the plugin
        // manager.
        if (userId != null && !userId.isEmpty())
            PluginManager.INSTANCE.setUserId(context,userId);
    }

    /**
     * Carries the init arguments from init to the runnable that runs after ZMMKV is ready.
     */
    static class MmkvInitCallback implements ZMMKV.OnInitListener {
        public MmkvInitCallback(final Context context, final String appId,
                 final ZjSdk.ZjSdkInitListener listener, final String userId){
            this.context=context;
            this.appId=appId;
            this.listener=listener;
            this.userId=userId;
        }
        public final Context context;
        public final String appId;
        public final ZjSdk.ZjSdkInitListener listener;
        public final String userId;

        @Override
        public void onInitialized() {
            // Posting keeps plugin init on the main thread whichever thread ZMMKV calls back on.
            new Handler(Looper.getMainLooper()).post(new ZjSdkInitRunnable(this));
        }
    }


}
