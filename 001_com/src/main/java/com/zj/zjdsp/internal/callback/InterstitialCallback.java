/*
 * Interstitial contract: load ads, then show them on a given Activity.
 */
package com.zj.zjdsp.internal.callback;

import android.app.Activity;

public interface InterstitialCallback extends BaseCallback {
    void load();
    void show(Activity activity);
}
