package com.zj.zjsdkplug;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity;
import com.cysaro.android.Start;
import com.zj.task.ad.TaskListActivity;
import com.zj.task.ad.TaskWallFragment;
import com.zj.zjsdk.ad.ZjTaskAd;
import com.zj.zjsdk.ad.ZjTaskAdListener;
import com.zj.zjsdk.ad.ZjYwAd;
import com.zj.zjsdk.ad.ZjYwTaskListener;
import com.zj.zjsdk.ad.yw.ZjYwTaskBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static com.zj.zjsdkplug.PlugTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The task walls of PLUG_KINDS_APP against the task-wall server stand-in: the task ad (task-wall)
 * hands over the ZjTask wall, which lists the user's Yw and Mogu tasks and opens a tapped Yw task on
 * the YwSDK's page; the yw ad (yw-tasks) lists the Yw tasks to the listener and opens the YwSDK's
 * pages.
 */
@RunWith(Start.Runner.class)
@Config(application = Application.class)
public class TaskWallTest {

    @Test
    public void taskWallsListTheUsersTasks() throws Exception {
        assertEquals("success", PlugTestSupport.init("PLUG_KINDS_APP"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        Calls task = new Calls();
        ZjTaskAd taskAd = new ZjTaskAd(activity, task.as(ZjTaskAdListener.class), "task-wall");
        taskAd.setUserId("user-7");
        taskAd.loadTaskAd();
        assertEquals("[onZjAdLoaded]", task.calls.toString());
        TaskWallFragment wall = (TaskWallFragment) task.of("onZjAdLoaded")[0];
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, wall).commitNow();
        await("tasks", () -> wall.state.getText().toString().startsWith("共"));
        assertEquals("[共3个任务, 消消乐闯关 · 通关第10关  +3.50元, 步步赚 · 每日走路领金币  +1.20元, 蘑菇阅读 · 阅读30分钟  +0.80元]",
                PlugTestSupport.texts(wall.rows).toString());
        wall.rows.getChildAt(1).performClick();
        assertEquals("301", opened(activity, YwSDK_WebActivity.class).getStringExtra("taskId"));
        taskAd.loadTaskRecords(activity);
        opened(activity, TaskListActivity.class);

        Calls yw = new Calls();
        ZjYwAd ywAd = new ZjYwAd(activity, yw.as(ZjYwTaskListener.class), "yw-tasks");
        ywAd.setUserId("user-7");
        ywAd.loadAdTasks(1);
        await("yw tasks", () -> yw.has("onZjAdLoad"));
        List<String> names = new ArrayList<>();
        for (Object bean : (List<?>) yw.of("onZjAdLoad")[0]) {
            names.add(((ZjYwTaskBean) bean).getTaskId() + " " + ((ZjYwTaskBean) bean).getAdName());
        }
        assertEquals("[301 消消乐闯关, 302 步步赚]", names.toString());
        ywAd.loadAd();
        assertEquals(null, opened(activity, YwSDK_WebActivity.class).getStringExtra("taskId"));
        ywAd.clickTask(302, 2);
        assertEquals("302", opened(activity, YwSDK_WebActivity.class).getStringExtra("taskId"));
        assertEquals("[onZjAdLoad]", yw.calls.toString());

        // The Yw server refuses the Mogu app: the wall still lists the Yw tasks.
        String mogu = System.getProperty("mogu.api.url");
        System.setProperty("mogu.api.url", System.getProperty("yw.api.url"));
        try {
            taskAd.loadTaskAd();
            TaskWallFragment ywOnly = (TaskWallFragment) task.args.get(1)[0];
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ywOnly).commitNow();
            await("yw tasks only", () -> !ywOnly.state.getText().toString().endsWith("…"));
            assertEquals("共2个任务", ywOnly.state.getText().toString());
        } finally {
            System.setProperty("mogu.api.url", mogu);
        }
    }

    private static Intent opened(FragmentActivity activity, Class<?> page) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(page.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }
}
