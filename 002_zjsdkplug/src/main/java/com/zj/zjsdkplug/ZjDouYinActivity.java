/*
 * Hosts a single web page in a WebView inside a plugin activity. onCreate reads the "url" extra,
 * registers a JsBridge under the name "flssdk" and loads the page with that same URL as its
 * Referer. File picks started through the WebViewHelper come back in onActivityResult and go to
 * whichever of its two callbacks is pending. The back key and the home button walk the page
 * history first; once it is empty they broadcast a gameExit message and finish the proxy activity.
 * onDestroy blanks, detaches and destroys the WebView.
 */
package com.zj.zjsdkplug;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.zj.zjsdk.R;
import com.zj.zjsdk.activity.PlugBaseActivity;
import com.zj.zjsdk.widget.LollipopFixedWebView;
import com.zj.zjsdkplug.internal.jsbridge.JsBridge;
import com.zj.zjsdkplug.internal.web.WebViewHelper;

import java.util.HashMap;
import java.util.Map;

public class ZjDouYinActivity extends PlugBaseActivity{

    private LollipopFixedWebView webView;
    public WebViewHelper fileChooser;
    /**
     * Set to true each time the back key or home button steps the page back; nothing here resets
     * it.
     */
    public boolean navigatingBack=false;
    @SuppressLint("JavascriptInterface")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zj_activity_game);

        showActionBar();
        setTitle("");
        webView = (LollipopFixedWebView) findViewById(R.id.zj_gm_webView);
        // The helper must exist before any page loads, because the result handlers below read its
        // callback fields without checking it for null.
        fileChooser=new WebViewHelper();
        fileChooser.setup(getProxyActivity(),webView);

        Intent intent = getIntent();
        final String url = intent.getStringExtra("url");

        webView.addJavascriptInterface(new JsBridge(getProxyActivity()), "flssdk");
        Map<String, String> extraHeaders = new HashMap<>();
        // The page URL doubles as its own Referer header.
        extraHeaders.put("Referer", url);
        webView.loadUrl(url,extraHeaders);

    }



    @Override
    public void onDestroy() {
        if(webView!=null){
            // Loading an empty document first stops the page's running content, and the view is
            // then taken out of its parent so destroy() runs on a detached WebView.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            ((ViewGroup)webView.getParent()).removeView(webView);
            webView.destroy();
            webView=null;
        }
        super.onDestroy();
    }

    // 12 is the file chooser request code
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 12 && fileChooser.uploadCallbacks != null){
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK && data != null) {
                String urlString = data.getDataString();
                ClipData clipData = data.getClipData();
                // A multi-select pick gives one URI per clip item, so three chosen images give a
                // three-element array; if the intent also carries a data string, that single URI
                // replaces the list.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (urlString != null) {
                    results = new Uri[]{Uri.parse(urlString)};
                }
            }
            // A cancel or a missing intent arrives here with results still null, which tells the
            // page nothing was picked; clearing the field stops a later code-12 result from
            // answering the same callback twice.
            fileChooser.uploadCallbacks.onReceiveValue(results);
            fileChooser.uploadCallbacks = null;

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 12) {
                // The array callback wins when both are set; the single-URI callback gets
                // data.getData(), or null on cancel or when there is no intent.
                if (fileChooser.uploadCallback != null || fileChooser.uploadCallbacks!= null) {

                    Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                    if (fileChooser.uploadCallbacks != null) {
                        handleFileChooserResult(requestCode, resultCode, data);

                    } else if (fileChooser.uploadCallback != null) {
                        fileChooser.uploadCallback.onReceiveValue(result);
                        fileChooser.uploadCallback = null;

                    }
                }

            }
}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
boolean flag=true;
        // While history remains, the key is consumed by returning true and only the page steps
        // back; otherwise the back key ends the game before the default handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            navigatingBack = true;
            webView.goBack();
        }else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                exitGame();
            }
            flag= super.onKeyDown(keyCode, event) ;
        }

        return  flag;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag=true;
        if(item.getItemId()==android.R.id.home){
            if(webView.canGoBack()){
                navigatingBack = true;
                webView.goBack();
            }else {
                exitGame();

            }
        }else {
            flag= super.onOptionsItemSelected(item);
        }

        return flag;
    }

    /**
     * Sends a broadcast with action ZJSDK_Message and event gameExit so listeners learn the game
     * closed, then finishes the proxy activity that hosts this one.
     */
    private void exitGame() {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("ZJSDK_Message");
        broadcastIntent.putExtra("event", "gameExit");
        sendBroadcast(broadcastIntent);
        getProxyActivity().finish();

    }

}
