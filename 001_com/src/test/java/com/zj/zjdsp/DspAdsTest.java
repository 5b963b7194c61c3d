package com.zj.zjdsp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysaro.android.Start;
import com.zj.zjdsp.act.ZjDspPageActivity;
import com.zj.zjdsp.act.ZjDspRewardVideoActivity;
import com.zj.zjdsp.ad.ZjDspBannerAd;
import com.zj.zjdsp.ad.ZjDspBannerAdListener;
import com.zj.zjdsp.ad.ZjDspFeedAd;
import com.zj.zjdsp.ad.ZjDspFeedAdListener;
import com.zj.zjdsp.ad.ZjDspFeedAdProvider;
import com.zj.zjdsp.ad.ZjDspFeedFullVideoAd;
import com.zj.zjdsp.ad.ZjDspFeedFullVideoAdListener;
import com.zj.zjdsp.ad.ZjDspFeedFullVideoAdProvider;
import com.zj.zjdsp.ad.ZjDspInterstitialAd;
import com.zj.zjdsp.ad.ZjDspInterstitialAdListener;
import com.zj.zjdsp.ad.ZjDspNativeAd;
import com.zj.zjdsp.ad.ZjDspNativeAdListener;
import com.zj.zjdsp.ad.ZjDspNativeAdProvider;
import com.zj.zjdsp.ad.ZjDspRewardVideoAd;
import com.zj.zjdsp.ad.ZjDspRewardVideoAdListener;
import com.zj.zjdsp.ad.ZjDspSplashAd;
import com.zj.zjdsp.ad.ZjDspSplashAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.internal.m.AspectRatioImageView;
import com.zj.zjdsp.internal.splash.AdInfoView;
import com.zj.zjdsp.internal.view.AdListItemView;
import com.zj.zjdsp.internal.view.VideoPlayerView;
import com.zj.zjdsp.provider.ZjDspFileProvider;
import com.zj.zmmkv.ZMMKV;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The DSP's jobs as the plug-in's ad3 adapters start them: ZjDspSdk.init, then the ZjDsp* classes,
 * against the ad server stand-in.
 */
@RunWith(Start.Runner.class)
public class DspAdsTest {

    /**
     * Synchronized because ad callbacks and the polling test thread both touch this list.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // The ad views go into this activity's window, so it is made visible before any ad loads.
        showWindow(activity);
        // ZjSdk.init sets up the key-value store before the plug-in starts the DSP.
        ZMMKV.initialize(activity, null);
        // The app id given here comes back as "zj_id" on every reported event.
        ZjDspSdk.init(new ZjDspConfig.Builder(activity).appId("dsp_app").build());
    }

    @Test
    public void splashShowsCountdownAndReportsSkipAndDismissed() {
        ZjDspSplashAd ad = new ZjDspSplashAd(activity, "dsp_splash", recorder(ZjDspSplashAdListener.class), 3);
        ad.loadAdAndShow(container);
        waitFor(() -> calls.contains("onSplashAdShow"));
        // After 1.2 s of countdown the skip label reads 3 s or 4 s, allowing for when the
        // countdown started.
        idle(1200);
        TextView skip = findText(container, "跳过 ");
        assertTrue(skip.getText().toString().matches("跳过 [34]s"));

        skip.performClick();
        idle(100);
        assertEquals(Arrays.asList("onSplashAdLoaded", "onSplashAdShow", "onSplashAdSkip", "onSplashAdDismissed"), calls);
        // Skipping removes the splash view from the container it was shown in.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void bannerRendersTitleAndReportsShowAndClick() {
        ZjDspBannerAd ad = new ZjDspBannerAd(activity, "dsp_banner", recorder(ZjDspBannerAdListener.class));
        ad.loadAd();
        waitFor(() -> calls.contains("onBannerAdLoaded"));
        // The banner container is set after loading and before showAd.
        ad.setBannerContainer(container);
        ad.showAd();

        findText(container, "新人礼包");
        views(container, AdInfoView.class).get(0).performClick();
        assertEquals(Arrays.asList("onBannerAdLoaded", "onBannerAdShow", "onBannerAdClicked"), calls);
    }

    @Test
    public void interstitialShowsImageInDialogAndReportsShowClickClose() {
        ZjDspInterstitialAd ad = new ZjDspInterstitialAd(activity, "dsp_interstitial",
                recorder(ZjDspInterstitialAdListener.class));
        ad.loadAd();
        waitFor(() -> calls.contains("onInterstitialAdLoaded"));
        ad.showAd(activity);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The first image is the ad picture and the second closes the dialog. The click order
        // below yields Clicked, then Closed.
        List<ImageView> images = views(dialog.getWindow().getDecorView(), ImageView.class);
        // The picture arrives asynchronously, so the test waits for it before tapping.
        waitFor(() -> images.get(0).getDrawable() != null);
        images.get(0).performClick();
        images.get(1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("onInterstitialAdLoaded", "onInterstitialAdShow", "onInterstitialAdClicked",
                "onInterstitialAdClosed"), calls);
    }

    @Test
    public void feedRendersTitleAndReportsShowAndClick() {
        List<ZjDspFeedAd> loaded = new ArrayList<>();
        new ZjDspFeedAdProvider(activity, "dsp_feed", new ZjDspFeedAdProvider.FeedAdProviderListener() {
            @Override
            public void onFeedAdLoaded(List<ZjDspFeedAd> ads) {
                loaded.addAll(ads);
            }

            @Override
            public void onFeedAdLoadFailed(ZjDspAdError error) {
                calls.add("failed " + error.getErrorCode());
            }
        }).loadAd(2);
        waitFor(() -> !loaded.isEmpty());
        assertEquals(2, loaded.size());
        ZjDspFeedAd ad = loaded.get(0);
        ad.setAdListener(recorder(ZjDspFeedAdListener.class));
        ad.render();
        container.addView(ad.getAdView());
        idle(100);

        AspectRatioImageView image = views(container, AspectRatioImageView.class).get(0);
        // The picture must have arrived before the title tap counts as a click.
        waitFor(() -> image.getDrawable() != null);
        findText(container, "好物推荐").performClick();
        assertEquals(Arrays.asList("onFeedAdRenderSucceed", "onFeedAdShow", "onFeedAdClicked"), calls);
    }

    @Test
    public void feedFullVideoRendersTitleAndReportsShowAndClick() {
        List<ZjDspFeedFullVideoAd> loaded = new ArrayList<>();
        new ZjDspFeedFullVideoAdProvider(activity, "dsp_feed_video",
                new ZjDspFeedFullVideoAdProvider.FeedFullVideoAdProviderListener() {
                    @Override
                    public void onFeedAdLoaded(List<ZjDspFeedFullVideoAd> ads) {
                        loaded.addAll(ads);
                    }

                    @Override
                    public void onFeedAdLoadFailed(ZjDspAdError error) {
                        calls.add("failed " + error.getErrorCode());
                    }
                }).loadAd(1);
        waitFor(() -> !loaded.isEmpty());
        ZjDspFeedFullVideoAd ad = loaded.get(0);
        ad.setAdListener(recorder(ZjDspFeedFullVideoAdListener.class));
        ad.render();
        container.addView(ad.getAdView());
        idle(100);

        findText(container, "旅行季");
        // The AdListItemView is the clickable surface of a feed video ad.
        views(container, AdListItemView.class).get(0).performClick();
        assertEquals(Arrays.asList("onRenderSuccess", "onAdShow", "onAdClicked"), calls);
    }

    @Test
    public void nativeGivesTitleAndImageAndReportsShowAndClick() {
        ZjDspNativeAd ad = loadNative();
        assertEquals("读书会员", ad.getTitle());
        // The image address is absolute and ends in the media path of item na1.
        assertTrue(ad.getImage(), ad.getImage().endsWith("/media/na1.png"));
        TextView title = bindNative(ad);

        title.performClick();
        assertEquals(Arrays.asList("onAdShow", "onAdClicked"), calls);
    }

    @Test
    public void h5ClickOpensPageActivityOnTheAdsPage() {
        bindNative(loadNative()).performClick();
        // Gives the click 600 ms of main-looper time before looking for a started activity.
        idle(600);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZjDspPageActivity.class.getName(), next.getComponent().getClassName());
        ZjDspPageActivity page = Robolectric.buildActivity(ZjDspPageActivity.class, next).setup().get();
        WebView web = views(page.getWindow().getDecorView(), WebView.class).get(0);
        // The landing address is the server base plus "/landing/" and the ad item id.
        String landing = System.getProperty("zj.dsp.url") + "/landing/na1";
        assertEquals(landing, shadowOf(web).getLastLoadedUrl());
        // Opening the landing page is reported as its own event.
        waitFor(() -> received("EVENT_PAGE_OPEN", "na1") != null);
    }

    @Test
    public void rewardVideoOpensActivityAndRewardsAfterValidDuration() throws Exception {
        ZjDspRewardVideoAd ad = new ZjDspRewardVideoAd(activity, "dsp_reward", recorder(ZjDspRewardVideoAdListener.class));
        ad.loadAd();
        waitFor(() -> calls.contains("onRewardVideoAdLoaded"));
        assertTrue(ad.isValid());
        ad.showAD(activity);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZjDspRewardVideoActivity.class.getName(), next.getComponent().getClassName());
        ZjDspRewardVideoActivity screen = Robolectric.buildActivity(ZjDspRewardVideoActivity.class, next)
                .setup().get();
        showWindow(screen);
        VideoPlayerView player = views(screen.getWindow().getDecorView(), VideoPlayerView.class).get(0);
        String video = System.getProperty("zj.dsp.url") + "/media/rv1.mp4";
        assertEquals(video, shadowOf(player).getVideoPath());
        assertTrue(calls.contains("onRewardVideoAdShow"));

        // The media engine: the video (15 s) is prepared, then plays to 2.5 s and on to 4 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
        MediaPlayer media = new MediaPlayer();
        media.setDataSource(video);
        media.prepare();
        // Robolectric plays nothing, so the prepared callback is fired by hand with a prepared
        // player of the same 15 s length.
        shadowOf(player).setDuration(15000);
        shadowOf(player).getOnPreparedListener().onPrepared(media);
        idle(300);
        player.seekTo(2500);
        idle(600);
        assertFalse(calls.contains("onRewardVideoAdReward"));
        player.seekTo(4000);
        idle(600);
        assertTrue(calls.toString(), calls.contains("onRewardVideoAdReward"));
    }

    @Test
    public void unknownSlotReportsServerError() {
        List<ZjDspAdError> errors = new ArrayList<>();
        new ZjDspInterstitialAd(activity, "no_such_slot", new ZjDspInterstitialAdListener() {
            public void onInterstitialAdLoaded() { }

            public void onInterstitialAdError(ZjDspAdError error) {
                errors.add(error);
            }

            public void onInterstitialAdShow() { }

            public void onInterstitialAdClicked() { }

            public void onInterstitialAdClosed() { }
        }).loadAd();
        waitFor(() -> !errors.isEmpty());
        // The server refuses an unknown slot with HTTP 404, and that status becomes the error
        // code.
        assertEquals(404, errors.get(0).getErrorCode());
    }

    @Test
    public void eventsReachTheServerWithSlotTypeAndSign() throws Exception {
        bindNative(loadNative()).performClick();

        // A click is logged twice: as the "EVENT_CLICK" event and as a "click" notice kind.
        waitFor(() -> received("EVENT_CLICK", "na1") != null && received("click", "na1") != null);
        JSONObject load = received("EVENT_LOAD", "na1");
        JSONObject show = received("EVENT_SHOW", "na1");
        assertEquals("dsp_native", show.getString("zj_ad_id"));
        assertEquals("Native", show.getString("ad_type"));
        assertEquals("dsp_app", show.getString("zj_id"));
        // Load and show of one ad share a trade id. The sign is 32 characters long.
        assertEquals(load.getString("trade_id"), show.getString("trade_id"));
        assertEquals(32, show.getString("sign").length());
    }

    @Test
    public void appClickDownloadsApkAndStartsInstaller() throws Exception {
        // This slot gives two items: na2 has an apk on the server and na3 does not.
        bindNative(loadNative("dsp_native_app", 2).get(0)).performClick();
        waitFor(() -> received("EVENT_DOWNLOAD_START", "na2") != null && received("EVENT_DOWNLOAD_SUCCESS", "na2") != null
                && received("EVENT_INSTALL_START", "na2") != null);

        Intent installer = installers().get(0);
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The install address must use the file provider's authority so the installer can read the
        // apk.
        assertEquals("com.cysaro.android.ZjDspFileProvider", installer.getData().getAuthority());
        // The installer finds the downloaded apk through the provider.
        Robolectric.buildContentProvider(ZjDspFileProvider.class).create(activity.getPackageManager()
                .resolveContentProvider(installer.getData().getAuthority(), PackageManager.GET_META_DATA));
        File apk = new File(ZjDspFileProvider.getDownloadDir(activity), "reader.apk");
        try (Cursor c = activity.getContentResolver().query(installer.getData(), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            // The provider reports the file's name and its size on disk.
            assertEquals("reader.apk", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(apk.length(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(apk))) {
            assertEquals("AndroidManifest.xml", zip.getNextEntry().getName());
            assertTrue(new String(zip.readAllBytes(), StandardCharsets.UTF_8).contains("package=\"com.standin.reader\""));
        }

        // The device installs it.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.standin.reader";
        shadowOf(activity.getPackageManager()).installPackage(installed);
        // The package-added broadcast lets the SDK report install success for the matching
        // package.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.standin.reader")));
        waitFor(() -> received("EVENT_INSTALL_SUCCESS", "na2") != null);
    }

    @Test
    public void appWhoseApkTheServerLacksReportsDownloadFail() {
        bindNative(loadNative("dsp_native_app", 2).get(1)).performClick();
        waitFor(() -> received("EVENT_DOWNLOAD_FAIL", "na3") != null);

        // The failure notice carries the HTTP status of the missing apk.
        assertTrue(received("EVENT_DOWNLOAD_FAIL", "na3").optString("message").contains("HTTP 404"));
        idle(100);
        // No installer may be started for a failed download.
        assertEquals(0, installers().size());
    }

    /** The installer screens started so far. */
    private List<Intent> installers() {
        List<Intent> found = new ArrayList<>();
        // getNextStartedActivity removes each intent it returns, so a call drains the queue and a
        // later call sees only newer starts.
        for (Intent i; (i = shadowOf(activity.getApplication()).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) {
                found.add(i);
            }
        }
        return found;
    }

    private ZjDspNativeAd loadNative() {
        return loadNative("dsp_native", 1).get(0);
    }

    private List<ZjDspNativeAd> loadNative(String slot, int count) {
        List<ZjDspNativeAd> loaded = new ArrayList<>();
        new ZjDspNativeAdProvider(activity, slot, new ZjDspNativeAdProvider.NativeAdProviderListener() {
            @Override
            public void onNativeAdLoaded(List<ZjDspNativeAd> ads) {
                loaded.addAll(ads);
            }

            @Override
            public void onNativeAdLoadFailed(ZjDspAdError error) {
                calls.add("failed " + error.getErrorCode());
            }
        }).loadAd(count);
        waitFor(() -> !loaded.isEmpty());
        return loaded;
    }

    /** Shows the ad's title in the host's own view, as the plug-in does, and binds it. */
    private TextView bindNative(ZjDspNativeAd ad) {
        TextView title = new TextView(activity);
        title.setText(ad.getTitle());
        container.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        ad.setAdListener(recorder(ZjDspNativeAdListener.class));
        ad.bindView(container, Collections.singletonList(title));
        container.requestLayout();
        idle(100);
        return title;
    }

    /** A listener that records the names of the callbacks it gets. */
    private <T> T recorder(Class<T> type) {
        // Returning null suits only void callbacks. Every listener method recorded here is called
        // for its name alone.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Object methods (equals, hashCode, toString) go to the test instance, so the proxy
            // still behaves when compared or printed.
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            calls.add(method.getName());
            return null;
        }));
    }

    /** The stand-in's record of the given event (or notice kind) for the given ad item, or null. */
    private static JSONObject received(String event, String adItemId) {
        // The server keeps a log of all events. Scanning it from the end makes the latest match
        // win.
        try (InputStream in = new URL(System.getProperty("zj.dsp.url") + "/standin/events").openStream()) {
            JSONArray list = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = list.length() - 1; i >= 0; i--) {
                JSONObject o = list.getJSONObject(i);
                if ((event.equals(o.optString("event")) || event.equals(o.optString("kind")))
                        && adItemId.equals(o.optString("ad_item_id"))) {
                    return o;
                }
            }
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The window manager shows the activity's window, which Robolectric leaves at GONE. */
    private static void showWindow(Activity activity) {
        // Calls the hidden view-root method that marks the app window visible.
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(),
                "handleAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        idle(100);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** Lets the main looper run until the condition holds; the requests answer on other threads. */
    private static void waitFor(BooleanSupplier condition) {
        // Fails after 10 s. Otherwise it polls every 20 ms, running queued main-thread work each
        // time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Returns the first match in depth-first order, so an earlier view with the same prefix
     * shadows a later one.
     */
    private static TextView findText(View root, String prefix) {
        for (TextView v : views(root, TextView.class)) {
            if (v.getText().toString().startsWith(prefix)) {
                return v;
            }
        }
        throw new AssertionError("no text " + prefix);
    }

    /**
     * Pre-order walk that includes the root itself, so list indexes follow layout order.
     */
    private static <V extends View> List<V> views(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
