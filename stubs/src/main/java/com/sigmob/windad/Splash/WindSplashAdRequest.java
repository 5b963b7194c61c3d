// Stand-in for the Sigmob SDK: what a splash request carries.
package com.sigmob.windad.Splash;

import java.util.Map;

public class WindSplashAdRequest {

    final String placementId;

    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    /**
     * Ignored here, unlike the SDK.
     */
    public void setFetchDelay(int seconds) {
    }

    public void setDisableAutoHideAd(boolean disable) {
    }
}
