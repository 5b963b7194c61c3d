/*
 * Shows a news page in a WebView opened from the intent's "url" extra, with an optional banner ad
 * whose slot id comes from the "BannerAdId" extra. onCreate configures the WebView, starts the
 * page load and then calls loadBanner, which returns early when no slot id was passed. The toolbar
 * home button and the back key both step back through the WebView history first. Once history is
 * used up, only the home button finishes the activity itself; the back key falls through to the
 * platform's default key handling.
 */
package com.zj.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjBannerAd;
import com.zj.zjsdk.ad.ZjBannerAdListener;

import java.util.HashMap;

import webview.WebViewConfigurator;

import logging.Log2;

public class ZjNewsItemActivity extends AppCompatActivity {
    public static final String TAG = "NewsItemActivity";

    public WebView webView;
    public ZjBannerAd bannerAd;
    public ViewGroup bannerContainer;
    public String bannerAdId;
    /**
     * Set to true just before each history step back; nothing in this class clears it.
     */
    public boolean goingBack = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zj_news_item_page);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            setTitle("资讯");
        }

        webView = findViewById(R.id.zj_webView_news_item);
        new WebViewConfigurator().configure(this, webView);

        bannerContainer = findViewById(R.id.zj_bannerContainer);

        Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra("url");
            // The page's own URL is sent as its Referer header.
            HashMap<String, String> additionalHttpHeaders = new HashMap<>();
            additionalHttpHeaders.put("Referer", url);
            webView.loadUrl(url, additionalHttpHeaders);

            // With no intent, bannerAdId stays null and loadBanner returns at once.
            bannerAdId = intent.getStringExtra("BannerAdId");
        }

        loadBanner();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The page is blanked, the view is removed from its parent and only then destroyed;
            // nulling the field stops this block from running twice.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            if (webView.canGoBack()) {
                goingBack = true;
                webView.goBack();
            } else {
                // Passing false makes finishIfNotConsumed call finish, closing the activity when
                // there is no page to go back to.
                finishIfNotConsumed(false);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any other key, or back with no history, reaches finishIfNotConsumed(true), which does
        // nothing, so the event goes on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            goingBack = true;
            webView.goBack();
            return true;
        } else {
            finishIfNotConsumed(true);
        }

        return super.onKeyDown(keyCode, event);
    }

    public final void loadBanner() {
        Log2.debug(TAG, "showBanner[" + bannerAdId + "]");
        if (TextUtils.isEmpty(bannerAdId)) {
            return;
        }

        // Every listener callback only logs, so the activity takes no action on load, error, show,
        // click or close.
        bannerAd = new ZjBannerAd(this, bannerAdId, new ZjBannerAdListener() {
            @Override
            public void onZjAdLoaded() {
                Log2.debug(TAG, "onZjAdLoaded");
            }

            @Override
            public void onZjAdError(ZjAdError error) {
                Log2.debug(TAG, "onZjAdError.error" + error.toString());
            }

            @Override
            public void onZjAdShow() {
                Log2.debug(TAG, "onZjAdShow");
            }

            @Override
            public void onZjAdClicked() {
                Log2.debug(TAG, "onZjAdClicked");
            }

            @Override
            public void onZjAdClosed() {
                Log2.debug(TAG, "onZjAdClosed");
            }
        });
        bannerAd.setBannerContainer(bannerContainer);
        bannerAd.setRefresh(0);

        bannerAd.loadAD();
    }

    /**
     * Finishes only when isBackPressed is false; a true value leaves closing to the caller's
     * default key handling.
     */
    public final void finishIfNotConsumed(Boolean isBackPressed) {
        if (!isBackPressed) {
            finish();
        }
    }
}
