package slogan;

import com.meltara.speech.dialog.NoviceExitDialog;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceSloganReadActivity;

/**
 * The novice exit prompt's way back to its reading page (stay: keep reading; help: the reading tip).
 */
public class SloganActivityHolder implements NoviceExitDialog.ExitCallback {
    /**
     * Holds the reading page for as long as the holder lives, so the dialog's callbacks can reach
     * it.
     */
    public final SpeechVoiceSloganReadActivity activity;

    public SloganActivityHolder(SpeechVoiceSloganReadActivity activity) {
        this.activity = activity;
    }
}
