/*
 * Gives WebView JavaScript two @JavascriptInterface methods that start activities from the
 * wrapping Activity. One starts an intent whose data is a URI string given by the page. The other
 * opens a URL in an external viewer on the UI thread.
 */
package com.zj.zjsdkplug.internal.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.zj.zjsdkplug.internal.util.Logger;

public class JsBridge {
    private static final String TAG = "DYJsImpl";
    private final Activity activity;

    public JsBridge(Activity context) {
        this.activity = context;
    }

    /**
     * Runs on the WebView's JavaScript thread, not the UI thread. An empty string does nothing.
     * Otherwise an intent with only data and no action is started directly, and failures are not
     * caught here.
     */
    @JavascriptInterface
    public void lanuchMiniProgram(String data) {
        Logger.debug(TAG, "launchMiniProgram: " + data);
        if (data.length() == 0) {
            return;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse(data));
        activity.startActivity(intent);
    }

    /**
     * The work is posted to the UI thread. A null or empty URL is ignored, and any failure to
     * start the viewer is logged as a warning rather than thrown back to JavaScript.
     */
    @JavascriptInterface
    public void openBrowser(final String url) {
        Logger.debug(TAG, "openBrowser: " + url);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 打开本机默认的浏览器
                    if (!TextUtils.isEmpty(url)) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity(JsBridge.this).startActivity(intent);
                    }
                } catch (Throwable ex) {
                    Logger.warnWithThrowable(TAG, ex);
                }
            }
        });
    }

    /**
     * Static accessor that the anonymous Runnable in openBrowser uses to reach the activity.
     */
    public static Activity getActivity(JsBridge bridge) {
        return bridge.activity;
    }

}
