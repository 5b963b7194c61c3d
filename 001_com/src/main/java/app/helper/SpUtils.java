/*
 * Lazily opens one private SharedPreferences file through the SDK ad manager's context. It reads
 * and writes the first-click flag and reads the stored speech token and track id.
 */
package app.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

public class SpUtils {
    /**
     * volatile makes the double-checked locking in getPrefs safe, so another thread never sees a
     * partly built reference.
     */
    public static volatile SharedPreferences prefs;

    /**
     * 设置是否首次点击体验
     */
    public static void setFirstClickExperience(boolean first) {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putBoolean("key_is_first_click_experience", first);
        edit.apply();
    }

    public static boolean isFirstClickExperience() {
        // Defaults to true until setFirstClickExperience stores a value.
        return getPrefs().getBoolean("key_is_first_click_experience", true);
    }

    public static SharedPreferences getPrefs() {
        if (prefs == null) {
            synchronized (SharedPreferences.class) {
                if (prefs == null) {
                    prefs = SpeechVoiceSdk.getAdManger().getContext().getSharedPreferences("xzzq_data", Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }

    public static String getSpeechToken() {
        // Returns an empty string when no token has been stored.
        return SpUtils.getPrefs().getString("speech_token", "");
    }

    public static String getSpeechTrackId() {
        return SpUtils.getPrefs().getString("speech_track_id", "");
    }
}
