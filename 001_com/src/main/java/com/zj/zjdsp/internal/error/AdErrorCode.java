package com.zj.zjdsp.internal.error;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

/**
 * The SDK's own errors, as handed to the ad listeners; errors from the ad server carry its code.
 */
public class AdErrorCode {
    /**
     * Shared instances, so callers can compare errors by reference.
     */
    public static final ZjDspAdError INIT_ERROR = new ZjDspAdError(1000, "广告初始化失败");
    public static final ZjDspAdError REQUEST_FAILED = new ZjDspAdError(1001, "广告请求失败");
    public static final ZjDspAdError NO_AD = new ZjDspAdError(1002, "暂无广告");
    /**
     * Code 1003 is not used; the codes run from 1000 to 1008.
     */
    public static final ZjDspAdError INVALID_CONTAINER = new ZjDspAdError(1004, "广告容器无效");
    public static final ZjDspAdError INVALID_ACTIVITY = new ZjDspAdError(1005, "Activity无效");
    public static final ZjDspAdError RENDER_FAILED = new ZjDspAdError(1006, "广告渲染失败");
    public static final ZjDspAdError INTERNAL_ERROR = new ZjDspAdError(1007, "内部错误");
    public static final ZjDspAdError VIDEO_PLAY_ERROR = new ZjDspAdError(1008, "视频播放失败");
}
