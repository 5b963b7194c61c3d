/*
 * Adapts a platform unified native ad object to the SDK's own native-ad interface. Getters pass
 * through to the wrapped ad and return empty or zero defaults when it is null. The binding calls
 * hand over the platform containers held by the SDK wrappers, and platform callbacks are relayed
 * to SDK listeners. setNativeAdEventListener stores the listener in a field that both binding
 * methods also read, so calling it first lets binding failures be reported as ZjAdError 999000
 * instead of only being logged. Ad and video errors are also recorded with AdLimiter against the
 * AdRule.
 */
package com.zj.zjsdkplug.internal.gdt;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjMediaView;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdk.ad.natives.ZjNativeAdDataAdapter;
import com.zj.zjsdk.ad.natives.ZjNativeAdEventListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdMediaListener;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.util.BrandNameSanitizer;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.util.ArrayList;
import java.util.List;

public class UnifiedNativeAdAdapter implements ZjNativeAdDataAdapter {
  private static final String TAG = "NativeAda";
  private final NativeUnifiedADData nativeAd;
  private final AdRule adInfo;
  private final boolean soundEnabled;
  /**
   * Set only by setNativeAdEventListener and null until then; while it is null, binding failures
   * are logged but reach no listener.
   */
  private ZjNativeAdEventListener eventListener;

  public UnifiedNativeAdAdapter(NativeUnifiedADData nativeAd, AdRule adInfo,
      boolean soundEnabled) {
    this.nativeAd = nativeAd;
    this.adInfo = adInfo;
    this.soundEnabled = soundEnabled;
  }

  @Override
  public void destroy() {
    if (nativeAd != null) {
      nativeAd.destroy();
    }
  }

  @Override
  public void resume() {
    if (nativeAd != null) {
      nativeAd.resume();
    }
  }

  @Override
  public int getAdLogoResId() {
    // Stays -1 if resolving the drawable throws, so callers get an invalid id rather than an
    // exception.
    int res = -1;
    try {
      res = R.drawable.zj_sdk_logo_gdt;
    } catch (Throwable throwable) {
      Logger.warnDebugWithStack(TAG, "getAdLogoRes error", throwable);
    }
    return res;
  }

  @Override
  public void bindAdToView(Context context, ZjNativeAdContainer adView, FrameLayout.LayoutParams params,
      List<View> viewList) {
    try {
      // The wrapper's container is cast to the platform NativeAdContainer, so it must hold one; a
      // wrong type or a null nativeAd throws here and is handled by the catch below.
      nativeAd.bindAdToView(context, (NativeAdContainer) adView.getContainer(), params, viewList);
    } catch (Throwable throwable) {
      Logger.errorWithThrowable(TAG, "bindAdToView error", throwable);
      if (eventListener != null) {
        // The -56 prefix, like -56-1, -56-2 and -56-3 further down, tells which step failed, since
        // all of them share code 999000.
        String msg = "-56_" + ThrowableUtils.describe(throwable);
        eventListener.onZjAdError(new ZjAdError(999000, msg));
      }
    }
  }

  @Override
  public void bindMediaView(ZjMediaView mediaView, final ZjNativeAdMediaListener mediaAdListener) {
    VideoOption.Builder videoOption = new VideoOption.Builder();
    videoOption.setAutoPlayPolicy(1);
    // Sound follows the constructor flag: with soundEnabled false, both autoplay and the detail
    // page start muted.
    boolean muted = !soundEnabled;
    videoOption.setAutoPlayMuted(muted);
    videoOption.setDetailPageMuted(muted);
    videoOption.setNeedCoverImage(true);
    videoOption.setNeedProgressBar(true);
    videoOption.setEnableDetailPage(true);
    videoOption.setEnableUserControl(false);
    VideoOption option = videoOption.build();
    try {
      // Each platform media callback is forwarded to a ZjNativeAdMediaListener method, and a null
      // listener turns every callback into a no-op.
      nativeAd.bindMediaView((MediaView) mediaView.getContainer(), option, new NativeADMediaListener() {
        @Override
        public void onVideoInit() {
          if (mediaAdListener != null) {
            mediaAdListener.onZjVideoInit();
          }
        }

        @Override
        public void onVideoLoading() {
          if (mediaAdListener != null) {
            mediaAdListener.onZjVideoLoading();
          }
        }

        @Override
        public void onVideoReady() {
          if (mediaAdListener != null) {
            mediaAdListener.onZjVideoReady();
          }
        }

        @Override
        public void onVideoLoaded(int i) {
          if (mediaAdListener != null) {
            mediaAdListener.onZjVideoLoaded(i);
          }
        }

        @Override
        public void onVideoStart() {
          if (mediaAdListener != null) {
            mediaAdListener.onZjVideoStart();
          }
        }

        @Override
        public void onVideoPause() {
          if (mediaAdListener != null) {
            mediaAdListener.onZjVideoPause();
          }
        }

        @Override
        public void onVideoResume() {
          if (mediaAdListener != null) {
            mediaAdListener.onZjVideoResume();
          }
        }

        @Override
        public void onVideoCompleted() {
          if (mediaAdListener != null) {
            mediaAdListener.onZjVideoCompleted();
          }
        }

        @Override
        public void onVideoClicked() {
          if (mediaAdListener != null) {
            mediaAdListener.onZjVideoClicked();
          }
        }

        @Override
        public void onVideoError(AdError adError) {
          if (mediaAdListener != null) {
            mediaAdListener.onZjVideoLoading();
            // The platform code and message are recorded with AdLimiter as event type 4, but only
            // when a media listener was passed.
            AdLimiter.recordEvent(adInfo, 4, adError.getErrorCode(), adError.getErrorMsg());
          }
        }

        @Override
        public void onVideoStop() {
          if (mediaAdListener != null) {
            mediaAdListener.onZjVideoStop();
          }
        }
      });
    } catch (Throwable throwable) {
      Logger.errorWithThrowable(TAG, "bindAdToView error", throwable);
      if (eventListener != null) {
        String msg = "-56-1_" + ThrowableUtils.describe(throwable);
        eventListener.onZjAdError(new ZjAdError(999000, msg));
      }
    }
  }

  @Override
  public String getTitle() {
    // This getter and the ones below are null-safe and return an empty string, an empty list, 0 or
    // false when there is no wrapped ad.
    return nativeAd == null ? "" : nativeAd.getTitle();
  }

  @Override
  public String getDesc() {
    return nativeAd == null ? "" : nativeAd.getDesc();
  }

  @Override
  public String getIconUrl() {
    return nativeAd == null ? "" : nativeAd.getIconUrl();
  }

  @Override
  public String getImgUrl() {
    return nativeAd == null ? "" : nativeAd.getImgUrl();
  }

  @Override
  public List<String> getImgList() {
    return nativeAd == null ? new ArrayList<>() : nativeAd.getImgList();
  }

  @Override
  public int getProgress() {
    return nativeAd == null ? 0 : nativeAd.getProgress();
  }

  @Override
  public String getCTAText() {
    if (nativeAd == null) {
      return "";
    }
    String ctaText = nativeAd.getCTAText();
    // Falls back to the button text whenever StringUtils.isNotBlank rejects the CTA text, for
    // example when it is only spaces.
    if (!StringUtils.isNotBlank(ctaText)) {
      ctaText = nativeAd.getButtonText();
    }
    return ctaText;
  }

  @Override
  public int getVideoDuration() {
    return nativeAd == null ? 0 : nativeAd.getVideoDuration();
  }

  @Override
  public long getDownloadCount() {
    return nativeAd == null ? 0 : nativeAd.getDownloadCount();
  }

  @Override
  public int getAppScore() {
    return nativeAd == null ? 0 : nativeAd.getAppScore();
  }

  @Override
  public double getAppPrice() {
    return nativeAd == null ? 0 : nativeAd.getAppPrice();
  }

  @Override
  public int getPictureWidth() {
    return nativeAd == null ? 0 : nativeAd.getPictureWidth();
  }

  @Override
  public int getPictureHeight() {
    return nativeAd == null ? 0 : nativeAd.getPictureHeight();
  }

  @Override
  public int getECPM() {
    return nativeAd == null ? 0 : nativeAd.getECPM();
  }

  @Override
  public String getECPMLevel() {
    return nativeAd == null ? "" : nativeAd.getECPMLevel();
  }

  @Override
  public int getAdPatternType() {
    return nativeAd == null ? 0 : nativeAd.getAdPatternType();
  }

  @Override
  public int getAppStatus() {
    return nativeAd == null ? 0 : nativeAd.getAppStatus();
  }

  @Override
  public boolean isAppAd() {
    return nativeAd != null && nativeAd.isAppAd();
  }

  @Override
  public void setNativeAdEventListener(final ZjNativeAdEventListener adListener) {
    // The listener is stored before any platform call so that bindAdToView and bindMediaView can
    // report to it, even if the registration below throws.
    this.eventListener = adListener;
    if (nativeAd != null) {
      try {
        nativeAd.setNativeAdEventListener(new NativeADEventListener() {
          @Override
          public void onADExposed() {
            if (adListener != null) {
              adListener.onZjAdShown();
            }
          }

          @Override
          public void onADClicked() {
            if (adListener != null) {
              adListener.onZjAdClicked();
            }
          }

          @Override
          public void onADError(AdError adError) {
            if (adListener != null) {
              // The listener gets the message after it passes through BrandNameSanitizer, while
              // AdLimiter below receives the raw platform message.
              String msg = BrandNameSanitizer.sanitize(adError.getErrorMsg());
              adListener.onZjAdError(new ZjAdError(adError.getErrorCode(), msg));
              AdLimiter.recordEvent(adInfo, 4, adError.getErrorCode(), adError.getErrorMsg());
            }
          }

          @Override
          public void onADStatusChanged() {
            if (adListener != null) {
              adListener.onZjAdStatusChanged();
            }
          }
        });
      } catch (Throwable throwable) {
        Logger.errorWithThrowable(TAG, "bindAdToView error", throwable);
        if (adListener != null) {
          String msg = "-56-2_" + ThrowableUtils.describe(throwable);
          adListener.onZjAdError(new ZjAdError(999000, msg));
        }
      }
    } else {
      // With no wrapped ad, no platform callbacks can ever arrive, so the listener gets an
      // immediate -56-3 error instead.
      if (adListener != null) {
        String msg = "-56-3";
        adListener.onZjAdError(new ZjAdError(999000, msg));
      }
    }
  }
}
