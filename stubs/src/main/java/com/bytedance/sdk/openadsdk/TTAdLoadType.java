package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ (Pangle) ad SDK's load type of a request.
 */
public enum TTAdLoadType {
    LOAD
}
