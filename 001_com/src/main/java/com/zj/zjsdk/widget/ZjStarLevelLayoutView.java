package com.zj.zjsdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of five stars showing an app's rating (0 to 5) on a native interstitial.
 */
public class ZjStarLevelLayoutView extends LinearLayout {

    private static final int STARS = 5;

    public ZjStarLevelLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            TextView star = new TextView(context);
            star.setText("★");
            addView(star);
        }
        // Starts with all five stars grey.
        setRating(0);
    }

    /**
     * rating counts lit stars: 3 colors the first three orange and the last two grey; above 5
     * lights all, 0 or below none.
     */
    public void setRating(int rating) {
        for (int i = 0; i < STARS; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < rating ? Color.rgb(0xFF, 0xA0, 0x00) : Color.LTGRAY);
        }
    }
}
