/*
 * When the count animation ends, it writes the activity's current count into the count text as
 * "x", the number and a trailing space; for example, 3 becomes "x3 ".
 */
package app.speech.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoStyle2Activity;

/**
 * 数量动画监听
 */
public class Style2CountAnimatorListener extends AnimatorListenerAdapter {


    public final SpeechVoiceLiveVideoStyle2Activity activity;


    public Style2CountAnimatorListener(SpeechVoiceLiveVideoStyle2Activity activity) {
        this.activity = activity;
    }


    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.countTextView.setText("x" + activity.currentCount + " ");
    }


}
