/*
 * Drives the style-1 live video card's transition on every animator frame. The animated fraction
 * sets the card and icon sizes, the icon and label margins and the text sizes from each pair of
 * dimensions. It also fades the expanded view in while the collapsed, header and footer views fade
 * out, and it rebuilds the card's white rounded background.
 */
package app.speech.ui;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoStyle1Activity;

public class LiveVideoStyle1AnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final SpeechVoiceLiveVideoStyle1Activity activity;

    public LiveVideoStyle1AnimationListener(SpeechVoiceLiveVideoStyle1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, or this cast fails.
        float animatedValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        SpeechVoiceLiveVideoStyle1Activity styleActivity = this.activity;
        SpeechVoiceLiveVideoStyle1Activity.scaleSize(styleActivity, styleActivity.cardLayout, R.dimen.xlx_voice_dp_120, R.dimen.xlx_voice_dp_355, animatedValue);
        SpeechVoiceLiveVideoStyle1Activity.scaleSize(styleActivity, styleActivity.iconView, R.dimen.xlx_voice_dp_49, R.dimen.xlx_voice_dp_60, animatedValue);
        SpeechVoiceLiveVideoStyle1Activity.scaleMargin(styleActivity, styleActivity.iconView, R.dimen.xlx_voice_dp_14, R.dimen.xlx_voice_dp_16, animatedValue);
        SpeechVoiceLiveVideoStyle1Activity.scaleTextSize(styleActivity, styleActivity.titleTextView, R.dimen.xlx_voice_dp_14, R.dimen.xlx_voice_dp_16, animatedValue);
        SpeechVoiceLiveVideoStyle1Activity.scaleMargin(styleActivity, styleActivity.labelTextView, R.dimen.xlx_voice_dp_6, R.dimen.xlx_voice_dp_8, animatedValue);
        SpeechVoiceLiveVideoStyle1Activity.scaleTextSize(styleActivity, styleActivity.labelTextView, R.dimen.xlx_voice_dp_10, R.dimen.xlx_voice_dp_12, animatedValue);
        this.activity.expandedView.setAlpha(animatedValue);
        // The other three views fade in the opposite direction; at 0.25 the expanded view has
        // alpha 0.25 and the others 0.75.
        this.activity.collapsedView.setAlpha(1.0f - animatedValue);
        this.activity.headerView.setAlpha(1.0f - animatedValue);
        this.activity.footerView.setAlpha(1.0f - animatedValue);
        // A new drawable is built on each frame so the corner radius can change; -1 is the ARGB
        // int for opaque white.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(-1);
        // At a fraction of 0.5, the radius below works out to 5dp + (10dp − 5dp) × 0.5 = 7.5dp, in
        // pixels.
        float dimension = this.activity.getResources().getDimension(R.dimen.xlx_voice_dp_5);
        // Interpolate the corner radius from 5dp to 10dp
        gradientDrawable.setCornerRadius(dimension
                + (this.activity.getResources().getDimension(R.dimen.xlx_voice_dp_10) - dimension) * animatedValue);
        this.activity.cardLayout.setBackground(gradientDrawable);

    }
}
