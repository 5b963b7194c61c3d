// Stand-in for the Sigmob SDK: what an interstitial request carries.
package com.sigmob.windad.interstitial;

import java.util.Map;

public class WindInterstitialAdRequest {

    final String placementId;

    public WindInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public void setEnableKeepOn(boolean keepOn) {
    }
}
