/*
 * Watches the requests made by the introduce page's web view. When a URL contains any keyword of
 * the current interaction, it asks the server to check that interaction. A checking flag on the
 * activity holds back further checks until it is cleared, and the answer goes to
 * InteractCheckCallback.
 */
package app.speech.ui;

import androidx.annotation.Nullable;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;
import com.meltara.speech.webview.WebViewController;
import k4.AdRequestClient;
import com.meltara.speech.net.RequestBodyUtil;

import java.util.HashMap;
import java.util.List;

public class InteractKeywordListener extends WebViewController.WebPageListener {

    public final SpeechVoiceIntroduceWebViewActivity activity;

    public InteractKeywordListener(SpeechVoiceIntroduceWebViewActivity activity) {
        this.activity = activity;
    }

    @Nullable
    @Override
    public void onInterceptRequest(WebViewController viewController, String url) {
        // While a check is in flight, every intercepted URL is skipped.
        if (activity.interactChecking) {
            return;
        }
        // interactIndex selects which interaction's keywords apply and must lie within the list of
        // interactions.
        List<String> keywords = activity.interactConfig.getInteracts().get(activity.interactIndex).getKeywords();
        for (String keyword : keywords) {
            if (url.contains(keyword)) {
                // The flag is set before the request goes out, so later matching URLs do not start
                // a second check.
                activity.interactChecking = true;
                // 命中关键词后请求交互检查
                AdRequestClient client = AdRequestClient.Holder.INSTANCE;
                SingleAdDetailResult adDetail = activity.adDetail;
                String logId = adDetail != null ? adDetail.logId : "";
                String currentUrl = activity.getCurrentUrl();
                HashMap params = new HashMap<>();
                params.put("logId", logId);
                params.put("url", currentUrl);
                // The request carries the ad's log id and the page's current URL, not the
                // intercepted one.
                client.api.interactCheck(RequestBodyUtil.create(params)).enqueue(new InteractCheckCallback(activity));
                return;
            }
        }
    }
}
