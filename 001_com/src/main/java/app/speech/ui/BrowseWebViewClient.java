/*
 * Tracks page loads in the browse web view and starts the browsing flow the first time a tracked
 * page finishes. onPageStarted records each started URL except redirect hops. onPageFinished
 * matches the finished URL against those records by host and path. onReceivedError drops the
 * failing URL, shows the error view and logs an event. The activity's pageLoaded flag makes the
 * first-load setup run once.
 */
package app.speech.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;
import com.meltara.speech.webview.WebViewController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BrowseWebViewClient extends WebViewController.WebPageListener {
    public final SpeechVoiceBrowseWebViewActivity activity;


    /**
     * URLs that have started loading but not yet finished or failed. A URL started twice is listed
     * twice, and each finish or error removes only one copy.
     */
    public final List<String> loadingUrls = new ArrayList<>();

    public BrowseWebViewClient(SpeechVoiceBrowseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebViewController controller, int code, String description, String failingUrl) {
        loadingUrls.remove(failingUrl);
        SpeechVoiceBrowseWebViewActivity browseActivity = this.activity;
        // 0 is View.VISIBLE.
        browseActivity.errorView.setVisibility(0);
        HashMap hashMap = new HashMap();
        hashMap.put("adId", browseActivity.adDetail.adId);
        hashMap.put("errorDescription", description);
        EventTracker.trackWithParams("browse_page_error", hashMap);
    }

    @Override
    public void onPageFinished(WebViewController controller, String url) {
        // Scheme, query and fragment are ignored, so a finish for a URL that differs only in those
        // still clears its start entry. The method returns right after removing an entry, so the
        // loop never goes on over a changed list.
        for (String str : this.loadingUrls) {
            Uri startedUri = Uri.parse(str);
            Uri finishedUri = Uri.parse(url);
            if (TextUtils.equals(startedUri.getHost(), finishedUri.getHost()) && TextUtils.equals(startedUri.getPath(), finishedUri.getPath())) {
                this.loadingUrls.remove(str);
                SpeechVoiceBrowseWebViewActivity browseActivity = this.activity;
                // Only the first matching finish installs the touch listener and chooses between
                // the guide and browsing. Later finishes just clear their own entry.
                if (!browseActivity.pageLoaded) {
                    browseActivity.pageLoaded = true;
                    browseActivity.webController.setTouchListener(new BrowseTouchListener(browseActivity));
                    // A config value of 1 shows the slide guide; any other value starts browsing
                    // at once.
                    if (browseActivity.browseConfig.isShowSlideGuide() == 1) {
                        browseActivity.showSlideGuide(true);
                        return;
                    } else {
                        browseActivity.startBrowsing();
                        return;
                    }
                }
                return;
            }
        }
    }


    @Override
    public void onPageStarted(WebViewController controller, String url, Bitmap favicon) {
        // Redirect hops are not tracked as page loads
        if (!url.contains("/v1/ad/url-redirect")) {
            this.loadingUrls.add(url);
        }
    }
}
