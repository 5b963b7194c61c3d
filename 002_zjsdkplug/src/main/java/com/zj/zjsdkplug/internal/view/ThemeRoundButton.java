/*
 * RoundCornerButton whose fallback fill is a translucent theme colour instead of grey.
 */
package com.zj.zjsdkplug.internal.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * 圆角按钮，默认使用主题黄色。
 */
public class ThemeRoundButton extends RoundCornerButton {

    public ThemeRoundButton(@NonNull Context context) {
        super(context);
        // Assigned after super; it still takes effect because the default is read only in
        // onLayout, after construction.
        defaultCornerColor = "#99FAA810";
    }

    public ThemeRoundButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        defaultCornerColor = "#99FAA810";
    }

    public ThemeRoundButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultCornerColor = "#99FAA810";
    }

}
