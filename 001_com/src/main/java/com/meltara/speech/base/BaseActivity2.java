package com.meltara.speech.base;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import app.helper.ActivityStack;

/**
 * Base of the voice SDK's pages: each page joins the SDK's activity stack (so closing the ad closes
 * it), tells whether it is resumed, runs the tasks queued while it was not, and holds a loading dialog.
 */
public class BaseActivity2 extends AppCompatActivity {
    public boolean resumed;
    public List<Runnable> pendingTasks = new ArrayList<>();
    public Dialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each page joins ActivityStack here and leaves it in onDestroy; keep the pair balanced.
        ActivityStack.ActivityStackHolder.instance.activities.add(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // The list is copied and cleared before running. A task queued while the loop runs is kept
        // for the next resume, and the loop never walks a list that changes.
        List<Runnable> tasks = new ArrayList<>(pendingTasks);
        pendingTasks.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed before the page goes, so no showing dialog outlives it.
        dismissLoading();
        ActivityStack.ActivityStackHolder.instance.activities.remove(this);
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
