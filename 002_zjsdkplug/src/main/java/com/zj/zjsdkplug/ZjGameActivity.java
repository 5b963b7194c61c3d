/*
 * Runs an H5 game in a WebView inside a plugin activity. onCreate builds a ZjUser from the intent
 * extras, exposes four JavaScript objects bound to that user (ZjJSSdk, ZjJSAdSdk, ZjJSAppSdk and
 * an exit bridge), may upgrade the URL to https and then loads it. File-chooser results are routed
 * to the WebViewHelper's pending callback. Back navigation unwinds the page history before a
 * gameExit broadcast is sent and the proxy activity finishes. The ad bridge is kept in a field so
 * permission results can be reported back to the page, and onDestroy tears down the WebView and
 * releases H5AdManager.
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
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.zj.zjsdk.R;
import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.activity.PlugBaseActivity;
import com.zj.zjsdk.widget.LollipopFixedWebView;
import com.zj.zjsdkplug.internal.ad.AdSdkManager;
import com.zj.zjsdkplug.internal.ad.H5AdManager;
import com.zj.zjsdkplug.internal.web.WebViewHelper;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.js.ZjJSAdSdk;
import com.zj.zjsdkplug.js.ZjJSAppSdk;
import com.zj.zjsdkplug.js.ZjJSSdk;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ZjGameActivity extends PlugBaseActivity {

    private LollipopFixedWebView webView;
    public WebViewHelper fileChooser;
    /**
     * Kept so onRequestPermissionsResult can report the outcome to the page; it is assigned only
     * when the intent carries extras.
     */
    public ZjJSAdSdk jsAdSdk;

    @SuppressLint("JavascriptInterface")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zj_activity_game);


        showActionBar();
        setTitle("");
        webView = (LollipopFixedWebView) findViewById(R.id.zj_gm_webView);
        fileChooser=new WebViewHelper();
        fileChooser.setup(getProxyActivity(),webView);
        Bundle bundle = getIntent().getExtras();
        // Without extras no bridge is registered and no page is loaded, leaving a blank WebView.
        if (bundle != null) {
            String userId = bundle.getString("uId");
            String userName = bundle.getString("uName");
            String userAvatar = bundle.getString("uAvatar");
            // getInt returns 0 when uIntegral is absent.
            int userIntegral = bundle.getInt("uIntegral");
            String activeUrl = bundle.getString("url");
            String adId=bundle.getString("adId");
            String deviceId=bundle.getString("deviceid");

            ZjUser zjUser=new ZjUser(userId,userName,userAvatar,userIntegral,deviceId);
            // The ad id reaches the bridges through the user's ext field.
            zjUser.ext=adId;
            jsAdSdk=new ZjJSAdSdk();
            // Each bridge gets the same activity, WebView and user; the second argument to
            // addJavascriptInterface is the global name the page calls it by.
            webView.addJavascriptInterface(new ZjJSSdk().setJSSDKCallBack(getProxyActivity(), webView, zjUser), "ZjJSSdk");
            webView.addJavascriptInterface(jsAdSdk.setJSSDKCallBack(getProxyActivity(), webView, zjUser), "ZjJSAdSdk");
            webView.addJavascriptInterface(new ZjJSAppSdk().setJSSDKCallBack(getProxyActivity(), webView,zjUser), "ZjJSAppSdk");
            webView.addJavascriptInterface(new GameExitBridge(this), "ZjWebViewActivity");

            Logger.debug("Referer",activeUrl);
            // upgrade to https when the SDK is set to https only
            if(AdSdkManager.getInitialized()&& StringUtils.isNotBlank(activeUrl)&&activeUrl.startsWith("http://")){
                activeUrl=activeUrl.replace("http://","https://");

            }
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", activeUrl);
            webView.loadUrl(activeUrl,extraHeaders);
        }

    }




    @Override
    public void onDestroy() {
        if(webView!=null){
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            ((ViewGroup)webView.getParent()).removeView(webView);
            webView.destroy();
            webView=null;
        }
        // Release failures are caught and logged so super.onDestroy still runs.
        try {
            H5AdManager.getInstance().release();
        } catch (Throwable msg) {
            Logger.errorWithThrowable("H5Ad", "msg.onPause error", msg);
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
                // One URI per clip item for a multi-select pick; a non-null data string then
                // replaces the list with that single URI.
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
            // Null results mean cancelled or nothing picked; clearing the field keeps a later
            // code-12 result from answering the same callback again.
            fileChooser.uploadCallbacks.onReceiveValue(results);
            fileChooser.uploadCallbacks = null;

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 12) {
                // The array callback takes priority; the single-URI callback gets data.getData(),
                // or null on cancel or when there is no intent.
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
        // With history left, the key is consumed and only the page steps back; otherwise the back
        // key ends the game before the default handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();

        }else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                exitGame();
            }
            flag= super.onKeyDown(keyCode, event);
        }

        return flag;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag=true;
        // The home button follows the same rule as the back key, but in both of its cases it
        // reports the item as handled.
        if(item.getItemId()== android.R.id.home){
            if(webView.canGoBack()){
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
     * Shared by the back key, the home button and the page's gameExit call: broadcasts action
     * ZJSDK_Message with event gameExit, then finishes the proxy activity.
     */
    private void exitGame() {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("ZJSDK_Message");
        broadcastIntent.putExtra("event", "gameExit");
        sendBroadcast(broadcastIntent);
        getProxyActivity().finish();

    }

    /**
     * Static entry point the JavaScript exit bridge uses to end the game.
     */
    public static void closeGame(ZjGameActivity activity){
        activity.exitGame();

    }

    /**
     * Exposed to the page as ZjWebViewActivity. It holds the activity weakly, so the WebView's
     * reference to this bridge does not keep a destroyed activity alive, and gameExit does nothing
     * once the activity has been collected.
     */
    public static class GameExitBridge {
        private final WeakReference<ZjGameActivity> activityRef;

        public GameExitBridge(ZjGameActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @JavascriptInterface
        public void gameExit() {
            ZjGameActivity activity = activityRef.get();
            if (activity != null) {
                try {
                    ZjGameActivity.closeGame(activity);
                } catch (Throwable msg) {
                    Logger.errorWithThrowable("H5Ad", "activity.exit error", msg);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reports a permission event to the page with the string "true" or "false", according to
        // hasAllPermissionsGranted for this request code and result array.
        if (jsAdSdk.hasAllPermissionsGranted(requestCode,grantResults)) {
                jsAdSdk.eventCallBack("permission","true");
        } else {
            jsAdSdk.eventCallBack("permission","false");
        }
    }
}
