/*
 * Builds an ad container view-group like the media wrapper does, by reflective construction from a
 * class name with a FrameLayout fallback, and gives it layout params that fill the parent both
 * ways.
 */
package com.zj.zjsdk.internal.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Constructor;

public class NativeAdContainerWrapper extends ViewContainerBase {

    public ViewGroup containerView;

    public NativeAdContainerWrapper(Context context) {
        super(context);

        try {
            Class<?> aClass = Class.forName("com.qq.e.ads.nativ.widget.NativeAdContainer");
            Constructor<?> constructor = aClass.getConstructor(Context.class);
            // Any failure, including an absent class or one that is not a ViewGroup, leaves
            // containerView as the fallback.
            containerView = (ViewGroup) constructor.newInstance(context);
        } catch (Throwable t) {
            containerView = new FrameLayout(context);
        }
    }

    @Override
    public ViewGroup getView() {
        return containerView;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
