/*
 * Handles the quit button on the browse page. When rewardState is not 0 or the countdown has not
 * started, every activity is closed at once. Otherwise it shows a quit tip with the whole seconds
 * still left, then pauses the countdown and playback. BrowseDismissListener undoes both pauses
 * when the tip closes.
 */
package app.speech.ui;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import app.helper.ActivityStack;

import com.meltara.speech.dialog.RewardQuitTipDialog;
import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BrowseQuitClickListener extends DebouncedClickListener {
   public final SpeechVoiceBrowseWebViewActivity activity;

   public BrowseQuitClickListener(SpeechVoiceBrowseWebViewActivity activity) {
      this.activity = activity;
   }

   public void onDebouncedClick(View view) {
      EventTracker.track("browse_quit_click");
      SpeechVoiceBrowseWebViewActivity activity2 = this.activity;
      // A rewardState of 0 with a started countdown is the only case that shows the tip.
      if (activity2.rewardState != 0 || !activity2.countdownStarted) {
         ActivityStack.ActivityStackHolder.instance.closeAllActivities();
         return;
      }

      RewardQuitTipDialog dialog = new RewardQuitTipDialog(activity2);
      dialog.type = 1;
      BigDecimal remaining = BigDecimal.valueOf(activity2.remainingTime);
      BigDecimal divisor = BigDecimal.valueOf(1000L);
      // Milliseconds are rounded up to whole seconds: 1 ms shows 1, 4000 ms shows 4, 4001 ms shows
      // 5, and 0 shows 0.
      String seconds = String.valueOf(remaining.divide(divisor, 0, RoundingMode.CEILING).intValue());
      dialog.tvConfirm.setText(String.format("继续浏览%s秒", seconds));
      SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
      spannableStringBuilder.append("只需再浏览 ");
      SpannableString span1 = new SpannableString(seconds);
      // Only the number span is coloured and enlarged; the text around it keeps the dialog's
      // default style.
      span1.setSpan(new ForegroundColorSpan(Color.parseColor("#FF295B")), 0, span1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      span1.setSpan(new AbsoluteSizeSpan(activity2.getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_16)), 0, span1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannableStringBuilder.append(span1);
      spannableStringBuilder.append(" 秒，就可以获得奖励啦～");
      dialog.tvContent.setText(spannableStringBuilder);
      dialog.setOnDismissListener(new BrowseDismissListener(activity2));
      dialog.show();
      SpeechVoiceBrowseWebViewActivity activity3 = this.activity;
      // Pausing happens after show. Each flag stores whether its pause took effect, so the dismiss
      // listener resumes only what was actually paused.
      activity3.countdownPaused = activity3.pauseCountdown();
      SpeechVoiceBrowseWebViewActivity activity4 = this.activity;
      activity4.playbackPaused = activity4.pausePlayback();
   }
}
