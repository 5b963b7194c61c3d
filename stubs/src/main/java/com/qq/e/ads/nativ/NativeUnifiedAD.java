package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.ads.AdPlaceholder;

/**
 * Stand-in for the GDT ad SDK's self-rendered native ad loader: a load with a slot id hands back the
 * requested number of ads, one with an empty slot id reports an error. Each ad is a video ad
 * (pattern type 2) whose video is the placeholder put into the media view; its texts are the
 * network's name and "Ad", and it has no images.
 */
public class NativeUnifiedAD {

    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        AdPlaceholder.load(posId, () -> listener, (l, message) -> l.onNoAD(new AdError(AdPlaceholder.NO_SLOT_CODE, message)),
                l -> l.onADLoaded(AdPlaceholder.ads(count, Data::new)));
    }

    public void setMinVideoDuration(int seconds) {
    }

    /**
     * Ignored here, unlike the SDK, which limits the video length by it.
     */
    public void setMaxVideoDuration(int seconds) {
    }

    private static final class Data implements NativeUnifiedADData {
        private NativeADEventListener eventListener;

        @Override
        public String getTitle() {
            return "GDT Ad";
        }

        @Override
        public String getDesc() {
            return "GDT Ad";
        }

        @Override
        public String getIconUrl() {
            return "";
        }

        @Override
        public String getImgUrl() {
            return "";
        }

        @Override
        public List<String> getImgList() {
            return new ArrayList<>();
        }

        @Override
        public int getAdPatternType() {
            return 2;
        }

        @Override
        public boolean isAppAd() {
            return false;
        }

        @Override
        public int getAppStatus() {
            return 0;
        }

        @Override
        public int getProgress() {
            return 0;
        }

        @Override
        public long getDownloadCount() {
            return 0;
        }

        @Override
        public int getAppScore() {
            return 0;
        }

        @Override
        public double getAppPrice() {
            return 0;
        }

        /** -1: the stand-in's ads carry no bid price. */
        @Override
        public int getECPM() {
            return -1;
        }

        @Override
        public String getECPMLevel() {
            return "";
        }

        @Override
        public int getPictureWidth() {
            return 0;
        }

        @Override
        public int getPictureHeight() {
            return 0;
        }

        @Override
        public int getVideoDuration() {
            return 0;
        }

        @Override
        public String getButtonText() {
            return "";
        }

        @Override
        public String getCTAText() {
            return "";
        }

        @Override
        public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews) {
            AdPlaceholder.bind(container, AdPlaceholder.tell(() -> eventListener, NativeADEventListener::onADExposed),
                    v -> clicked(), clickViews);
        }

        @Override
        public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
            AdPlaceholder.fill(mediaView, AdPlaceholder.create(mediaView.getContext(), "GDT", AdPlaceholder.tell(() -> listener, l -> {
                l.onVideoInit();
                l.onVideoLoading();
                l.onVideoReady();
                l.onVideoStart();
            }), this::clicked, null));
        }

        @Override
        public void setNativeAdEventListener(NativeADEventListener listener) {
            eventListener = listener;
        }

        @Override
        public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        }

        /**
         * Ignored here, unlike the SDK, which mutes the video by it.
         */
        @Override
        public void setVideoMute(boolean mute) {
        }

        /**
         * Does nothing here; the SDK starts the ad's video.
         */
        @Override
        public void startVideo() {
        }

        @Override
        public void resume() {
        }

        @Override
        public void destroy() {
        }

        private void clicked() {
            if (eventListener != null) {
                eventListener.onADClicked();
            }
        }
    }
}
