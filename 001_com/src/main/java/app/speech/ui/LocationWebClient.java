/*
 * WebViewClient for the location page. When a page finishes, it stops the loading animation a
 * second later and may call the page's resetTime. An error on the page's own URL sets fixed
 * background colours and pads the root below the status bar. SSL errors cancel the load. Network
 * URLs reload with a Referer, and other schemes go to an external app.
 */
package app.speech.ui;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.helper.ActivityInitializer;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

import java.util.Collections;
import java.util.HashMap;

public class LocationWebClient extends WebViewClient {
    public final SpeechWebLocationActivity activity;

    public LocationWebClient(SpeechWebLocationActivity speechWebLocationActivity) {
        this.activity = speechWebLocationActivity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // The Handler is created on the thread that runs this callback, and the one-second delay
        // keeps the loading animation going briefly after the load.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                LocationWebClient.this.activity.loadingView.clearAnimation();
            }
        }, 1000L);
        SpeechWebLocationActivity speechWebLocationActivity = this.activity;
        // needResetTime is checked after every finished load; when it is true, the page's
        // resetTime JS function is called with no arguments.
        if (speechWebLocationActivity.needResetTime) {
            speechWebLocationActivity.invokeJsMethod("resetTime", null);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        boolean samePath;
        super.onReceivedError(webView, errorCode, description, failingUrl);
        Uri failingUri = Uri.parse(failingUrl);
        Uri pageUri = Uri.parse(this.activity.url);
        // Only an error for the activity's own URL changes the layout; any other failing URL, or
        // one with a different host, is ignored.
        if (TextUtils.equals(failingUri.getHost(), pageUri.getHost())) {
            String path = failingUri.getPath();
            String path2 = pageUri.getPath();
            // An empty path and "/" count as the same page
            if (!TextUtils.equals(path, path2) && (!"".equals(path) || !"/".equals(path2))
                    && (!"".equals(path2) || !"/".equals(path))) {
                samePath = false;
            } else {
                samePath = true;
            }
            // The query must also match exactly; a null query equals only another null.
            if (samePath && TextUtils.equals(failingUri.getQuery(), pageUri.getQuery())) {
                this.activity.webView.setBackgroundColor(-1);
                this.activity.contentLayout.setBackgroundColor(-1);
                SpeechWebLocationActivity speechWebLocationActivity = this.activity;
                // Top padding is set to the status bar height, and left, right and bottom padding
                // are set to 0.
                speechWebLocationActivity.rootLayout.setPadding(0, ActivityInitializer.getStatusBarHeight(speechWebLocationActivity), 0, 0);
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        sslErrorHandler.cancel();
        webView.getSettings().setJavaScriptEnabled(true);
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (URLUtil.isNetworkUrl(url)) {
            // adDetail's tenpay referer is used only for tenpay URLs where it is non-empty;
            // otherwise the current page URL is sent as Referer.
            if (!url.contains("https://wx.tenpay.com") || TextUtils.isEmpty(this.activity.adDetail.tenpayReferer)) {
                webView.loadUrl(url, Collections.singletonMap("Referer", this.activity.webView.getUrl()));
            } else {
                HashMap hashMap = new HashMap();
                hashMap.put("Referer", this.activity.adDetail.tenpayReferer);
                webView.loadUrl(url, hashMap);
            }
            return true;
        }
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            if (intent.resolveActivity(this.activity.getPackageManager()) != null) {
                intent.setFlags(268435456);
                this.activity.startActivity(intent);
            }
            // True is returned whether or not an app resolves the URL; only an exception falls
            // back to the default handling.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }
}
