package com.meltara.speech.voicereadsdk.ui.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltara.speech.activity.LiveVideoActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;

import app.speech.ui.LiveVideoStyle1AnimationListener;

/**
 * Live page style 1 (mode 11, any livePageShowModel but 2 and 3): the live room with the ad's card,
 * which grows from its small form to the full card a few seconds after the room shows.
 */
public class SpeechVoiceLiveVideoStyle1Activity extends LiveVideoActivity {
    public View cardLayout;
    public View iconView;
    public TextView titleTextView;
    public TextView labelTextView;
    public View expandedView;
    public View collapsedView;
    public View headerView;
    public View footerView;

    @Override
    public int getLayoutResId() {
        return R.layout.xlx_voice_activity_live_video_style1;
    }

    @Override
    public String getPageType() {
        return "1";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cardLayout = findViewById(R.id.xlx_voice_layout_card);
        iconView = findViewById(R.id.xlx_voice_iv_card_icon);
        titleTextView = findViewById(R.id.xlx_voice_tv_card_title);
        labelTextView = findViewById(R.id.xlx_voice_tv_card_label);
        expandedView = findViewById(R.id.xlx_voice_layout_card_expanded);
        collapsedView = findViewById(R.id.xlx_voice_layout_card_collapsed);
        headerView = findViewById(R.id.xlx_voice_card_header);
        footerView = findViewById(R.id.xlx_voice_card_footer);
        // Without ad detail, the card keeps the layout's own title and label.
        if (adDetail != null) {
            titleTextView.setText(adDetail.adName);
            labelTextView.setText(adDetail.adContent);
        }
    }

    @Override
    public void showOverPage(OverPageResult data) {
        super.showOverPage(data);
        // Three seconds after the over page shows, a 500 ms animation runs the fraction from 0 to
        // 1. Each frame goes to LiveVideoStyle1AnimationListener along with this activity.
        mainHandler.postDelayed(() -> {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(500L);
            animator.addUpdateListener(new LiveVideoStyle1AnimationListener(this));
            animator.start();
        }, 3000L);
    }

    /** Sets the view's width between two dimensions, at fraction f from the first. */
    public static void scaleSize(SpeechVoiceLiveVideoStyle1Activity activity, View view, int fromDimen, int toDimen, float f) {
        // The cast truncates toward zero, so a width of 55.9 px becomes 55.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) between(activity, fromDimen, toDimen, f);
        view.setLayoutParams(params);
    }

    /** Sets the view's start margin between two dimensions, at fraction f from the first. */
    public static void scaleMargin(SpeechVoiceLiveVideoStyle1Activity activity, View view, int fromDimen, int toDimen, float f) {
        // The view's parent must give it margin layout params, or this cast throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMarginStart((int) between(activity, fromDimen, toDimen, f));
        view.setLayoutParams(params);
    }

    /** Sets the text size between two dimensions, at fraction f from the first. */
    public static void scaleTextSize(SpeechVoiceLiveVideoStyle1Activity activity, TextView view, int fromDimen, int toDimen, float f) {
        // The size is in pixels because getDimension has already converted dp or sp to pixels. A
        // scaled unit would apply the density a second time.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, between(activity, fromDimen, toDimen, f));
    }

    private static float between(SpeechVoiceLiveVideoStyle1Activity activity, int fromDimen, int toDimen, float f) {
        // This is a linear blend in pixels. From 40 px to 100 px at f 0.25 it gives 40 + 60 × 0.25
        // = 55. An f outside 0 to 1 goes past either end.
        float from = activity.getResources().getDimension(fromDimen);
        return from + (activity.getResources().getDimension(toDimen) - from) * f;
    }
}
