/*
 * Handles each live-data response for the activity: success re-enables replay retries, applies the
 * server's poll interval, queues the payload and schedules the next poll. Errors also schedule the
 * next poll, so polling keeps going until the activity is finishing or destroyed.
 */
package com.meltara.speech.activity;

import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.net.ApiError;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;

import java.io.IOException;

public class LiveInfoCallback extends ApiCallback {
    public final LiveVideoActivity activity;

    public LiveInfoCallback(LiveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        LiveVideoDataInfo info = (LiveVideoDataInfo) data;

        LiveVideoActivity.setAutoRetry(activity, true);
        // Must be set before schedulePoll, which reads it as the delay before the next request.
        activity.pollIntervalMs = info.getImPollMilliseconds();
        activity.bindLiveData(info);
        activity.schedulePoll();
    }

    @Override
    public void onError(ApiError error) {
        super.onError(error);
        // Network failures disable automatic replay retries.
        LiveVideoActivity.setAutoRetry(activity, !(error.getCause() instanceof IOException));
        activity.schedulePoll();
    }
}
