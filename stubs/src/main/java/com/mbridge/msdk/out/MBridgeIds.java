// Stand-in for the Mintegral SDK: the placement and unit a callback is about.
package com.mbridge.msdk.out;

public class MBridgeIds {

    final String placementId;
    final String unitId;

    public MBridgeIds(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }
}
