// Stand-in for the Sigmob SDK: what a reward video request carries.
package com.sigmob.windad.rewardVideo;

import java.util.Map;

public class WindRewardAdRequest {

    final String placementId;

    public WindRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public void setEnableKeepOn(boolean keepOn) {
    }
}
