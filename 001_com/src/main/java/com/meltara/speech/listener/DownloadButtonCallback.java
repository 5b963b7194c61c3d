package com.meltara.speech.listener;

import android.content.Context;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;

import app.helper.AdActionHelper;

public class DownloadButtonCallback implements DownloadTask.DownloadTaskListener {

    public TextView textView;
    public String idleText;
    public AnimationCreator.AnimationDisposable animationDisposable;
    public final DownloadTask task;

    public DownloadButtonCallback(Context context, TextView textView, DownloadTask task,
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

    @Override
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

    @Override
    public void onError(String reason) {
        textView.setText(idleText);
    }

    @Override
    public void onComplete() {
        textView.setText(idleText);
    }

}
