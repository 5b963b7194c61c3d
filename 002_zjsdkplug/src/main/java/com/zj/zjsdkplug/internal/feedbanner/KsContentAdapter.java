/*
 * Loads a Ks content page or feed page for an ad slot and shows it by adding the page's fragment
 * to the host activity. The fragment work goes through reflection, so it runs against either the
 * androidx or the support fragment library. load2 runs on the UI thread: it initializes the SDK,
 * loads a feed page when config.type is non-zero and a content page otherwise, registers this
 * object as page and video listener, and reports success or an error code to the loader. show must
 * follow a successful load, because its first call extracts the fragment from the loaded page, and
 * hide acts on that same fragment. Page and video callbacks are passed on to sdkListener.
 */
package com.zj.zjsdkplug.internal.feedbanner;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsFeedPage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdk.ad.ZjContentAdListener;
import com.zj.zjsdkplug.internal.ad6.ContentAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.SplashAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.ObjectConfig;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.lang.reflect.Method;

public class KsContentAdapter extends ContentAdBase implements KsContentPage.PageListener, KsContentPage.VideoListener {
    /**
     * Resolved once in the static block; they stay null when neither fragment library is present,
     * and show guards only on fragmentActivityClass.
     */
    private static Class<?> fragmentActivityClass;
    private static Class<?> fragmentClass;
    private static Class<?> fragmentManagerClass;
    private static Class<?> fragmentTransactionClass;

    // Resolve the fragment classes of either androidx or the support library, whichever is present.
    static {
        // Records which package matched, so the remaining three classes are looked up in the same
        // library as FragmentActivity.
        boolean androidx = false;
        try {

            try {
                fragmentActivityClass = Class.forName("androidx.fragment.app.FragmentActivity");
                androidx = true;
            } catch (ClassNotFoundException c) {
                try {
                    fragmentActivityClass = Class.forName("android.support.v4.app.FragmentActivity");
                } catch (ClassNotFoundException ce) {
                    fragmentActivityClass = null;
                }
            }

            // Without a FragmentActivity class, the other three stay null; a failed lookup among
            // them is ignored and leaves that field null.
            if (fragmentActivityClass != null) {
                try {
                    if (androidx) {
                        fragmentManagerClass = Class.forName("androidx.fragment.app.FragmentManager");
                        fragmentTransactionClass = Class.forName("androidx.fragment.app.FragmentTransaction");
                        fragmentClass = Class.forName("androidx.fragment.app.Fragment");
                    } else {
                        fragmentManagerClass = Class.forName("android.support.v4.app.FragmentManager");
                        fragmentTransactionClass = Class.forName("android.support.v4.app.FragmentTransaction");
                        fragmentClass = Class.forName("android.support.v4.app.Fragment");
                    }
                } catch (Throwable ignore) {
                }
            }
        } catch (Throwable e) {
            Logger.errorWithThrowable("ContentAd", "env error", e);
        }
    }

    private KsContentPage contentPage;
    private KsFeedPage feedPage;
    /**
     * The page's fragment, set by the first show call and returned by getAd; it is null until
     * then.
     */
    public Object fragment = null;

    public KsContentAdapter(AdLoader adLoader, Activity activity, AdRule adParams, SplashAdListener splashAdListener, ZjContentAdListener contentListener, ObjectConfig config) {
        super(adLoader, activity, adParams, splashAdListener, contentListener, config);
    }

    @Override
    public Object getAd() {
        return fragment;
    }

    /**
     * Invokes a public no-argument getFragment method on the page object by reflection, so the
     * same code serves a KsContentPage or a KsFeedPage; it throws if the method is absent.
     */
    private Object extractFragment(Object page) throws Exception {
        Class<?> feedPageClass = page.getClass();
        Method getFragment = feedPageClass.getMethod("getFragment");
        Object result = getFragment.invoke(page);
        return result;
    }

    @Override
    public void load2() {
        String es = null;
        try {
            // Only a live activity is used; otherwise control falls through to the error report at
            // the end with code 999000.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                // The load runs later on the UI thread, so load2 returns before onAdLoaded or
                // onAdError is delivered.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Fully qualified because a different AdLoader is imported; this call
                        // initializes the SDK before the load manager is fetched.
                        com.zj.zjsdkplug.internal.banner.AdLoader.initKs(activity, adParams);
                        KsLoadManager lm = KsAdSDK.getLoadManager();
                        // A null load manager means the SDK cannot load, which is reported as
                        // 999988.
                        if (lm == null) {
                            if (loader != null)
                                loader.onAdError(adParams, 999988, "SDK初始化错误");
                            return;
                        }
                        long posId = 0;
                        try {
                            // adId must parse as a decimal long, so "12345" gives 12345; a
                            // non-numeric id is reported as 999987.
                            posId = Long.parseLong(adParams.adId);
                        } catch (NumberFormatException e) {
                            if (loader != null)
                                loader.onAdError(adParams, 999987, "posId解析异常");
                            return;
                        }
                        try {

                            KsScene scene = new KsScene.Builder(posId).build();
                            // config.type selects the page kind: 0 loads a content page and any
                            // other value loads a feed page. Only the chosen field is set, and
                            // show relies on this to pick where the fragment comes from.
                            if (config.type != 0) {
                                feedPage = lm.loadFeedPage(scene);
                                feedPage.setPageListener(KsContentAdapter.this);
                                feedPage.setVideoListener(KsContentAdapter.this);
                            } else {
                                contentPage = lm.loadContentPage(scene);
                                contentPage.setPageListener(KsContentAdapter.this);
                                contentPage.setVideoListener(KsContentAdapter.this);
                            }
                            // Success is reported as soon as the page objects exist; the fragment
                            // is not extracted until show.
                            loader.onAdLoaded(adParams, KsContentAdapter.this);
                        } catch (Throwable e) {
                            Logger.errorWithThrowable("ContentAd", "loadPage error", e);
                            if (loader != null)
                                loader.onAdError(adParams, 999987, "-75_" + ThrowableUtils.describe(e));
                        }

                    }
                });
                // Returning here skips the error report below, which is reached only when the
                // activity was unusable or checking it threw; es holds a throwable description
                // only in the latter case.
                return;
            }
        } catch (Throwable e) {
            Logger.errorWithThrowable("ContentAd", "activity error", e);
            es = "_" + ThrowableUtils.describe(e);
        }
        if (loader != null) {
            loader.onAdError(adParams, 999000, "-75-1" + es);
        }
    }

    @Override
    public void hide() {
        try {
            // a fragment manager supplied in the config takes precedence over the activity's own
            Object fragmentManager = config.data;
            if (fragmentManager == null) {
                // Any reflection failure in hide is caught and only logged; unlike show, hide
                // notifies no listener.
                Method getSupportFragmentManager = fragmentActivityClass.getMethod("getSupportFragmentManager");
                fragmentManager = getSupportFragmentManager.invoke(activity);
            }
            Method beginTransaction = fragmentManagerClass.getMethod("beginTransaction");
            Object transaction = beginTransaction.invoke(fragmentManager);
            // Passing the resolved Fragment class as the parameter type lets getMethod find
            // hide(Fragment) on the transaction class from the same library.
            Method hide = fragmentTransactionClass.getMethod("hide", fragmentClass);
            hide.invoke(transaction, fragment);
            Method commit = fragmentTransactionClass.getMethod("commit");
            commit.invoke(transaction);
        } catch (Throwable e) {
            Logger.errorWithThrowable("ContentAd", "hide error", e);
        }
    }

    @Override
    public void show() {
        try {
            // The activity must be an instance of the resolved FragmentActivity class; otherwise
            // onAdError reports 999997 with the activity's class name.
            if (fragmentActivityClass != null && fragmentActivityClass.isInstance(activity)) {
                try {
                    // Same manager choice as in hide: config.data when it is set, else the
                    // activity's support fragment manager.
                    Object fragmentManager = config.data;
                    if (fragmentManager == null) {
                        Method getSupportFragmentManager = fragmentActivityClass.getMethod("getSupportFragmentManager");
                        fragmentManager = getSupportFragmentManager.invoke(activity);
                    }
                    Method beginTransaction = fragmentManagerClass.getMethod("beginTransaction");
                    Object transaction = beginTransaction.invoke(fragmentManager);
                    do {
                        // Only the first show adds the fragment, into the container view whose id
                        // is taken from config.count; later calls reuse the same fragment, so the
                        // page is added once.
                        if (fragment == null) {
                            // The content page is used when load2 set it; otherwise the feed page
                            // is used.
                            fragment = contentPage != null ? extractFragment(contentPage) : extractFragment(feedPage);
                            Method add = fragmentTransactionClass.getMethod("add", int.class, fragmentClass);
                            add.invoke(transaction, config.count, fragment);
                        }

                        if (fragment != null) {
                            Method hide = fragmentTransactionClass.getMethod("hide", fragmentClass);
                            hide.invoke(transaction, fragment);
                        }

                        Method show = fragmentTransactionClass.getMethod("show", fragmentClass);
                        show.invoke(transaction, fragment);

                        Method commit = fragmentTransactionClass.getMethod("commit");
                        commit.invoke(transaction);

                        // Runs the committed transaction immediately rather than on a later
                        // main-loop pass, so the fragment is attached when show returns.
                        Method executePendingTransactions = fragmentManagerClass.getMethod("executePendingTransactions");
                        executePendingTransactions.invoke(fragmentManager);

                    } while (false);
                } catch (Throwable e) {
                    Logger.errorWithThrowable("ContentAd", "showAd error", e);
                    if (listener == null) return;
                    // Reflection or transaction failures are reported with code -1, the described
                    // throwable and false as the last argument; failures caught by the outer block
                    // pass true.
                    listener.onAdError(adParams, -1, "未知错误:" + ThrowableUtils.describe(e), false);
                }
            } else {
                if (listener == null) return;
                listener.onAdError(adParams, 999997, activity.getClass().getName() + " should be instance of FragmentActivity", false);
            }
        } catch (Throwable e) {
            // Catches failures outside the inner try, such as while building the 999997 message,
            // and reports 999000 with the prefix -76_.
            Logger.errorWithThrowable("ContentAd", "activity error", e);
            if (listener != null) {
                listener.onAdError(adParams, 999000, "-76_" + ThrowableUtils.describe(e), true);
            }
        }
    }

    @Override
    public void onPageEnter(KsContentPage.ContentItem contentItem) {
        // Each page and video callback is passed unchanged to sdkListener when one is set;
        // otherwise it is dropped.
        if (sdkListener != null) sdkListener.onPageEnter(contentItem);
    }

    @Override
    public void onPageLeave(KsContentPage.ContentItem contentItem) {
        if (sdkListener != null) sdkListener.onPageLeave(contentItem);
    }

    @Override
    public void onPagePause(KsContentPage.ContentItem contentItem) {
        if (sdkListener != null) sdkListener.onPagePause(contentItem);
    }

    @Override
    public void onPageResume(KsContentPage.ContentItem contentItem) {
        if (sdkListener != null) sdkListener.onPageResume(contentItem);
    }

    @Override
    public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
        if (sdkListener != null) sdkListener.onVideoPlayCompleted(contentItem);
    }

    @Override
    public void onVideoPlayError(KsContentPage.ContentItem contentItem, int i, int i1) {
        if (sdkListener != null) {
            // The error is also recorded with AdLimiter as event 4, with the error code and the
            // extra value as a string; this happens only inside the sdkListener check.
            sdkListener.onVideoPlayError(contentItem, i, i1);
            AdLimiter.recordEvent(adParams, 4, i, String.valueOf(i1));
        }
    }

    @Override
    public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
        if (sdkListener != null) sdkListener.onVideoPlayPaused(contentItem);
    }

    @Override
    public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
        if (sdkListener != null) sdkListener.onVideoPlayResume(contentItem);
    }

    @Override
    public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
        if (sdkListener != null) sdkListener.onVideoPlayStart(contentItem);
    }
}
