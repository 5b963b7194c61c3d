/*
 * Lazily created process-wide holder for the Context, app id, app keys and listener passed to
 * init. It then gives the app id to H5AdManager as its channel and starts SdkInitManager with the
 * same context, id and listener.
 */
package com.zj.zjsdkplug.internal.init;

import android.annotation.SuppressLint;
import android.content.Context;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdkplug.internal.ad.H5AdManager;
import com.zj.zjsdkplug.internal.sdkinit.SdkInitManager;

public class SdkInitializer {
    /**
     * Keeps the Context from init for the life of the process, hence the lint suppression.
     */
    @SuppressLint("StaticFieldLeak")
    private static SdkInitializer instance;

    public Context context;
    public String appId;
    public String[] appKeys;
    public ZjSdk.ZjSdkInitListener initListener;

    private SdkInitializer() {
    }

    public static SdkInitializer getInstance() {
        if (instance == null) {
            instance = new SdkInitializer();
        }
        return instance;
    }

    /**
     * Initializes without app keys or a listener; both are stored as null.
     */
    public void init(Context context, String appId) {
        init(context, appId, null, null);
    }

    public void init(Context context, String appId, String[] appKeys, ZjSdk.ZjSdkInitListener initListener) {
        this.context = context;
        this.appId = appId;
        this.appKeys = appKeys;
        this.initListener = initListener;

        H5AdManager.getInstance().appChannel = appId;
        SdkInitManager.getInstance().init(context, appId, this.initListener);
    }
}
