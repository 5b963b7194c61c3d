// Stand-in for the Baidu Mobads SDK: the novel channel, whose view is the placeholder ad.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import standin.ads.AdPlaceholder;

public class CPUNovelAd {

    public interface CpuNovelListener {
        void onAdClick();

        void onAdImpression();

        void onReadTime(long duration);
    }

    private final View view;

    public CPUNovelAd(Context context, String appsid, CPUWebAdRequestParam param, final CpuNovelListener listener) {
        view = AdPlaceholder.create(context, "Baidu", listener::onAdImpression, listener::onAdClick, null);
    }

    public View getNovelView() {
        return view;
    }
}
