/*
 * Update listener that formats the animated reward value on each frame and writes it to the reward
 * value view and, followed by the reward name, to the reward text view.
 */
package app.speech.ui;

import android.animation.ValueAnimator;

import app.helper.FormatUtils;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleEnterActivity;

import java.math.BigDecimal;

public class RewardValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SpeechVoiceMultipleRewardSingleEnterActivity activity;
    public final boolean integerFormat;

    public RewardValueUpdateListener(SpeechVoiceMultipleRewardSingleEnterActivity activity, boolean integerFormat) {
        this.activity = activity;
        this.integerFormat = integerFormat;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Reading the value through its string form lets Integer and Float animators both work;
        // intValue then truncates, so 12.9 shows as 12 in integer mode.
        BigDecimal decimal = new BigDecimal(animation.getAnimatedValue().toString());
        String value;
        if (integerFormat) {
            value = String.valueOf(decimal.intValue());
        } else {
            value = FormatUtils.formatFloat(decimal.floatValue());
        }
        activity.rewardValueView.setText(value);
        activity.rewardTextView.setText(
                String.format("%s%s", value, activity.adDetail.getRewardName())
        );
    }
}
