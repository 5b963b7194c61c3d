// Stand-in for the Mintegral SDK: hands out its one SDK object.
package com.mbridge.msdk.out;

public class MBridgeSDKFactory {

    private static final com.mbridge.msdk.system.a SDK = new com.mbridge.msdk.system.a();

    public static com.mbridge.msdk.system.a getMBridgeSDK() {
        return SDK;
    }
}
