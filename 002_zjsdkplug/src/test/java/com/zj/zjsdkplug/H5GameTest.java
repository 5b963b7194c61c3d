package com.zj.zjsdkplug;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.cysaro.android.Start;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ZjH5ContentListener;
import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.activity.ZjCompatExtActivity;
import com.zj.zjsdk.ad.ZjH5Ad;
import com.zj.zjsdkplug.js.ZjJSAppSdk;
import com.zj.zjsdkplug.js.ZjJSSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import static com.zj.zjsdkplug.PlugTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The H5 ad (PLUG_KINDS_APP's h5-game) opens its page in the plug-in's game page, whose three JS
 * bridges the page talks through: ZjJSSdk gives it the slots, the player and the request settings
 * (the token among them), ZjJSAdSdk takes the player's points and behaviour (to the H5 listener,
 * through the SDK's message broadcast) and loads a reward video for it, ZjJSAppSdk downloads and
 * installs an apk; a page that the game opens keeps its extras; leaving the page ends the game.
 */
@RunWith(Start.Runner.class)
@Config(application = Application.class)
public class H5GameTest {

    @Test
    public void gamePageTalksThroughItsBridges() throws Exception {
        assertEquals("success", PlugTestSupport.init("PLUG_KINDS_APP"));
        Activity activity = PlugTestSupport.activity();
        Calls h5 = new Calls();
        ZjUser player = new ZjUser("player-1", "Ann", "", 100, "device-1");
        new ZjH5Ad(activity, player, h5.as(ZjH5ContentListener.class), "h5-game");

        Intent opened = shadowOf(activity).getNextStartedActivity();
        ZjCompatExtActivity host = Robolectric.buildActivity(ZjCompatExtActivity.class, opened).setup().get();
        ZjGameActivity game = (ZjGameActivity) host.proxy;
        WebView web = host.findViewById(R.id.zj_gm_webView);
        ShadowWebView page = shadowOf(web);
        assertEquals("https://game.example/play", page.getLastLoadedUrl());

        ZjJSSdk sdk = (ZjJSSdk) page.getJavascriptInterface("ZjJSSdk");
        assertEquals("js-reward", sdk.getAdId("rewardVideo"));
        assertEquals("player-1", new JSONObject(sdk.getUser()).getString("userID"));
        assertEquals("xToken", new JSONObject(sdk.getConfig()).getString("xToken"));

        game.jsAdSdk.onZjAdReward("player-1", 30);
        game.jsAdSdk.onZjUserBehavior("player-1", "level-up");
        await("page events", () -> h5.calls.size() == 2);
        assertEquals("[onZjAdReward, onZjUserBehavior]", h5.calls.toString());
        assertEquals(30, h5.of("onZjAdReward")[1]);
        assertEquals("level-up", h5.of("onZjUserBehavior")[0]);

        game.jsAdSdk.loadAd("js-reward", "rewardVideo");
        // The page hears each event in turn, the video's cached event last; the load reached the
        // listener as the reward video's loaded broadcast.
        await("reward video", () -> page.getLastLoadedUrl().equals("javascript:zjJSAdSdkCallBack('onZjAdVideoCached','')"));
        assertTrue(h5.calls.toString(), h5.has("onZjAdLoaded"));

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ZjJSAppSdk apps = (ZjJSAppSdk) page.getJavascriptInterface("ZjJSAppSdk");
        apps.downloadApk("com.example.game", System.getProperty("cysaro.api.url") + "apk/game.apk");
        await("apk", () -> page.getLastLoadedUrl().equals("javascript:zjJSAppSdkCallBack('apkDownloadSucceed','')"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(host).getNextStartedActivity().getAction());

        // A page that the game opens goes through the host with the game's extras.
        game.startActivity(new Intent(host, ZjDouYinActivity.class).putExtra("url", "https://game.example/next"));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ZjDouYinActivity.class.getName(), next.getStringExtra("className"));
        assertEquals("https://game.example/next", next.getStringExtra("url"));

        host.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        await("game exit", () -> h5.has("onGameExit"));
        assertTrue(host.isFinishing());
    }
}
