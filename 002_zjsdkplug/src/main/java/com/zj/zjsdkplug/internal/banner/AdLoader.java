/*
 * Serves as the shared base for ad loaders: it holds the caller's activity weakly and an AdInfo
 * record that every report reads, resolves per-platform app ids and starts SDK initializers,
 * fetches slot config, and posts handler messages. The report methods all go through trackEvent or
 * reportEvent, which build a flat key map from AdInfo, device and app fields and hand it to a new
 * EventReporter. Subclasses must set activityRef and adInfo first, because resetAdInfo and the
 * rule-based reports dereference adInfo. The initBaidu, initGdt and initSigmob methods try the
 * rule's extraConfig, then a cached static value, then the platforms list, and cache what they
 * find.
 */
package com.zj.zjsdkplug.internal.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdkplug.internal.ad2.BaiduSdkInitTask;
import com.zj.zjsdkplug.internal.config.AdConfigLoader;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.config.AdSlot2;
import com.zj.zjsdkplug.internal.adapter.GdtInitTask;
import com.zj.zjsdkplug.internal.feedbanner.KsInit;
import com.zj.zjsdkplug.internal.report.AdInfo;
import com.zj.zjsdkplug.internal.report.EventReporter;
import com.zj.zjsdkplug.internal.sigmob.SigmobInitializer;
import com.zj.zjsdkplug.internal.ads.TTSdkInit;
import com.zj.zjsdkplug.internal.util.AppInfo;
import com.zj.zjsdkplug.internal.util.DeviceInfo;
import com.zj.zjsdkplug.internal.util.KvStore;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AdLoader {
    private static final String TAG = "Loader";

    /**
     * Held weakly so a loader does not keep its activity alive; reportEvent sends nothing when
     * this ref was never set, and sendEventToServer sends nothing when the activity has been
     * collected.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Per-request report state: resetAdInfo blanks its trade and score fields, and the report
     * methods fill zjpm, zjpmId, adSource, adPlatform and adPosition before sending.
     */
    public AdInfo adInfo;

    // Counts are -1 when there is no config at all
    private Pair<Integer, Integer> countAdConfigItems(AdSlot2 adSlot2) {
        // Example: a slot with 3 groups and null rules gives (3, 0), while a null slot gives (-1,
        // -1).
        int size = adSlot2 == null ? -1 : (adSlot2.groups == null ? 0 : adSlot2.groups.size());
        int i = adSlot2 == null ? -1 : (adSlot2.rules == null ? 0 : adSlot2.rules.size());
        return new Pair<>(size, i);
    }

    /**
     * Resolves the id for the "BD" platform in three steps: the rule's "pm_appid" extra, then the
     * cached AdConfigLoader.extraParam, then the first "BD" entry in the platforms list, which is
     * also written back to extraParam. Returns null when nothing is cached and either the context
     * is unusable or the list is absent. If no entry matches, the empty cached value is returned.
     */
    public static String getAppId(Context context, AdRule adRule) {
        String appId = adRule != null && adRule.extraConfig != null ? adRule.extraConfig.getStringOrNull("pm_appid") : null;
        if (TextUtils.isEmpty(appId)) {
            AdConfigLoader configLoader = AdConfigLoader.getInstance();
            appId = configLoader.extraParam;
            if (TextUtils.isEmpty(appId)) {
                if (context == null || context.getApplicationContext() == null) {
                    return null;
                }
                JSONArray platforms = configLoader.getPlatforms();
                if (platforms == null) {
                    return null;
                }
                int i = 0;
                // Walks the entries in order. An entry that is not an object, or that lacks
                // "platform" or "appId", throws a JSON exception and is skipped, so the first
                // well-formed "BD" entry wins.
                while (true) {
                    if (i < platforms.length()) {
                        try {
                            JSONObject item = platforms.getJSONObject(i);
                            if ("BD".equals(item.getString("platform"))) {
                                appId = item.getString("appId");
                                configLoader.extraParam = appId;
                                break;
                            }
                        } catch (Throwable ignored) {
                        }
                        i++;
                    } else {
                        break;
                    }
                }
            }
        }
        return appId;
    }

    /**
     * Uses the weakly held activity as the context. Note the argument order: slotId is sent as
     * zj_pm_id and platform as zj_pm.
     */
    private void reportEvent(String slotId, String platform, String event, String message) {
        if (this.activityRef != null) {
            sendEventToServer(this.activityRef.get(), this.adInfo, platform, slotId, event, message);
        }
    }

    /**
     * Runs only when adRule is non-null, its extraConfig has init_switch equal to 1, and a context
     * is given. A non-blank "pm_app_id" overwrites the cached extraParam. Otherwise the cache is
     * filled from the first "BD" list entry, but only when it is empty. An exception inside the
     * try block is logged, not rethrown.
     */
    public static void initBaidu(Context context, AdRule adRule) {
        if (adRule.extraConfig == null || adRule.extraConfig.getInt("init_switch") != 1 || context == null) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            return;
        }
        try {
            String appId = adRule.extraConfig.getStringOrNull("pm_app_id");
            if (StringUtils.isNotBlank(appId)) {
                AdConfigLoader.getInstance().extraParam = appId;
            } else if (TextUtils.isEmpty(AdConfigLoader.getInstance().extraParam)) {
                JSONArray platforms = AdConfigLoader.getInstance().getPlatforms();
                if (platforms == null) {
                    return;
                }
                // This is the same first-match scan as in getAppId; malformed entries are skipped.
                int i = 0;
                while (true) {
                    if (i < platforms.length()) {
                        try {
                            JSONObject item = platforms.getJSONObject(i);
                            if ("BD".equals(item.getString("platform"))) {
                                AdConfigLoader.getInstance().extraParam = item.getString("appId");
                                break;
                            }
                        } catch (Throwable ignored) {
                        }
                        i++;
                    } else {
                        break;
                    }
                }
            }
            // The SDK starts only with a non-blank id, whether it came from the rule, the cache or
            // the list; otherwise the method logs and returns.
            if (!StringUtils.isNotBlank(AdConfigLoader.getInstance().extraParam)) {
                Logger.error("init", "bg.config is empty");
            } else {
                BaiduSdkInitTask.initBaiduSdk(applicationContext, AdConfigLoader.getInstance().extraParam);
            }
        } catch (Throwable e) {
            Logger.warnDebugWithStack("init", "bg error", e);
        }
    }

    /**
     * Follows the same flow as initBaidu, but the id is cached in GdtInitTask.appId, and a list
     * entry matches when its platform is either "gdt" or "GDT2".
     */
    public static void initGdt(Context context, AdRule adRule) {
        if (adRule.extraConfig == null || adRule.extraConfig.getInt("init_switch") != 1 || context == null) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            return;
        }
        try {
            String appId = adRule.extraConfig.getStringOrNull("pm_app_id");
            if (StringUtils.isNotBlank(appId)) {
                GdtInitTask.appId = appId;
            } else if (TextUtils.isEmpty(GdtInitTask.appId)) {
                JSONArray platforms = AdConfigLoader.getInstance().getPlatforms();
                if (platforms == null) {
                    return;
                }
                int i = 0;
                while (true) {
                    if (i < platforms.length()) {
                        try {
                            JSONObject item = platforms.getJSONObject(i);
                            String platformName = item.getString("platform");
                            if ("gdt".equals(platformName) || "GDT2".equals(platformName)) {
                                GdtInitTask.appId = item.getString("appId");
                                break;
                            }
                        } catch (Throwable ignored) {
                        }
                        i++;
                    } else {
                        break;
                    }
                }
            }
            if (!StringUtils.isNotBlank(GdtInitTask.appId)) {
                Logger.error("init", "gdt.config is empty");
            } else {
                GdtInitTask.initSdk(applicationContext);
            }
        } catch (Throwable e) {
            Logger.warnDebugWithStack("init", "gdt error", e);
        }
    }

    /**
     * Unlike the other initializers, this one has no try/catch, so an exception from the config or
     * ksInit.initWithAppId reaches the caller. An id found in the list is not cached.
     */
    public static void initKs(Context context, AdRule adRule) {
        if (adRule.extraConfig == null || adRule.extraConfig.getInt("init_switch") != 1 || context == null) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            return;
        }

        // KsInit is built before the id is resolved, so it is created even when no id is found and
        // initWithAppId is never called.
        KsInit ksInit = new KsInit(applicationContext, null);
        String appId = adRule.extraConfig.getStringOrNull("pm_appid");

        if (TextUtils.isEmpty(appId)) {
            // The cached fallback for Kuaishou is extraInfo, not extraParam.
            appId = AdConfigLoader.getInstance().extraInfo;
        }
        // Reached only when both the rule and the extraInfo cache give no id. The method returns
        // without initializing if the platforms list is absent.
        if (TextUtils.isEmpty(appId)) {
            JSONArray platforms = AdConfigLoader.getInstance().getPlatforms();
            if (platforms == null) {
                return;
            }
            int i = 0;
            while (true) {
                if (i < platforms.length()) {
                    try {
                        JSONObject item = platforms.getJSONObject(i);
                        if ("ks".equals(item.getString("platform"))) {
                            appId = item.getString("appId");
                            break;
                        }
                    } catch (Throwable ignored) {
                    }
                    i++;
                } else {
                    break;
                }
            }
        }
        if (StringUtils.isNotBlank(appId)) {
            ksInit.initWithAppId(appId);
        }
    }

    /**
     * Needs both an id and a key. The rule's values are taken only when both are non-blank, and
     * the list is consulted when either cached value is empty.
     */
    public static void initSigmob(Context context, AdRule adRule) {
        if (adRule.extraConfig == null || adRule.extraConfig.getInt("init_switch") != 1 || context == null) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            return;
        }
        try {
            String appId = adRule.extraConfig.getStringOrNull("pm_app_id");
            String appKey = adRule.extraConfig.getStringOrNull("pm_app_key");
            if (StringUtils.isNotBlank(appId) && StringUtils.isNotBlank(appKey)) {
                SigmobInitializer.appId = appId;
                SigmobInitializer.appKey = appKey;
            } else if (TextUtils.isEmpty(SigmobInitializer.appId) || TextUtils.isEmpty(SigmobInitializer.appKey)) {
                JSONArray platforms = AdConfigLoader.getInstance().getPlatforms();
                if (platforms == null) {
                    return;
                }
                int i = 0;
                while (true) {
                    if (i < platforms.length()) {
                        try {
                            JSONObject item = platforms.getJSONObject(i);
                            // A "sig" entry that has "appId" but no "appKey" still overwrites
                            // appId before getString throws, and the scan then moves on to the
                            // next entry.
                            if ("sig".equals(item.getString("platform"))) {
                                SigmobInitializer.appId = item.getString("appId");
                                SigmobInitializer.appKey = item.getString("appKey");
                                break;
                            }
                        } catch (Throwable ignored) {
                        }
                        i++;
                    } else {
                        break;
                    }
                }
            }
            if (!StringUtils.isNotBlank(SigmobInitializer.appId) || !StringUtils.isNotBlank(SigmobInitializer.appKey)) {
                Logger.error("init", "sigmob.config is empty");
            } else {
                SigmobInitializer.initSdk(applicationContext, true);
            }
        } catch (Throwable e) {
            Logger.warnDebugWithStack("init", "sigmob error", e);
        }
    }

    public static void initTt(Context context, AdRule adRule) {
        // Skipped once TTSdkInit.initSuccess is true, so creating TT ads again does not repeat the
        // init. The app id is read with getStringOrEmpty, with no cache or list fallback, and the
        // init result is only logged.
        if (!TTSdkInit.initSuccess && adRule.extraConfig != null && adRule.extraConfig.getInt("init_switch") == 1 && context != null) {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext == null) {
                return;
            }
            String appId = adRule.extraConfig.getStringOrEmpty("pm_app_id");
            try {
                Logger.debug(TAG, "reInit tt result: " + TTSdkInit.init(applicationContext, null, appId));
            } catch (Throwable e) {
                Logger.warnDebugWithStack(TAG, "reInit tt error", e);
            }
        }
    }

    /**
     * Returns the slot config unchanged, possibly null, after logging its group and rule counts; a
     * count of -1 means there is no config.
     */
    public AdSlot2 fetchAdConfig(String pos, String adType) {
        AdSlot2 adConfig = AdConfigLoader.getInstance().getAdConfig(pos, adType);
        Pair<Integer, Integer> counts = countAdConfigItems(adConfig);
        Logger.debug("Loader:" + pos, "onGetAdConfig...adType = " + adType + " & p.size = " + counts.first + " & h.size = " + counts.second);
        return adConfig;
    }

    /**
     * Starts a new request. msel, the current time in millis, is sent as trade_id with every later
     * event. The reward trade id, score and ecpm fields are blanked, and sendEventToServer leaves
     * blank fields out, so stale values are not sent.
     */
    public void resetAdInfo() {
        this.adInfo.msel = System.currentTimeMillis();
        this.adInfo.tradeId = "";
        this.adInfo.adPlatform = "";
        this.adInfo.adPosition = "";
        this.adInfo.adSource = "";
    }

    /**
     * Builds one flat map and sends it through a fresh EventReporter keyed by a random UUID with
     * its dashes removed. Nothing is sent when context or adInfo is null. The reward_trade_id,
     * ecpm, user_id, yy_reward and yy_step fields are added only when non-blank.
     */
    public void sendEventToServer(Context context, AdInfo adInfo, String zjpm, String slotID, String event, String message) {
        if (context != null && adInfo != null) {
            HashMap<String, Object> hashMap = new HashMap<>();
            // Fills a missing userId from the key-value store and writes it back into adInfo, so
            // later events skip the lookup.
            if (TextUtils.isEmpty(adInfo.userId)) {
                String userId = KvStore.getInstance(context).getString("zjuserid");
                if (StringUtils.isNotBlank(userId)) {
                    adInfo.userId = userId;
                }
            }
            hashMap.put("zjad_id", adInfo.adId);
            hashMap.put("ad_type", adInfo.adType);
            hashMap.put("zj_pm", zjpm);
            hashMap.put("zj_pm_id", slotID);
            hashMap.put("zj_id", AdConfigLoader.getInstance().appId);
            hashMap.put("event", event);
            hashMap.put("message", message);
            if (StringUtils.isNotBlank(adInfo.tradeId)) {
                hashMap.put("reward_trade_id", adInfo.tradeId);
            }
            if (StringUtils.isNotBlank(adInfo.adSource)) {
                hashMap.put("ecpm", adInfo.adSource);
            }
            hashMap.put("trade_id", String.valueOf(adInfo.msel));
            hashMap.put("zj_sdkver", ZjSdk.getSdkVersion(null));
            hashMap.put("plug_ver", String.valueOf(2040900));
            if (StringUtils.isNotBlank(adInfo.userId)) {
                hashMap.put("user_id", adInfo.userId);
            }
            if (StringUtils.isNotBlank(adInfo.adPlatform)) {
                hashMap.put("yy_reward", adInfo.adPlatform);
            }
            if (StringUtils.isNotBlank(adInfo.adPosition)) {
                hashMap.put("yy_step", adInfo.adPosition);
            }
            // Device and app fields are collected in a single try block. If one getter throws, the
            // fields after it are left out, but the event is still sent.
            try {
                hashMap.put("oaid", DeviceInfo.getOaId(context));
                hashMap.put("imei", DeviceInfo.getImei(context));
                hashMap.put("uuid", DeviceInfo.generateUuid(context));
                hashMap.put("brand", android.os.Build.BRAND);
                hashMap.put("model", android.os.Build.MODEL);
                hashMap.put("systemVer", Build.VERSION.RELEASE);
                hashMap.put("vc", AppInfo.getVersionCode(context));
                hashMap.put("vn", AppInfo.getVersionName(context));
                hashMap.put("pn", AppInfo.getPackageName(context));
            } catch (Throwable e) {
                // ignore
            }
            new EventReporter(UUID.randomUUID().toString().replace("-", "")).report(hashMap);
        }
    }

    public void sendMessage(Handler handler, int what) {
        sendMessageWithPayload(handler, what, null);
    }

    /**
     * Posts to the handler's thread. A null handler is ignored, and a failure to obtain or send
     * the message is logged instead of thrown.
     */
    public void sendMessageWithPayload(Handler handler, int what, Object obj) {
        if (handler != null) {
            try {
                handler.obtainMessage(what, obj).sendToTarget();
            } catch (Throwable e) {
                Logger.errorWithThrowable("ZLoader", "handler.obtainMessage error", e);
            }
        }
    }

    public void reportClick(AdRule adRule) {
        trackEvent(adRule, "Event_Click", "onZjAdClick");
    }

    /**
     * The ecpm is stored in adSource and sent as "ecpm". It stays set for later events until
     * resetAdInfo runs.
     */
    public void reportLoadWithEcpm(AdRule adRule, int ecpm) {
        this.adInfo.adSource = String.valueOf(ecpm);
        trackEvent(adRule, "Event_Load", "onZjAdLoaded");
    }

    /**
     * The scores are stored as strings in adPlatform and adPosition and sent as yy_reward and
     * yy_step; the event and message are the same as reportReward's.
     */
    public void reportRewardWithScores(AdRule adRule, int yyReward, int yyStep) {
        this.adInfo.adPlatform = String.valueOf(yyReward);
        this.adInfo.adPosition = String.valueOf(yyStep);
        trackEvent(adRule, "Event_finish", "onZjAdReward");
    }

    /**
     * zjAdError must be non-null. The message is the code and text joined by a colon, for example
     * "999998:container must not be null".
     */
    public void reportError(AdRule adRule, ZjAdError zjAdError) {
        trackEvent(adRule, "Event_Error", zjAdError.getErrorCode() + ":" + zjAdError.getErrorMsg());
    }

    /**
     * With a rule, its adKey and adId are sent as zj_pm and zj_pm_id and are also stored in
     * adInfo. With a null rule, both are sent empty and adInfo keeps its previous values.
     */
    public void trackEvent(AdRule adRule, String event, String message) {
        String adKey = "";
        String adId = "";
        if (adRule != null) {
            adKey = adRule.adKey;
            adId = adRule.adId;
            this.adInfo.zjpm = adKey;
            this.adInfo.zjpmId = adId;
        }
        reportEvent(adId, adKey, event, message);
    }

    /**
     * The slot-based variants take the ids directly and leave adInfo.zjpm and zjpmId untouched.
     */
    public void reportErrorBySlot(String slotId, String platform, ZjAdError zjAdError) {
        reportEvent(slotId, platform, "Event_Error", zjAdError.getErrorCode() + ":" + zjAdError.getErrorMsg());
    }

    public void reportVideoComplete(AdRule adRule) {
        trackEvent(adRule, "Event_finish", "onZjAdVideoComplete");
    }

    public void reportClickBySlot(String slotId, String platform) {
        reportEvent(slotId, platform, "Event_Click", "onZjAdClick");
    }

    public void reportLoaded(AdRule adRule) {
        trackEvent(adRule, "Event_Load", "onZjAdLoaded");
    }

    public void reportStartBySlot(String slotId, String platform) {
        reportEvent(slotId, platform, "Event_Start", "onZjAdStart");
    }

    public void reportReward(AdRule adRule) {
        trackEvent(adRule, "Event_finish", "onZjAdReward");
    }

    public void reportShow(AdRule adRule) {
        trackEvent(adRule, "Event_Show", "onZjAdShow");
    }

    public void reportStart(AdRule adRule) {
        trackEvent(adRule, "Event_Start", "onZjAdStart");
    }

    public void reportShowStart(AdRule adRule) {
        trackEvent(adRule, "Event_Start_Show", "onZjShowAd");
    }
}
