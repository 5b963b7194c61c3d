// Stand-in for the YwSDK task wall: its start and the user and device it serves (a Kotlin object, seen from Java).
package com.component.dly.xzzq_ywsdk;

import android.app.Application;

public final class YwSDK {

    public static final Companion Companion = new Companion();

    static String mediaUserId;
    static String oaid;

    public static final class Companion {

        public void init(Application application, String appKey, String appId, String mediaUserId, String oaid) {
            YwSDK.mediaUserId = mediaUserId;
            YwSDK.oaid = oaid;
        }

        public void refreshMediaUserId(String mediaUserId) {
            YwSDK.mediaUserId = mediaUserId;
        }

        public void refreshOaid(String oaid) {
            YwSDK.oaid = oaid;
        }
    }
}
