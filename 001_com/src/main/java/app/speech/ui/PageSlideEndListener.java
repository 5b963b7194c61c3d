/*
 * When the slide animation ends, marks the page's slide as ended and then runs its after-slide
 * step. The flag is set first, so it is already true while afterSlideEnd runs.
 */
package app.speech.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meltara.speech.activity.SlidePageActivity;

public class PageSlideEndListener extends AnimatorListenerAdapter {
   public final SlidePageActivity slidePage;

   public PageSlideEndListener(SlidePageActivity slidePage) {
      this.slidePage = slidePage;
   }

   public void onAnimationEnd(Animator animator) {
      super.onAnimationEnd(animator);
      this.slidePage.setSlideEnded(true);
      this.slidePage.afterSlideEnd();
   }
}
