/*
 * Connects a WebView to a SpeechWebLocationActivity: non-empty page titles go to its title bar,
 * JavaScript alerts are confirmed silently, and microphone capture is granted when
 * SpeechWebChromeClient.fromPage accepts the request against the activity's url.
 */
package app.speech.ui;

import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

public class LocationWebChromeClient extends WebChromeClient {
    public final SpeechWebLocationActivity activity;

    public LocationWebChromeClient(SpeechWebLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView webview, String title) {
        super.onReceivedTitle(webview, title);
        // Null or empty titles are skipped, so the bar keeps its previous text.
        if (!TextUtils.isEmpty(title)) {
            this.activity.titleBar.setTitle(title);
        }
    }

    @Override
    public boolean onJsAlert(WebView webView, final String url, final String message, final JsResult result) {
        // Confirming unblocks the page script; returning true stops WebView's default dialog.
        result.confirm();
        return true;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        for (String str : request.getResources()) {
            if (TextUtils.equals(str, PermissionRequest.RESOURCE_AUDIO_CAPTURE) && SpeechWebChromeClient.fromPage(request, activity.url)) {
                // Grants only audio, even when other resources were requested too, and stops at
                // the first match.
                request.grant(new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE});
                return;
            }
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
    }

}
