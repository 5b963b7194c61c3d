/*
 * When the child-pulse animation set ends, it reports to its VoiceAnimPage through finishPage,
 * which advances once the audio has also ended.
 */
package voice.pages;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class CompleteAnimListener extends AnimatorListenerAdapter {
    public final VoiceAnimPage page;

    public CompleteAnimListener(VoiceAnimPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        page.finishPage();
    }
}
