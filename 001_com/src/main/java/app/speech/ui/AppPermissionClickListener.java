/*
 * Handles a debounced tap on the app-permission screen. It gets the download controller for the
 * screen's ad, hands it the ad detail with a false flag, and then closes the screen.
 */
package app.speech.ui;

import android.view.View;

import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.listener.DownloadController;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppPermissionActivity;

public class AppPermissionClickListener extends DebouncedClickListener {


    public final SpeechVoiceAppPermissionActivity activity;

    public AppPermissionClickListener(SpeechVoiceAppPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        SpeechVoiceAppPermissionActivity permissionActivity = this.activity;
        SingleAdDetailResult singleAdDetailResult = permissionActivity.adDetail;
        // The controller is looked up by the ad id, log id and package name from the activity's
        // adDetail, so adDetail must be set before the tap.
        DownloadController downloadController = DownloadController.getInstance(permissionActivity, singleAdDetailResult.adId, singleAdDetailResult.logId, singleAdDetailResult.packageName);
        SpeechVoiceAppPermissionActivity currentActivity = this.activity;
        downloadController.onDownloadClick(currentActivity.adDetail, false);
        // finish runs only after the download call has returned, so the click is handed off before
        // the screen goes away.
        currentActivity.finish();
    }
}
