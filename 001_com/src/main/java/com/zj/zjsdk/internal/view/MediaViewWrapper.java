/*
 * Supplies a view-group for native ad media by building a class looked up by name at runtime,
 * falling back to a plain FrameLayout, so callers always get a non-null view laid out to fill its
 * parent, centred.
 */
package com.zj.zjsdk.internal.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Constructor;

public class MediaViewWrapper extends NativeViewBase {

    public ViewGroup mediaView;

    public MediaViewWrapper(Context context) {
        super(context);

        // Catching Throwable covers a missing class, a missing Context constructor, a failing
        // constructor and a class that is not a ViewGroup.
        try {
            Class<?> aClass = Class.forName("com.qq.e.ads.nativ.MediaView");
            Constructor<?> constructor = aClass.getConstructor(Context.class);
            mediaView = (ViewGroup) constructor.newInstance(context);
        } catch (Throwable t) {
            mediaView = new FrameLayout(context);
        }
    }

    @Override
    public String getViewType() {
        // The simple class name shows whether the reflective view or the FrameLayout fallback is
        // in use.
        return mediaView.getClass().getSimpleName();
    }

    @Override
    public ViewGroup getView() {
        return mediaView;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }
}
