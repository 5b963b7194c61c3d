/*
 * Process-wide static settings filled in at SDK start-up, plus a personalization state cached in
 * memory and persisted in a ZMMKV store.
 */
package com.zj.zjdsp.internal.n;

import android.annotation.SuppressLint;
import android.content.Context;

import com.zj.zjdsp.ZjDspCustomController;
import com.zj.zmmkv.ZMMKV;

public class GlobalConfig {
    public static final String CONFIG_STORE_ID = "ZJ_DSP_CONFIG";
    public static final String PERSONALIZED_STATE_KEY = "PersonalizedState";

    /**
     * True until initialization overwrites it with the configured debug flag.
     */
    public static boolean debugMode = true;
    public static String appId;
    public static ZjDspCustomController customController;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    private static int personalizedState = -1;

    public static int getPersonalizedState() {
        // A negative cache, whether never loaded, stored as -1 or failed to read, sends each call
        // back to the store; read errors are swallowed and -1 is returned.
        if (personalizedState < 0) {
            try {
                personalizedState = ZMMKV.mmkvWithID(CONFIG_STORE_ID).decodeInt(PERSONALIZED_STATE_KEY, -1);
            } catch (Throwable e) {
            }
        }
        return personalizedState;
    }

    public static void setPersonalizedState(int state) {
        GlobalConfig.personalizedState = state;
        try {
            ZMMKV.mmkvWithID(CONFIG_STORE_ID).encode(PERSONALIZED_STATE_KEY, state);
        } catch (Throwable e) {
        }
    }

    public static void setAppContext(Context appContext) {
        GlobalConfig.appContext = appContext;
    }
}
