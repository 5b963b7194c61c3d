package com.meltara.speech.voicereadsdk.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toolbar;

import com.google.gson.Gson;
import com.meltara.speech.base.BaseActivity2;
import com.meltara.speech.listener.DownloadController;
import com.meltara.speech.listener.DownloadTaskManager;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.speech.ui.DownloadStateListener;
import app.speech.ui.LocationWebChromeClient;
import app.speech.ui.LocationWebClient;
import app.speech.ui.WebDownloadListener;
import app.speech.ui.WebLocationAnimationListener;

/**
 * The web landing page (PageRouter): the SDK's web front end for the ad, with a JS bridge named
 * "android" through which the page downloads the advertised app (DownloadController) and hears back
 * the download's progress and the install ("download_result", "install_result"); links the page
 * offers for download go through the WebView's DownloadListener.
 */
public class SpeechWebLocationActivity extends BaseActivity2 {
    public SingleAdDetailResult adDetail;
    public String url;
    public String overPageData;
    public WebView webView;
    public View contentLayout;
    public View rootLayout;
    public View loadingView;
    public View maskView;
    public Toolbar titleBar;
    public boolean needGoBack;
    public boolean needResetTime;
    public boolean downloading;
    public boolean landingShown;
    public DownloadTaskManager downloadManager;
    public DownloadController downloadController;
    public DownloadStateListener downloadListener;

    /**
     * onCreate reads these extras back under the same keys.
     */
    public static void start(Activity activity, String url, SingleAdDetailResult adDetail, String overPageData, boolean needGoBack) {
        Intent intent = new Intent(activity, SpeechWebLocationActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("data", adDetail);
        intent.putExtra("over_page_data", overPageData);
        intent.putExtra("need_go_back", needGoBack);
        activity.startActivity(intent);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_web_location);
        // "data" must be set, because the title bar and the download controller read it.
        adDetail = getIntent().getParcelableExtra("data");
        url = getIntent().getStringExtra("url");
        overPageData = getIntent().getStringExtra("over_page_data");
        needGoBack = getIntent().getBooleanExtra("need_go_back", false);
        rootLayout = findViewById(R.id.root_layout);
        contentLayout = findViewById(R.id.xlx_voice_layout_content);
        loadingView = findViewById(R.id.xlx_voice_iv_loading);
        maskView = findViewById(R.id.xlx_voice_mask_view);
        titleBar = findViewById(R.id.xlx_voice_title_bar);
        titleBar.setTitle(adDetail.adName);
        webView = findViewById(R.id.xlx_voice_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new LocationWebClient(this));
        webView.setWebChromeClient(new LocationWebChromeClient(this));
        downloadManager = new DownloadTaskManager(this);
        webView.setDownloadListener(new WebDownloadListener(this, downloadManager));
        // JS bridge methods run off the UI thread, so the ones that touch the UI post through
        // runOnUiThread.
        webView.addJavascriptInterface(new JsBridge(), "android");
        // The controller is obtained with the same keys as on the other landing pages. Its
        // listener is removed in onDestroy, before super.
        downloadController = DownloadController.getInstance(this, adDetail.adId, adDetail.logId, adDetail.packageName);
        downloadListener = new DownloadStateListener(this);
        downloadController.addCallback(downloadListener);
        // Loading starts first, so the mask's fade runs over the page as it loads.
        webView.loadUrl(url);
        // The mask fades out over the page; at its end the voice pages are told to close.
        Animation fade = new AlphaAnimation(1f, 0f);
        // The fade lasts 300 ms, from opaque to transparent.
        fade.setDuration(300);
        fade.setAnimationListener(new WebLocationAnimationListener(this));
        maskView.startAnimation(fade);
    }

    /** Calls the page's JS function with a JSON argument (or none). */
    public void callWebMethod(String method, String argument) {
        // The call is built as "javascript:" + name + "(" + argument + ")". For example, "f" with
        // "{\"a\":1}" gives javascript:f({"a":1}), and a null argument gives javascript:f().
        webView.evaluateJavascript("javascript:" + method + "(" + (argument == null ? "" : argument) + ")", null);
    }

    public void invokeJsMethod(String method, Object argument) {
        // Gson turns the object into a JSON literal that the page receives as an object. A null
        // object is sent as a call with no argument.
        callWebMethod(method, argument == null ? null : new Gson().toJson(argument));
    }

    public void sendEvent(String method, Object argument) {
        invokeJsMethod(method, argument);
    }

    public static void notifyWeb(SpeechWebLocationActivity activity, String event, Object bean) {
        activity.invokeJsMethod(event, bean);
    }

    /**
     * This reloads the URL the page was started with, not the page currently shown.
     */
    public static void reloadPage(SpeechWebLocationActivity activity, boolean resetTime) {
        activity.needResetTime = resetTime;
        activity.webView.loadUrl(activity.url);
    }

    public static void setDownloading(SpeechWebLocationActivity activity, boolean downloading) {
        activity.downloading = downloading;
    }

    public static void setLandingShown(SpeechWebLocationActivity activity, boolean shown) {
        activity.landingShown = shown;
    }

    public void showLandingPage() {
        maskView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        downloadController.removeCallback(downloadListener);
        super.onDestroy();
    }

    /** What the page calls as window.android.*. */
    public class JsBridge {
        /** Downloads (or installs, or opens) the ad's app. */
        @JavascriptInterface
        public void download() {
            runOnUiThread(() -> downloadController.handleDownloadClick(adDetail, "web_download_click"));
        }

        /** The ad and the over page the page shows, as JSON. */
        @JavascriptInterface
        public String getAdData() {
            // The ad is serialized again on every call.
            return new Gson().toJson(adDetail);
        }

        @JavascriptInterface
        public String getOverPageData() {
            // Missing or empty over page data is returned as "{}", so the page always gets an
            // object to parse.
            return TextUtils.isEmpty(overPageData) ? "{}" : overPageData;
        }

        @JavascriptInterface
        public void close() {
            runOnUiThread(() -> app.helper.ActivityStack.ActivityStackHolder.instance.closeAllActivities());
        }
    }
}
