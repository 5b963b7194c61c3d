/*
 * Loads and shows one voice red-packet ad for one ad unit and relays its lifecycle to a
 * ZjRedAdListener. loadAd looks up the slot config, takes the first rule of its first group, and
 * builds a SpeechRewardAd wired to the shared adCallback; showAd has an effect only after that
 * build has succeeded. adCallback turns each ad event into reporting calls, AdLimiter records and
 * listener calls, and uses reflection so listeners with older callback shapes still receive verify
 * and reward-info events.
 */
package com.zj.zjsdkplug.internal.ad7;

import android.app.Activity;
import android.text.TextUtils;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRedAdListener;
import com.zj.zjsdk.api.i.IRed;
import com.zj.zjsdkplug.internal.ad6.AdBase;
import com.zj.zjsdkplug.internal.banner.AdLoader;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.config.AdSlot2;
import com.zj.zjsdkplug.internal.loader.RewardVideoListener2;
import com.zj.zjsdkplug.internal.report.AdInfo;
import com.zj.zjsdkplug.internal.util.BrandNameSanitizer;
import com.zj.zjsdkplug.internal.voice.SpeechRewardAd;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class RedAd extends AdLoader implements IRed {
    private static final String TAG5 = "VoliceRedAD";
    /**
     * Holds the unit id passed to the constructor, used as the slot key in fetchAdConfig; the
     * userId parameter of loadAd is a separate value stored in adInfo and passed to the ad.
     */
    private final String userId;
    private final ZjRedAdListener listener;
    private SpeechRewardAd adImpl;
    private final RewardVideoListener2 adCallback;
    private String nickName;

    public RedAd(Activity activity, String unitId, final ZjRedAdListener listener) {
        adInfo = new AdInfo(unitId, "VoiceRed");
        userId = unitId;
        activityRef = new WeakReference<>(activity);
        this.listener = listener;
        adCallback = new RewardVideoListener2() {
            @Override
            public void onAdShow(AdRule rule) {
                reportShow(rule);
                listener.onZjAdShow();
                AdLimiter.recordEvent(rule, 2);
            }

            @Override
            public void onAdVerify(AdRule rule, int score, int count, boolean verify) {
                reportRewardWithScores(rule, score, count);
                // Listeners without the three-argument callback get the two-argument one through reflection.
                try {
                    listener.getClass().getMethod("onZjAdSuccess", int.class, int.class, boolean.class);
                    // If this three-argument call itself throws, the catch also runs the
                    // two-argument fallback, so in that case the listener can receive the event
                    // twice; any failure of the fallback is swallowed.
                    listener.onZjAdSuccess(score, count, verify);
                } catch (Throwable ignore) {
                    try {
                        Method method = listener.getClass().getMethod("onZjAdSuccess", int.class, int.class);
                        method.invoke(listener, score, count);
                    } catch (Throwable ignore2) {
                    }
                }
            }

            @Override
            public void onAdError(AdRule rule, int code, String msg, boolean report) {
                ZjAdError error = new ZjAdError(code, BrandNameSanitizer.sanitize(msg));
                if (report) {
                    reportError(rule, error);
                }
                listener.onZjAdError(error);
            }

            @Override
            public void onAdLoaded(AdRule rule, AdBase ad) {
                listener.onZjAdLoad();
                AdLimiter.recordEvent(rule, 1);
            }

            @Override
            public void onAdClose(AdRule rule) {
                listener.onZjAdClose();
            }

            @Override
            public void onAdExposed(AdRule rule) {
                reportStart(rule);
                AdLimiter.recordEvent(rule, 0);
            }

            @Override
            public float onGetRewardInfo(int score, int count, boolean verify) {
                float result = 0f;
                try {
                    listener.getClass().getMethod("onGetRewardInfo", int.class, int.class, boolean.class);
                    result = listener.onGetRewardInfo(score, count, verify);
                } catch (Throwable ignore) {
                    try {
                        Method method = listener.getClass().getMethod("onGetRewardInfo", int.class, int.class);
                        Object r = method.invoke(listener, score, count);
                        // Only a boxed Float is accepted, so a two-argument method returning
                        // another type leaves the result at 0.
                        if (r instanceof Float) {
                            result = (float) r;
                        }
                    } catch (Throwable ignore2) {
                    }
                }
                // Negative amounts are clamped, e.g. a listener returning -2.5 yields 0.
                if (result < 0f) {
                    result = 0f;
                }
                return result;
            }
        };
    }

    @Override
    public void loadAd(String userId, String rewardName) {
        // An empty or null user id fails fast with code 999998 before any config lookup or ad
        // creation.
        if (TextUtils.isEmpty(userId)) {
            listener.onZjAdError(new ZjAdError(999998, "UserId不能为空"));
            return;
        }
        adInfo.userId = userId;
        resetAdInfo();
        AdSlot2 config = fetchAdConfig(this.userId, TAG5);
        if (config != null && config.groups != null && config.groups.size() > 0) {
            try {
                // Only the first rule of the first group is used; a missing or empty rules list
                // throws here and, like any failure while building the ad, falls through to the
                // 999999 error below.
                AdRule rule = config.groups.get(0).rules.get(0);
                // Exposure is reported before the ad object is created, so it is counted even if
                // construction or load2 throws.
                adCallback.onAdExposed(rule);
                adImpl = new SpeechRewardAd(activityRef.get(), adCallback, rule);
                adImpl.setUserId2(userId);
                adImpl.setRewardName(rewardName);
                adImpl.setNickname(this.nickName);
                adImpl.load2();
                return;
            } catch (Throwable ignore) {
            }
        }
        listener.onZjAdError(new ZjAdError(999999, "未找到广告位"));
    }

    @Override
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public void showAd() {
        // Does nothing until a successful loadAd has assigned adImpl.
        if (adImpl != null) {
            adImpl.showAd();
        }
    }
}
