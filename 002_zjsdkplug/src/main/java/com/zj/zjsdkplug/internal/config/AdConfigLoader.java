/*
 * Loads, caches and serves the SDK's ad configuration for one app ID. `init` stores the context,
 * listener and key-value store, then `refreshConfig` either reuses the cached "ops" and
 * "platforms" arrays or asks `ConfigLoader` for fresh ones. The response comes back through
 * `onResult`, which persists both arrays with a version and time stamp and then hands the
 * platforms to the listener. `getAdConfig` turns one cached "ops" entry into an `AdSlot2` with
 * header-bidding rules and tiered `AdGroup`s. `getRequestParams` builds the app, device and token
 * fields sent with requests. State lives in one lazily created singleton, so `init` must run
 * before anything that reads the store.
 */
package com.zj.zjsdkplug.internal.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdkplug.internal.deviceid.ContextInitializer;
import com.zj.zjsdkplug.internal.hotfix.HotfixManager;
import com.zj.zjsdkplug.internal.net.ConfigLoader;
import com.zj.zjsdkplug.internal.util.AppInfo;
import com.zj.zjsdkplug.internal.util.KvStore;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.SdkPlatform;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfigLoader implements ConfigLoader.ConfigCallback {
    /**
     * Value returned by `getString` and `getAdIdByType` when nothing is found or reading fails.
     */
    public static String EMPTY = "";

    private static final String LOG_TAG = "Loader:";
    /**
     * Compared in `refreshConfig` with the stored "zj_init_version"; a stored value below this
     * forces a new request even when the cache is fresh.
     */
    private static final int CONFIG_VERSION = 2410;

    /**
     * Created on the first `getInstance` call and kept for the life of the process.
     */
    private static AdConfigLoader instance;

    // 当前appID
    public static String currentAppId;

    // Context
    public WeakReference<Context> contextRef;
    // 当前请求init的次数
    public int initAttempts;
    // 当前init的appID
    public String appId;

    /**
     * Assigned only in `init`; until then it is null, and readers such as `getString` and
     * `loadJsonArray` fall back through their catch blocks.
     */
    private KvStore store;
    private OnConfigLoadedListener listener;
    /**
     * Cached "platforms" array, filled lazily from the store or replaced by each server response.
     */
    private JSONArray platformsArray;
    /**
     * Cached "ops" array of ad-slot entries, filled lazily from the store or replaced when a
     * response carries "ops".
     */
    private JSONArray configArray;

    /**
     * Sent as the "xToken" request parameter; replaced by the stored "token" value whenever that
     * value is not blank.
     */
    private String tokenValue = "xToken";

    // init请求锁
    private boolean requestPending = false;

    public String extraParam = null;
    public String extraInfo = null;

    public interface OnConfigLoadedListener {
        void onConfigLoaded(JSONArray platforms);
    }

    /**
     * Returns (rule, null) for a usable item, (null, true) when the platform is supported but
     * `AdLimiter` blocks it, and (null, false) for a null object or an unsupported platform.
     * Callers read `second` only when `first` is null, so it is never null there.
     */
    private Pair<AdRule, Boolean> parseItem(JSONObject json, boolean headerBidding) {
        if (json != null) {
            AdRule item = new AdRule();
            item.enabled = headerBidding;

            item.adId = json.optString("zj_pm_id");
            item.adKey = json.optString("platform");
            item.priority = json.optInt("is_enable", 1);
            item.ratio = (float) json.optDouble("pd_price", 0);
            item.maxShowCount = json.optInt("start_num", 0);
            // 加载次数
            item.maxLoadCount = json.optInt("loaded_num", 0);
            item.maxClickCount = json.optInt("exposed_num", 0);
            item.maxErrorCount = json.optInt("limit_num", 0);

            JSONObject params = json.optJSONObject("params");
            // A missing "params" object still yields a `JsonConfig`, built from EMPTY.
            item.extraConfig = new JsonConfig(params != null ? params.toString() : EMPTY);

            // Only platforms known to `SdkPlatform` become rules; limited ones are reported
            // separately so the caller can set `preload`.
            if (SdkPlatform.INSTANCE.isPlatformSupported(item.adKey)) {
                boolean limited = AdLimiter.isLimited(item);
                return limited ? new Pair<>(null, true) : new Pair<>(item, null);
            }
        }
        return new Pair<>(null, false);
    }

    /**
     * Reads the store only while the cache is null, so after one failed read it tries again on the
     * next call.
     */
    private JSONArray getConfigArray() {
        if (configArray == null) {
            configArray = loadJsonArray("ops");
        }
        return configArray;
    }

    /**
     * Returns null for a missing, blank or unparsable value, and also when the store is not yet
     * set.
     */
    private JSONArray loadJsonArray(String key) {
        try {
            String data = store.getString(key);
            if (StringUtils.isNotBlank(data)) {
                return new JSONArray(data);
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    private void saveJsonArray(String key, JSONArray array) {
        if (key != null && array != null) {
            store.putString(key, array.toString());
        }
    }

    /**
     * The version and time stamps written here are what `refreshConfig` checks to decide whether
     * the cache is still fresh.
     */
    private void saveConfigArray(JSONArray configArr) {
        configArray = configArr;
        store.putInt("zj_init_version", CONFIG_VERSION);
        store.putLong("zj_init_date", System.currentTimeMillis());
        saveJsonArray("ops", configArr);
    }

    private void saveString(String key, String value) {
        if (key != null && value != null) {
            store.putString(key, value);
        }
    }

    private void savePlatforms(JSONArray platforms) {
        platformsArray = platforms;
        saveJsonArray("platforms", platforms);
    }

    public static AdConfigLoader getInstance() {
        if (instance == null) {
            instance = new AdConfigLoader();
        }
        return instance;
    }

    /**
     * The store is still null at this point, so `getString` catches the failure and returns EMPTY,
     * and the default token stays in place until `init` repeats the lookup.
     */
    private AdConfigLoader() {
        String token = getString("token");
        if (StringUtils.isNotBlank(token)) tokenValue = token;
    }

    // 最多请求3次，之后直接回调已缓存的平台配置
    private void requestConfig() {
        // At most three requests per `init`, since `init` resets `initAttempts`. After that the
        // listener gets whatever platforms are cached, which may be null.
        if (initAttempts < 3) {
            // Set here and cleared at the start of `onResult`, so a second call while a request is
            // in flight does nothing and is not counted.
            if (!requestPending) {
                requestPending = true;
                ConfigLoader loader = new ConfigLoader(this.appId, this);
                loader.load();
                initAttempts += 1;
            }
        } else {
            if (listener != null) {
                listener.onConfigLoaded(getPlatforms());
            }
        }
    }

    // 请求配置
    private void refreshConfig() {
        // The cache can only be reused when it was saved for this same app ID and an "ops" array
        // exists; otherwise a request is always made.
        if (store.getString("zj_init_appid").equals(this.appId)
                && getConfigArray() != null) {
            boolean initForceUpdate = CONFIG_VERSION > store.getInt("zj_init_version");
            // Fifteen minutes is 900,000 ms. With a stored version of 2410 and a save made ten
            // minutes ago, the cache is used and no request goes out. With a stored version of
            // 2400, a request is made regardless of age.
            boolean recentlyUpdated = System.currentTimeMillis() < store.getLong("zj_init_date") + 15 * 60 * 1000;
            if (!initForceUpdate && recentlyUpdated) {
                Logger.debug("init", "ignore update");
                if (listener != null) {
                    listener.onConfigLoaded(getPlatforms());
                }
                return;
            }
            Logger.debug("init", "update config");
        }
        requestConfig();
    }

    /**
     * Scans the cached "ops" entries for one whose "zjad_id" equals `type` and whose "type" equals
     * `adKey`. It returns null when there is no cache or no match, and otherwise a slot whose
     * "items_hb" and "items_pd" sections are parsed independently, so a failure in one still
     * returns the other.
     */
    public AdSlot2 getAdConfig(String type, String adKey) {
        JSONArray opsJSONArray = this.getConfigArray();
        if (opsJSONArray != null) {
            JSONObject opsJSONObject = null;
            for (int i = 0; i < opsJSONArray.length(); i++) {
                try {
                    opsJSONObject = opsJSONArray.optJSONObject(i);
                    if (opsJSONObject != null) {
                        String opsAdKey = opsJSONObject.optString("zjad_id");
                        String opsAdKeyType = opsJSONObject.optString("type");
                        if (opsAdKey.equals(type) && opsAdKeyType.equals(adKey)) {
                            break;
                        } else {
                            // Reset on every mismatch so that, after the loop, a non-null object
                            // means the loop broke on a match.
                            opsJSONObject = null;
                        }
                    } else {
                        opsJSONObject = null;
                    }
                } catch (Throwable th) {
                    Logger.errorWithThrowable(LOG_TAG, "opsJSONObject error", th);
                }
            }
            if (opsJSONObject != null) {
                AdSlot2 ads = new AdSlot2();
                ads.slotId = type;
                ads.slotName = adKey;
                int is_service = opsJSONObject.optInt("is_service", 0);
                // `is_service` must be exactly 1 for `loaded`; "reward_ver" defaults to 1 when
                // absent.
                ads.loaded = is_service == 1;
                ads.retryCount = opsJSONObject.optInt("reward_ver", 1);
                // 解析
                try {
                    // Header-bidding items are parsed with `enabled` set to true; any limited item
                    // flips `preload` for the whole slot.
                    JSONArray h = opsJSONObject.optJSONArray("items_hb");
                    if (h != null && h.length() > 0) {
                        LinkedList<AdRule> list = new LinkedList<>();
                        for (int j = 0; j < h.length(); j++) {
                            Pair<AdRule, Boolean> result = parseItem(h.optJSONObject(j), true);
                            if (result.first != null) {
                                list.add(result.first);
                            } else if (result.second) {
                                ads.preload = true;
                            }
                        }
                        ads.rules = list;
                    } else {
                        Logger.debug(LOG_TAG + type, "h.isEmpty = true");
                    }
                } catch (Throwable throwable) {
                    Logger.errorWithThrowable(LOG_TAG + type, "unknown h error", throwable);
                }
                // 解析
                try {
                    JSONArray p = opsJSONObject.optJSONArray("items_pd");
                    if (p != null && p.length() > 0) {
                        LinkedList<AdGroup> groups = new LinkedList<>();
                        for (int i = 0; i < p.length(); i++) {
                            // `getJSONObject` and `getJSONArray` throw when an entry or its
                            // "tiers" is missing. The catch below then skips the rest of the
                            // section, and `ads.groups` is never assigned.
                            JSONObject pObj = p.getJSONObject(i);
                            AdGroup group = new AdGroup();
                            group.weight = (float) pObj.optDouble("pd_price");
                            group.priority = pObj.optInt("show_genre", 1);
                            group.index = pObj.optInt("timeout", 0);

                            JSONArray tier = pObj.getJSONArray("tiers");

                            LinkedList<AdRule> rules;
                            if (tier.length() > 0) {
                                rules = new LinkedList<>();
                                for (int j = 0; j < tier.length(); j++) {
                                    Pair<AdRule, Boolean> result = parseItem(tier.optJSONObject(j), false);
                                    if (result.first != null) {
                                        rules.add(result.first);
                                    } else if (result.second) {
                                        ads.preload = true;
                                    }
                                }
                            } else {
                                Logger.debug(LOG_TAG + type, i + "].t.size <= 0...");
                                rules = null;
                            }
                            // A group is kept only if at least one tier survived parsing, so an
                            // all-unsupported tier list drops the whole group.
                            if (rules != null && rules.size() > 0) {
                                group.rules = rules;
                                groups.add(group);
                            }
                        }
                        ads.groups = groups;
                    } else {
                        Logger.debug(LOG_TAG + type, "p.isEmpty = true");
                    }
                } catch (Throwable throwable) {
                    Logger.errorWithThrowable(LOG_TAG + type, "unknown p error", throwable);
                }
                return ads;
            } else {
                Logger.error(LOG_TAG + type, "pos: " + type + " of type: " + adKey + " not found");
            }
        }
        return null;
    }

    /**
     * Must run before any call that uses the store. Each call replaces the listener and restarts
     * the three-attempt budget before deciding between cache and request.
     */
    public void init(Context context, String appId, OnConfigLoadedListener listener) {
        this.contextRef = new WeakReference<>(context);
        this.appId = appId;
        currentAppId = appId;

        this.listener = listener;
        store = KvStore.getInstance(context);
        // The store is only set here, so a stored token replaces the default from now on.
        String token = getString("token");
        if (StringUtils.isNotBlank(token)) tokenValue = token;

        initAttempts = 0;
        refreshConfig();
    }

    @Override
    public void onResult(JSONObject json) {
        requestPending = false;
        if (json == null) {
            refreshConfig();
            return;
        }
        try {
            JSONArray jsonArray2;
            // Overwritten even when the response has no "platforms", so the listener below can
            // receive null in that case.
            platformsArray = json.optJSONArray("platforms");
            if (platformsArray != null) {
                savePlatforms(platformsArray);
            }
            jsonArray2 = json.optJSONArray("ops");
            if (jsonArray2 != null) {
                saveConfigArray(jsonArray2);
            }
            // 记录一下这次的appID配置
            saveString("zj_init_appid", appId);
            // 应用热修复
            HotfixManager.applyHotfixConfig(getContext(), json.optJSONObject("app_detail"));
        } catch (Throwable t) {
            // A failure while saving goes back through `refreshConfig`, and the finally block
            // below still reports `platformsArray`.
            refreshConfig();
        } finally {
            // Runs whether or not saving succeeded.
            if (listener != null) {
                listener.onConfigLoaded(platformsArray);
            }
        }
    }

    /**
     * Null results and any failure, including a store that is not yet set, both become EMPTY.
     */
    public String getString(String key) {
        try {
            String result = store.getString(key);
            if (result != null) {
                return result;
            }
        } catch (Throwable ignored) {
        }
        return EMPTY;
    }

    /**
     * Every call builds a new map. App details come from `getContext`, so they depend on the
     * context from `init` still being alive.
     */
    public Map<String, Object> getRequestParams() {
        Map<String, Object> map = new HashMap<>();
        // 包名
        map.put("appPkgName", AppInfo.getPackageName(getContext()));
        // 进程名(applicationId)
        map.put("applicationId", AppInfo.getProcessName(getContext()));
        // app名
        map.put("appName", AppInfo.getAppName(getContext()));
        // 应用版本名
        map.put("vn", AppInfo.getVersionName(getContext()));

        // SDK版本号
        map.put("zj_sdkver", ZjSdk.getSdkVersion(getContext()));

        // SDK内版本号
        map.put("plug_ver", String.valueOf(2040900));

        // Device identifiers that are empty or equal to the literal text "null" are sent as "".
        if (TextUtils.isEmpty(ContextInitializer.mdId) || "null".equals(ContextInitializer.mdId)) {
            map.put("mdid", "");
        } else {
            map.put("mdid", ContextInitializer.mdId);
        }

        if (TextUtils.isEmpty(ContextInitializer.oaId) || "null".equals(ContextInitializer.oaId)) {
            map.put("oaid", "");
        } else {
            map.put("oaid", ContextInitializer.oaId);
        }

        if (TextUtils.isEmpty(ContextInitializer.vaId) || "null".equals(ContextInitializer.vaId)) {
            map.put("vaid", "");
        } else {
            map.put("vaid", ContextInitializer.vaId);
        }

        if (TextUtils.isEmpty(ContextInitializer.aaId) || "null".equals(ContextInitializer.aaId)) {
            map.put("aaid", "");
        } else {
            map.put("aaid", ContextInitializer.aaId);
        }

        map.put("appId", appId);

        // "xToken" carries the stored or default token, while "token" is always the fixed text
        // "token".
        map.put("xToken", tokenValue);
        map.put("token", "token");

        return map;
    }

    /**
     * Returns the "zjad_id" of the first entry whose "type" equals `adType`, or EMPTY for a blank
     * type, no cache or no match.
     */
    public String getAdIdByType(String adType) {
        JSONArray array = getConfigArray();
        if (StringUtils.isNotBlank(adType) && array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject opsObj = array.optJSONObject(i);
                if (opsObj != null) {
                    String opsAdId = opsObj.optString("zjad_id");
                    if (adType.equals(opsObj.optString("type"))) {
                        return opsAdId;
                    }
                }
            }
        }
        return EMPTY;
    }

    /**
     * Lazily loads from the store like `getConfigArray`, and may return null before `init` or when
     * nothing is saved.
     */
    public JSONArray getPlatforms() {
        if (platformsArray == null) {
            platformsArray = loadJsonArray("platforms");
        }
        return platformsArray;
    }

    /**
     * Only a weak reference is held, so this returns null before `init` or after the context has
     * been collected.
     */
    public Context getContext() {
        return contextRef != null ? contextRef.get() : null;
    }
}
