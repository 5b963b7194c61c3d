package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The hand that shows the user where to tap or slide; AnimationCreator moves it.
 */
public class GestureGuideView extends AppCompatImageView {

    /**
     * Only the two-argument constructor the layout inflater calls.
     */
    public GestureGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
