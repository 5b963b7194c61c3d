package com.cysaro.android.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the tab and page fragments: inflates the layout, binds the views, creates the presenter,
 * then runs initView and initData. onTabChangeVisible runs each time the fragment comes into view:
 * on resume while shown, and when a hidden tab is shown again.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {
    public P presenter;
    private Unbinder unbinder;
    private ProgressDialog loading;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract P createPresenter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        presenter = createPresenter();
        initView();
        initData();
        return view;
    }

    /**
     * The fragment has come into view.
     */
    public void onTabChangeVisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden tabs resume too; only the shown one counts as visible.
        if (!isHidden()) {
            onTabChangeVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A tab shown while the host is paused is reported by onResume instead.
        if (!hidden && isResumed()) {
            onTabChangeVisible();
        }
    }

    public void showLoading() {
        // There is no context once the fragment is detached, so no dialog is shown then.
        if (getContext() == null) {
            return;
        }
        if (loading == null) {
            loading = new ProgressDialog(getContext());
            loading.setMessage("加载中...");
        }
        loading.show();
    }

    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // The view may be recreated later, so the dialog, presenter and bindings are released each
        // time it goes.
        hideLoading();
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
