// Stand-in for the Mintegral SDK: its version, which the plug-in reads by reflection.
package com.mbridge.msdk.out;

public class MBConfiguration {

    /**
     * A fixed text in this stub; the real SDK gives its version here.
     */
    public static final String SDK_VERSION = "standin";
}
