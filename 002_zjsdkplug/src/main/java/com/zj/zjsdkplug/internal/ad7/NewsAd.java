/*
 * Shows a news-feed placement configured by the first rule of the slot's first group, in one of
 * two ways chosen by that rule's platform value. With platform 0 it either launches
 * ZjNewsFragmentActivity or adds and shows a ZjNewsFragment in a container through reflective
 * FragmentManager calls, using whichever fragment library the static initializer found. With
 * platform 1 it opens the WapManager web view or builds a WapView inside a given ViewGroup, and
 * the host forwards onPause, onResume, onBackPressed and onDestroy to that view. Any other
 * platform value is reported to the listener as an error, and every result reaches the host
 * through the ZjNewsListener.
 */
package com.zj.zjsdkplug.internal.ad7;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import cn.landezo.wapsdk.WapManager;
import cn.landezo.wapsdk.WapView;
import cn.landezo.wapsdk.listener.WapRewardListener;
import cn.landezo.wapsdk.listener.WapStatusListener;

import com.zj.news.ZjNewsFragment;
import com.zj.news.ZjNewsFragmentActivity;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNewsListener;
import com.zj.zjsdk.ad.ZjNewsTitleListener;
import com.zj.zjsdk.api.i.INews;
import com.zj.zjsdkplug.internal.banner.AdLoader;
import com.zj.zjsdkplug.internal.config.AdConfigLoader;
import com.zj.zjsdkplug.internal.config.AdGroup;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.config.AdSlot2;
import com.zj.zjsdkplug.internal.report.AdInfo;
import com.zj.zjsdkplug.internal.util.BrandNameSanitizer;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.lang.ref.WeakReference;

public class NewsAd extends AdLoader implements INews {

    private static final String TAG4 = "NewsAd";
    private final ZjNewsListener listener;
    /**
     * Declared as View and cast to WapView at each use inside a try block; set only by
     * loadAd(ViewGroup) and cleared by onDestroy once the view's own destroy succeeds.
     */
    private View wapView;
    private String interstitialId;
    private String nativeExpressId;
    private String bannerId;
    private String url;
    /**
     * Created on the first loadAd(int) and reused afterwards, so the fragment is added once and
     * later calls only show it again; hideAd hides this same instance.
     */
    private ZjNewsFragment newsFragment;
    /**
     * Read from "news_plat" with default 0: 0 selects the fragment path, 1 the WapView path, and
     * any other value makes each entry point report error 999998.
     */
    private int platform;
    /**
     * Set as soon as the first rule of the first group is read, before the extra fields, so a
     * failure while reading those fields leaves it true with the later ids unset.
     */
    private boolean adFound;
    /**
     * Resolved once by the static block; all four stay null when neither fragment library is on
     * the classpath.
     */
    private static Class<?> fragmentActivityClass;
    private static Class<?> fragmentManagerClass;
    private static Class<?> fragmentTransactionClass;
    private static Class<?> fragmentClass;
    private final static String AD_TYPE_KEY = "NEWS_AD";

    static {
        // androidx is tried first and the support-library names are tried only when androidx
        // FragmentActivity is absent, so the classes that do resolve all come from one library.
        boolean isX = false;
        try {
            fragmentActivityClass = Class.forName("androidx.fragment.app.FragmentActivity");
            isX = true;
        } catch (ClassNotFoundException e) {
            try {
                fragmentActivityClass = Class.forName("android.support.v4.app.FragmentActivity");
            } catch (ClassNotFoundException e1) {
                fragmentActivityClass = null;
            }
        }
        if (fragmentActivityClass != null) {
            try {
                if (isX) {
                    fragmentManagerClass = Class.forName("androidx.fragment.app.FragmentManager");
                    fragmentTransactionClass = Class.forName("androidx.fragment.app.FragmentTransaction");
                    fragmentClass = Class.forName("androidx.fragment.app.Fragment");
                } else {
                    fragmentManagerClass = Class.forName("android.support.v4.app.FragmentManager");
                    fragmentTransactionClass = Class.forName("android.support.v4.app.FragmentTransaction");
                    fragmentClass = Class.forName("android.support.v4.app.Fragment");
                }
            } catch (Throwable throwable) {
                // fragment classes unavailable
            }
        }
    }

    /**
     * Resolves the configuration immediately, so loadAd() and loadAd(int) depend on what this
     * constructor found; the activity is held weakly and may be gone by the time an ad is shown.
     */
    public NewsAd(Activity activity, String placementId, ZjNewsListener listener) {
        super.adInfo = new AdInfo(placementId, AD_TYPE_KEY);
        super.activityRef = new WeakReference<>(activity);
        this.listener = listener;
        resetAdInfo();
        // 获取广告配置，判断广告id是否。只要找到第一个配置就行
        AdSlot2 slot = fetchAdConfig(placementId, AD_TYPE_KEY);
        // Only the first group and its first rule are used; an empty rules list throws before
        // adFound is set and the catch leaves the placement unavailable.
        if (slot != null && slot.groups != null && slot.groups.size() > 0) {
            try {
                AdGroup group = slot.groups.get(0);
                AdRule rule = group.rules.get(0);
                adFound = true;
                // The start report goes out as soon as a rule exists, before the rule's extra
                // fields are read.
                reportStartBySlot(placementId, rule.adKey);
                interstitialId = rule.extraConfig.getStringOrEmpty("intertital_id");
                nativeExpressId = rule.extraConfig.getStringOrEmpty("native_express_id");
                bannerId = rule.extraConfig.getStringOrEmpty("banner_id");
                // The rule's adId is the web address passed to WapManager or WapView on the
                // platform 1 path.
                url = rule.adId;
                platform = rule.extraConfig.getInt("news_plat", 0);
            } catch (Throwable throwable) {
                // incomplete config, ad stays unavailable
            }
        }
    }

    /**
     * A blank id is ignored and the previous one kept; the id is handed to WapManager and WapView,
     * so it must be set before loadAd to take effect.
     */
    @Override
    public void setUserId(String userId) {
        if (StringUtils.isNotBlank(userId)) {
            super.adInfo.userId = userId;
        }
    }

    @Override
    public void hideAd() {
        // The reflective chain is getSupportFragmentManager, beginTransaction, hide, commit; any
        // exception along it, including a null class when no fragment library was found, is
        // swallowed.
        if (platform == 0) {
            try {
                Object fm = fragmentActivityClass.getMethod("getSupportFragmentManager").invoke(super.activityRef.get());
                Object ft = fragmentManagerClass.getMethod("beginTransaction").invoke(fm);
                fragmentTransactionClass.getMethod("hide", fragmentClass).invoke(ft, newsFragment);
                fragmentTransactionClass.getMethod("commit").invoke(ft);
            } catch (Throwable throwable) {
                // ignored
            }
        } else if (platform == 1) {
            // Removes every child of the view's parent, not only the WapView, and then destroys
            // the view; a view that was never attached is left untouched.
            if (wapView != null) {
                try {
                    ViewParent parent = wapView.getParent();
                    if (parent != null) {
                        ((ViewGroup) parent).removeAllViews();
                        onDestroy();
                    }
                } catch (Throwable throwable) {
                    Logger.warnWithStack(TAG4, "hideAd error", throwable);
                }
            }
        } else if (listener != null) {
            listener.onZjAdError(new ZjAdError(999998, "错误的plat，请联系运营"));
        }
    }

    @Override
    public void loadAd() {
        // Without a configured rule nothing is launched and the listener receives 999999.
        if (!adFound) {
            listener.onZjAdError(new ZjAdError(999999, "未找到广告位"));
            return;
        }
        // The activity is held weakly, so a collected activity ends the call with 999998 before
        // anything is started.
        if(super.activityRef.get() == null){
            if (listener != null) {
                listener.onZjAdError(new ZjAdError(999998, "拉起失败"));
            }
            return;
        }
        if (platform == 0) {
            // The ids travel as intent extras, while the listener is handed over through a static
            // field on ZjNewsFragmentActivity that is set just before startActivity.
            Intent intent = new Intent(super.activityRef.get(), ZjNewsFragmentActivity.class);
            intent.putExtra("app_id", AdConfigLoader.getInstance().appId);
            intent.putExtra("interstitialId", interstitialId);
            intent.putExtra("nativeExpressId", nativeExpressId);
            intent.putExtra("bannerId", bannerId);
            ZjNewsFragmentActivity.adListener = listener;
            super.activityRef.get().startActivity(intent);
        } else if (platform == 1) {
            try {
                // Probing the class by name first turns a missing web SDK into error 999997
                // instead of a class-loading failure at the WapManager call.
                Class.forName("cn.landezo.wapsdk.WapManager");
            } catch (ClassNotFoundException e) {
                Logger.warnWithStack(TAG4, "未检测到WapManager", e);
                if (listener != null) {
                    listener.onZjAdError(new ZjAdError(999997, "未检测到WapManager"));
                }
                return;
            }
            try {
                // The reward callbacks reach the host listener through getListener, with the SDK's
                // message passed through BrandNameSanitizer.
                WapManager.getInstance().openWebView(super.activityRef.get(),super.adInfo.userId, url,
                        new WapRewardListener() {
                            @Override
                            public void onError(int code, String msg) {
                                if (getListener(NewsAd.this) != null) {
                                    getListener(NewsAd.this).onZjAdError(new ZjAdError(code, BrandNameSanitizer.sanitize(msg)));
                                }
                            }

                            @Override
                            public void onSuccess() {
                                if (getListener(NewsAd.this) != null) {
                                    getListener(NewsAd.this).onSuccess();
                                }
                            }
                        });
            } catch (Throwable throwable) {
                Logger.errorWithThrowable(TAG4, "openWebView error", throwable);
                // The "-119-1:" prefix marks failures from this full-screen path; the embedded
                // WapView path uses "-119:".
                listener.onZjAdError(new ZjAdError(999000, "-119-1:" + ThrowableUtils.describe(throwable)));
            }
        } else if (listener != null) {
            listener.onZjAdError(new ZjAdError(999998, "错误的plat，请联系运营"));
        }
    }

    @Override
    public void loadAd(int fragmentContainerId) {
        if (!adFound) {
            listener.onZjAdError(new ZjAdError(999999, "未找到广告位"));
            return;
        }
        if (platform == 0) {
            // Requires the host activity to be a FragmentActivity of the detected library;
            // otherwise 999997 names the actual activity class.
            if (fragmentActivityClass == null || !fragmentActivityClass.isInstance(super.activityRef.get())) {
                listener.onZjAdError(new ZjAdError(999997, super.activityRef.get().getClass().getName() + " should be instance of FragmentActivity"));
                return;
            }
            try {
                Object fm = fragmentActivityClass.getMethod("getSupportFragmentManager").invoke(super.activityRef.get());
                Object ft = fragmentManagerClass.getMethod("beginTransaction").invoke(fm);
                // First call: build the fragment, give it the ids and listener, and add it to the
                // container; every call then shows it in the same transaction.
                if (newsFragment == null) {
                    newsFragment = new ZjNewsFragment();
                    newsFragment.setId(AdConfigLoader.getInstance().appId, interstitialId, nativeExpressId, bannerId);
                    newsFragment.init(listener);
                    fragmentTransactionClass.getMethod("add", int.class, fragmentClass).invoke(ft, fragmentContainerId, newsFragment);
                }
                fragmentTransactionClass.getMethod("show", fragmentClass).invoke(ft, newsFragment);
                fragmentTransactionClass.getMethod("commit").invoke(ft);
            } catch (Throwable throwable) {
                // Any reflective failure, such as an invalid container id, is reported as -1 and
                // no fragment state beyond newsFragment is kept.
                listener.onZjAdError(new ZjAdError(-1, "未知错误"));
                return;
            }
        } else if (platform == 1) {
            // The web path cannot be placed by container id, so this call only reports 999998.
            if (listener != null) {
                listener.onZjAdError(new ZjAdError(999998, "方法调用错误，请调用fetchAndShowIn方法"));
            }
        } else if (listener != null) {
            listener.onZjAdError(new ZjAdError(999998, "错误的plat，请联系运营"));
        }
    }

    @Override
    public void loadAd(ViewGroup containerView) {
        // No adFound check here; platform 0 only rejects the call with 999998.
        if (platform == 0) {
            if (listener != null) {
                listener.onZjAdError(new ZjAdError(999998, "方法调用错误，请调用loadAdTabs方法"));
            }
        } else if (platform == 1) {
            try {
                Class.forName("cn.landezo.wapsdk.WapView");
            } catch (ClassNotFoundException e) {
                Logger.warnWithStack(TAG4, "未检测到WapView", e);
                if (listener != null) {
                    listener.onZjAdError(new ZjAdError(999997, "未检测到WapView"));
                }
                return;
            }
            try {
                // A new WapView is built on every call and replaces the previous reference without
                // destroying it.
                wapView = new WapView(super.activityRef.get(), super.adInfo.userId, url,
                        new WapRewardListener() {
                            @Override
                            public void onError(int code, String msg) {
                                if (getListener(NewsAd.this) != null) {
                                    getListener(NewsAd.this).onZjAdError(new ZjAdError(code, BrandNameSanitizer.sanitize(msg)));
                                }
                            }

                            @Override
                            public void onSuccess() {
                                if (getListener(NewsAd.this) != null) {
                                    // Exceptions thrown by the host's onSuccess are swallowed on
                                    // this path only.
                                    try {
                                        getListener(NewsAd.this).onSuccess();
                                    } catch (Throwable throwable) {
                                        // listener errors are ignored
                                    }
                                }
                            }
                        },
                        new WapStatusListener() {
                            @Override
                            public void loadDataError() {// 获取数据失败，请稍后再试
                                if (getListener(NewsAd.this) != null) {
                                    getListener(NewsAd.this).onZjAdError(new ZjAdError(666, "获取数据失败，请稍后重试"));
                                }
                            }

                            @Override
                            public void onTitleChanged(String s) {
                                // Title changes are forwarded only when the host listener also
                                // implements ZjNewsTitleListener.
                                if (getListener(NewsAd.this) != null &&
                                        getListener(NewsAd.this) instanceof ZjNewsTitleListener) {
                                    ((ZjNewsTitleListener) getListener(NewsAd.this)).onTitleChanged(s);
                                }
                            }
                        });
                // With a null container the view is still built and asked for data but is not
                // attached anywhere.
                if (containerView != null) {
                    containerView.removeAllViews();
                    containerView.addView(wapView);
                }
                ((WapView) wapView).requestData();
            } catch (Throwable throwable) {
                Logger.warnWithStack(TAG4, "requestData error", throwable);
                if (listener != null) {
                    listener.onZjAdError(new ZjAdError(999000, "-119:" + ThrowableUtils.describe((throwable))));
                }
            }
        } else if (listener != null) {
            listener.onZjAdError(new ZjAdError(999998, "错误的plat，请联系运营"));
        }
    }

    /**
     * Static accessor used by the anonymous WapView and WapManager callbacks to reach the host
     * listener.
     */
    public static ZjNewsListener getListener(NewsAd newsAd) {
        return newsAd.listener;
    }

    /**
     * Returns the WapView's own answer; false when no view exists or its call throws.
     */
    public boolean onBackPressed() {
        if (wapView != null) {
            try {
                return ((WapView) wapView).onBackPressed();
            } catch (Throwable throwable) {
                Logger.warnWithStack(TAG4, "WapView.onBackPressed error", throwable);
            }
        }
        return false;
    }

    public void onPause() {
        if (wapView != null) {
            try {
                ((WapView) wapView).onPause();
            } catch (Throwable throwable) {
                Logger.warnWithStack(TAG4, "WapView.onPause error", throwable);
            }
        }
    }

    public void onResume() {
        if (wapView != null) {
            try {
                ((WapView) wapView).onResume();
            } catch (Throwable throwable) {
                Logger.warnWithStack(TAG4, "WapView.onResume error", throwable);
            }
        }
    }

    /**
     * The view reference is cleared only when its destroy succeeds; WapManager.detach runs in
     * every case, guarded by the class probe.
     */
    public void onDestroy() {
        if (wapView != null) {
            try {
                ((WapView) wapView).onDestroy();
                wapView = null;
            } catch (Throwable throwable) {
                Logger.warnWithStack(TAG4, "WapView.onDestroy error", throwable);
            }
        }
        try {
            Class.forName("cn.landezo.wapsdk.WapManager");
            WapManager.detach();
        } catch (Throwable throwable) {
            // WapManager unavailable
        }
    }
}
