package android.taobao.windvane.d;

import android.content.Context;
import android.webkit.WebView;

/**
 * Stand-in for WindVane's (Alibaba's web container) web view, which app.webview.WebViewRequest holds.
 */
public class b_2 extends WebView {

    public b_2(Context context) {
        super(context);
    }
}
