/*
 * Handles clicks on the live ad. The first click reports the ad's app info. Every click then tries
 * to open the live link through an intent. If that throws, the uninstall tip is shown as a toast
 * and the app market opens for the first listed package.
 */
package app.speech.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.helper.AppLauncher;
import app.helper.ToastUtil2;
import app.voice.api.ReportApi;

import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveAdActivity;

import java.util.List;

public class LiveAdClickListener extends DebouncedClickListener {
    public final SpeechVoiceLiveAdActivity activity;

    public LiveAdClickListener(SpeechVoiceLiveAdActivity speechVoiceLiveAdActivity) {
        this.activity = speechVoiceLiveAdActivity;
    }

    @Override
    public void onDebouncedClick(View view) {
        EventTracker.track("liv_ad_click");
        // appInfoReported limits the upload to one per activity. It is set right after the call,
        // whatever the upload's outcome.
        if (!this.activity.appInfoReported) {
            BaseAppInfo baseAppInfo = new BaseAppInfo();
            baseAppInfo.setAdId(this.activity.adDetail.adId);
            baseAppInfo.setLogId(this.activity.adDetail.logId);
            baseAppInfo.setTagId(this.activity.adDetail.tagId);
            baseAppInfo.setFromPage("3");
            ReportApi.uploadAppInfo(baseAppInfo);
            SpeechVoiceLiveAdActivity.setAppInfoReported(this.activity, true);
        }
        SpeechVoiceLiveAdActivity activity = this.activity;
        activity.getClass();
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(activity.adDetail.advertLive.getLiveLink()));
            activity.startActivity(intent);
            // liveState becomes 1 only after startActivity returns without throwing.
            activity.liveState = 1;
        } catch (Throwable unused) {
            ToastUtil2.showToast(activity.adDetail.advertLive.getUnInstallTips());
            List<String> packageNames = activity.adDetail.advertLive.getPackageNames();
            // With a null or empty package list, only the toast is shown.
            if (packageNames != null && packageNames.size() > 0) {
                AppLauncher.openMarket(activity, packageNames.get(0));
            }
        }
    }
}
