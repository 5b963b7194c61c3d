/*
 * Quit click in the single-reward page's task-retain dialog: it dismisses the dialog, records the
 * quit event, and finishes through the shared dialog helper using the ad's tag id, the task type
 * and a null last argument.
 */
package app.speech.ui;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogHelper;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

public class TaskRetainQuitClickListener extends DebouncedClickListener {
    public final SpeechVoiceMultipleRewardSingleActivity activity;
    public final Dialog dialog;

    public TaskRetainQuitClickListener(SpeechVoiceMultipleRewardSingleActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onDebouncedClick(View v) {
        // Dismissing first closes the dialog before the activity it belongs to is finished.
        dialog.dismiss();
        EventTracker.track("keepexperience_taskretain_quit_click");
        DialogHelper.DialogHelperHolder.instance.finishWithRecord(activity, activity.adData.getTagId(), activity.getTaskType(), null);
    }
}
