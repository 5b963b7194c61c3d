/*
 * Restores the browse page when the quit tip closes. The countdown is resumed, then playback, and
 * each paused flag is cleared after its resume so a second dismissal does nothing.
 */
package app.speech.ui;

import android.content.DialogInterface;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;

public class BrowseDismissListener implements DialogInterface.OnDismissListener {
   public final SpeechVoiceBrowseWebViewActivity activity;

   public BrowseDismissListener(SpeechVoiceBrowseWebViewActivity activity) {
      this.activity = activity;
   }

   public void onDismiss(DialogInterface dialog) {
      SpeechVoiceBrowseWebViewActivity activity = this.activity;
      // Set from pauseCountdown's result when the quit tip was shown, so only a pause that took
      // effect is undone.
      if (activity.countdownPaused) {
         activity.resumeCountdown();
         SpeechVoiceBrowseWebViewActivity.setCountdownPaused(this.activity, false);
      }

      activity = this.activity;
      if (activity.playbackPaused) {
         activity.resumePlayback();
         SpeechVoiceBrowseWebViewActivity.setPlaybackPaused(this.activity, false);
      }

   }
}
