package com.cysaro.android.common;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cysaro.android.R;

import butterknife.ButterKnife;

/**
 * Base of the simple screens without a presenter: sets the layout, binds the views, shows
 * getActionTitle in the title bar (iv_back closes the screen), then runs initView and initData.
 */
public abstract class CommonActivity extends AppCompatActivity {

    public abstract String getActionTitle();

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding before initView means the bound view fields are already set when subclasses use
        // them.
        ButterKnife.bind(this);
        TextView title = findViewById(R.id.tv_title);
        // The title bar is optional. Layouts without tv_title or iv_back just skip that part.
        if (title != null) {
            title.setText(getActionTitle());
        }
        View back = findViewById(R.id.iv_back);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
        // initView runs before initData, so data can fill views that are already set up.
        initView();
        initData();
    }
}
