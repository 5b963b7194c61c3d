// Stand-in for the Baidu Mobads SDK: its feed view, the placeholder of the feed ad set into it.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.RelativeLayout;

import standin.ads.AdPlaceholder;

public class FeedNativeView extends RelativeLayout {

    public FeedNativeView(Context context) {
        super(context);
    }

    public void setAdData(final XAdNativeResponse response) {
        removeAllViews();
        addView(response.placeholder(getContext()), new LayoutParams(-1, AdPlaceholder.dp(getContext(), 120)));
    }

    public void changeViewLayoutParams(StyleParams params) {
    }
}
