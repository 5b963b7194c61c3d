/*
 * WebChromeClient for a speech web view activity: it confirms JavaScript alerts without showing
 * them, grants microphone capture only to pages from the origin of the activity's "url" extra, and
 * copies page titles into the activity's title bar.
 */
package app.speech.ui;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

public class SpeechWebChromeClient extends WebChromeClient {

    public final SpeechWebViewActivity activity;

    public SpeechWebChromeClient(SpeechWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Confirming at once dismisses the alert without a dialog; returning true tells the
        // WebView the alert was handled.
        result.confirm();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }


    @Override
    public void onPermissionRequest(PermissionRequest request) {
        String[] resources = request.getResources();

        for (String resource : resources) {
            // 请求录音权限时授予录音权限, only to the page that the activity opened
            if (TextUtils.equals(resource, PermissionRequest.RESOURCE_AUDIO_CAPTURE)
                    && fromPage(request, activity.getIntent().getStringExtra("url"))) {
                // Only audio capture is granted, even if the request lists other resources too.
                request.grant(new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE});
                return;
            }
        }
    }

    /** True when the request comes from the origin (scheme, host and port) of the given page. */
    public static boolean fromPage(PermissionRequest request, String pageUrl) {
        // A missing extra becomes the text "null", whose Uri has neither scheme nor authority.
        Uri page = Uri.parse(String.valueOf(pageUrl));
        Uri origin = request.getOrigin();
        return TextUtils.equals(origin.getScheme(), page.getScheme()) && TextUtils.equals(origin.getAuthority(), page.getAuthority());
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A non-empty custom title on the activity always wins over page titles.
        if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(activity.customTitle)) {
            activity.titleBar.setTitle(title);
        }
    }


}
