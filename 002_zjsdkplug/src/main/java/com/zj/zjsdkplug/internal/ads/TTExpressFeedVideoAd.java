/*
 * Wraps one SDK express feed video ad as a ZjExpressFeedFullVideoAd and relays the SDK's callbacks
 * to the caller's listeners. The caller sets an interaction listener with
 * setExpressInteractionListener, which also registers this wrapper on the SDK ad. It can set a
 * play listener, then call render(container). On render success the rendered view replaces the
 * container's children before the listener is told. Failures in rendering or attaching reach the
 * listener as onRenderFail with a ZjAdError. The video callbacks relay to the play listener
 * whenever the SDK invokes them.
 */
package com.zj.zjsdkplug.internal.ads;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

public class TTExpressFeedVideoAd implements ZjExpressFeedFullVideoAd,
        TTNativeExpressAd.ExpressAdInteractionListener, TTNativeExpressAd.ExpressVideoAdListener {
  private static final String TAG = "FeedVideoAda";

  private final TTNativeExpressAd expressAd;
  /**
   * Set by render(container). When it is null the wrapper attaches nothing, and the caller can
   * fetch the view through getExpressAdView.
   */
  public ViewGroup container;
  public FeedFullVideoAdInteractionListener interactionListener;
  public FeedVideoPlayListener playListener;

  public TTExpressFeedVideoAd(TTNativeExpressAd ad) {
    this.expressAd = ad;
  }

  @Override
  public View getExpressAdView() {
    // Returns null when there is no ad or when the SDK call throws.
    if (expressAd != null) {
      try {
        return expressAd.getExpressAdView();
      } catch (Throwable throwable) {
        Logger.errorWithThrowable(TAG, "getExpressAdView error", throwable);
      }
    }
    return null;
  }

  @Override
  public void render() {
    try {
      expressAd.render();
    } catch (Throwable throwable) {
      Logger.errorWithThrowable(TAG, "render error", throwable);
      // An exception while rendering reaches the listener as a render failure with a "-106_"
      // prefix.
      if (interactionListener != null) {
        interactionListener.onRenderFail(null, new ZjAdError(999000, "-106_" + ThrowableUtils.describe(throwable)));
      }
    }
  }

  @Override
  public void onResume() {
  }

  @Override
  public void onDestroy() {
  }

  @Override
  public void onClickRetry() {
  }


  @Override
  public void setExpressInteractionListener(FeedFullVideoAdInteractionListener listener) {
    // The SDK ad calls back into this wrapper only after this registration, so it must happen
    // before render for the render results to reach the caller.
    this.interactionListener = listener;
    if (expressAd != null) {
      expressAd.setExpressInteractionListener(this);
    }
  }

  @Override
  public void onAdClicked(View view, int type) {
    if (interactionListener != null) {
      interactionListener.onAdClicked(view, type);
    }
  }

  @Override
  public void onAdShow(View view, int type) {
    if (interactionListener != null) {
      interactionListener.onAdShow(view, type);
    }
  }

  @Override
  public void onRenderFail(View view, String message, int code) {
    if (interactionListener != null) {
      interactionListener.onRenderFail(view, new ZjAdError(code, message));
    }
  }

  @Override
  public void onRenderSuccess(View view, float w, float h) {
    // If removeAllViews throws, the error is logged and the view is still added. A throw from
    // addView skips onRenderSuccess and reports "-106-1_". A throw from the listener's own
    // onRenderSuccess also ends in that catch, so the listener then receives a failure after the
    // success.
    try {
      if (container != null) {
        try {
          container.removeAllViews();
        } catch (Throwable throwable) {
          Logger.errorWithThrowable(TAG, "removeAllViews error", throwable);
        }
        container.addView(view);
      }
      if (interactionListener != null) {
        interactionListener.onRenderSuccess(view, w, h);
      }
    } catch (Throwable throwable) {
      Logger.errorWithThrowable(TAG, "addView error", throwable);
      if (interactionListener != null) {
        interactionListener.onRenderFail(null, new ZjAdError(999000, "-106-1_" + ThrowableUtils.describe(throwable)));
      }
    }
  }

  @Override
  public void onVideoLoad() {
    // The SDK's video-load event is relayed as onVideoStart; onVideoAdStartPlay relays nothing.
    if (playListener != null) {
      playListener.onVideoStart();
    }
  }

  @Override
  public void onVideoAdStartPlay() {

  }

  @Override
  public void onVideoAdPaused() {
    if (playListener != null) {
      playListener.onVideoPause();
    }
  }

  @Override
  public void onVideoAdContinuePlay() {
    if (playListener != null) {
      playListener.onVideoResume();
    }
  }

  @Override
  public void onProgressUpdate(long l, long l1) {
  }

  @Override
  public void onVideoError(int i, int i1) {
    if (playListener != null) {
      // The second code becomes the message text, e.g. (5, 7) gives ZjAdError(5, "7").
      playListener.onVideoError(new ZjAdError(i, String.valueOf(i1)));
    }
  }

  @Override
  public void onVideoAdComplete() {
    if (playListener != null) {
      playListener.onVideoCompleted();
    }
  }

  @Override
  public void onZjVideoPlayListener(FeedVideoPlayListener listener) {
    this.playListener = listener;
  }

  @Override
  public void render(ViewGroup container) {
    // Stored before rendering so that onRenderSuccess can attach the view to it.
    this.container = container;
    render();
  }

  @Override
  public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
    // Without an ad this does nothing, and SDK exceptions are only logged.
    if (expressAd != null) {
      try {
        expressAd.setCanInterruptVideoPlay(canInterruptVideoPlay);
      } catch (Throwable throwable) {
        Logger.errorWithThrowable(TAG, "setCanInterruptVideoPlay error", throwable);
      }
    }
  }

}
