package com.zj.zjsdkplug;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.cysaro.android.Start;
import com.zj.zjsdk.ad.natives.ZjNativeMovieAd;
import com.zj.zjsdk.ad.natives.ZjNativeMovieAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import static com.zj.zjsdkplug.PlugTestSupport.APP_ID;
import static com.zj.zjsdkplug.PlugTestSupport.await;
import static org.junit.Assert.assertEquals;

/**
 * A native movie ad (movie-ks) loads from Kuaishou, plays its video in the plug-in's movie frame in
 * the app's container and reports shown and clicked.
 */
@RunWith(Start.Runner.class)
@Config(application = Application.class)
public class NativeMovieTest {

    @Test
    public void movieAdPlaysInTheContainerAndReportsShowAndClick() throws Exception {
        assertEquals("success", PlugTestSupport.init(APP_ID));
        Activity activity = PlugTestSupport.activity();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        Calls heard = new Calls();
        ZjNativeMovieAd ad = new ZjNativeMovieAd(activity, container, "movie-ks", heard.as(ZjNativeMovieAdListener.class));
        ad.setSkipTime(5);
        ad.loadAd();
        await("shown", () -> heard.has("onZjAdShown") || heard.error != null);
        PlugTestSupport.tap(container, "Kuaishou Ad");
        await("click", () -> heard.has("onZjAdClicked"));
        assertEquals("[onZjAdLoad, onZjAdShown, onZjAdClicked]", heard.calls.toString());
    }
}
