package com.zj.task.ad;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.component.dly.xzzq_ywsdk.YwSDK;
import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity;

import java.io.IOException;
import java.util.List;

/**
 * The task wall: a line of state, then a row per task of the two sources (name, subtitle, reward).
 * Tapping a Yw task opens it on the YwSDK's page.
 */
public class TaskWallFragment extends Fragment {

    public LinearLayout rows;
    public TextView state;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        rows = new LinearLayout(inflater.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        state = new TextView(inflater.getContext());
        state.setText("任务加载中…");
        rows.addView(state);
        scroll.addView(rows);
        // The lists are fetched on a worker thread. Results and errors are posted back, because
        // views are only touched on the main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks until both sources answer. Any failure gives one IOException and no
                    // tasks, and a Yw failure means Mogu is not asked.
                    final List<ZjTask.Task> tasks = ZjTask.getInstance().fetchTasks();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            show(tasks);
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            state.setText("任务加载失败：" + e.getMessage());
                        }
                    });
                }
            }
        }, "ZjTask").start();
        return scroll;
    }

    private void show(List<ZjTask.Task> tasks) {
        // The state line becomes the task count, and the rows are appended below it.
        state.setText("共" + tasks.size() + "个任务");
        for (final ZjTask.Task task : tasks) {
            TextView row = new TextView(rows.getContext());
            row.setPadding(0, 24, 0, 24);
            row.setText(task.name + " · " + task.subtitle + "  +" + task.reward);
            // Only Yw rows get a tap handler; Mogu rows are shown without one.
            if ("yw".equals(task.source)) {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The user id is refreshed before opening, so the Yw page serves the
                        // current user.
                        YwSDK.Companion.refreshMediaUserId(ZjTask.getInstance().getUserId());
                        YwSDK_WebActivity.Companion.open(v.getContext(), String.valueOf(task.taskId), task.detailType);
                    }
                });
            }
            rows.addView(row);
        }
    }
}
