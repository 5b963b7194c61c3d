package com.zj.zjsdkplug;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.cysaro.android.Start;
import com.zj.zjsdk.ad.ZjContentAd;
import com.zj.zjsdk.ad.ZjContentAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static com.zj.zjsdkplug.PlugTestSupport.APP_ID;
import static com.zj.zjsdkplug.PlugTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A content page (content-ks) loads from Kuaishou and shows as a fragment in the app's container,
 * whose page callbacks reach the app's listener.
 */
@RunWith(Start.Runner.class)
@Config(application = Application.class)
public class ContentTest {

    @Test
    public void contentPageShowsInTheContainerAndReportsPageEnter() throws Exception {
        assertEquals("success", PlugTestSupport.init(APP_ID));
        // A FragmentActivity is used because the content page is added as a fragment.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // showAd finds the container by id, so it needs one unique in the activity.
        container.setId(View.generateViewId());
        activity.setContentView(container);

        Calls heard = new Calls();
        new ZjContentAd(activity, heard.as(ZjContentAdListener.class), "content-ks").showAd(container.getId());
        // The error check ends the wait on a failed load; the list assertion then shows what was
        // heard.
        await("page enter", () -> heard.has("onPageEnter") || heard.error != null);
        assertEquals("[onPageEnter]", heard.calls.toString());
        assertTrue(PlugTestSupport.texts(container).contains("Kuaishou Ad"));
    }
}
