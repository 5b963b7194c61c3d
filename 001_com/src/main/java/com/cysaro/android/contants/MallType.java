package com.cysaro.android.contants;

/**
 * The malls goods come from: Taobao, Pinduoduo, JD, Vipshop; sent to the server by name.
 */
public enum MallType {
    /**
     * Sent by name, so renaming a constant changes what the server receives.
     */
    TB, PDD, JD, WPH
}
