package com.zj.zjsdkplug;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.cysaro.android.Start;
import com.zj.zjsdk.ad.ZjNewsAd;
import com.zj.zjsdk.ad.ZjNewsListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;

import cn.landezo.wapsdk.WapActivity;
import cn.landezo.wapsdk.WapManager;
import cn.landezo.wapsdk.WapView;

import static com.zj.zjsdkplug.PlugTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news ad (PLUG_KINDS_APP's news-wap: the WAP reading SDK, news_plat 1): the config's "news" platform starts the
 * reading SDK with app wap-demo, loadAd opens the reading page, and once its countdown has run out
 * over two articles read the reward reaches the news listener.
 */
@RunWith(Start.Runner.class)
@Config(application = Application.class)
public class NewsWapTest {

    @Test
    public void readingPageCountsDownAndRewards() throws Exception {
        assertEquals("success", PlugTestSupport.init("PLUG_KINDS_APP"));
        await("reading SDK started", () -> WapManager.getInstance().appId != null);
        Activity activity = PlugTestSupport.activity();

        Calls news = new Calls();
        ZjNewsAd ad = new ZjNewsAd(activity, "news-wap", news.as(ZjNewsListener.class));
        ad.setUserId("reader-1");
        ad.loadAd();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        WapView page = Robolectric.buildActivity(WapActivity.class, opened).setup().get().wapView;
        await("the round", () -> page.readSession != null);
        assertEquals("第1轮 · 再读10秒 · 已读0/2篇", page.stateView.getText().toString());

        for (String article : new String[]{"https://read.example/a1", "https://read.example/a2"}) {
            int read = page.readSession.getReadState().readCount + 1;
            shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, article);
            await("read counted", () -> page.readSession.getReadState().readCount == read);
        }
        for (int touch = 0; touch < 2; touch++) {
            long now = SystemClock.uptimeMillis();
            page.webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        await("reward", () -> news.has("onSuccess"));
        assertEquals("[onSuccess]", news.calls.toString());
        await("round 2", () -> page.readSession.getReadState().page == 2);
    }
}
