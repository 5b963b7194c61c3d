package app.speech.ui;

import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meltara.speech.activity.BaseMallH5Activity;

/**
 * Chrome client that confirms every JS alert at once and grants only microphone capture, and only
 * to the page that the activity opened.
 */
public class PermissionWebChromeClient extends WebChromeClient {
   private final BaseMallH5Activity activity;

   public PermissionWebChromeClient(BaseMallH5Activity activity) {
      this.activity = activity;
   }

   public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
      // Confirming returns control to the page's script without showing any dialog.
      result.confirm();
      return true;
   }

   public void onPermissionRequest(PermissionRequest request) {
      String[] resources = request.getResources();
      int count = resources.length;

      for(int index = 0; index < count; ++index) {
         // Only the first AUDIO_CAPTURE entry is granted; other resources stay unanswered, as does
         // a request without audio or from another origin.
         if (TextUtils.equals(resources[index], "android.webkit.resource.AUDIO_CAPTURE")
               && SpeechWebChromeClient.fromPage(request, activity.getIntent().getStringExtra("extra_url"))) {
            request.grant(new String[]{resources[index]});
            break;
         }
      }

   }

   public void onProgressChanged(WebView view, int newProgress) {
      super.onProgressChanged(view, newProgress);
   }

   public void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);
   }
}
