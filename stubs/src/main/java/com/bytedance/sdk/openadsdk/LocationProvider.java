package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ (Pangle) ad SDK's location source, supplied by the app's custom controller.
 */
public interface LocationProvider {

    double getLatitude();

    double getLongitude();
}
