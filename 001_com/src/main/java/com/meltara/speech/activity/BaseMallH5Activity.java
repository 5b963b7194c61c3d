/*
 * Sets up a mall list page that shows a web page in a WebView. On creation it inflates the layout,
 * reads ad details and a URL from the launching intent, wires the back button and web clients,
 * configures the WebView and loads the URL. JsInterface and titleView are reached through a cast
 * of this to SpeechVoiceLiveMallListH5Activity.
 */
package com.meltara.speech.activity;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.meltara.speech.base.BaseActivity2;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveMallListH5Activity;

import app.speech.ui.BrowserWebClient;
import app.speech.ui.MallListCloseClickListener;
import app.speech.ui.PermissionWebChromeClient;

import app.helper.ActivityInitializer;

public abstract class BaseMallH5Activity extends BaseActivity2 {
    /**
     * Ad details from the "data" intent extra; when absent it stays null and the title text is
     * left unset.
     */
    public SingleAdDetailResult adResult;

    public WebView webView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化页面布局和参数
        SpeechVoiceLiveMallListH5Activity activity = (SpeechVoiceLiveMallListH5Activity) this;
        // The cast above throws ClassCastException for any subclass other than
        // SpeechVoiceLiveMallListH5Activity, so onCreate only completes for that one.
        ActivityInitializer.init(activity);
        setContentView(R.layout.xlx_voice_activity_live_mall_list_h5);
        this.adResult = (SingleAdDetailResult) getIntent().getParcelableExtra("data");

        activity.webView = activity.findViewById(R.id.xlx_voice_wv_mall_list);
        activity.titleView = activity.findViewById(R.id.xlx_voice_tv_ad_name);

        activity.findViewById(R.id.xlx_voice_iv_back).setOnClickListener(new MallListCloseClickListener(activity));
        activity.webView.setWebViewClient(new BrowserWebClient(this));
        activity.webView.setWebChromeClient(new PermissionWebChromeClient(this));
        activity.webView.requestFocusFromTouch();

        WebSettings webSettings = activity.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Page scripts reach a JsInterface instance under the name android, which works only
        // because JavaScript is enabled just above.
        activity.webView.addJavascriptInterface(activity.new JsInterface(), "android");
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setMediaPlaybackRequiresUserGesture(true);

        // Fixed at 100 percent so the system font size setting does not rescale page text.
        webSettings.setTextZoom(100);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // This later call overrides the true set above, so media may start without a user gesture.
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        if (Build.VERSION.SDK_INT > 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (activity.adResult != null) {
            activity.titleView.setText(activity.adResult.adName);
        }
        // The page address comes from the separate "extra_url" extra, not from the ad data.
        String url = activity.getIntent().getStringExtra("extra_url");
        activity.webView.loadUrl(url);
    }
}
