/*
 * Root of the ad callback interfaces, letting the caller set a per-request app id.
 */
package com.zj.zjdsp.internal.callback;

public interface BaseCallback {

    void setAppId(String appId);
}
