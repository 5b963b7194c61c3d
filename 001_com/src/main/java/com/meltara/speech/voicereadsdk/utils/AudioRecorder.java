package com.meltara.speech.voicereadsdk.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records the microphone through Android's AudioRecord (16 kHz, mono, 16-bit PCM) into a raw PCM
 * file, on a thread of its own. Setting status to STATUS_STOP ends the recording, which the listener
 * gets as the file; a microphone that can't be had or read is a record error.
 */
public class AudioRecorder {
    /**
     * 16-bit mono at 16 kHz is 32000 bytes a second.
     */
    static final int SAMPLE_RATE = 16000;

    public enum RecordStatus {
        STATUS_NO_READY, STATUS_READY, STATUS_START, STATUS_STOP
    }

    public interface RecordListener {
        void onRecordFinished(File file);

        void onRecordError(String message);
    }

    /**
     * Volatile because other threads set it while the recording thread's loop reads it.
     */
    public volatile RecordStatus status = RecordStatus.STATUS_NO_READY;
    public RecordListener recordListener;
    public AudioRecord audioRecord;

    /** Starts recording into the file; the recording runs until status is set to STATUS_STOP. */
    public void start(File file) {
        // getMinBufferSize returns a negative code on error, so the floor of 2048 bytes (1024
        // samples, 64 ms) also covers that case.
        int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 2048);
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
        } catch (RuntimeException e) {
            audioRecord = null;
        }
        if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            error("no microphone");
            return;
        }
        status = RecordStatus.STATUS_READY;
        // The thread keeps this instance even if the field is replaced later.
        AudioRecord record = audioRecord;
        new Thread(() -> record(record, file, size), "voice-record").start();
    }

    private void record(AudioRecord record, File file, int size) {
        byte[] buffer = new byte[size];
        try (FileOutputStream out = new FileOutputStream(file)) {
            record.startRecording();
            // Only READY becomes START. If STOP was set before this point, the loop is skipped and
            // the listener gets an empty file.
            if (status == RecordStatus.STATUS_READY) {
                status = RecordStatus.STATUS_START;
            }
            while (status == RecordStatus.STATUS_START) {
                int read = record.read(buffer, 0, size);
                if (read < 0) {
                    // A negative count is AudioRecord's error code.
                    throw new IOException("read error " + read);
                }
                out.write(buffer, 0, read);
            }
            record.stop();
        } catch (IOException | RuntimeException e) {
            // A recorder released meanwhile (its page closed) tells nobody.
            if (status != RecordStatus.STATUS_NO_READY) {
                error(e.getMessage());
            }
            return;
        }
        // The finish is reported only after a STOP. Status goes back to NO_READY first, so the
        // listener may start again. The listener is called on the recording thread.
        if (status == RecordStatus.STATUS_STOP && recordListener != null) {
            status = RecordStatus.STATUS_NO_READY;
            recordListener.onRecordFinished(file);
        }
    }

    private void error(String message) {
        // Any error leaves the recorder ready to be started again.
        status = RecordStatus.STATUS_NO_READY;
        if (recordListener != null) {
            recordListener.onRecordError(message);
        }
    }
}
