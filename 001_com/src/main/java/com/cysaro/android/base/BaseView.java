package com.cysaro.android.base;

/**
 * What every screen offers its presenter: a loading indicator around user-started requests
 * (BaseObserver's showLoading flag). Screens built on BaseActivity/BaseFragment get it from there.
 */
public interface BaseView {

    /**
     * Empty defaults let views without an indicator ignore these calls.
     */
    default void showLoading() {
    }

    default void hideLoading() {
    }
}
