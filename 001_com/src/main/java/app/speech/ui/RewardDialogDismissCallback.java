/*
 * Button handler for the mic permission dialog in the live video activity. It closes the dialog,
 * resets retryCount to 0 and schedules a retry, so the retry count starts again from zero.
 */
package app.speech.ui;

import com.meltara.speech.activity.LiveVideoActivity;
import com.meltara.speech.dialog.MicPermissionDialog;

public class RewardDialogDismissCallback implements MicPermissionDialog.ButtonClickListener {
   public final LiveVideoActivity activity;

   public RewardDialogDismissCallback(LiveVideoActivity activity) {
      this.activity = activity;
   }

   public void onButtonClick(MicPermissionDialog dialog) {
      dialog.dismiss();
      LiveVideoActivity activity2 = this.activity;
      activity2.retryCount = 0;
      activity2.scheduleRetry();
   }
}
