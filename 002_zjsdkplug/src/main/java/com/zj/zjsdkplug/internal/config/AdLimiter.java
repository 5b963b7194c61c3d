/*
 * Keeps per-ad, per-day counters of shows, retries, clicks, expiries and error-strategy state, and
 * decides whether an ad rule is blocked right now. recordEvent loads the day's record for an ad id
 * through AdLimitStore, bumps the counter for the event type and writes the record back. isLimited
 * loads the same record and checks it against the rule's caps, the load strategy and a block-until
 * time. AdLimitStore puts an in-memory cache keyed by ad id in front of one persisted JSON string
 * per ad id. That string is kept in ZMMKV when KvStore reports it usable and in SharedPreferences
 * otherwise. A record whose stored date is not today is replaced by a fresh one, so the counts
 * start over each day.
 */
package com.zj.zjsdkplug.internal.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.zj.zjsdkplug.internal.strategy.ErrorClassifier;
import com.zj.zjsdkplug.internal.strategy.ErrorStrategy;
import com.zj.zjsdkplug.internal.strategy.FrequencyRecord;
import com.zj.zjsdkplug.internal.strategy.LoadStrategy;
import com.zj.zjsdkplug.internal.strategy.SourceRecord;
import com.zj.zjsdkplug.internal.strategy.StrategyState;
import com.zj.zjsdkplug.internal.util.DateUtil;
import com.zj.zjsdkplug.internal.util.KvStore;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zmmkv.ZMMKV;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AdLimiter {
    private static final String TAG = "Loader";

    /**
     * Shorthand for event types that carry no error details; it passes error code 0 and a null
     * message.
     */
    public static void recordEvent(AdRule adRule, int type) {
        recordEvent(adRule, type, 0, null);
    }

    /**
     * Event types: 0 adds one to both showCount and loadCount, 1 adds a retry and resets
     * loadCount, 2 counts a click, 3 counts an expiry, and 4 hands the error to ErrorClassifier
     * and ErrorStrategy. Any other value changes nothing. The record is still saved for every
     * non-null rule, even for unknown types, so a first call on a new day also persists the fresh
     * record. The first element of the loaded pair is ignored, so counting works the same on a new
     * or a carried-over record.
     */
    public static void recordEvent(AdRule adRule, int type, int errorCode, String errorMessage) {
        // A missing rule or an empty ad id records nothing, because the ad id is the storage key.
        if (adRule == null || TextUtils.isEmpty(adRule.adId)) {
            Logger.debug(TAG, "onRecord.. adId is null");
            return;
        }
        AdLimitStore adLimitStore = AdLimitStore.INSTANCE;
        Pair<Boolean, SourceRecord> pair = adLimitStore.loadRecord(adRule.adId);
        SourceRecord sourceRecord = pair.second;
        // 按事件类型累计当天计数
        switch (type) {
            case 0:
                sourceRecord.strategyState.showCount++;
                sourceRecord.strategyState.loadCount++;
                break;
            case 1:
                sourceRecord.strategyState.retryCount++;
                // A retry resets the consecutive-load counter; for example loadCount 3 becomes 0
                // while retryCount goes from 1 to 2.
                sourceRecord.strategyState.loadCount = 0;
                break;
            case 2:
                sourceRecord.strategyState.clickCount++;
                break;
            case 3:
                sourceRecord.strategyState.expireCount++;
                break;
            case 4: // 错误
                // Error events without an adKey skip classification, but the record is still saved
                // below.
                if (StringUtils.isNotBlank(adRule.adKey)) {
                    int errorType = ErrorClassifier.classifyError(adRule.adKey, errorCode, errorMessage);
                    ErrorStrategy.applyErrorStrategy(adRule, sourceRecord.strategyState, errorType);
                }
                break;
            default:
                break;
        }
        adLimitStore.saveRecord(adRule.adId, sourceRecord);
    }

    /**
     * Returns true when the ad should be skipped now. A null rule, an empty ad id, a record newly
     * created for today or any exception all give false.
     */
    public static boolean isLimited(AdRule adRule) {
        boolean isLimit = false;
        try {
            if (adRule == null || TextUtils.isEmpty(adRule.adId)) {
                Logger.debug(TAG, "onGetAD.. adId is null");
                return false;
            }
            AdLimitStore adLimitStore = AdLimitStore.INSTANCE;
            Pair<Boolean, SourceRecord> pair = adLimitStore.loadRecord(adRule.adId);
            // pair.first is true when no record for today existed, so only a record carried over
            // from earlier today is checked; a new day's record is never limited.
            if (!pair.first) {
                SourceRecord sourceRecord = pair.second;
                boolean isLimit1 = LoadStrategy.applyLoadStrategy(adRule, sourceRecord.strategyState);
                // Blocked while the stored block-until time in milliseconds is still in the
                // future; a value of 0 never blocks.
                boolean sts = sourceRecord.strategyState.frequencyRecord.expireTime > System.currentTimeMillis();
                // Each cap applies only when it is above zero, so 0 means unlimited. The caps pair
                // up as maxShowCount with showCount, maxLoadCount with retryCount, maxClickCount
                // with clickCount and maxErrorCount with expireCount. Example: maxShowCount 3 and
                // showCount 3 gives 3 <= 3, so the ad is limited.
                isLimit = isLimit1 || sts
                    || (adRule.maxShowCount > 0 && adRule.maxShowCount <= sourceRecord.strategyState.showCount)
                    || (adRule.maxLoadCount > 0 && adRule.maxLoadCount <= sourceRecord.strategyState.retryCount)
                    || (adRule.maxClickCount > 0 && adRule.maxClickCount <= sourceRecord.strategyState.clickCount)
                    || (adRule.maxErrorCount > 0 && adRule.maxErrorCount <= sourceRecord.strategyState.expireCount);
                if (isLimit) {
                    // Remaining block time, logged in whole seconds; it is negative when the block
                    // has already passed and the limit comes from a counter.
                    long bt = sourceRecord.strategyState.frequencyRecord.expireTime - System.currentTimeMillis();
                    Logger.debug(TAG, adRule.adId + "is limited..." + "bt = " + bt / 1000 + " s = " + sourceRecord.strategyState.showCount + " l = " + sourceRecord.strategyState.retryCount + " e = " + sourceRecord.strategyState.clickCount + " f = " + sourceRecord.strategyState.expireCount + " nl = " + isLimit1);
                }
            }
        } catch (Throwable e) {
            Logger.warnDebugWithStack(TAG, "onGetAD error", e);
        }
        return isLimit;
    }

    /**
     * 各渠道广告限制（按天）
     */
    public enum AdLimitStore {
        /**
         * Enum singleton, so all callers share one cache and one storage backend.
         */
        INSTANCE;

        private static final String spName = "ZJ_AD_SP";
        private static final String kvName = "ZJ_AD_KV";

        /**
         * Created lazily in loadRecord. It holds the live record object for each ad id, so callers
         * change the cached object directly and saveRecord only persists it.
         */
        private ConcurrentHashMap<String, SourceRecord> recordCache;
        /**
         * Resolved lazily because the Context comes from AdConfigLoader; it stays null until a
         * call finds a Context.
         */
        private SharedPreferences sharedPrefs;

        private SharedPreferences getSharedPrefs() {
            if (sharedPrefs == null) {
                Context ctx = AdConfigLoader.getInstance().getContext();
                if (ctx != null) {
                    try {
                        sharedPrefs = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
                    } catch (Throwable e1) {
                        Logger.warnDebugWithStack(TAG, "getSp error", e1);
                    }
                }
            }
            return sharedPrefs;
        }

        /**
         * Rebuilds a record from its stored JSON. The Boolean is true unless the stored date
         * equals today, so stale or unparseable data gives a fresh record dated today, paired with
         * true. Missing numeric fields in a same-day record read as 0 through optInt and optLong.
         */
        private Pair<Boolean, SourceRecord> parseRecord(String today, String str) {
            SourceRecord record = createRecord(today);
            boolean dayNot = true;
            try {
                JSONObject json = new JSONObject(str);
                if (today.equals(json.optString("date"))) {
                    dayNot = false;
                    JSONObject oj = json.optJSONObject("record");
                    if (oj != null) {
                        record.strategyState.showCount = oj.optInt("s");
                        record.strategyState.retryCount = oj.optInt("l");
                        record.strategyState.clickCount = oj.optInt("e");
                        record.strategyState.expireCount = oj.optInt("f");
                        record.strategyState.loadCount = oj.optInt("nl");

                        JSONObject obj = oj.optJSONObject("err");
                        if (obj != null) {
                            // The three arrays are kept as the parsed JSONArray objects, or null
                            // when a key is absent.
                            record.strategyState.frequencyRecord.recentTimes = obj.optJSONArray("NF");
                            record.strategyState.frequencyRecord.hourlyTimes = obj.optJSONArray("NM");
                            record.strategyState.frequencyRecord.loadTimes = obj.optJSONArray("NE");
                            record.strategyState.frequencyRecord.expireTime = obj.optLong("BET");
                        }
                    }
                }
            } catch (JSONException e) {
                Logger.warnDebugWithStack(TAG, "getPair error", e);
            }
            return new Pair<>(dayNot, record);
        }

        /**
         * Inverse of parseRecord, using the same short keys. The date written is sourceName, which
         * createRecord fills with the day string. Returns an empty string if building the JSON
         * fails, and saveRecord then writes nothing.
         */
        private String serializeRecord(SourceRecord record) {
            String src = "";
            JSONObject json = new JSONObject();
            try {
                json.put("date", record.sourceName);

                JSONObject oj = new JSONObject();
                oj.put("s", record.strategyState.showCount);
                oj.put("l", record.strategyState.retryCount);
                oj.put("e", record.strategyState.clickCount);
                oj.put("f", record.strategyState.expireCount);
                oj.put("nl", record.strategyState.loadCount);

                JSONObject obj = new JSONObject();
                // JSONObject.put leaves a null array out, and parseRecord then reads it back as
                // null.
                obj.put("NF", record.strategyState.frequencyRecord.recentTimes);
                obj.put("NM", record.strategyState.frequencyRecord.hourlyTimes);
                obj.put("NE", record.strategyState.frequencyRecord.loadTimes);
                obj.put("BET", record.strategyState.frequencyRecord.expireTime);

                oj.put("err", obj);
                json.put("record", oj);
                src = json.toString();
            } catch (JSONException e) {
                Logger.warnDebugWithStack(TAG, "new JSONObject error", e);
            }
            return src;
        }

        /**
         * Opens the ZMMKV store. On first use it moves every SharedPreferences entry into it,
         * clears the preferences and sets the has_import flag. If no SharedPreferences can be
         * obtained, the flag stays unset and the import is tried again on the next call.
         */
        private ZMMKV getKvStore() {
            ZMMKV mmkv = ZMMKV.mmkvWithID(kvName, 1, kvName);
            if (!mmkv.decodeBool("has_import", false)) {
                SharedPreferences sp = getSharedPrefs();
                if (sp != null) {
                    mmkv.importFromSharedPreferences(sp);
                    // Clearing after the import keeps the same data from being imported again and
                    // leaves ZMMKV as the only copy.
                    sp.edit().clear().apply();
                    mmkv.encode("has_import", true);
                }
            }
            return mmkv;
        }

        /**
         * Returns the stored JSON string for the ad id, or null when nothing is stored or the
         * preferences cannot be read.
         */
        private String readRecordString(String adId) {
            String str = null;
            if (KvStore.isZmmkvValid()) {
                str = getKvStore().decodeString(adId, null);
            } else {
                try {
                    SharedPreferences sp = getSharedPrefs();
                    if (sp != null) {
                        str = sp.getString(adId, null);
                    }
                } catch (Throwable e2) {
                    Logger.warnDebugWithStack(TAG, "sp.getString error", e2);
                }
            }
            return str;
        }

        /**
         * sourceName holds the day string, which loadRecord compares with today to decide whether
         * counts carry over.
         */
        private SourceRecord createRecord(String dateStr) {
            SourceRecord sourceRecord = new SourceRecord();
            sourceRecord.sourceName = dateStr;
            sourceRecord.strategyState = new StrategyState();
            sourceRecord.strategyState.frequencyRecord = new FrequencyRecord();
            return sourceRecord;
        }

        /**
         * Returns today's record, paired with true when it was newly created and false when data
         * for today was found. The cache is checked first, and a cached record from another day is
         * replaced. On a cache miss the persisted string is parsed. Either way the result is
         * cached, so later calls on the same day get the same object.
         */
        public Pair<Boolean, SourceRecord> loadRecord(String adId) {
            Pair<Boolean, SourceRecord> pair;
            if (recordCache == null) {
                recordCache = new ConcurrentHashMap<>();
            }
            String today = DateUtil.today();
            if (recordCache.containsKey(adId)) {
                SourceRecord sourceRecord = recordCache.get(adId);
                // A cached entry from a previous day is replaced in memory only; storage keeps the
                // old string until saveRecord overwrites it.
                if (sourceRecord == null || !today.equals(sourceRecord.sourceName)) {
                    sourceRecord = createRecord(today);
                    recordCache.put(adId, sourceRecord);
                    pair = new Pair<>(true, sourceRecord);
                } else {
                    pair = new Pair<>(false, sourceRecord);
                }
            } else {
                String str = readRecordString(adId);
                if (TextUtils.isEmpty(str)) {
                    SourceRecord sourceRecord = createRecord(today);
                    recordCache.put(adId, sourceRecord);
                    pair = new Pair<>(true, sourceRecord);
                } else {
                    pair = parseRecord(today, str);
                    recordCache.put(adId, pair.second);
                }
            }
            return pair;
        }

        /**
         * Writes the serialized record under the ad id in whichever backend is active; an empty
         * serialization writes nothing. SharedPreferences writes use apply, so they finish
         * asynchronously.
         */
        public void saveRecord(String adId, SourceRecord sourceRecord) {
            String str = serializeRecord(sourceRecord);
            if (!TextUtils.isEmpty(str)) {
                if (KvStore.isZmmkvValid()) {
                    getKvStore().encode(adId, str);
                } else {
                    try {
                        SharedPreferences sp = getSharedPrefs();
                        if (sp != null) {
                            sp.edit().putString(adId, str).apply();
                        }
                    } catch (Throwable e2) {
                        Logger.warnDebugWithStack(TAG, "sp.edit error", e2);
                    }
                }
            }
        }
    }
}
