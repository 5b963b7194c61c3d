package com.zj.zjsdkplug;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.cysaro.android.Start;
import com.zj.zjsdk.ad.natives.ZjNativeAd;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdk.ad.natives.ZjNativeAdEventListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static com.zj.zjsdkplug.PlugTestSupport.APP_ID;
import static com.zj.zjsdkplug.PlugTestSupport.await;
import static org.junit.Assert.assertEquals;

/**
 * A self-render native ad (native-zj) loads from the DSP: the app shows its title in views of its
 * own, binds them, and hears shown and clicked.
 */
@RunWith(Start.Runner.class)
@Config(application = Application.class)
public class NativeTest {

    @Test
    public void nativeAdGivesItsDataAndReportsShowAndClick() throws Exception {
        assertEquals("success", PlugTestSupport.init(APP_ID));
        Activity activity = PlugTestSupport.activity();

        Calls heard = new Calls();
        new ZjNativeAd(activity, "native-zj", heard.as(ZjNativeAdListener.class)).loadAd();
        await("load", () -> heard.has("onZjNativeAdLoaded") || heard.error != null);
        ZjNativeAdData data = (ZjNativeAdData) heard.of("onZjNativeAdLoaded")[0];
        assertEquals("读书会员", data.getTitle());

        ZjNativeAdContainer container = new ZjNativeAdContainer(activity, null);
        TextView title = new TextView(activity);
        title.setText(data.getTitle());
        container.addView(title);
        activity.setContentView(container);
        Calls events = new Calls();
        data.setNativeAdEventListener(events.as(ZjNativeAdEventListener.class));
        data.bindAdToView(activity, container, null, Collections.singletonList(title));
        await("shown", () -> events.has("onZjAdShown"));
        title.performClick();
        assertEquals("[onZjAdShown, onZjAdClicked]", events.calls.toString());
    }
}
