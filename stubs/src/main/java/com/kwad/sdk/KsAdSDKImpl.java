package com.kwad.sdk;

/**
 * Stand-in for the Kuaishou ad SDK's implementation object, asked for its version.
 */
public class KsAdSDKImpl {

    private static final KsAdSDKImpl INSTANCE = new KsAdSDKImpl();

    public static KsAdSDKImpl get() {
        return INSTANCE;
    }

    /**
     * A fixed word here, not the real SDK's version.
     */
    public String getSDKVersion() {
        return "stand-in";
    }
}
