// Stand-in for the Mintegral SDK: loads native ads, as many as the properties ask for.
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.ads2.StandinAd;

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
        StandinAd.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                String unitId = (String) properties.get(UNIT_ID);
                if (StandinAd.noSlot(unitId)) {
                    listener.onAdLoadError(StandinAd.NO_SLOT_MESSAGE);
                    return;
                }
                Object num = properties.get(AD_NUM);
                int count = num instanceof Integer ? Math.max(1, (Integer) num) : 1;
                List<Campaign> campaigns = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    campaigns.add(new Campaign(context, unitId));
                }
                listener.onAdLoaded(campaigns, template);
            }
        });
    }

    /** Taps on the view count as clicks of the campaign; its first time on screen as its impression. */
    public void registerView(View view, final Campaign campaign) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick(campaign);
                }
            }
        });
        StandinAd.onScreen(view, new StandinAd.Events() {
            @Override
            public void shown() {
                if (listener != null) {
                    listener.onLoggingImpression(campaign.getType());
                }
            }
        });
    }
}
