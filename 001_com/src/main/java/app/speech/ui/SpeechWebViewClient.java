/*
 * Keeps http and https navigation inside the WebView and attaches a Referer header to each load.
 * Other schemes are handed to an installed app through ACTION_VIEW. SSL errors cancel the load. On
 * a load error, a page opened with EXTRA_TRANSPARENT gets a solid light window background.
 */
package app.speech.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

import java.util.Collections;
import java.util.HashMap;

/**
 * 展示webView
 */
public class SpeechWebViewClient extends WebViewClient {
    public final SpeechWebViewActivity activity;

    public SpeechWebViewClient(SpeechWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // isNetworkUrl is true for http and https links; anything else goes to the intent branch
        // below.
        if (URLUtil.isNetworkUrl(url)) {
            //针对腾讯支付做处理
            if (url.contains("https://wx.tenpay.com") && !TextUtils.isEmpty(activity.webConfig.tenpayReferer)) {
                HashMap<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", activity.webConfig.tenpayReferer);
                view.loadUrl(url, extraHeaders);
                return true;
            }
            // The Referer is the page shown before this navigation, taken from the WebView.
            view.loadUrl(url, Collections.singletonMap("Referer", activity.webView.getUrl()));
            return true;
        }

        try {
            // 非网络链接交给系统中能处理的应用打开
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // If no app can handle the link, nothing opens, but true is still returned so the
            // WebView does not try to load the scheme itself.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                // NEW_TASK lets the external app start in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when building or starting the intent throws.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops loading the page that has the certificate error.
        handler.cancel();
        view.getSettings().setJavaScriptEnabled(true);
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // The background is changed only when the activity was started with the extra set to true.
        if (activity.getIntent().getBooleanExtra("EXTRA_TRANSPARENT", false)) {
            //绘制一个有色背景
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FAFAFA")));
        }
    }
}
