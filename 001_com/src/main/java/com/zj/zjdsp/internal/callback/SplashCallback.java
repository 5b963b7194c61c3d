/*
 * Splash contract: load, then show in a container through either of two show methods.
 */
package com.zj.zjdsp.internal.callback;

import android.view.ViewGroup;

public interface SplashCallback extends BaseCallback {
    void load();
    void show(ViewGroup container);
    void showWithContainer(ViewGroup container);
}
