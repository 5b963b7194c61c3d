/*
 * Base for native-view wrappers that keeps the Context, with defaults of an empty type, a null
 * view and full-width wrap-content params, so subclasses must override getView to supply a usable
 * view.
 */
package com.zj.zjsdk.internal.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class NativeViewBase {

    public Context context;

    public NativeViewBase(Context context) {
        this.context = context;
    }

    public String getViewType() {
        return "";
    }

    public ViewGroup getView() {
        return null;
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
