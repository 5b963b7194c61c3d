package com.zj.zjsdkplug;

import android.app.Application;

import com.cysaro.android.Start;
import com.zj.zmmkv.ZMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarFile;

import sdkutil.PlugFileUtil;

import static com.zj.zjsdkplug.PlugTestSupport.await;
import static org.junit.Assert.assertEquals;

/**
 * HOTFIX_APP's config lists plug-in updates of an older, the same and a newer version than the
 * plug-in's own: init downloads the newer one alone into the plug-in dir and records its version
 * and file name in ZMMKV, where the SDK looks for a plug-in at its next start; the bundled plug-in
 * beside it stays as it was.
 */
@RunWith(Start.Runner.class)
@Config(application = Application.class)
public class HotfixTest {

    @Test
    public void initDownloadsOnlyTheNewerPlugIn() throws Exception {
        assertEquals("success", PlugTestSupport.init("HOTFIX_APP"));
        // The download runs asynchronously, so this waits until ZMMKV holds the newer version.
        await("the newer plug-in recorded", () -> ZMMKV.defaultMMKV().decodeInt("plug_ver", 0) == 2041000);

        File dir = new File(PlugFileUtil.getPlugDir(RuntimeEnvironment.getApplication()));
        List<String> jars = new ArrayList<>();
        for (File file : dir.listFiles()) {
            if (file.getName().endsWith(".jar")) {
                try (JarFile jar = new JarFile(file)) {
                    // The bundled jar is told apart by containing Api.class and the recorded jar
                    // by its name. Any other jar shows as its file name and fails the match.
                    jars.add(jar.getEntry("com/zj/zjsdkplug/Api.class") != null ? "bundled"
                            : file.getName().equals(ZMMKV.defaultMMKV().decodeString("plug_name", null))
                            ? jar.getManifest().getMainAttributes().getValue("Plug-Version") : file.getName());
                }
            }
        }
        // listFiles gives no order. Once sorted, "2041000" comes before "bundled".
        jars.sort(null);
        assertEquals("[2041000, bundled]", jars.toString());
    }
}
