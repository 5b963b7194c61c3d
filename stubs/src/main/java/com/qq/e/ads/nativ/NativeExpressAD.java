package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.List;

import standin.ads.AdPlaceholder;

/**
 * Stand-in for the GDT ad SDK's express (SDK-rendered) ad loader: a load with a slot id hands back
 * the requested number of ad views of the requested size, one with an empty slot id reports an
 * error.
 */
public class NativeExpressAD {

    private final Context context;
    private final ADSize size;
    private final String posId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(int count) {
        AdPlaceholder.load(posId, () -> listener, (l, message) -> l.onNoAD(new AdError(AdPlaceholder.NO_SLOT_CODE, message)),
                l -> l.onADLoaded(AdPlaceholder.ads(count, () -> new NativeExpressADView(context, size, l))));
    }

    public void setVideoOption(VideoOption option) {
    }

    /**
     * Ignored here, unlike the SDK, which limits the video length by it.
     */
    public void setMaxVideoDuration(int seconds) {
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> ads);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }
}
