// Stand-in for the Baidu Mobads SDK: its feed video player, showing the placeholder instead of a video.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.RelativeLayout;

import standin.ads.AdPlaceholder;

public class FeedPortraitVideoView extends RelativeLayout {

    private IFeedPortraitListener listener;

    public FeedPortraitVideoView(Context context) {
        super(context);
    }

    public void setAdData(final XAdNativeResponse response) {
        removeAllViews();
        addView(response.placeholder(getContext()), new LayoutParams(-1, -1));
    }

    public void showFeedVideoCover(XAdNativeResponse response) {
    }

    /** There is no video: playing starts and completes at once. */
    public void play() {
        AdPlaceholder.post(AdPlaceholder.tell(() -> listener, l -> {
            l.playRenderingStart();
            l.playCompletion();
        }));
    }

    public void setVideoMute(boolean mute) {
    }

    public void setCanClickVideo(boolean canClick) {
    }

    public void setUseDownloadFrame(boolean use) {
    }

    public void setFeedPortraitListener(IFeedPortraitListener listener) {
        this.listener = listener;
    }
}
