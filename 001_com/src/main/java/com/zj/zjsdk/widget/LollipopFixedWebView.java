package com.zj.zjsdk.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView of the SDK's H5 pages. On Android 5.0/5.1 the WebView fails to inflate in a context
 * whose configuration AppCompat has overridden, so there it gets a plain configuration context.
 */
public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(fixedContext(context), attrs);
    }

    private static Context fixedContext(Context context) {
        // Only API 21 and 22 are affected; on every other version the host's context is kept.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            // An empty Configuration replaces the one AppCompat overrode.
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }
}
