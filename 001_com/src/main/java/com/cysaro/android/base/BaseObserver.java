package com.cysaro.android.base;

import android.text.TextUtils;

import com.cysaro.android.util.SpUtil;

import app.net.GsonResponseBodyConverter;
import io.reactivex.observers.DisposableObserver;

/**
 * Observer for one request: hands the result to onSuccess, or any failure as a message to
 * onError(String); shows the view's loading indicator while a user-started request runs. A login
 * the server no longer accepts is cleared, so later requests go out as a guest.
 */
public abstract class BaseObserver<T> extends DisposableObserver<T> {
    /**
     * Kept nullable: every use of view checks it for null before calling it.
     */
    protected BaseView view;
    private final boolean showLoading;

    public BaseObserver(BaseView view, boolean showLoading) {
        this.view = view;
        this.showLoading = showLoading;
    }

    public BaseObserver(BaseView view) {
        this(view, false);
    }

    public abstract void onSuccess(T t);

    public abstract void onError(String msg);

    @Override
    protected void onStart() {
        if (showLoading && view != null) {
            view.showLoading();
        }
    }

    @Override
    public void onNext(T t) {
        // onNext leaves the loading indicator up; only onComplete or onError hides it.
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // A failed stream never reaches onComplete, so the indicator must be hidden here as well.
        hide();
        String msg;
        if (e instanceof BaseException) {
            BaseException be = (BaseException) e;
            if (be.getCode() == GsonResponseBodyConverter.LOGIN_EXPIRED_CODE) {
                // isLogin and token are cleared together, so the stored flag never says logged in
                // while the token is gone.
                SpUtil.setBoolean("isLogin", false);
                SpUtil.removeByKey("token");
            }
            msg = be.getMsg();
        } else if (e instanceof java.io.IOException) {
            // Connection and timeout failures carry no server message, so a fixed network text is
            // shown.
            msg = "网络连接失败，请稍后再试";
        } else {
            // A null or empty exception message falls back to a fixed text, so this branch never
            // passes null.
            msg = TextUtils.isEmpty(e.getMessage()) ? "请求失败" : e.getMessage();
        }
        onError(msg);
    }

    @Override
    public void onComplete() {
        hide();
    }

    private void hide() {
        if (showLoading && view != null) {
            view.hideLoading();
        }
    }
}
