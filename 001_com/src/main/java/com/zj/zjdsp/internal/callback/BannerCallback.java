/*
 * Banner contract: load ads, then show them in a view container.
 */
package com.zj.zjdsp.internal.callback;

import android.view.ViewGroup;

public interface BannerCallback extends BaseCallback {
    void load();
    void show(ViewGroup container);
}
