/*
 * Routes landing-page actions for an ad. A back press either shows a DownloadHintDialog or closes
 * every activity in ActivityStack. A download click either opens the download URL in
 * SpeechWebViewActivity, opens SpeechVoiceAppInfoActivity, or hands off to the DownloadController.
 * The branch taken depends on OverPageResult fields and on whether the controller reports the app
 * as downloaded.
 */
package app.helper;

import android.content.Context;

import app.voice.api.ReportApi;
import app.dialog.DownloadHintDialog;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.listener.DownloadController;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

public class AdActionHelper {
    /**
     * Does nothing when isBack is false. On a back press the hint dialog appears only while the
     * app is not downloaded and landingBackShow.isShow is true; otherwise the whole ActivityStack
     * is closed.
     */
    public static void handleLandingBack(Context activity, boolean isBack, DownloadController controller, SingleAdDetailResult result) {
        if (isBack) {
            EventTracker.track("landing_back_click");
            if (!controller.isDownloaded() && result.landingBackShow.isShow) {
                new DownloadHintDialog(activity,controller,result).show();
            } else {
                //关闭所有页面
                ActivityStack.ActivityStackHolder.instance.closeAllActivities();
            }
        }
    }

    public static void handleDownloadClick(Context activity, DownloadController controller, OverPageResult overPageResult,
                                              SingleAdDetailResult adInfo) {
         // Runs the full download flow with skipShowInfo false and landing_download_click as the
         // event name.
         handleDownload(activity,controller,overPageResult,adInfo,false,"landing_download_click");
    }

    public static void handleDownload(Context activity, DownloadController controller, OverPageResult overPageResult,
                                         SingleAdDetailResult adInfo, boolean skipShowInfo,String landingDownloadClick) {
        // Download method 1 bypasses the controller: the app info is uploaded, the download URL
        // opens in the web view activity, and the method returns.
        if (overPageResult != null && overPageResult.getDownloadMethod() == 1) {
            BaseAppInfo baseAppInfo = BaseAppInfo.createFromSingleAdDetail(adInfo);
            ReportApi.uploadAppInfo(baseAppInfo);

            SpeechWebViewActivity.start(activity, overPageResult.getDownloadUrl(),adInfo, "", "", true);
            return;
        }

        // True only when the page result carries app info flagged hasAdvertAppInfo with show type
        // "h5"; a null page result or null app info makes it false.
        boolean isH5AdInfoBack = overPageResult != null && overPageResult.getAdvertAppInfo() != null && overPageResult.getAdvertAppInfo().hasAdvertAppInfo
                && "h5".equals(overPageResult.getAdvertAppInfo().adAppInfoShowType);
        // Example: with skipShowInfo false, an h5 app-info page and an app not yet downloaded, the
        // info activity opens; flipping any one of these three conditions sends the click to the
        // controller with the given event name.
        if (skipShowInfo || !isH5AdInfoBack || controller.isDownloaded()) {
            controller.handleDownloadClick(adInfo,landingDownloadClick);
        } else {
            SpeechVoiceAppInfoActivity.start(activity,adInfo, true);
        }
    }
}
