package com.zj.zjsdkplug;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cysaro.android.Start;
import com.zj.zjsdk.activity.ZjCompatExtActivity;
import com.zj.zjsdk.ad.ZjRewardVideoAd;
import com.zj.zjsdkplug.internal.reward.RewardVideoActivity;
import com.zj.zjsdkplug.internal.view.VideoPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.zj.zjsdkplug.PlugTestSupport.APP_ID;
import static com.zj.zjsdkplug.PlugTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A DSP reward video whose ad fails to load (reward-zj-fallback: a slot the DSP doesn't know, with a
 * fallback video) plays the plug-in's cached video in RewardVideoActivity, hosted by the SDK's
 * ZjCompatExtActivity: shown, the reward once 9 s have played, closed by its close control.
 */
@RunWith(Start.Runner.class)
@Config(application = Application.class)
public class RewardVideoActivityTest {

    @Test
    public void fallbackVideoPlaysInTheHostedActivity() throws Exception {
        assertEquals("success", PlugTestSupport.init(APP_ID));
        Activity activity = PlugTestSupport.activity();

        PlugTestSupport.RewardEvents events = new PlugTestSupport.RewardEvents();
        ZjRewardVideoAd ad = new ZjRewardVideoAd(activity, "reward-zj-fallback", events);
        ad.loadAd();
        await("load", () -> events.has("loaded") || events.has("error"));
        ad.showAD();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZjCompatExtActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(RewardVideoActivity.class.getName(), intent.getStringExtra("className"));
        Activity page = Robolectric.buildActivity(ZjCompatExtActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        VideoPlayerView player = views(page.getWindow().getDecorView(), VideoPlayerView.class).get(0);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
        MediaPlayer media = new MediaPlayer();
        media.setDataSource(shadowOf(player).getVideoPath());
        media.prepare();
        shadowOf(player).getOnPreparedListener().onPrepared(media);
        player.seekTo(10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        await("reward", () -> events.has("reward"));

        // The page's controls: mute, close, then the call to action.
        PlugTestSupport.tappable(page.getWindow().getDecorView()).get(1).performClick();
        await("close", () -> events.has("close"));
        assertEquals("[loaded, cached, show, reward, close]", events.events.toString());
    }

    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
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
