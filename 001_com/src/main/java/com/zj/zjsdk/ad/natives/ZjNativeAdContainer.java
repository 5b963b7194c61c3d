/*
 * Provides a FrameLayout that routes child views between itself and an inner container made by
 * NativeAdContainerWrapper. Children that are instances of the NativeAdContainer class are added,
 * removed and re-laid-out on this layout directly; that class is looked up by name at runtime. All
 * other children go to the inner container. initContainer runs from the one- and two-argument
 * constructors and adds the container through super.addView, so the override does not reroute it.
 */
package com.zj.zjsdk.ad.natives;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.zjsdk.internal.view.NativeAdContainerWrapper;
import com.zj.zjsdk.internal.view.ViewContainerBase;

public class ZjNativeAdContainer extends FrameLayout{


    public Context context;
    public ViewGroup container;

    public ZjNativeAdContainer(@NonNull Context context) {
        super(context);
        this.context = context;
        initContainer();
    }

    /**
     * This constructor and the one-argument one set context and build the inner container. With the others,
     * container stays null, and non-native children passed to addView are not added anywhere.
     */
    public ZjNativeAdContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initContainer();
    }

    public ZjNativeAdContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZjNativeAdContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public final void initContainer(){

        ViewContainerBase containerBase = new NativeAdContainerWrapper(context);

        // getView supplies the inner ViewGroup that receives all non-native children.
        container = containerBase.getView();

        super.addView(container, containerBase.getLayoutParams());
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {

        if (isNativeContainer(child)){
            super.addView(child, params);
        } else {
            if (container != null){
                container.addView(child, params);
            }

        }

    }

    /**
     * Returns false whenever the class cannot be loaded, for example when that library is absent,
     * so every child is then routed to the inner container.
     */
    public final boolean isNativeContainer(View child){

        try {
            // The class is resolved by name on each call rather than imported, so this code needs
            // no compile-time dependency on that library.
            Class<?> cls = Class.forName("com.qq.e.ads.nativ.widget.NativeAdContainer");
            return cls.isInstance(child);
        } catch (Throwable e){
            // ignore
        }
        return false;
    }


    public ViewGroup getContainer(){
        return container;
    }

    @Override
    public void removeView(View child) {
        super.removeView(child);
        if (isNativeContainer(child)){
            super.removeView(child);
        } else {
            if (container != null){
                container.removeView(child);
            }
        }
    }

    @Override
    public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
        if (isNativeContainer(view)){
            super.updateViewLayout(view, params);
        } else {
            if (container != null){
                container.updateViewLayout(view, params);
            }
        }
    }
}
