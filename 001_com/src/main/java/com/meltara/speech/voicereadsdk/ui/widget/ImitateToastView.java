package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A toast-like notice drawn inside the page, where a system toast would not show over it.
 */
public class ImitateToastView extends AppCompatTextView {

    /**
     * Only the two-argument constructor the layout inflater calls.
     */
    public ImitateToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
