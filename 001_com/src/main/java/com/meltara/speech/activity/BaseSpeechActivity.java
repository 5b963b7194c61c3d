/*
 * Base for the speech ad pages. onCreate reads the ad, over-page, page-config and retry-install
 * intent extras, sets the subclass layout, reports the ad show, then runs the subclass init hooks
 * in a fixed order. Each page gets its own CountDownManager, which follows the activity's pause,
 * resume and destroy. Page config and retry-install config are fetched from the server only when
 * the intent does not carry them. Permission results for request code 1 are tracked and reported,
 * and may send the user to settings.
 */
package com.meltara.speech.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.base.BaseActivity2;
import com.meltara.speech.net.RequestBodyUtil;
import com.meltara.speech.countdown.CountDownManager;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.AutoSizeCanceler;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import f4.RequestCallback;

import java.util.HashMap;

import k4.AdRequestClient;

import app.speech.ui.PageConfigCallback;
import app.speech.ui.RetryInstallCallback;

import app.helper.PermissionSettingHelper;
import app.helper.PermissionUtil;
import app.helper.RetryInstallHelper;

public abstract class BaseSpeechActivity extends BaseActivity2 implements SpeechPageHost {
    public SingleAdDetailResult adResult;
    public OverPageResult overPageResult;
    public CountDownManager pageTracker;
    public PageConfig pageConfig;
    public RetryInstallResult retryInstallResult;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.adResult = getIntent().getParcelableExtra("data");
        this.overPageResult = getIntent().getParcelableExtra("EXTRA_OVER_PAGE");
        this.pageConfig = getIntent().getParcelableExtra("EXTRA_PAGE_CONFIG");
        this.retryInstallResult = getIntent().getParcelableExtra("EXTRA_RETRY_INSTALL");
        setContentView(getLayoutId());
        // The "data" extra must be present, since adResult is read here without a null check.
        if (!this.adResult.readFirstSloganForce) {
            AutoSizeCanceler.stop(this);
            if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
                SpeechVoiceSdk.getAdManger().getVoiceAdListener().onAdShow();
            }
        }
        this.pageTracker = new CountDownManager();
        if (this.pageConfig == null) {
            AdRequestClient.Holder.INSTANCE.api.getPageConfig(RequestBodyUtil.create(null)).enqueue(new PageConfigCallback(this));
        } else {
            // A passed-in config goes straight into the tracker state; otherwise
            // PageConfigCallback receives this activity when the request returns.
            this.pageTracker.state.pageConfig = this.pageConfig;
        }
        // Subclass hooks run in this order: data, view, listener, event, then onPostInit.
        initData();
        initView();
        initListener();
        initEvent();
        onPostInit();
        // Runs after the hooks so the content view is in place for the retry prompt.
        if (this.retryInstallResult == null) {
            AdRequestClient.Holder.INSTANCE.api.getRetryInstallConfig(RequestBodyUtil.create(null)).enqueue(new RetryInstallCallback(this));
        } else {
            showRetryInstall(this.retryInstallResult);
        }
    }

    // Hook for subclasses, called after the other init steps.
    public void onPostInit() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // 1 when RECORD_AUDIO is granted, 0 when not.
            int permissionStatus = PermissionUtil.checkPermission("android.permission.RECORD_AUDIO") ? 1 : 0;
            HashMap<String, Object> params = new HashMap<>();
            // XOR flips the value, so a grant logs issuccess 0 and a denial logs 1, while status
            // below keeps the unflipped value.
            params.put("issuccess", permissionStatus ^ 1);
            EventTracker.track("voice_auth_click", params);
            AdRequestClient client = AdRequestClient.Holder.INSTANCE;
            HashMap<String, Object> statusParams = new HashMap<>();
            statusParams.put("status", permissionStatus);
            client.api.reportRecordPerStatus(RequestBodyUtil.create(statusParams)).enqueue(new RequestCallback<>());
            // Still denied with no rationale to show means the system will not ask again, so the
            // app settings page is opened; the length check covers an empty permissions array.
            if (!PermissionUtil.checkPermission("android.permission.RECORD_AUDIO") && permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                PermissionSettingHelper.openSettings(this);
            }
        }
    }

    public int getPageCount() {
        // Returns 0 when the extra is absent.
        return getIntent().getIntExtra("EXTRA_PAGE_COUNT", 0);
    }

    public void showRetryInstall(RetryInstallResult result) {
        // A null or empty package name means no prompt.
        if (TextUtils.isEmpty(result.getPackageName())) {
            return;
        }
        View rootView = findViewById(android.R.id.content);
        // With readFirst 1 or promptTiming 1 the prompt needs exactly one page; otherwise it needs
        // more than one. For example, readFirst 0, promptTiming 2 and page count 3 shows it, while
        // a count of 1 returns.
        if (!(this.adResult.readFirst == 1 ? getPageCount() == 1 : result.getPromptTiming() == 1 ? getPageCount() == 1 : getPageCount() > 1)) {
            return;
        }
        RetryInstallHelper.showRetryInstall(this, result, rootView);
    }

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initEvent();

    public abstract void initListener();

    public abstract void initView();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // pageTracker is null until onCreate builds it, hence the null checks here and in onPause
        // and onResume.
        CountDownManager countDownManager = this.pageTracker;
        if (countDownManager != null) {
            countDownManager.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CountDownManager countDownManager = this.pageTracker;
        if (countDownManager != null) {
            countDownManager.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CountDownManager countDownManager = this.pageTracker;
        if (countDownManager != null) {
            countDownManager.resume();
        }
    }
}
