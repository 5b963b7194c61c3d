package app.date;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.core.util.ConstUtil;
import com.cysaro.android.R;
import com.cysaro.android.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Kotlin helpers of app.date answer from the Android state they read. */
@RunWith(Start.Runner.class)
public class KotlinUtilsTest {

    @Test
    public void processUtilsReadTheRunningProcesses() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo push = new ActivityManager.RunningAppProcessInfo(
                "com.example.push:remote", 2, new String[]{"com.example.push", "com.example.core"});
        push.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
        ActivityManager.RunningAppProcessInfo self = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, new String[]{app.getPackageName()});
        self.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(push, self));

        assertEquals(new HashSet<>(Arrays.asList("com.example.push", "com.example.core", app.getPackageName())),
                ProcessUtils.getRunningPackages(app));
        assertEquals(app.getPackageName(), ProcessUtils.getForegroundApp(app));
    }

    @Test
    public void resourcesResolveAgainstTheApplicationWhenNoContextIsGiven() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Cysaro", ResourceUtils.getString(R.string.app_name));

        View view = new View(app);
        ViewBackgroundKt.setCornerBackground(view, 8f, R.color.cardview_dark_background);
        assertEquals(ContextCompat.getColor(app, R.color.cardview_dark_background),
                ((GradientDrawable) view.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void runInBackgroundRunsTheCallbackOnItsOwnThread() throws Exception {
        Thread[] ran = new Thread[1];
        CountDownLatch done = new CountDownLatch(1);
        BackgroundRunnerKt.runInBackground(() -> {
            ran[0] = Thread.currentThread();
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), ran[0]);
    }

    @Test
    public void dateUtilsConvertDifferencesAndUnixSeconds() {
        assertEquals(36, DateUtils.diffStrings("2024-03-01 12:00:00", "2024-03-03 00:00:00", ConstUtil.TimeUnit.HOUR));
        assertEquals(1, DateUtils.convertTime(90_000, ConstUtil.TimeUnit.MIN));
        assertEquals(-1, DateUtils.convertTime(90_000, null));
        assertEquals("2023", DateUtils.formatUnixTime("1700000000", "yyyy"));
        assertEquals("", DateUtils.reformatDate("yyyy-MM-dd", "not a date"));
    }
}
