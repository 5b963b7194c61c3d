// Stand-in for the YwSDK task wall: its build facts, whose version the plug-in reads by reflection.
package com.component.dly.xzzq_ywsdk;

public final class BuildConfig {

    public static final String VERSION_NAME = "standin";
}
