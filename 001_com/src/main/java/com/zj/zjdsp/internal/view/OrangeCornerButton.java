/*
 * A RoundCornerButton whose fill is set to a semi-transparent orange in all three constructors.
 * This means instances built in code and instances inflated from XML both paint orange instead of
 * the default gray.
 */
package com.zj.zjdsp.internal.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 圆角button
 *
 */
public class OrangeCornerButton extends RoundCornerButton {

    public OrangeCornerButton(@NonNull Context context) {
        super(context);
        setCornerStrokeColor("#99FAA810");
    }

    public OrangeCornerButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setCornerStrokeColor("#99FAA810");
    }

    public OrangeCornerButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCornerStrokeColor("#99FAA810");
    }

}
