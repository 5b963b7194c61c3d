/*
 * Starts H5 content for a placement as soon as it is constructed, using the first rule of the
 * slot's first group and the H5AdManager singleton. If no slot is configured, that group has no
 * rule, or starting throws, the user sees a short toast instead. onDestroy releases the manager.
 */
package com.zj.zjsdkplug.internal.ad7;

import android.app.Activity;
import android.widget.Toast;

import com.zj.zjsdk.ZjH5ContentListener;
import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.api.i.IH5;
import com.zj.zjsdkplug.internal.ad.H5AdManager;
import com.zj.zjsdkplug.internal.banner.AdLoader;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.config.AdSlot2;
import com.zj.zjsdkplug.internal.report.AdInfo;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.ref.WeakReference;

public class H5Ad extends AdLoader implements IH5 {

    private static final String AD_TYPE = "H5AD";

    private H5AdManager gameSdk;

    public H5Ad(Activity activity, String placementId, ZjUser user, ZjH5ContentListener listener) {
        adInfo = new AdInfo(placementId, "H5");
        activityRef = new WeakReference<>(activity);
        resetAdInfo();
        AdSlot2 slot = fetchAdConfig(placementId, AD_TYPE);
        if (slot != null && slot.groups != null && slot.groups.size() > 0) {
            try {
                // A null or empty rule list throws here, and the catch below sends that case to
                // the toast path.
                AdRule rule = slot.groups.get(0).rules.get(0);
                reportStartBySlot(placementId, AD_TYPE);
                gameSdk = H5AdManager.getInstance();
                gameSdk.startAd(activity, listener, user, rule.adId, placementId);
                // Returning here skips the toast once the content has started.
                return;
            } catch (Throwable throwable) {
                Logger.errorWithThrowable("H5Ad", "playGame error", throwable);
            }
        }
        // reached when no slot is configured or starting the content failed
        try {
            // The toast is only shown while the activity is neither finishing nor destroyed, and
            // any throwable from it is logged.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                Toast.makeText(activity, "未找到广告位", Toast.LENGTH_SHORT).show();
            }
        } catch (Throwable throwable) {
            Logger.errorWithThrowable("H5Ad", "Toast error", throwable);
        }
    }

    @Override
    public void onDestroy() {
        try {
            // gameSdk is still null when starting failed; any throwable from this call, including
            // that case, is swallowed.
            gameSdk.release();
        } catch (Throwable throwable) {

        }
    }
}
