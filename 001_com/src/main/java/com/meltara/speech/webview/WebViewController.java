package com.meltara.speech.webview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Drives the WebView of the voice SDK's web pages (browse, interactive lottery): loads the URL with
 * script on, and hands the page's load events and each requested URL to the page's listener.
 */
public class WebViewController {
    public final WebView webView;
    public WebPageListener pageListener;

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewController(WebView webView) {
        this.webView = webView;
        WebSettings settings = webView.getSettings();
        // Script and DOM storage are on for the pages' own scripts.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // One client for the WebView's life. It reads pageListener at each event, so a listener
        // set later still takes effect.
        webView.setWebViewClient(new Client());
    }

    public void setPageListener(WebPageListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setTouchListener(View.OnTouchListener listener) {
        webView.setOnTouchListener(listener);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /** Forwards the WebView's events to the page listener. */
    class Client extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (pageListener != null) {
                pageListener.onPageStarted(WebViewController.this, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (pageListener != null) {
                pageListener.onPageFinished(WebViewController.this, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only the main page's failures are passed on. A failed image or script in the page is
            // not.
            if (pageListener != null && request.isForMainFrame()) {
                pageListener.onReceivedError(WebViewController.this, error.getErrorCode(),
                        String.valueOf(error.getDescription()), request.getUrl().toString());
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (pageListener != null) {
                // WebView calls this off the main thread, so the listener must not touch views
                // directly. Returning null lets WebView load the URL as usual; the listener only
                // observes.
                pageListener.onInterceptRequest(WebViewController.this, request.getUrl().toString());
            }
            return null;
        }
    }

    /** What a page does on its web content's events; each is a no-op unless the page overrides it. */
    public abstract static class WebPageListener {
        public void onPageStarted(WebViewController controller, String url, Bitmap favicon) {
        }

        public void onPageFinished(WebViewController controller, String url) {
        }

        public void onReceivedError(WebViewController controller, int code, String description, String failingUrl) {
        }

        public void onInterceptRequest(WebViewController controller, String url) {
        }
    }
}
