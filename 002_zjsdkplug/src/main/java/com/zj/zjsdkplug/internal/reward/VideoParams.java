/*
 * Rebuilds the video settings from the launch intent and adds fixed default title, description and
 * button texts. A blank video path makes create throw, which fromIntent logs before returning
 * null.
 */
package com.zj.zjsdkplug.internal.reward;

import android.content.Intent;

import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

public class VideoParams {

    public int adType;
    public String videoPath;

    public String url;

    public int skipSeconds;
    public int maxDuration;

    public String defaultButton;
    public String defaultTitle;
    public String defaultDesc;

    private static VideoParams create(int adType, String videoPath, String url, String skipSeconds) {
        VideoParams v = new VideoParams();
        v.adType = adType;
        v.videoPath = videoPath;
        v.url = url;
        // Only adType 0 gets limits: maxDuration becomes 9 and skipSeconds is clamped to 0..9. For
        // example "12" gives 9, "-3" gives 0, and null or "abc" fails to parse and keeps 9. Other
        // types leave both values at 0.
        if (adType == 0) {
            v.maxDuration = 9;
            int i = 9;
            try {
                i = Math.min(Integer.parseInt(skipSeconds), 9);
                i = Math.max(0, i);
            } catch (Throwable e) {
            }
            v.skipSeconds = i;
        }
        if (StringUtils.isNotBlank(videoPath)) {
            v.setDefaultTexts();
            return v;
        } else {
            throw new IllegalArgumentException("path[" + videoPath + "]illegal");
        }
    }

    /**
     * Any exception, including the blank-path check in create, is caught here and turned into a
     * null result.
     */
    public static VideoParams fromIntent(Intent intent) {
        try {
            int adType = intent.getIntExtra("adType", 0);
            String videoPath = intent.getStringExtra("videoPath");
            String url = intent.getStringExtra("url");
            String skipSeconds = intent.getStringExtra("lvSd");
            return VideoParams.create(adType, videoPath, url, skipSeconds);
        } catch (Throwable e) {
            Logger.errorWithThrowable("VideoView", "getExtra error", e);
            return null;
        }
    }

    private void setDefaultTexts() {
        defaultTitle = "今日红包";
        defaultDesc = "限时领取,金额随机";
        defaultButton = "立即领取";
    }
}
