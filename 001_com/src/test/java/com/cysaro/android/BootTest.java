package com.cysaro.android;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start as far as the build holds it: manifest and resources load, and the start names its launcher. */
@RunWith(Start.Runner.class)
public class BootTest {

    @Test
    public void startNamesTheLauncherThatHoldsItOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Cysaro", app.getString(R.string.app_name));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals("com.cysaro.android.module.splash.ZJSplashActivity", launch.getComponent().getClassName());

        List<String> shown = new Start().run("", "target/boot.png");
        assertTrue(shown.toString(), shown.contains(
                "not in the build: com.cysaro.android.module.splash.ZJSplashActivity (it has no source file)"));
    }
}
