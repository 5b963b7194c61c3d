/*
 * Receives a live video accessory from the API. When the goods list is empty, it plays a 300 ms
 * scale animation on the goods list and lets LiveVideoAnimationListener continue with the
 * accessory. Otherwise it refreshes the goods right away.
 */
package app.speech.ui;

import android.view.animation.ScaleAnimation;

import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoH5Activity;

public class LiveVideoCallback extends ApiCallback {
   public final SpeechVoiceLiveVideoH5Activity activity;

   public LiveVideoCallback(SpeechVoiceLiveVideoH5Activity activity) {
      this.activity = activity;
   }

   public void onSuccess(Object object) {
      // The result must be a LiveVideoAccessory; any other type throws ClassCastException here.
      LiveVideoAccessory liveVideoAccessory = (LiveVideoAccessory)object;
      if (this.activity.goods.isEmpty()) {
         SpeechVoiceLiveVideoH5Activity activity2 = this.activity;
         activity2.getClass();
         // Shrink the goods list towards its bottom-left corner before showing the new accessory
         ScaleAnimation animation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, 1,0.0F, 1,1.0F);
         animation.setDuration(300L);
         animation.setAnimationListener(new LiveVideoAnimationListener(activity2, liveVideoAccessory));
         activity2.goodsList.startAnimation(animation);
      } else {
         this.activity.refreshGoods(liveVideoAccessory);
      }

   }
}
