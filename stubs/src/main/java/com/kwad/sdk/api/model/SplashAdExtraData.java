package com.kwad.sdk.api.model;

/**
 * Stand-in for the Kuaishou ad SDK's extra splash settings; the stand-in's splash has no shake.
 */
public class SplashAdExtraData {

    public void setDisableShakeStatus(boolean disable) {
    }
}
