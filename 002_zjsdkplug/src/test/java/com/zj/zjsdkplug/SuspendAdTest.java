package com.zj.zjsdkplug;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;

import com.cysaro.android.Start;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.activity.ZjCompatExtActivity;
import com.zj.zjsdk.ad.ZjAdListener;
import com.zj.zjsdk.ad.ZjSuspendAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import static com.zj.zjsdkplug.PlugTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The floating icon (PLUG_KINDS_APP's suspend-icon): its picture comes from the ad platform's
 * server; once it is in the container the listener hears loaded and shown, and a tap opens the
 * slot's page in the plug-in's game page (ZjGameActivity in the SDK's host activity).
 */
@RunWith(Start.Runner.class)
@Config(application = Application.class)
public class SuspendAdTest {

    @Test
    public void iconShowsAndOpensItsPage() throws Exception {
        assertEquals("success", PlugTestSupport.init("PLUG_KINDS_APP"));
        Activity activity = PlugTestSupport.activity();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        Calls suspend = new Calls();
        new ZjSuspendAd(activity, container, "suspend-icon", new ZjUser("user-1", "Ann", "", 10),
                suspend.as(ZjAdListener.class)).loadAd();
        await("picture", () -> suspend.has("onZjAdShow") || suspend.has("onZjAdError 99996"));
        assertEquals("[onZjAdLoaded, onZjAdShow]", suspend.calls.toString());

        container.findViewById(R.id.zj_img_suspend).performClick();
        assertEquals("[onZjAdLoaded, onZjAdShow, onZjAdClicked]", suspend.calls.toString());
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZjCompatExtActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ZjGameActivity.class.getName(), page.getStringExtra("className"));
        assertEquals("https://game.example/icon", page.getStringExtra("url"));
        assertEquals("user-1", page.getStringExtra("uId"));
    }
}
