/*
 * Reports whether a permission is granted, checking it against the context held by
 * SpeechVoiceSdk's ad manager rather than one from the caller.
 */
package app.helper;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

public class PermissionUtil {
    public static boolean checkPermission(@NonNull String permission) {
        return ContextCompat.checkSelfPermission(SpeechVoiceSdk.getAdManger().getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }
}
