package com.cysaro.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cysaro.android.common.H5Activity;

/**
 * Opens a Taobao link in the Taobao app, or in the in-app web page when the app isn't installed.
 */
public class TBUtil {
    private static final String TAOBAO_PACKAGE = "com.taobao.taobao";
    private final Context context;

    public TBUtil(Context context) {
        this.context = context;
    }

    public void openTaoBaoNative(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.replaceFirst("^https?://", "taobao://")));
        intent.setPackage(TAOBAO_PACKAGE);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(context, H5Activity.class);
            intent.putExtra("url", url);
        }
        context.startActivity(intent);
    }
}
