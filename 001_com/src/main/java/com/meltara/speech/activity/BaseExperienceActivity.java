package com.meltara.speech.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.TextView;

import com.meltara.speech.base.BaseActivity2;
import com.meltara.speech.dialog.DownloadConfirmDialog;
import com.meltara.speech.dialog.RewardCompleteDialog;
import com.meltara.speech.listener.DownloadController;
import com.meltara.speech.net.RequestBodyUtil;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.SingleAdDataProxy;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.RewardConverter;

import java.util.HashMap;

import app.helper.GuideLauncher;
import app.helper.RewardVerifier;
import app.helper.SpUtils;
import app.helper.ToastUtil2;
import app.speech.ui.ExperienceCheckCallback;
import k4.AdRequestClient;

/**
 * Base of the "experience the app" pages (advertType "3"): opens the advertised app (the first time
 * after its guide; downloading and installing it first when missing), counts the seconds the user spends in it, and on return
 * asks the server whether the experience is done (ExperienceCheckCallback); done shows the reward
 * the media decided and verifies it, not done tells how many seconds are still needed.
 */
public abstract class BaseExperienceActivity extends BaseActivity2 {
    /**
     * Null until showPage reads it. Every other method needs it.
     */
    public SingleAdDetailResult adDetail;
    /** Seconds still to experience, as the server last counted them. */
    public int surplusSeconds;
    /** When the app was opened (elapsed realtime), 0 while not experiencing. */
    public long experienceStart;
    /** Whether the page went behind the opened app (stopped): only coming back from it counts. */
    public boolean away;
    public boolean rewarded;
    /** Seconds sent with the last check: 0 only asks how many are needed. */
    public int checkedSeconds;
    /** The reward the media decided for this ad, and the tip telling the seconds still needed. */
    public String rewardInfo;
    public TextView tipView;

    /** Shows the intent's ad (data): its app, the reward the media decided, and the tip. */
    public void showPage() {
        // showPage must run first. Without the extra, adDetail is null and the next lines throw.
        adDetail = getIntent().getParcelableExtra("data");
        setContentView(R.layout.xlx_voice_activity_multiple_reward_landing);
        // Computed once here. showRewardDialog computes it again from the same ad fields, so the
        // dialog shows the same reward.
        rewardInfo = RewardConverter.getReward(adDetail.rewardMap, adDetail.icpmOne, adDetail.currentReadNum,
                adDetail.isMultipleReward()).getRewardInfo();
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adDetail.adName);
        ((TextView) findViewById(R.id.xlx_voice_tv_reward)).setText(rewardInfo);
        tipView = findViewById(R.id.xlx_voice_tv_tip);
    }

    /** The first experience shows how it goes first (GuideLauncher); its answer 274 opens the app. */
    public void startExperience() {
        // Only the first experience goes through the guide. Later ones open the app directly.
        if (SpUtils.isFirstClickExperience()) {
            GuideLauncher.launchGuide(this, new SingleAdDataProxy(adDetail), true, false);
            return;
        }
        openApp();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result, such as the guide closing without 274, opens nothing.
        if (requestCode == 273 && resultCode == 274) {
            openApp();
        }
    }

    /** Opens the advertised app; an app not installed yet is downloaded and installed first. */
    public void openApp() {
        // A missing package name is treated like an app that is not installed.
        // getLaunchIntentForPackage also returns null for an app without a launch screen.
        Intent launch = TextUtils.isEmpty(adDetail.packageName) ? null
                : getPackageManager().getLaunchIntentForPackage(adDetail.packageName);
        if (launch == null) {
            DownloadController controller = DownloadController.getInstance(this, adDetail.adId, adDetail.logId, adDetail.packageName);
            controller.tagId = adDetail.tagId;
            controller.setAutoLaunch(true);
            controller.handleDownloadClick(adDetail, "experience_download_click");
            // The download path leaves experienceStart at 0, so coming back from it reports
            // nothing.
            return;
        }
        // Set before launching, so the onStop that follows as the app comes forward sees a running
        // experience.
        experienceStart = SystemClock.elapsedRealtime();
        startActivity(launch);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Recomputed on every stop. A stop with no experience running clears it.
        away = experienceStart > 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both are needed: onResume also runs on first start and after a dialog, without the page
        // having gone behind the app.
        if (experienceStart > 0 && away) {
            // elapsedRealtime keeps counting through sleep and ignores clock changes. Whole
            // seconds are truncated, so 95,500 ms gives 95.
            int seconds = (int) ((SystemClock.elapsedRealtime() - experienceStart) / 1000);
            // Cleared before the request, so another resume while the check is pending reports
            // nothing twice.
            experienceStart = 0;
            away = false;
            checkExperience(seconds);
        }
    }

    /** Reports the seconds just spent in the app; the answer comes to ExperienceCheckCallback. */
    public void checkExperience(int seconds) {
        checkedSeconds = seconds;
        // A DownloadConfirmDialog serves as the loading dialog. hideLoading closes it.
        loadingDialog = new DownloadConfirmDialog(this);
        loadingDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("logId", adDetail.logId);
        params.put("tagId", adDetail.tagId);
        params.put("experienceSeconds", seconds);
        AdRequestClient.Holder.INSTANCE.api.experienceCheck(RequestBodyUtil.create(params)).enqueue(new ExperienceCheckCallback(this));
    }

    public void hideLoading() {
        dismissLoading();
    }

    /** Not done yet (or the check failed, result null): says how long is still needed. */
    public void handleExperienceCheck(ExperienceCheckResult result) {
        // The toast follows only a real report. A 0-second check just refreshes the tip, and a
        // null result changes nothing.
        if (result != null && checkedSeconds > 0) {
            ToastUtil2.showToast(getString(R.string.xlx_voice_experience_more, result.getNeedSecond()));
        }
        if (result != null) {
            // The tip shows surplusSeconds as it stands, while the toast above shows the server's
            // needSecond.
            tipView.setText(getString(R.string.xlx_voice_experience_tip, surplusSeconds, rewardInfo));
        }
    }

    /** Done: the reward of this ad as the media decides it, closing every page after tipsSecond. */
    public void showRewardDialog(int tipsSecond) {
        // Set before verification, as soon as the experience counts as done.
        rewarded = true;
        RewardVerifier.verifyReward(adDetail.logId, adDetail.tagId, adDetail.icpmOne, adDetail.isMultipleReward());
        RewardCompleteDialog dialog = new RewardCompleteDialog(this);
        dialog.rewardView.setText(RewardConverter.getReward(adDetail.rewardMap, adDetail.icpmOne, adDetail.currentReadNum,
                adDetail.isMultipleReward()).getRewardInfo());
        dialog.show();
        // The countdown starts only once the dialog is showing.
        dialog.startCountDown(tipsSecond);
    }
}
