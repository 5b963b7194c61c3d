/*
 * Turns a load response into AdItem objects and stamps each with the response's trade id, a source
 * id, the ad type and the position id. The trade id is also written back into the request's
 * adSlot, and a load-success event is reported per item. A response without an ads array gives an
 * empty list.
 */
package com.zj.zjdsp.internal.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.zj.zjdsp.internal.ad.AdRequest;
import com.zj.zjdsp.internal.events.EventTracker;
import com.zj.zjdsp.internal.n.GlobalConfig;

public class AdItemParser {

    public static List<AdItem> parseAds(AdRequest request, JSONObject response, String adType,
            String posId) {
        List<AdItem> ads = new ArrayList<>();
        String tradeId = response.optString("trade_id");
        request.adSlot = tradeId;

        JSONArray array = response.optJSONArray("ads");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject gives null for a non-object entry, and AdItem then keeps all its
                // defaults.
                JSONObject json = array.optJSONObject(i);
                AdItem ad = new AdItem(json);
                // The request's own appId wins; an empty or null one falls back to the global one.
                ad.sourceId = TextUtils.isEmpty(request.appId) ? GlobalConfig.appId : request.appId;
                ad.tradeId = tradeId;
                ad.adType = adType;
                ad.posId = posId;
                ads.add(ad);
                EventTracker.report(ad, "EVENT_LOAD", "SUCCESS");
            }
        }
        return ads;
    }
}
