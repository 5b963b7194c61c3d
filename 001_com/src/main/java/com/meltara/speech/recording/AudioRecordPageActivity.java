/*
 * Base for recording pages. initData builds a VoiceReadSession tied to this activity and its ad
 * result and initialises the shared audio strategy, and the back key is ignored. onDestroy
 * releases the strategy, frees the session's recorder and clears the session's references.
 */
package com.meltara.speech.recording;

import android.media.AudioRecord;

import com.meltara.speech.activity.BaseSpeechActivity;
import com.meltara.speech.voicereadsdk.media.audio.AudioPlayManager;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;
import com.meltara.speech.voicereadsdk.utils.AudioRecorder;

import app.voice.VoiceReadSession;

public abstract class AudioRecordPageActivity extends BaseSpeechActivity {

    public VoiceReadSession recordingState;
    public IAudioStrategy audioStrategy;

    @Override
    public void initData() {
        recordingState = new VoiceReadSession();
        recordingState.activity = this;
        recordingState.adDetail = adResult;

        audioStrategy = AudioPlayManager.getAudioStrategy();
        audioStrategy.init(this);
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        audioStrategy.release(this);

        // 释放录音并清空会话引用
        VoiceReadSession session = this.recordingState;
        // Assumes initData ran, since recordingState is only set there.
        AudioRecorder recorder = session.recorder;
        if (recorder != null) {
            recorder.status = AudioRecorder.RecordStatus.STATUS_NO_READY;
            AudioRecord audioRecord = recorder.audioRecord;
            if (audioRecord != null) {
                // A released AudioRecord can't be reused, so the field is nulled and the recorder
                // is dropped from the session.
                audioRecord.release();
                recorder.audioRecord = null;
            }
            session.recorder = null;
        }
        if (session.activity != null) {
            // Dropping the activity reference keeps the session from holding this destroyed
            // activity.
            session.activity = null;
        }
        if (session.callback != null) {
            session.callback = null;
        }
        if (session.adDetail != null) {
            session.adDetail = null;
        }
    }
}
