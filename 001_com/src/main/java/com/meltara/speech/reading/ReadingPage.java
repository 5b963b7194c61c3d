package com.meltara.speech.reading;

import android.view.View;
import android.widget.TextView;

import com.meltara.speech.recording.AudioRecordPageActivity;
import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.utils.AudioRecorder;

import java.io.File;

import app.helper.TipTextHelper;
import app.voice.RecordCallback;
import app.voice.VoiceReadSession;
import voice.pages.PageRouter;

/**
 * The reading part of a slogan page: the record button starts a recording and stops it, which
 * uploads it; the tip shows where the read stands; a read the server matches plays the success
 * sound, after which the page's flow opens the next page.
 */
public class ReadingPage implements ReadingController.Listener {
    public final AudioRecordPageActivity activity;
    public final TextView tipView;
    public final TextView recordView;
    public final String startText;
    public final String stopText;
    public boolean recording;

    public ReadingPage(AudioRecordPageActivity activity, TextView tipView, TextView recordView, String stopText) {
        this.activity = activity;
        this.tipView = tipView;
        this.recordView = recordView;
        // The button's text at construction is taken as the idle label and is restored whenever a
        // read ends or restarts, so the layout must set it.
        this.startText = recordView.getText().toString();
        this.stopText = stopText;
    }

    /** Starts a recording, or stops it, which uploads it (the page has the microphone permission). */
    public void onRecordClick() {
        VoiceReadSession session = activity.recordingState;
        if (recording) {
            recording = false;
            // The button is disabled until the outcome arrives and readAgain enables it, so no new
            // recording starts while the upload runs.
            recordView.setEnabled(false);
            recordView.setText(startText);
            session.stopRecording();
            return;
        }
        // Each read gets a fresh recorder and clears errorReported left from the previous read.
        session.errorReported = false;
        session.recorder = new AudioRecorder();
        session.recorder.recordListener = new RecordCallback(session);
        recording = true;
        recordView.setText(stopText);
        showTip("tip_reading");
        // Every read records into the same cache file, voice_read.pcm.
        session.recorder.start(new File(activity.getCacheDir(), "voice_read.pcm"));
    }

    public void showTip(String key) {
        TipTextHelper.setTipText(tipView, activity.adResult, key);
    }

    /** Ready for another read after a failed one. */
    public void readAgain() {
        recording = false;
        recordView.setEnabled(true);
        recordView.setText(startText);
    }

    /** Back to reading, as the page started (after the exit prompt's "keep reading"). */
    public void reset() {
        // readAgain plus the reading tip.
        readAgain();
        showTip("tip_reading");
    }

    /** Keeps reading for the reward (the novice exit prompt's stay button). */
    public void umsAnsweringRewardVoice() {
        reset();
    }

    /** Plays the success sound of a matched read; the listener goes on when it ends. */
    public void playAudio(IAudioListener listener, String audioUrl) {
        showTip("tip_success");
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift while
        // the sound plays.
        recordView.setVisibility(View.INVISIBLE);
        activity.audioStrategy.setAudioListener(listener);
        activity.audioStrategy.play(audioUrl);
    }

    /** The read is done: the page's flow ends with the next page. */
    public void onReadSuccess() {
        // The listener is dropped first, so a later audio event cannot call onReadSuccess again.
        activity.audioStrategy.setAudioListener(null);
        activity.pageTracker.taskList.add(new PageRouter(activity, activity, activity.adResult));
        // start() runs from the first step, so any steps already in taskList run again before the
        // appended router.
        activity.pageTracker.start();
    }
}
