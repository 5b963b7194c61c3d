/*
 * Reports the music stream volume, as the value VolumeCalculator derives from current and maximum
 * levels, to omidSession, and reports it again when system settings change. start() reports once
 * before registering so the receiver always gets a starting value; stop() unregisters.
 */
package volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

import com.iab.omid.library.mmadbridge.a.c_2;

public final class VolumeObserver extends ContentObserver {

    public final Context context;
    public final AudioManager audioManager;
    public final c_2 omidSession;
    public final VolumeCalculator calculator;
    public float volume;

    public VolumeObserver(Handler handler, Context context, VolumeCalculator calculator, c_2 omidSession) {
        super(handler);
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.calculator = calculator;
        this.omidSession = omidSession;
    }


    public void start() {
        volume = readVolumeRatio();
        notifyVolumeChanged();
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void stop() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    public final float readVolumeRatio() {
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int total = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return calculator.calculate(current, total);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float volume = readVolumeRatio();
        if (isVolumeChanged(volume)) {
            this.volume = volume;
            notifyVolumeChanged();
        }
    }

    public final boolean isVolumeChanged(float newVolume) {
        // Exact float comparison: any difference, however small, counts as a change.
        return newVolume != volume;
    }

    public final void notifyVolumeChanged() {
        omidSession.a(volume);
    }
}
