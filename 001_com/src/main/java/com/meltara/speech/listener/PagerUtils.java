/*
 * Turns a RecyclerView into a pager that moves one page at a time. setupPager attaches a
 * PagerSnapHelper, turns off overscroll, and swaps in a PagerLayoutManager that wraps the old
 * LinearLayoutManager; when its flag is false, it also blocks all touch. setupPager saves that
 * flag in the static scrollEnabled, which bindTouchHandler reads, so setupPager must run first.
 * With the flag true, a touch-down clears the page's touchEnabled flag but does not consume the
 * event.
 */
package com.meltara.speech.listener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import voice.pages.VoicePage;

import com.meltara.speech.voicereadsdk.ui.widget.indicator.PageIndicatorView;

import java.lang.reflect.Field;

public class PagerUtils {
    /**
     * Holds the flag from the last setupPager call: true leaves touch working, and only then does
     * bindTouchHandler install its listener.
     */
    public static boolean scrollEnabled;

    @SuppressLint("ClickableViewAccessibility")
    public static void setupPager(Context context, RecyclerView recyclerView, PageIndicatorView pageIndicator, boolean disableScroll) {
        // Being static, the last call decides this for every later bindTouchHandler call, on any
        // pager.
        scrollEnabled = disableScroll;
        try {

            // 不允许滑动时的设置
            if (!disableScroll) {
                if (pageIndicator != null) {
                    // INVISIBLE hides the indicator but keeps its layout space.
                    pageIndicator.setVisibility(View.INVISIBLE);
                }
                // 拦截所有触摸事件
                recyclerView.addOnItemTouchListener(new com.meltara.speech.touch.TouchBlocker());
                // 关闭手动滑动
                recyclerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning true consumes every touch, so the view can't be dragged by
                        // hand.
                        return true;
                    }
                });
            }

            // 创建翻页工具并关联 recyclerView
            PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
            // The snap helper settles each fling on one page. The current layout manager must be a
            // non-null LinearLayoutManager, because it is cast and its orientation is copied. The
            // replacement forwards accessibility and rectangle requests to it. setLayoutManager
            // detaches the old manager from the view, so its private mRecyclerView field is set
            // back by reflection, and the forwarded calls still find the view.
            pagerSnapHelper.attachToRecyclerView(recyclerView);
            // 设置越界滚动模式为禁止
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // 获取原布局管理器
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // 替换布局管理器
            recyclerView.setLayoutManager(new PagerLayoutManager(context, layoutManager));
            // 获取 mRecyclerView 字段
            Field mRecyclerView = RecyclerView.LayoutManager.class.getDeclaredField("mRecyclerView");
            // 此操作用于修改字段的访问权限
            mRecyclerView.setAccessible(true);
            // 让原布局管理器的 mRecyclerView 字段仍指向 recyclerView
            mRecyclerView.set(layoutManager, recyclerView);

        } catch (NoSuchFieldException | IllegalAccessException e) {
            // Only a missing or inaccessible field is caught; by then the snap helper and the new
            // layout manager are already in place.
            e.printStackTrace();
        }
    }

    public static void bindTouchHandler(RecyclerView recyclerView, VoicePage page) {
        // When scrollEnabled is false, setupPager has already blocked touch, so no handler is
        // added.
        if (!scrollEnabled) {
            return;
        }
        recyclerView.setOnTouchListener((v, event) -> handleTouch(page, v, event));
    }

    public static boolean handleTouch(VoicePage page, View v, MotionEvent event) {
        // 手指按下时，禁用触摸事件
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN changes the page's state; returning false lets RecyclerView still
            // handle the drag.
            page.touchEnabled = false;
        }
        // 不消耗事件
        return false;
    }

    public static class PagerLayoutManager extends LinearLayoutManager {

        public final RecyclerView.LayoutManager delegate;

        public PagerLayoutManager(Context context, LinearLayoutManager delegate) {
            // Copies the old manager's orientation, but always lays out in normal order, not
            // reversed.
            super(context, delegate.getOrientation(), false);
            this.delegate = delegate;
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, @NonNull AccessibilityNodeInfoCompat info) {
            // Accessibility info and actions come from the old manager, which is why its
            // mRecyclerView field is set back in setupPager.
            delegate.onInitializeAccessibilityNodeInfo(recycler, state, info);
        }

        @Override
        public boolean performAccessibilityAction(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int action, @Nullable Bundle args) {
            return delegate.performAccessibilityAction(recycler, state, action, args);
        }

        @Override
        public boolean requestChildRectangleOnScreen(@NonNull RecyclerView recyclerView, @NonNull View child, @NonNull Rect rect, boolean immediate, boolean focusedChildVisible) {
            return delegate.requestChildRectangleOnScreen(recyclerView, child, rect, immediate, focusedChildVisible);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                public int calculateTimeForDeceleration(int dx) {
                    // The time is fixed whatever dx is: 800 × 0.6644 = 531.52, cast to 531 ms for
                    // the deceleration phase of every programmatic page scroll.
                    return ((int) (800L * 0.6644));
                }
            };
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

    }
}
