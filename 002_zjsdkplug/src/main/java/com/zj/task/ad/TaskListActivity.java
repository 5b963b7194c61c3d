package com.zj.task.ad;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * The task wall as a page of its own (ZjTask.OpenTaskList).
 */
public class TaskListActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation. After a recreate, the fragment manager restores the wall, and
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TaskWallFragment()).commit();
        }
    }
}
