/*
 * Runnable that asks the live video activity to flush its IM queue each time it runs.
 */
package app.speech.ui;

import com.meltara.speech.activity.LiveVideoActivity;

public class DataRefreshTask implements Runnable {
   public final LiveVideoActivity activity;

   public DataRefreshTask(LiveVideoActivity activity) {
      this.activity = activity;
   }

   public void run() {
      this.activity.flushImQueue();
   }
}
