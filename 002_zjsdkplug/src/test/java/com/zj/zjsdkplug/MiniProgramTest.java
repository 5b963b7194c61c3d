package com.zj.zjsdkplug;

import android.app.Activity;
import android.app.Application;

import com.cysaro.android.Start;
import com.zj.zjsdk.ad.ZjMiniListener;
import com.zj.zjsdk.ad.ZjMiniPrograms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mini program (PLUG_KINDS_APP's mini-wx) asks the WeChat OpenSDK to launch it under the WeChat
 * app id of the slot's rule; with no WeChat app installed the OpenSDK refuses the request at its
 * check of the WeChat app, nothing opens, and the listener, which has only an error callback, hears
 * nothing.
 */
@RunWith(Start.Runner.class)
@Config(application = Application.class)
public class MiniProgramTest {

    @Test
    public void launchGoesToWeChatWhichIsNotThere() throws Exception {
        assertEquals("success", PlugTestSupport.init("PLUG_KINDS_APP"));
        Activity activity = PlugTestSupport.activity();
        Calls mini = new Calls();

        new ZjMiniPrograms(activity, "mini-wx", "user-1", mini.as(ZjMiniListener.class)).loadAd();

        List<String> weChat = new ArrayList<>();
        // The OpenSDK logs under tags starting "MicroMsg.". Its first line shows the app id it was
        // created with; its last shows why the request was refused.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.startsWith("MicroMsg.")) {
                weChat.add(item.msg);
            }
        }
        assertEquals("createWXAPI, appId = wx-kinds-app, checkSignature = true", weChat.get(0));
        assertEquals("sendReq failed for wechat app signature check failed", weChat.get(weChat.size() - 1));
        // Nothing opens, so no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The listener only has an error callback, and the refusal reports no error to it.
        assertEquals("[]", mini.calls.toString());
    }
}
