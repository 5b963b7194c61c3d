/*
 * Provides a FrameLayout that hosts a MediaViewWrapper delegate and redirects child management
 * into the delegate's inner container. initContainer adds that container to this layout first.
 * After that, addView, removeView and updateViewLayout compare each child's class name with the
 * delegate's view type: matching views go to this layout and all others go to the container. With
 * the three- and four-argument constructors the container field stays null, so redirected children
 * are dropped.
 */
package com.zj.zjsdk.ad.natives;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zj.zjsdk.internal.view.MediaViewWrapper;
import com.zj.zjsdk.internal.view.NativeViewBase;

public class ZjMediaView extends FrameLayout{


    /**
     * Created by initContainer; through getViewType it decides which children belong to this
     * layout directly.
     */
    public NativeViewBase delegate;
    public ViewGroup container;
    public Context context;

    /**
     * The one-argument constructor and the two-argument constructor, which layout XML inflation
     * uses, set context and build the inner container.
     */
    public ZjMediaView(@NonNull Context context) {
        super(context);
        this.context = context;
        initContainer();
    }

    public ZjMediaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initContainer();
    }

    public ZjMediaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ZjMediaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public final void initContainer(){
        delegate = new MediaViewWrapper(context);
        container = delegate.getView();
        // Calling super.addView bypasses the routing override, so the container becomes a direct
        // child of this layout.
        super.addView(container, delegate.getLayoutParams());
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {

        if (isDelegateView(child)){
            super.addView(child, params);
        } else {
            if (container != null){
                container.addView(child, params);
            }
        }
    }

    // Views of the delegate's own type go directly into this layout; everything else goes into the inner container.
    public final boolean isDelegateView(View child){
        // The match is on the exact class name, so a subclass of the delegate's view type is
        // routed to the container.
        String clsName = child.getClass().getName();
        return clsName.equals(delegate.getViewType());
    }


    public ViewGroup getContainer(){
        return container;
    }

    @Override
    public void removeView(View child) {
        if (isDelegateView(child)){
            super.removeView(child);
        } else {
            if (container != null){
                container.removeView(child);
            }
        }
    }

    @Override
    public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
        if (isDelegateView(view)){
            super.updateViewLayout(view, params);
        } else {
            if (container != null){
                container.updateViewLayout(view, params);
            }
        }
    }
}
