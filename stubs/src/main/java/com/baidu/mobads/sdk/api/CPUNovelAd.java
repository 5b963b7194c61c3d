// Stand-in for the Baidu Mobads SDK: the novel channel, whose view is the placeholder ad.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import standin.ads2.StandinAd;

public class CPUNovelAd {

    public interface CpuNovelListener {
        void onAdClick();

        void onAdImpression();

        void onReadTime(long duration);
    }

    private final View view;

    public CPUNovelAd(Context context, String appsid, CPUWebAdRequestParam param, final CpuNovelListener listener) {
        view = StandinAd.view(context, "Baidu", new StandinAd.Events() {
            @Override
            public void shown() {
                listener.onAdImpression();
            }

            @Override
            public void clicked() {
                listener.onAdClick();
            }
        });
    }

    public View getNovelView() {
        return view;
    }
}
