/*
 * Starts and configures the ad plugin. Every init overload funnels into initSdkFull, which sets up
 * logging, stores an optional user id, detects the bundled ad network SDKs through the SdkPlatform
 * singleton and then hands off to SdkInitializer. applyPersonalizedState later reads that same
 * SdkPlatform detection to forward a personalisation choice to each detected network, and it also
 * persists the choice in KvStore. Static volatile fields hold the debug switch and the initialized
 * flag, and getExecutor lazily builds one shared thread pool.
 */
package com.zj.zjsdkplug.internal.ad;

import android.content.Context;

import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.sigmob.windad.WindAds;
import com.zj.zjdsp.ZjDspSdk;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.ZjSdk.ZjSdkInitListener;
import com.zj.zjsdkplug.internal.ad4.MBridgeInitTask;
import com.zj.zjsdkplug.internal.deviceid.ContextInitializer;
import com.zj.zjsdkplug.internal.init.SdkInitializer;
import com.zj.zjsdkplug.internal.util.KvStore;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.NamedThreadFactory;
import com.zj.zjsdkplug.internal.util.SdkPlatform;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSdkManager {

    public static final int SDK_VERSION = 2040900;
    /**
     * 全局的线程池
     */
    private static Executor executor;

    /**
     * Indicates whether the sdk is initialized.
     */
    private static volatile boolean initialized;

    /**
     * Whether the log and the ad networks' SDKs run in debug mode, default is true.
     */
    private static volatile boolean debug = true;

    /**
     * 获取线程池实例对象
     *
     * @return 返回线程池实例对象
     */
    public static Executor getExecutor() {
        // The pool is built on the first call and the same instance is returned afterwards.
        if (executor == null) {
            // The queue holds at most 60 tasks. ThreadPoolExecutor keeps 15 core threads and
            // queues further tasks, adding threads up to 60 only once this queue is full. Those
            // extra threads end after 10 idle seconds.
            BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(60);
            // With DiscardPolicy, a task submitted while 60 threads are busy and 60 tasks are
            // queued is dropped silently, and the caller gets no exception.
            executor = new ThreadPoolExecutor(15, 60, 10, TimeUnit.SECONDS,
                    workQueue, new NamedThreadFactory(ZjSdk.class.getSimpleName()),
                    new ThreadPoolExecutor.DiscardPolicy());
        }
        return executor;
    }

    public static void initSdk(final Context context, final String zj_apk_id) {
        // Passes a null user id and a null listener. Like the other overloads, this ends in
        // initSdkFull with no app keys.
        AdSdkManager.initSdkWithUserIdAndListener(context, zj_apk_id, null, null);
    }

    public static void initSdkWithListener(final Context context, final String zj_apk_id, ZjSdkInitListener listener) {
        // Goes straight to initSdkFull with no user id and no app keys, so nothing is written to
        // KvStore here.
        initSdkFull(context, zj_apk_id, null, null, listener);
    }

    public static void initSdkWithUserId(final Context context, final String zj_apk_id, final String zj_user_id) {
        AdSdkManager.initSdkWithUserIdAndListener(context, zj_apk_id, zj_user_id, null);
    }

    public static void initSdkWithUserIdAndListener(final Context context, final String zj_apk_id, final String zj_user_id, ZjSdkInitListener zjSdkInitListener) {
        AdSdkManager.initSdkFull(context, zj_apk_id, zj_user_id, null, zjSdkInitListener);
    }

    public static void initSdkFull(final Context pContext, final String zj_apk_id, final String zj_user_id,
                                   final String[] appKeys, ZjSdkInitListener zjSdkInitListener) {
        // pContext must be non-null, and only its application context is used from here on,
        // including for KvStore and the initializers.
        final Context context = pContext.getApplicationContext();
        // 0. 初始化日志
        if (Logger.init(context, AdSdkManager.isDebug())) {
            // When Logger.init reports true, no user id is saved and no network SDK is detected or
            // initialized.
            return;
        }
        // 1. 保存USER ID
        if (StringUtils.isNotBlank(zj_user_id)) {
            // The user id is written before SDK initialization starts, so it is already stored
            // when the initializers run. Blank ids are skipped here and again in saveUserId.
            AdSdkManager.saveUserId(context, zj_user_id);
        }
        // 4. 扫码已存在的SDK并初始化
        final SdkPlatform sdkPlatform = SdkPlatform.INSTANCE;
        // Detection runs before SdkInitializer.init. applyPersonalizedState later asks the same
        // singleton which platforms are supported.
        sdkPlatform.detectSdks();
        ContextInitializer.initialize(context);
        SdkInitializer.getInstance().init(context, zj_apk_id, appKeys, zjSdkInitListener);
    }

    /**
     * Turns the debug mode of the log and of the ad networks' SDKs on or off.
     */
    public static void setDebug(boolean debug) {
        AdSdkManager.debug = debug;
        // Re-initializes the logger with a null context, so the new flag takes effect without
        // needing a Context.
        Logger.init(null, AdSdkManager.debug);
    }

    /**
     * Set the personalised state, use the same personalisedState as GDT itself.
     * <p>
     * The following values are valid:
     *
     * <ul>
     * <li>0 if you allow a personalised service</li>
     * <li>1 if you disallow a personalised service</li>
     * </ul>
     * <p>
     *
     * @param personalizedState personalizedState
     * @return always true.
     */
    public static boolean applyPersonalizedState(final int personalizedState) {
        // The value is stored under personalized_state before any network is touched, so it is
        // kept even if every network call below fails.
        KvStore.getInstance(null).putInt("personalized_state", personalizedState);
        // 广点通
        final SdkPlatform sdkPlatform = SdkPlatform.INSTANCE;
        if (sdkPlatform.isPlatformSupported("gdt") || sdkPlatform.isPlatformSupported("GDT2")) {
            try {
                // The reflective lookups act as presence checks. A missing class or method throws,
                // the error is caught and logged, and the direct call after it is skipped. The
                // Method objects themselves are never invoked.
                final Class<?> setClazz = Class.forName("com.qq.e.comm.managers.setting.GlobalSetting");
                final Method method = setClazz.getMethod("setPersonalizedState", int.class);
                GlobalSetting.setPersonalizedState(personalizedState);
            } catch (final Throwable e) {
                Logger.errorWithThrowable("setPersonalizedState", "GDT", e);
            }
        }
        // 快手
        if (sdkPlatform.isPlatformSupported("ks")) {
            try {
                final Class<?> setClazz = Class.forName("com.kwad.sdk.api.KsAdSDK");
                // For Kuaishou, any state other than 1 turns recommendation on: 0 gives true and 1
                // gives false.
                final Method method = setClazz.getMethod("setPersonalRecommend", boolean.class);
                // personalizedState = 1，不开启个性化推荐开关，personalizedState = 0，开启个性化推荐开关
                KsAdSDK.setPersonalRecommend(personalizedState != 1);
            } catch (final Throwable e) {
                Logger.errorWithThrowable("setPersonalizedState", "KS", e);
            }
        }
        // 字节
        if (sdkPlatform.isPlatformSupported("TT")) {
            String data = null;
            try {
                final JSONArray array = new JSONArray();
                final JSONObject personalAdsType = new JSONObject();
                personalAdsType.put("name", "personal_ads_type");
                // The mapping is inverted here. State 1 gives value "0", and state 0 gives "1", so
                // for state 0 data becomes [{"name":"personal_ads_type","value":"1"}].
                personalAdsType.put("value", personalizedState == 1 ? "0" : "1");
                array.put(personalAdsType);
                data = array.toString();
            } catch (final Throwable e) {
                Logger.warnDebugWithStack("setPersonalizedState", "TT.data error", e);
            }
            try {
                // If building the JSON failed, data stays null and no config update is sent.
                if (StringUtils.isNotBlank(data)) {
                    final Class<?> ttAdClass = Class.forName("com.bytedance.sdk.openadsdk.TTAdConfig");
                    final Class<?> sdkClass = Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
                    final Method method = sdkClass.getMethod("updateAdConfig", TTAdConfig.class);
                    TTAdConfig ttAdConfig = new TTAdConfig.Builder().data(data).build();
                    // The rebuilt config carries only this data entry and is pushed through
                    // updateAdConfig.
                    TTAdSdk.updateAdConfig(ttAdConfig);
                }
            } catch (final Throwable e) {
                Logger.errorWithThrowable("setPersonalizedState", "TT error", e);
            }
        }
        // MT
        if (sdkPlatform.isPlatformSupported("MTG") && StringUtils.isNotBlank(MBridgeInitTask.appId)
                && StringUtils.isNotBlank(MBridgeInitTask.appKey)
                && SdkInitializer.getInstance().context != null) {
            // This runs only when MBridgeInitTask already holds an app id and key and
            // SdkInitializer has a context.
            try {
                final Class<?> mtgTtAdClass = Class.forName("com.mbridge.msdk.MBridgeSDK");
                final Method method = mtgTtAdClass.getMethod("setDoNotTrackStatus", boolean.class);
                com.mbridge.msdk.system.a sdk = MBridgeSDKFactory.getMBridgeSDK();
                Map<String, String> map = sdk.getMBConfigurationMap(MBridgeInitTask.appId, MBridgeInitTask.appKey);
                // The MBridge SDK is initialized again with its configuration map before the
                // status is set. State 1 turns do-not-track on, and every other state turns it
                // off.
                sdk.init(map, SdkInitializer.getInstance().context.getApplicationContext());
                sdk.setDoNotTrackStatus(personalizedState == 1);
            } catch (final Throwable e) {
                Logger.errorWithThrowable("setPersonalizedState", "MTG error", e);
            }
        }
        // 百度
        if (sdkPlatform.isPlatformSupported("BD")) {
            try {
                final Class<?> mobadsPermissionSettingsClass = Class.forName("com.baidu.mobads.sdk.api.MobadsPermissionSettings");
                // Baidu limits personal ads for state 1 only, so 0 leaves them unlimited.
                final Method method = mobadsPermissionSettingsClass.getMethod("setLimitPersonalAds", boolean.class);
                // 0 if you allow a personalised service, 1 if you disallow a personalised service
                MobadsPermissionSettings.setLimitPersonalAds(personalizedState == 1);
            } catch (final Throwable e) {
                Logger.errorWithThrowable("setPersonalizedState", "BD error", e);
            }
        }
        // Sigmob
        if (sdkPlatform.isPlatformSupported("sig")) {
            try {
                final Class<?> windAdsClass = Class.forName("com.sigmob.windad.WindAds");
                // Sigmob keeps personalised advertising on for every state other than 1.
                final Method method = windAdsClass.getMethod("setPersonalizedAdvertisingOn", boolean.class);
                // personalizedState = 1，不开启个性化推荐开关，personalizedState = 0，开启个性化推荐开关
                WindAds.sharedAds().setPersonalizedAdvertisingOn(personalizedState != 1);
            } catch (final Throwable e) {
                Logger.errorWithThrowable("setPersonalizedState", "Sigmob error", e);
            }
        }
        if (sdkPlatform.isPlatformSupported("ZJ")) {
            try {
                // The raw state is passed through unchanged, with no reflective presence check
                // first.
                ZjDspSdk.setPersonalizedState(personalizedState);
            } catch (final Throwable e) {
                Logger.errorWithThrowable("setPersonalizedState", "ZJ error", e);
            }
        }
        // Failures of individual networks are only logged, so the result is true whatever happened
        // above.
        return true;
    }

    public static void saveUserId(final Context context, final String userId) {
        // A blank id leaves any previously stored zjuserid untouched.
        if (StringUtils.isNotBlank(userId)) {
            KvStore.getInstance(context).putString("zjuserid", userId);
        }
    }

    public static void setInitialized(boolean initialized) {
        // The field is volatile, so a write here is visible to other threads that later call
        // getInitialized.
        AdSdkManager.initialized = initialized;
    }

    public static boolean isDebug() {
        // Returns true until setDebug(false) is called.
        return AdSdkManager.debug;
    }

    public static boolean getInitialized() {
        return AdSdkManager.initialized;
    }

}
