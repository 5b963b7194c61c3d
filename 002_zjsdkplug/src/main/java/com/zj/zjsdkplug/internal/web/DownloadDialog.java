/*
 * Shows a progress dialog for a download as soon as it is constructed, inflating a layout that
 * holds a horizontal progress bar and a text label. Callers then drive it through setMax,
 * setProgress and updateProgressText, and close it with dismiss. The context is held only weakly.
 */
package com.zj.zjsdkplug.internal.web;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zj.zjsdk.R;
import com.zj.zjsdk.widget.ZzHorizontalProgressBar;

import java.lang.ref.WeakReference;

public class DownloadDialog {
    public WeakReference<Context> contextRef;

    public ZzHorizontalProgressBar progressBar;
    public TextView progressText;
    public Dialog dialog;

    public DownloadDialog(Context context) {
        // Assigned before inflating because getContext reads this reference.
        contextRef = new WeakReference<>(context);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.load_dialog, null);
        progressBar = view.findViewById(R.id.zj_dialog_pb);
        progressText = view.findViewById(R.id.zj_load_tv);
        dialog = new AlertDialog.Builder(getContext()).setView(view).create();
        // Shown at once, so the dialog is visible before any progress value is set.
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    public void setMax(int progress) {
        progressBar.setMax(progress);
    }

    public void setProgress(int download, int total) {
        if (progressBar != null) {
            progressBar.setProgress(download);
        }
    }

    @SuppressLint("SetTextI18n")
    public void updateProgressText(int download, int total) {
        if (progressText != null) {
            progressText.setText("下载进度：" + download + "M/100M");
        }
    }


    /**
     * 获取上下文
     */
    public Context getContext() {
        // Null when no reference was stored or the context has been garbage-collected.
        return contextRef != null ? contextRef.get() : null;
    }
}
