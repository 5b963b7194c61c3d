package com.cysaro.android.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alibaba.alibcprotocol.callback.AlibcTradeCallback;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.AlibcTaokeParams;
import com.alibaba.alibcprotocol.param.OpenType;
import com.baichuan.nb_trade.AlibcTrade;

import java.util.HashMap;

/**
 * Opens a Taobao link natively through the Alibc trade SDK, as the goods detail opens its buy link.
 */
public class TBUtil {
    /**
     * Must be an Activity: openTaoBaoNative casts it and throws otherwise.
     */
    private final Context context;

    public TBUtil(Context context) {
        this.context = context;
    }

    public void openTaoBaoNative(String url) {
        AlibcShowParams showParams = new AlibcShowParams();
        showParams.setBackUrl("alisdk://");
        showParams.setOpenType(OpenType.Native);
        // Opens natively, with empty taoke parameters and no extra parameters.
        AlibcTrade.openByUrl((Activity) context, url, showParams, new AlibcTaokeParams(""), new HashMap<>(16), new AlibcTradeCallback() {
            @Override
            public void onSuccess(int code, Object result) {
                Log.i("TBUtil", "opened " + result);
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure is shown to the user with the SDK's message. A success is only logged.
                ToastUtil.showCustomToast(msg);
            }
        });
    }
}
