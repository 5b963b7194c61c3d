/*
 * Opens an ad's click-through page, taken from the AdItem in the "adData" extra, in a full-size
 * WebView built in code, and reports page open and close events for it. The home button and the
 * back key both walk back through the WebView history first and call closePage once nothing is
 * left. On both paths the close event is therefore reported before finish.
 */
package com.zj.zjdsp.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zj.zjdsp.internal.events.EventTracker;
import com.zj.zjdsp.internal.model.AdItem;

import java.util.HashMap;
import webview.WebViewConfigurator;

public class ZjDspPageActivity extends AppCompatActivity {
    private WebView webView;
    private AdItem adData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webView = new WebView(this);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));

        setContentView(webView);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle("");

        new WebViewConfigurator().configure(this, webView);

        Intent intent = getIntent();
        // getExtras() is dereferenced directly, so the intent must carry extras; a missing
        // "adData" entry leaves adData null and skips both the load and the open event.
        adData = (AdItem) intent.getExtras().get("adData");
        if (adData != null) {
            HashMap<String, String> additionalHttpHeaders = new HashMap<>();
            // The click-through URL is also sent as its own Referer.
            additionalHttpHeaders.put("Referer", adData.clickAction.page);
            webView.loadUrl(adData.clickAction.page, additionalHttpHeaders);

            EventTracker.report(adData, "EVENT_PAGE_OPEN", adData.clickAction.page);
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Teardown order: blank the page, remove the view from its parent, then destroy it and
            // clear the field.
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
                webView.goBack();
            } else {
                closePage();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the default handling never finishes the
        // activity; closePage does that instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                closePage();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void closePage() {
        // The close event is reported only when an ad was present, matching the open event in
        // onCreate.
        if (adData != null) {
            EventTracker.report(adData, "EVENT_PAGE_CLOSE", adData.clickAction.page);
        }
        finish();
    }
}
