/*
 * Lifecycle listener for the card animation on the live video H5 page: at start it tilts the card
 * and makes it opaque; at end it fades the card out over 50 ms and shows the refreshed goods list.
 */
package app.speech.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoH5Activity;

public class LiveVideoAnimatorListener extends AnimatorListenerAdapter {
    public final SpeechVoiceLiveVideoH5Activity activity;
    public final LiveVideoAccessory accessory;

    public LiveVideoAnimatorListener(SpeechVoiceLiveVideoH5Activity activity, LiveVideoAccessory accessory) {
        this.activity = activity;
        this.accessory = accessory;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // A 10-degree start matches the rotation that the path update listener computes at
        // fraction 0, 0 * 20 + 10, so the card does not jump on the first frame.
        activity.cardAnimView.setRotation(10);
        activity.cardAnimView.setAlpha(1);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.cardAnimView.animate().alpha(0).setDuration(50).start();
        activity.refreshGoods(accessory);
        activity.goodsList.setVisibility(View.VISIBLE);
    }
}
