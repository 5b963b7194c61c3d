// Stand-in for the Mintegral SDK: the advanced (SDK-rendered) native ad's callbacks.
package com.mbridge.msdk.out;

public interface NativeAdvancedAdListener {

    void onLoadFailed(MBridgeIds ids, String msg);

    void onLoadSuccessed(MBridgeIds ids);

    void onLogImpression(MBridgeIds ids);

    void onClick(MBridgeIds ids);

    void onLeaveApp(MBridgeIds ids);

    void showFullScreen(MBridgeIds ids);

    void closeFullScreen(MBridgeIds ids);

    void onClose(MBridgeIds ids);
}
