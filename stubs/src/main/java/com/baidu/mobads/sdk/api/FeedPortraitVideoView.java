// Stand-in for the Baidu Mobads SDK: its feed video player, showing the placeholder instead of a video.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.RelativeLayout;

import standin.ads2.StandinAd;

public class FeedPortraitVideoView extends RelativeLayout {

    private IFeedPortraitListener listener;

    public FeedPortraitVideoView(Context context) {
        super(context);
    }

    public void setAdData(final XAdNativeResponse response) {
        removeAllViews();
        addView(StandinAd.view(getContext(), "Baidu", new StandinAd.Events() {
            @Override
            public void clicked() {
                response.clicked();
            }

            @Override
            public void closed() {
                response.closed();
            }
        }), new LayoutParams(-1, -1));
    }

    public void showFeedVideoCover(XAdNativeResponse response) {
    }

    /** There is no video: playing starts and completes at once. */
    public void play() {
        StandinAd.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.playRenderingStart();
                    listener.playCompletion();
                }
            }
        });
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
