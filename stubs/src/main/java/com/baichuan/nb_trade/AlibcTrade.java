package com.baichuan.nb_trade;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.alibcprotocol.callback.AlibcTradeCallback;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.AlibcTaokeParams;

import java.util.Map;

/**
 * Stand-in for the Alibaba trade SDK's AlibcTrade (not served): opens the trade page's URL in a plain
 * WebView screen (AlibcWebActivity) and reports the open, with the URL, through the callback.
 */
public class AlibcTrade {

    public static final int OPENED = 0;

    public static void openByUrl(Activity activity, String url, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                 Map<String, String> trackParams, AlibcTradeCallback callback) {
        activity.startActivity(new Intent(activity, AlibcWebActivity.class).putExtra(AlibcWebActivity.EXTRA_URL, url));
        if (callback != null) {
            callback.onSuccess(OPENED, url);
        }
    }
}
