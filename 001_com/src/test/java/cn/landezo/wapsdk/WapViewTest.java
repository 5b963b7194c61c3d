package cn.landezo.wapsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebViewClient;

import com.cysaro.android.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.landezo.wapsdk.listener.WapInitListener;
import cn.landezo.wapsdk.listener.WapRewardListener;
import cn.landezo.wapsdk.listener.WapStatusListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The WAP reading page against the reading server stand-in (app wap-demo: rounds of 10 s and two
 * articles), driven as the plug-in's news ad drives it: initSDK, then a WapView or openWebView.
 */
@RunWith(Start.Runner.class)
public class WapViewTest {

    /**
     * Every listener call is recorded here; the assertions compare this list's text.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    private final WapRewardListener reward = new WapRewardListener() {
        @Override
        public void onSuccess() {
            events.add("reward");
        }

        @Override
        public void onError(int code, String msg) {
            events.add("error " + code + " " + msg);
        }
    };

    private final WapStatusListener status = new WapStatusListener() {
        @Override
        public void loadDataError() {
            events.add("loadDataError");
        }

        @Override
        public void onTitleChanged(String title) {
            events.add("title " + title);
        }
    };

    @Before
    public void initSdk() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        WapManager.getInstance().initSDK(activity, "wap-demo", new WapInitListener() {
            @Override
            public void onSuccess() {
                events.add("init");
            }

            @Override
            public void onError(String msg) {
                events.add("init error " + msg);
            }
        });
        // initSDK answers asynchronously. Wait for it, then drop "init" so each test starts with
        // an empty list.
        await(() -> !events.isEmpty());
        assertEquals("init", events.remove(0));
    }

    @Test
    public void countdownRunsWhileReadingAndEachRoundIsRewarded() {
        // nanoTime gives each run its own reader id.
        WapView view = new WapView(activity, "reader-" + System.nanoTime(), "https://read.example/list", reward, status);
        activity.setContentView(view);
        view.requestData();
        await(() -> view.readSession != null);
        // Round 1 starts with 10 seconds to read and 0 of 2 articles.
        assertEquals("第1轮 · 再读10秒 · 已读0/2篇", view.stateView.getText().toString());

        // One article, then the countdown runs out while the reader touches the page: no reward yet.
        read(view, "https://read.example/a1", 1);
        // Ticks run for five seconds after a touch, so a 10 s round needs two touches.
        touchAndWait(view, 5);
        assertEquals(5, view.readSession.getReadState().remainingSeconds);
        assertFalse("ticks pause five seconds after a touch", view.countdown.running);
        touchAndWait(view, 5);
        assertEquals("第1轮 · 再读1篇即可领取奖励", view.stateView.getText().toString());
        // The countdown ended with only one of two articles read, so no reward and no error is
        // reported.
        assertTrue(events.toString(), events.isEmpty());

        // The second article completes the round; the server hands out round 2.
        read(view, "https://read.example/a2", 2);
        await(() -> events.contains("reward"));
        // The server moved the session to round 2.
        assertEquals(2, view.readSession.getReadState().page);

        // Round 2: enough articles first, then the countdown's end claims the reward.
        read(view, "https://read.example/b1", 1);
        read(view, "https://read.example/b2", 2);
        touchAndWait(view, 5);
        touchAndWait(view, 5);
        // The second reward arrives asynchronously once the countdown ends with both articles
        // read.
        await(() -> events.size() == 2);
        assertEquals("[reward, reward]", events.toString());
        // After round 2 the day's task is shown as done.
        assertEquals("今日阅读任务已完成", view.stateView.getText().toString());
    }

    @Test
    public void openWebViewRewardsThroughItsScreenUntilDetach() {
        WapManager.getInstance().openWebView(activity, "reader-" + System.nanoTime(), "https://read.example/list", reward);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        WapActivity screen = Robolectric.buildActivity(WapActivity.class, opened).setup().get();
        await(() -> screen.wapView.readSession != null);
        for (int round = 1; round <= 2; round++) {
            if (round == 2) {
                // After detaching, round 2 still completes on screen, but its reward reaches no
                // listener. events keeps one reward.
                WapManager.detach();
            }
            read(screen.wapView, "https://read.example/a" + round, 1);
            read(screen.wapView, "https://read.example/b" + round, 2);
            touchAndWait(screen.wapView, 5);
            touchAndWait(screen.wapView, 5);
            String next = round == 1 ? "第2轮" : "今日阅读任务已完成";
            await(() -> screen.wapView.stateView.getText().toString().startsWith(next));
        }
        assertEquals("[reward]", events.toString());
    }

    @Test
    public void unknownAppIsRefusedAndItsPagesDoNotLoad() {
        // Clears the singleton so initSDK runs again, with the unknown app id.
        WapManager.instance = null;
        WapManager.getInstance().initSDK(activity, "no-such-app", new WapInitListener() {
            @Override
            public void onSuccess() {
                events.add("init");
            }

            @Override
            public void onError(String msg) {
                events.add("init error " + msg);
            }
        });
        await(() -> !events.isEmpty());
        WapView view = new WapView(activity, "reader", "https://read.example/list", reward, status);
        view.requestData();
        // The refused init makes the view's requestData fail with code 703.
        assertEquals("[init error appId 无效, error 703 WapManager is not initialised]", events.toString());
    }

    /** The web view finishes loading an article; waits until the server counted it. */
    private void read(WapView view, String url, int count) {
        // Calls the client's onPageFinished directly, as if the article had loaded.
        WebViewClient client = shadowOf(view.webView).getWebViewClient();
        client.onPageFinished(view.webView, url);
        await(() -> view.readSession.getReadState().readCount == count);
    }

    private void touchAndWait(WapView view, int seconds) {
        long now = SystemClock.uptimeMillis();
        view.webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Advances the main looper's clock, running every tick due within those seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Idles the main looper until the server's answer has been handled. */
    private void await(BooleanSupplier done) {
        // A 10 s wall-clock limit. Server answers arrive off the main thread, so the loop sleeps
        // between idles.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out: " + events, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
