package com.zj.zjsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The horizontal bar of the SDK's download dialog (layout load_dialog).
 */
public class ZzHorizontalProgressBar extends ProgressBar {

    public ZzHorizontalProgressBar(Context context, AttributeSet attrs) {
        // The style attribute makes it a horizontal bar even when the layout gives no style.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
