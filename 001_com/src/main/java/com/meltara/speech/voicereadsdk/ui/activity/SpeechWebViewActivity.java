package com.meltara.speech.voicereadsdk.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toolbar;

import com.meltara.speech.base.BaseActivity2;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.speech.ui.SpeechWebChromeClient;
import app.speech.ui.SpeechWebViewClient;

/**
 * The SDK's plain H5 page: an ad's download page (AdActionHelper, downloadMethod 1) or the
 * experience guide as a web page (GuideLauncher, transparent). Its title is the given one, else the
 * page's; wx.tenpay.com links get the ad's referer (SpeechWebViewClient).
 */
public class SpeechWebViewActivity extends BaseActivity2 {
    public String customTitle;
    public Toolbar titleBar;
    public SingleAdDetailResult webConfig;
    public WebView webView;

    public static void start(Context context, String url, SingleAdDetailResult adDetail, String title, String eventTag, boolean hindDownloadButton) {
        Intent intent = new Intent(context, SpeechWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("data", adDetail);
        intent.putExtra("title", title);
        intent.putExtra("event_tag", eventTag);
        intent.putExtra("hindDownloadButton", hindDownloadButton);
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_web_view);
        // A transparent page gets a transparent window, and below it the title bar is hidden.
        if (getIntent().getBooleanExtra("EXTRA_TRANSPARENT", false)) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        webConfig = getIntent().getParcelableExtra("data");
        // A missing ad is replaced with an empty one, so webConfig is never null after this point.
        if (webConfig == null) {
            webConfig = new SingleAdDetailResult();
        }
        customTitle = getIntent().getStringExtra("title");
        titleBar = findViewById(R.id.xlx_voice_title_bar);
        titleBar.setTitle(customTitle);
        titleBar.setVisibility(getIntent().getBooleanExtra("EXTRA_TRANSPARENT", false) ? View.GONE : View.VISIBLE);
        webView = findViewById(R.id.xlx_voice_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new SpeechWebViewClient(this));
        webView.setWebChromeClient(new SpeechWebChromeClient(this));
        String url = getIntent().getStringExtra("url");
        // Without a URL, nothing is loaded.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the web history first and closes the page only once the history is empty.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
