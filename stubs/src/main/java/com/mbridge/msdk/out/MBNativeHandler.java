// Stand-in for the Mintegral SDK: loads native ads, as many as the properties ask for.
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import standin.ads.AdPlaceholder;

public class MBNativeHandler {

    private static final String PLACEMENT_ID = "placement_id";
    private static final String UNIT_ID = "unit_id";
    private static final String AD_NUM = "ad_num";

    private final Map<String, Object> properties;
    private final Context context;
    private int template;
    private NativeListener.NativeAdListener listener;

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(PLACEMENT_ID, placementId);
        properties.put(UNIT_ID, unitId);
        return properties;
    }

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
        this.context = context;
    }

    public void addTemplate(NativeListener.Template template) {
        this.template = template.templateId;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        final String unitId = (String) properties.get(UNIT_ID);
        AdPlaceholder.load(unitId, () -> listener, NativeListener.NativeAdListener::onAdLoadError, l -> {
            Object num = properties.get(AD_NUM);
            l.onAdLoaded(AdPlaceholder.ads(num instanceof Integer ? (Integer) num : 1, () -> new Campaign(context, unitId)), template);
        });
    }

    /** Taps on the view count as clicks of the campaign; its first time on screen as its impression. */
    public void registerView(View view, final Campaign campaign) {
        AdPlaceholder.bind(view, AdPlaceholder.tell(() -> listener, l -> l.onLoggingImpression(campaign.getType())), v -> {
            if (listener != null) {
                listener.onAdClick(campaign);
            }
        }, Collections.singletonList(view));
    }
}
