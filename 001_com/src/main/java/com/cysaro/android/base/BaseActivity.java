package com.cysaro.android.base;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base of the screens with a presenter: sets the layout, binds the views, creates the presenter,
 * then runs initView and initData in that order; drops the presenter's requests on destroy.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {
    public P presenter;
    private ProgressDialog loading;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Views are bound before the presenter and initView, so both may use them.
        ButterKnife.bind(this);
        // The presenter exists before initView and initData run.
        presenter = createPresenter();
        initView();
        initData();
    }

    public void showLoading() {
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setMessage("加载中...");
        }
        // Showing a dialog on a finishing activity can fail with a bad window token, so nothing is
        // shown then.
        if (!isFinishing()) {
            loading.show();
        }
    }

    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed before destroy so the dialog's window does not leak.
        hideLoading();
        if (presenter != null) {
            // Detached before super, so the presenter drops its requests before the screen goes.
            presenter.detachView();
        }
        super.onDestroy();
    }
}
