/*
 * A list footer that inflates a progress bar and a tip label and switches between a loading state
 * and a failed state.
 */
package com.zj.zjsdk.internal.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.zjsdk.R;

public class LoadMoreView extends FrameLayout {

    public TextView tipView;
    public ProgressBar progressBar;

    public LoadMoreView(@NonNull Context context) {
        this(context, null);
    }

    public LoadMoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor funnels here, so the child views exist before showError or showLoading
        // use them.
        initView(context);
    }

    public void showError() {
        tipView.setText("加载失败，请重试");
        progressBar.setVisibility(GONE);
    }

    public void showLoading() {
        tipView.setText("加载中...");
        progressBar.setVisibility(VISIBLE);
    }

    public final void initView(Context context) {
        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // lookups below find them on it.
        LayoutInflater.from(context).inflate(R.layout.zj_load_more_view, this, true);
        progressBar = findViewById(R.id.load_more_progress);
        tipView = findViewById(R.id.load_more_tip);
    }
}
