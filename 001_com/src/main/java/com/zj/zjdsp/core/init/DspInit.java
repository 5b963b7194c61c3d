package com.zj.zjdsp.core.init;

/**
 * Init state of the SDK's older entry point; the plug-in sets hasInit on the singleton by reflection.
 */
public class DspInit {
    private static final DspInit SINGLETON = new DspInit();

    /**
     * Public and non-final so it can be set by reflection on the singleton.
     */
    public boolean hasInit;

    public static DspInit getSingleton() {
        return SINGLETON;
    }
}
