/*
 * Handles quitting the introduce page. After the click is tracked with the needed count, a
 * completed task closes every activity. An unfinished task shows a quit tip saying how many more
 * draws are needed for the reward.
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
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;

import java.util.Collections;
import java.util.Map;

public class IntroduceQuitClickListener extends DebouncedClickListener {
   public final SpeechVoiceIntroduceWebViewActivity activity;

   public IntroduceQuitClickListener(SpeechVoiceIntroduceWebViewActivity activity) {
      this.activity = activity;
   }

   public void onDebouncedClick(View view) {
      Map<String, Object> params = Collections.singletonMap("needTimes", this.activity.interactConfig.getNeedTimes());
      EventTracker.trackWithParams("interact_quit_click",params);
      SpeechVoiceIntroduceWebViewActivity activity2 = this.activity;
      // Only taskCompleted decides the branch; userTimes is read only when the task is unfinished.
      if (activity2.taskCompleted) {
         ActivityStack.ActivityStackHolder.instance.closeAllActivities();
      } else {
         RewardQuitTipDialog dialog = new RewardQuitTipDialog(activity2);
         dialog.type = 2;
         dialog.tvConfirm.setText("继续去抽奖");
         SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
         spannableStringBuilder.append("只需再抽奖 ");
         // The remaining count is needTimes minus userTimes: 5 needed and 3 used shows 2. The
         // result is shown as computed, with no clamping.
         SpannableString span1 = new SpannableString(String.valueOf(this.activity.interactConfig.getNeedTimes() - this.activity.userTimes));
         span1.setSpan(new ForegroundColorSpan(Color.parseColor("#FF295B")), 0, span1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         span1.setSpan(new AbsoluteSizeSpan(activity2.getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_16)), 0, span1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         spannableStringBuilder.append(span1);
         spannableStringBuilder.append(" 次，就可获得奖励哦～");
         dialog.tvContent.setText(spannableStringBuilder);
         // Unlike the browse quit tip, no dismiss listener is attached and nothing is paused
         // before the dialog shows.
         dialog.show();
      }
   }
}
