/*
 * Runs the deferred SDK start on the main thread: initializes the plugin manager with the captured
 * app context, app id and listener, then sets the user id.
 */
package com.zj.zjsdk;

import com.zj.zjsdk.internal.plugin.PluginManager;

public class ZjSdkInitRunnable implements Runnable{

    private final ZjSdk.MmkvInitCallback outer;

    public ZjSdkInitRunnable(final ZjSdk.MmkvInitCallback outer){
        this.outer=outer;
    }

    @Override
    public void run() {
        PluginManager.INSTANCE.init(outer.context.getApplicationContext(), outer.appId, outer.listener);
        ZjSdk.setUserId(outer.context,outer.userId);
    }
}
