/*
 * Listener for the web location page's transition animation: at start it shows the mask view; at
 * end it posts a close-voice event on the default EventBus, marks the landing as shown, shows the
 * landing page and sends "resetTime".
 */
package app.speech.ui;

import android.view.View;
import android.view.animation.Animation;

import com.meltara.speech.voicereadsdk.bean.EventBusEntity;
import org.greenrobot.eventbus.EventBus;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

public class WebLocationAnimationListener implements Animation.AnimationListener {
    public final SpeechWebLocationActivity activity;

    public WebLocationAnimationListener(SpeechWebLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.maskView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        EventBus.getDefault().post(EventBusEntity.createCloseVoice());
        SpeechWebLocationActivity.setLandingShown(activity, true);
        activity.showLandingPage();
        activity.sendEvent("resetTime", null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
