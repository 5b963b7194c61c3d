package app.speech.ui;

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
        // Alerts are confirmed at once without a dialog; returning true marks them handled.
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
            // 请求录音权限时授予录音权限
            if (TextUtils.equals(resource, PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                request.grant(new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE});
                return;
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A custom title on the activity takes priority, and empty page titles are ignored.
        if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(activity.customTitle)) {
            activity.titleBar.setTitle(title);
        }
    }


}
