// Stand-in for the Mintegral SDK: an on/off setting.
package com.mbridge.msdk.out;

public enum MBMultiStateEnum { positive, negative }
