package com.zj.zjsdk;

import android.app.Application;
import android.os.Looper;

import com.cysaro.android.Start;
import com.zj.zjsdk.internal.plugin.PluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

import dalvik.system.DexClassLoader;
import sdkutil.PlugFileUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ZjSdk.init as the app starts it: the bundled plug-in is copied out of the assets and loaded, and
 * while the plug-in's Api is not in the build the listener hears initFail.
 */
@RunWith(Start.Runner.class)
public class ZjSdkTest {

    @Test
    public void initLoadsTheBundledPlugInAndReportsInitFailWithoutItsApi() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> heard = new ArrayList<>();
        ZjSdk.init(app, "app-1", new ZjSdk.ZjSdkInitListener() {
            @Override
            public void initSuccess() {
                heard.add("initSuccess");
            }

            @Override
            public void initFail() {
                heard.add("initFail");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[initFail]", heard.toString());
        File plugIn = new File(PlugFileUtil.getPlugDir(app), "Zbdbafffb1e584e15J.jar");
        try (ZipFile jar = new ZipFile(plugIn)) {
            assertTrue(Collections.list(jar.entries()).stream().anyMatch(e -> e.getName().startsWith("com/zj/zjsdkplug/")));
        }
        ClassLoader loader = PluginManager.INSTANCE.getClassLoader();
        assertTrue(loader instanceof DexClassLoader);
        assertSame(app.getClassLoader(), loader.getParent());
    }
}
