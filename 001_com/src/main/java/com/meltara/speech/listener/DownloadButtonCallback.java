package com.meltara.speech.listener;

import android.content.Context;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;

import app.helper.AdActionHelper;

public class DownloadButtonCallback extends DownloadController.EmptyDownloadCallback {

    public TextView textView;
    public String idleText;
    public AnimationCreator.AnimationDisposable animationDisposable;
    public final DownloadController task;

    public DownloadButtonCallback(Context context, TextView textView, DownloadController task,
                                  String idleText, OverPageResult overPageResult,
                                  SingleAdDetailResult singleAdDetailResult,
                                  AnimationCreator.AnimationDisposable animationDisposable) {
        this.textView = textView;
        this.task = task;
        this.idleText = idleText;
        this.animationDisposable = animationDisposable;
        textView.setOnClickListener(v -> {
            AdActionHelper.handleDownloadClick(context, task, overPageResult, singleAdDetailResult);
        });
    }

    public void onStart() {
    }

    @Override
    public void onProgress(int percent) {
        textView.setText(percent + "%");
        if (animationDisposable != null) {
            animationDisposable.dispose();
            animationDisposable = null;
        }
    }

    public void onError(String reason) {
        textView.setText(idleText);
    }

    @Override
    public void onDownloadComplete() {
        textView.setText(idleText);
    }

}
