/*
 * Sends the ad_show_success_view event with page type, ad type and page source at most once per
 * stored preferences. The key_is_upload_ad_show_success flag is saved before tracking, so later
 * calls return without reporting.
 */
package app.helper;

import com.meltara.speech.analytics.EventTracker;

import java.util.HashMap;

public class AdShowReporter {
    /**
     * 广告展示成功时
     */
    public static void reportAdShowSuccess(String adType, String pageType, String nativeType) {
        if (!SpUtils.getPrefs().getBoolean("key_is_upload_ad_show_success", false)) {
            SpUtils.getPrefs().edit().putBoolean("key_is_upload_ad_show_success", true).apply();
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("pageType", pageType);
            hashMap.put("adType", adType);
            hashMap.put("pageSource", nativeType);
            EventTracker.trackWithParams("ad_show_success_view", hashMap);
        }
    }
}
