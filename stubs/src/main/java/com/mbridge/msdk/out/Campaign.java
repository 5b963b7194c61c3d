// Stand-in for the Mintegral SDK: a native ad built from a load request; its text is "Mintegral Ad".
package com.mbridge.msdk.out;

import android.content.Context;

import standin.ads.AdPlaceholder;

public class Campaign {

    /** The kind of every stand-in campaign: a still image, no video. */
    static final int IMAGE = 4;

    private final Context context;
    private final String unitId;

    Campaign(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public String getAppName() {
        return "Mintegral Ad";
    }

    public String getAppDesc() {
        return unitId;
    }

    public String getAdCall() {
        return null;
    }

    public String getIconUrl() {
        return AdPlaceholder.imageUrl(context, "Mintegral");
    }

    public String getImageUrl() {
        return AdPlaceholder.imageUrl(context, "Mintegral");
    }

    public double getRating() {
        return 0;
    }

    public int getType() {
        return IMAGE;
    }

    public int getVideoLength() {
        return 0;
    }

    public int getAdchoiceSizeWidth() {
        return 0;
    }

    public int getAdchoiceSizeHeight() {
        return 0;
    }
}
