package com.qq.e.comm.managers.setting;

import java.util.Map;

/**
 * Stand-in for the GDT ad SDK's global settings; the stand-in ads use none of them.
 */
public class GlobalSetting {

    public static void setPersonalizedState(int state) {
    }

    public static void setExtraUserData(Map<String, String> data) {
    }

    public static void setAgreePrivacyStrategy(boolean agree) {
    }
}
