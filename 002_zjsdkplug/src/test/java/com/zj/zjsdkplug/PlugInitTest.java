package com.zj.zjsdkplug;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.sigmob.windad.WindAds;
import com.cysaro.android.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.zj.zjsdkplug.PlugTestSupport.APP_ID;
import static com.zj.zjsdkplug.PlugTestSupport.await;
import static org.junit.Assert.assertEquals;

/**
 * ZjSdk.init downloads the app's config from the ad platform, reports success and starts each
 * platform the config lists. A plain Application, so the plug-in is started once, by the test.
 */
@RunWith(Start.Runner.class)
@Config(application = Application.class)
public class PlugInitTest {

    @Test
    public void initReportsSuccessAndStartsEachListedNetwork() throws Exception {
        assertEquals("success", PlugTestSupport.init(APP_ID));

        Application app = RuntimeEnvironment.getApplication();
        await("CSJ started", () -> TTAdSdk.getAdManager().createAdNative(app) != null);
        await("Kuaishou started", () -> KsAdSDK.getLoadManager() != null);
        await("Sigmob started", () -> WindAds.sharedAds().context() != null);
    }
}
