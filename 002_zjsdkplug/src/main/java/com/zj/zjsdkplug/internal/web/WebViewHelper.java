/*
 * Sets up an Android WebView for a host Activity and handles what the page asks of the app. setup
 * stores the activity and view, applies the settings and installs the page client, the chrome
 * client and a download listener. The page client lets http(s) links load inside the WebView and
 * sends other schemes to external apps through intents. The chrome client shows a
 * location-permission dialog, copies page titles to the activity and opens an image chooser for
 * file uploads. The upload callbacks are kept in public fields for whoever handles the chooser
 * result.
 */
package com.zj.zjsdkplug.internal.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zj.zjsdkplug.internal.util.Logger;

import java.util.List;

/**
 * Both clients dereference activity, so setup must run before the WebView loads anything.
 */
public class WebViewHelper {

    private static final String TAG = "WebView";

    public Activity activity;

    public WebView webView;

    /**
     * The image chooser is started with startActivityForResult under this code, so the result
     * comes back to the host activity's result handling.
     */
    public static final int REQUEST_CODE = 12;

    /**
     * The Lollipop+ callback and the single-Uri callback used by older chooser requests. Each
     * request overwrites the previous one, and nothing in this class completes them.
     */
    public ValueCallback<Uri[]> uploadCallbacks;
    public ValueCallback<Uri> uploadCallback;

    public WebViewClient client = new WebViewClient() {

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // getErrorCode exists only from API 23, so older devices log the fixed string -21
            // instead.
            String value = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? String.valueOf(error.getErrorCode()) : "-21";
            Logger.info(TAG, "onReceivedError." + "errCode=" + value);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling makes any page with a certificate error fail to load rather than proceed.
            handler.cancel();// 拒绝无效证书
        }

        // The framework's default here hands the request URL to the String overload below, so all
        // routing happens there.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Logger.info(TAG, "onReceivedError." + "shouldOverrideUrlLoading=" + url);
            if (!activity.isFinishing()) {
                Activity topActivity = activity;
                // URLs starting with either alipay prefix go to the else branch below and are
                // opened with a plain VIEW intent.
                if ((!url.startsWith("alipays:")) && (!url.startsWith("alipay"))) {
                    if (url.startsWith("weixin:")) {
                        try {
                            Intent viewIntent = new Intent();
                            viewIntent.setAction("android.intent.action.VIEW");
                            viewIntent.setData(Uri.parse(url));
                            topActivity.startActivity(viewIntent);
                        } catch (Throwable e) {
                            Logger.errorWithThrowable(TAG, "start '" + url + "' error", e);
                        }
                    } else {
                        if ((!url.startsWith("http")) && (!url.startsWith("https"))) {
                            try {
                                // With URI_INTENT_SCHEME, an "intent:" URI is parsed into its
                                // encoded intent. Any other scheme, such as "market:", becomes an
                                // ACTION_VIEW intent carrying the URL as data.
                                Intent i = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);//打开新的Activity
                                i.addCategory(Intent.CATEGORY_BROWSABLE);//配置成 intent:协议允许跳转
                                // Clearing the component and selector stops the page from naming a
                                // specific target. The intent must then resolve through normal
                                // matching, including the BROWSABLE category.
                                i.setComponent(null);
                                i.setSelector(null);
                                // 获取所有可以处理该Intent的应用程序的列表
                                PackageManager pm = topActivity.getPackageManager();
                                // On M and later, MATCH_ALL also counts activities that do not
                                // declare the default category.
                                int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PackageManager.MATCH_ALL : PackageManager.MATCH_DEFAULT_ONLY;
                                List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(i, flag);
                                // If nothing can handle the intent, nothing is started, yet true
                                // is still returned so the WebView never tries to load the unknown
                                // scheme.
                                if ((resolveInfoList != null) && (resolveInfoList.size() > 0)) {
                                    Logger.info(TAG, "resolveInfoList.size = " + resolveInfoList.size());
                                    topActivity.startActivity(i);
                                }
                            } catch (Throwable e) {
                                Logger.errorWithThrowable(TAG, "start '" + url + "' error", e);
                            }
                        } else {
                            return false;
                        }

                    }
                } else {
                    // startActivity throws when no app handles the URI. The catch then shows an
                    // install prompt whose positive button opens a web page through another VIEW
                    // intent.
                    try {
                        Uri uri = Uri.parse(url);
                        Intent it = new Intent("android.intent.action.VIEW", uri);
                        topActivity.startActivity(it);
                    } catch (Throwable e) {
                        new AlertDialog.Builder(topActivity)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        topActivity.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                }
            }
            return true;
        }
    };

    /**
     * The chooser offers only images, whatever the page's accept type. If it cannot start, the
     * error is only logged and the pending upload callback is left unanswered.
     */
    private void openImageChooser() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(intent, "Image Chooser"), REQUEST_CODE);
        } catch (Throwable e) {
            Logger.errorWithThrowable(TAG, "Image Chooser error", e);
        }

    }

    /**
     * Stores the activity and view that the clients use later. It is meant to be called once per
     * WebView before loading a page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void setup(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        WebSettings setting = webView.getSettings();

        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);//DOM Storage
        String appCacheDir = activity.getApplicationContext().getCacheDir().getAbsolutePath();
        // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MiB app-cache limit.
        setting.setAppCacheMaxSize(1024 * 1024 * 8);
        setting.setAllowFileAccess(true);
        setting.setAppCacheEnabled(true);
        setting.setAppCachePath(appCacheDir);
        setting.setDatabaseEnabled(true);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);
        setting.setDisplayZoomControls(false);
        // A fixed 100 percent keeps page text from scaling with the system font size.
        setting.setTextZoom(100);
        // LOAD_NO_CACHE makes every load go to the network even though the app cache is enabled
        // above.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setting.setAllowFileAccess(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setLoadsImagesAutomatically(true);
        setting.setDefaultTextEncodingName("utf-8");
        setting.setBlockNetworkImage(false);
        setting.setUseWideViewPort(true);

        // chromeClient is declared further down, but field initializers run during construction,
        // so it is already set when setup is called.
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(client);
        // Downloads are never fetched in place. The URL is handed to an external viewer, and
        // because startActivity here is not caught, a URL with no handler throws.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Logger.info(TAG, "onReceivedError." + "onDownloadStart=" + url);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                WebViewHelper helper = WebViewHelper.this;
                // If a browser package matches, the intent is pinned to that browser's activity;
                // otherwise the system picks a handler.
                if (hasBrowserFor(helper, helper.activity, intent)) {
                    intent.setComponent(new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"));
                }
                WebViewHelper.this.activity.startActivity(intent);
            }
        });

    }

    public WebChromeClient chromeClient = new WebChromeClient() {

        // The dialog cannot be dismissed without a choice. The callback's third argument, false,
        // means the decision is not remembered across requests.
        @Override
        public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissions.Callback callback) {
            // 询问用户是否开启定位权限
            final String origin = s;
            // Final copies let the anonymous click listeners capture the origin and callback.
            final GeolocationPermissions.Callback cb = callback;
            new AlertDialog.Builder(activity)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setCancelable(false)
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cb.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cb.invoke(origin, false, false);
                        }
                    }).show();
            super.onGeolocationPermissionsShowPrompt(s, callback);
        }

        // For Lollipop 5.0+ Devices
        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true tells the WebView this helper now owns filePathCallback and must
            // answer it later.
            uploadCallbacks = filePathCallback;

            openChooserFor(WebViewHelper.this);
            return true;
        }

        // The three openFileChooser overloads carry no @Override because WebChromeClient does not
        // publicly declare them. All of them ignore acceptType and capture and share the
        // single-Uri callback field.
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            uploadCallback = uploadMsg;
            openChooserFor(WebViewHelper.this);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            uploadCallback = uploadMsg;
            openChooserFor(WebViewHelper.this);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadCallback = uploadMsg;
            openChooserFor(WebViewHelper.this);
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            // Null or empty titles are skipped, so the activity keeps whatever title it showed
            // before.
            if (s != null && !s.equals("")) {
                WebViewHelper.this.activity.setTitle(s);
            }
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
        }
    };

    /**
     * A static entry point that just runs openImageChooser on the given helper.
     */
    public static void openChooserFor(WebViewHelper webViewHelper) {
        webViewHelper.openImageChooser();
    }

    /**
     * It matches by substring on the package name, so any package containing "com.android.browser"
     * counts. An empty query result gives false.
     */
    private boolean hasBrowser(Context ctx, Intent intent) {
        List<ResolveInfo> list = ctx.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : list) {
            String packageName = resolveInfo.activityInfo.packageName;
            if (packageName.contains("com.android.browser")) {
                return true;
            }
        }
        return false;
    }

    /**
     * A static wrapper around hasBrowser, used by the download listener.
     */
    public static boolean hasBrowserFor(WebViewHelper webViewHelper, Context ctx, Intent intent) {
        return webViewHelper.hasBrowser(ctx, intent);
    }

}
