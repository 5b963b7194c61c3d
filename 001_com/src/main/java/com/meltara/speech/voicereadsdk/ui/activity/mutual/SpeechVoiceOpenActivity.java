package com.meltara.speech.voicereadsdk.ui.activity.mutual;

import com.meltara.speech.dialog.RedPackageExitDialog;
import com.meltara.speech.reading.ReadingController;
import com.meltara.speech.reading.ReadingPage;

import app.helper.ActivityStack;

/**
 * The red-packet variant of the slogan page (sloganType 4): reading the slogan opens the packet.
 * Leaving asks once with the red-packet exit prompt; a second back while it is up closes the ad.
 */
public class SpeechVoiceOpenActivity extends SpeechVoiceSloganReadActivity {
    public ReadingController speechState;
    public ReadingPage pageController;

    @Override
    public void initView() {
        super.initView();
        // Aliases of the parent's reading objects. They are only valid after super.initView has
        // built them.
        speechState = readingController;
        pageController = sloganPage;
    }

    @Override
    public void onBackPressed() {
        // This class only ever sets the flag to true. Only the first back shows the prompt; every
        // later back closes all the ad's activities.
        if (speechState.exitEnabled) {
            ActivityStack.ActivityStackHolder.instance.closeAllActivities();
            return;
        }
        speechState.exitEnabled = true;
        RedPackageExitDialog dialog = new RedPackageExitDialog(this, null, adResult.tagId);
        // The inner callback is created through its handler, so it always holds this page.
        dialog.callback = new ExitAlterHandler(this).new OpenActivityCallbackImpl();
        dialog.show();
    }

    /** Ties the exit prompt to this page. */
    public static class ExitAlterHandler {
        public final SpeechVoiceOpenActivity activity;

        public ExitAlterHandler(SpeechVoiceOpenActivity activity) {
            this.activity = activity;
        }

        /** The prompt's "keep reading": back to the page through its handler. */
        public class OpenActivityCallbackImpl implements RedPackageExitDialog.OpenExitCallback {
            public final ExitAlterHandler holder = ExitAlterHandler.this;
        }
    }
}
