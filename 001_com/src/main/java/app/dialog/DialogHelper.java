package app.dialog;

import android.app.Activity;

import app.helper.ActivityStack;
import app.helper.ToastUtil2;
import app.voice.api.ReportApi;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

/**
 * Ends a multiple-reward (experience) task when the user quits or gives it up: reports the close of
 * the task's tag to the server and closes every SDK page, as the exit dialogs do.
 */
public class DialogHelper {

    /**
     * Holder idiom: the instance is created on first use of this class, once, under the class
     * initialisation lock.
     */
    public static class DialogHelperHolder {
        public static final DialogHelper instance = new DialogHelper();
    }

    /** Gives the reward up: stops the page's voice, shows the give-up tip, then ends the task. */
    public void showGiveUpTip(Activity activity, String tagId, String tipText, IAudioStrategy audio) {
        // audio is null when the page has no voice; the toast and the close still happen.
        if (audio != null) {
            audio.release(activity);
        }
        ToastUtil2.showToast(tipText);
        finishExperience(activity, tagId);
    }

    /** The quit tip's exit button once the close limit is reached. */
    public void finishExperience(Activity activity, String tagId) {
        // The report is only queued, so the pages close without waiting for the server.
        ReportApi.reportClose(tagId);
        ActivityStack.ActivityStackHolder.instance.closeAllActivities();
    }

    /** Quits the task from its retention dialog; taskType and extra name the task left. */
    public void finishWithRecord(Activity activity, String tagId, String taskType, Object extra) {
        finishExperience(activity, tagId);
    }
}
