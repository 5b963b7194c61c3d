/*
 * Loads ads from a remote endpoint for one ad type and turns the reply into either a list of ad
 * items or an error. requestWithCount builds a signed query and hands it to HttpRequester, with
 * this object as the response callback. onResult, or the transport-level onError, then routes to
 * the subclass hooks onAdsLoaded or onError(ZjDspAdError). Successful items are kept in the shared
 * ads field, which subclasses read later when showing.
 */
package com.zj.zjdsp.internal.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.internal.callback.BaseCallback;
import com.zj.zjdsp.internal.error.AdErrorCode;
import com.zj.zjdsp.internal.n.GlobalConfig;
import com.zj.zjdsp.internal.model.AdItem;
import com.zj.zjdsp.internal.model.AdItemParser;
import com.zj.zjdsp.internal.p.DeviceInfo;
import com.zj.zjdsp.internal.p.HttpRequester;
import com.zj.zjdsp.internal.util.SignUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public abstract class AdRequest implements HttpRequester.ResponseCallback, BaseCallback {

    /**
     * Held weakly so a pending request does not keep the Activity alive; getActivity may therefore
     * return null.
     */
    public WeakReference<Activity> activityRef;

    /**
     * When this is null or empty, requestWithCount falls back to GlobalConfig.appId.
     */
    public String appId = null;
    public final String adId;
    public final String adType;
    public String adSlot;
    public List<AdItem> ads;

    public AdRequest(Activity activity, String adId, String adType) {
        activityRef = new WeakReference<>(activity);
        this.adId = adId;
        this.adType = adType;
    }

    @Override
    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public void onError(int code, String message, Throwable throwable) {
        // Transport failures lose their code and message and are all reported as REQUEST_FAILED.
        onError(AdErrorCode.REQUEST_FAILED);
    }

    @Override
    public void onResult(int code, String message, JSONObject response) {
        ZjDspAdError adError = null;
        final List<AdItem> data;
        if (code == 200) {
            data = AdItemParser.parseAds(this, response, adId, adType);
            // A 200 reply that parses to zero items becomes NO_AD rather than an empty success.
            if (data.size() > 0) {
                // Stored before the callback so the subclass can already rely on ads inside
                // onAdsLoaded.
                ads = data;
                onAdsLoaded(data);
            } else {
                adError = AdErrorCode.NO_AD;
            }
        } else {
            adError = ZjDspAdError.create(code, message);
        }
        if (adError != null) {
            onError(adError);
        }
    }

    public abstract void onAdsLoaded(List<AdItem> ads);

    public abstract void onError(ZjDspAdError adError);

    public void requestAds(int count) {
        requestWithCount(null, count);
    }

    public void requestDefault() {
        // The same default count of 5 is also used by request(params).
        requestWithCount(null, 5);
    }

    public void request(HashMap<String, String> params) {
        requestWithCount(params, 5);
    }

    public void requestWithCount(HashMap<String, String> params, int count) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("ad_id", adId);
        map.put("ad_type", adType);
        map.put("app_id_zj", TextUtils.isEmpty(appId) ? GlobalConfig.appId : appId);
        map.put("personalized_state", String.valueOf(GlobalConfig.getPersonalizedState()));
        if (null != params) {
            // Caller params are added after the base keys, so a caller key such as ad_id replaces
            // them; device info is added next and replaces caller keys in turn.
            map.putAll(params);
        }
        map.putAll(DeviceInfo.INSTANCE.getDeviceInfo());
        // The signature covers every key except sign itself; the query is then rebuilt so the
        // string that is sent carries the sign value.
        final String sign = SignUtils.buildQuery(map, true, false);
        map.put("sign", SignUtils.encode(SignUtils.digest(sign)));
        final String query = SignUtils.buildQuery(map, true, false);
        // The base address comes from the zj.dsp.url system property, with a built-in default.
        final String url = System.getProperty("zj.dsp.url", "https://ads.example") + "/api/android/v2/adload";
        new HttpRequester(getClass().getSimpleName(), this).get(url, query, count);
    }


    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }
}
