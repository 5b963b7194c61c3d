// Stand-in for the Baidu Mobads SDK: its feed view, the placeholder of the feed ad set into it.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.RelativeLayout;

import standin.ads2.StandinAd;

public class FeedNativeView extends RelativeLayout {

    public FeedNativeView(Context context) {
        super(context);
    }

    public void setAdData(final XAdNativeResponse response) {
        removeAllViews();
        addView(StandinAd.view(getContext(), "Baidu", new StandinAd.Events() {
            @Override
            public void clicked() {
                response.clicked();
            }

            @Override
            public void closed() {
                response.closed();
            }
        }), new LayoutParams(-1, StandinAd.dp(getContext(), 120)));
    }

    public void changeViewLayoutParams(StyleParams params) {
    }
}
