// Stand-in for the Mintegral SDK: the native ads' template and callbacks.
package com.mbridge.msdk.out;

import java.util.List;

public class NativeListener {

    public static class Template {
        final int templateId;

        public Template(int templateId, int adNum) {
            this.templateId = templateId;
        }
    }

    public interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdLoadError(String message);

        void onAdClick(Campaign campaign);

        void onAdFramesLoaded(List<Frame> frames);

        void onLoggingImpression(int adSourceType);
    }
}
