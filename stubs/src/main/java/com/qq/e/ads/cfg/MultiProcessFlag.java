package com.qq.e.ads.cfg;

/**
 * Stand-in for the GDT ad SDK's multi-process switch; the stand-in has no use for it.
 */
public class MultiProcessFlag {

    public static void setMultiProcess(boolean multiProcess) {
    }
}
