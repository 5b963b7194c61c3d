package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.compliance.DownloadConfirmListener;

import standin.ads.AdPlaceholder;

/**
 * Stand-in for the GDT ad SDK's express ad view, which the app adds to its layout: rendering fills
 * it with the placeholder in the requested size. It is a picture ad (pattern type 1), not a video.
 */
public class NativeExpressADView extends FrameLayout {

    private final ADSize size;
    private final NativeExpressAD.NativeExpressADListener listener;
    private NativeExpressMediaListener mediaListener;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.size = size;
        this.listener = listener;
    }

    public void render() {
        if (getChildCount() == 0) {
            View placeholder = AdPlaceholder.create(getContext(), "GDT", () -> listener.onADExposure(this),
                    () -> listener.onADClicked(this), () -> listener.onADClosed(this));
            addView(placeholder, AdPlaceholder.size(getContext(), size.width, size.height));
        }
        AdPlaceholder.post(() -> listener.onRenderSuccess(this));
    }

    /**
     * Empty here; the SDK's destroy frees the ad view.
     */
    public void destroy() {
    }

    public void preloadVideo() {
        AdPlaceholder.post(AdPlaceholder.tell(() -> mediaListener, l -> l.onVideoCached(this)));
    }

    public AdData getBoundData() {
        return () -> 1;
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
        mediaListener = listener;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public interface AdData {
        int getAdPatternType();
    }
}
