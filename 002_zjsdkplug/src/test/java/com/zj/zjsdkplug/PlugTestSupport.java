package com.zj.zjsdkplug;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.ads.AdActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the plug-in tests share: the app id and slots the ad platform stand-in's apps.json serves,
 * waiting while the plug-in's threads and the main looper work, a reward listener that records
 * its callbacks and a recorder that stands for any other ad listener.
 */
final class PlugTestSupport {

    static final String APP_ID = "YOUR_ZJSDK_APP_ID";

    private PlugTestSupport() {
    }

    /** Idles the main looper until the condition holds; fails after 15 s. */
    static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** ZjSdk.init with the given app id; returns "success" or "fail" as the listener reports. */
    static String init(String appId) throws Exception {
        final String[] result = new String[1];
        ZjSdk.init(RuntimeEnvironment.getApplication(), appId, new ZjSdk.ZjSdkInitListener() {
            @Override
            public void initSuccess() {
                result[0] = "success";
            }

            @Override
            public void initFail() {
                result[0] = "fail";
            }
        });
        await("init of " + appId, () -> result[0] != null);
        return result[0];
    }

    static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the full-screen ad page the host activity started last; returns it. */
    static AdActivity openAdPage(Activity host) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertTrue("no ad page started", intent != null);
        return Robolectric.buildActivity(AdActivity.class, intent).setup().get();
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Taps the view showing the given text, or the nearest view around it that takes taps (an ad's label). */
    static void tap(View root, String text) {
        View view = find(root, text);
        assertTrue("no view shows " + text + " in " + texts(root), view != null);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The views that take taps, in the order they are laid out (a close control comes last). */
    static List<View> tappable(View view) {
        List<View> views = new ArrayList<>();
        if (view.hasOnClickListeners()) {
            views.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views.addAll(tappable(((ViewGroup) view).getChildAt(i)));
            }
        }
        return views;
    }

    /** Records the reward video callbacks in order. */
    static class RewardEvents implements ZjRewardVideoAdListener {
        final List<String> events = new ArrayList<>();
        String tradeId;
        ZjAdError error;

        boolean has(String event) {
            return events.contains(event);
        }

        @Override
        public void onZjAdLoaded(String id) {
            events.add("loaded");
        }

        @Override
        public void onZjAdVideoCached() {
            events.add("cached");
        }

        @Override
        public void onZjAdShow() {
            events.add("show");
        }

        @Override
        public void onZjAdShowError(ZjAdError error) {
            events.add("showError");
        }

        @Override
        public void onZjAdClick() {
            events.add("click");
        }

        @Override
        public void onZjAdVideoComplete() {
            events.add("complete");
        }

        @Override
        public void onZjAdTradeId(String tradeId, String extra, boolean verified) {
            this.tradeId = tradeId;
            events.add("tradeId");
        }

        @Override
        public void onZjAdReward(String id) {
            events.add("reward");
        }

        @Override
        public void onZjAdClose() {
            events.add("close");
        }

        @Override
        public void onZjAdError(ZjAdError error) {
            this.error = error;
            events.add("error");
        }
    }
}
