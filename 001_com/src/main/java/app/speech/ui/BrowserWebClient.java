/*
 * WebViewClient for the mall H5 activity. Network URLs stay in the WebView and are reloaded with a
 * Referer header, and other schemes are passed to whatever app can open them. SSL errors cancel
 * the load. On a load error, an activity launched with the transparent extra gets a solid window
 * background.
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

import com.meltara.speech.activity.BaseMallH5Activity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BrowserWebClient extends WebViewClient {
   public final BaseMallH5Activity activity;

   public BrowserWebClient(BaseMallH5Activity activity) {
      this.activity = activity;
   }

   public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      // The handler is cancelled before the super call, so a page with an SSL error is not loaded.
      handler.cancel();
      view.getSettings().setJavaScriptEnabled(true);
      super.onReceivedSslError(view, handler, error);
   }

   public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      super.onReceivedError(view, request, error);
      // The background changes only when EXTRA_TRANSPARENT is true; without the extra nothing
      // happens.
      if (activity.getIntent().getBooleanExtra("EXTRA_TRANSPARENT", false)) {
         activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FAFAFA")));
      }
   }

   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      if (URLUtil.isNetworkUrl(url)) {
         Map<String, String> extraHeader;
         // A tenpay URL uses adResult's tenpay referer when that value is non-empty. Every other
         // network URL sends the WebView's current page URL as Referer.
         if (url.contains("https://wx.tenpay.com")
                 && this.activity.adResult != null
                 && !TextUtils.isEmpty(this.activity.adResult.tenpayReferer)) {
            extraHeader = new HashMap();
            extraHeader.put("Referer", this.activity.adResult.tenpayReferer);
         } else {
            extraHeader = Collections.singletonMap("Referer", this.activity.webView.getUrl());
         }

         view.loadUrl(url, extraHeader);
         return true;
      } else {
         try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (intent.resolveActivity(this.activity.getPackageManager()) != null) {
               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               this.activity.startActivity(intent);
            }

            // True is returned even when no app resolves the intent, so the URL is not loaded in
            // the WebView either. Only an exception falls back to the default handling.
            return true;
         } catch (Exception e) {
            e.printStackTrace();
            return super.shouldOverrideUrlLoading(view, url);
         }
      }
   }
}
