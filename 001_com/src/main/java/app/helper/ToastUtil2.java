/*
 * Shows a long, centered toast through one shared static Toast, suppressed unless the ad manager's
 * VoiceConfig enables toasts. showToast derives the hide flag, and showToastInternal displays the
 * text, skipping null or empty text.
 */
package app.helper;

import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

public class ToastUtil2 {

    public static Toast toast;

    public static void showToast(CharSequence charSequence) {
            // Hidden by default, so a missing VoiceConfig means no toast.
            boolean isHideToast = true;
            VoiceConfig voiceConfig = SpeechVoiceSdk.getAdManger().getVoiceConfig();
            if (voiceConfig != null) {
                isHideToast = !voiceConfig.isShowToast();
            }
            showToastInternal(charSequence, isHideToast);
    }

    public static void showToastInternal(CharSequence charSequence, boolean isHideToast) {
        if (!isHideToast && !TextUtils.isEmpty(charSequence)) {
            if (null != toast) {
                // Below API 27 the existing toast is reused by changing its text; from API 27 on
                // it is cancelled and replaced by a new centered one.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                    toast.setText(charSequence);
                } else {
                    toast.cancel();
                    toast = Toast.makeText(SpeechVoiceSdk.getAdManger().getContext(), charSequence, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
            } else {
                toast = Toast.makeText(SpeechVoiceSdk.getAdManger().getContext(), charSequence, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        }
    }
}
