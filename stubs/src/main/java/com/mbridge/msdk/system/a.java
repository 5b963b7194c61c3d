// Stand-in for the Mintegral SDK: its implementation of MBridgeSDK, which MBridgeSDKFactory hands out.
package com.mbridge.msdk.system;

import android.content.Context;

import com.mbridge.msdk.MBridgeSDK;

import java.util.HashMap;
import java.util.Map;

public class a implements MBridgeSDK {

    @Override
    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    /**
     * Does nothing here; the real init starts the SDK.
     */
    @Override
    public void init(Map<String, String> configuration, Context context) {
    }

    @Override
    public void setDoNotTrackStatus(boolean status) {
    }
}
