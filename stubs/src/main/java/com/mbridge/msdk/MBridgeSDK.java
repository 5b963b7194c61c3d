// Stand-in for the Mintegral SDK: its start.
package com.mbridge.msdk;

import android.content.Context;

import java.util.Map;

public interface MBridgeSDK {

    Map<String, String> getMBConfigurationMap(String appId, String appKey);

    void init(Map<String, String> configuration, Context context);

    void setDoNotTrackStatus(boolean status);
}
