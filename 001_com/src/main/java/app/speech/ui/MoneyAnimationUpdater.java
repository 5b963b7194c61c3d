/*
 * Animator update listener that writes each animated value into the reward count view. Depending
 * on the flag fixed at construction, the value is either truncated to an integer or formatted as a
 * float by FormatUtils.
 */
package app.speech.ui;

import android.animation.ValueAnimator;
import android.widget.TextView;

import app.helper.FormatUtils;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardInflationEnterActivity;

import java.math.BigDecimal;

public class MoneyAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
   public final SpeechVoiceMultipleRewardInflationEnterActivity activity;
   public final boolean useIntFormat;

   public MoneyAnimationUpdater(SpeechVoiceMultipleRewardInflationEnterActivity activity, boolean useIntFormat) {
      this.activity = activity;
      this.useIntFormat = useIntFormat;
   }

   public void onAnimationUpdate(ValueAnimator animation) {
      // Going through toString into BigDecimal accepts Integer and Float animated values alike.
      // For example, 12.7 with useIntFormat shows 12, because intValue truncates.
      BigDecimal bigDecimal = new BigDecimal(animation.getAnimatedValue().toString());
      TextView textView = this.activity.rewardCountView;
      String formattedValue;

      if (this.useIntFormat) {
         formattedValue = String.valueOf(bigDecimal.intValue());
      } else {
         formattedValue = FormatUtils.formatFloat(bigDecimal.floatValue());
      }

      textView.setText(formattedValue);
   }
}
