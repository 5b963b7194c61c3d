package com.zj.zjsdkplug;

import android.app.Application;

import com.cysaro.android.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** An app id the ad platform has no config for: the download is retried, then init reports failure. */
@RunWith(Start.Runner.class)
@Config(application = Application.class)
public class PlugInitFailTest {

    @Test
    public void unknownAppIdReportsInitFail() throws Exception {
        assertEquals("fail", PlugTestSupport.init("NO_SUCH_APP"));
    }
}
