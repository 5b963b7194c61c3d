package app.helper;

import android.util.TypedValue;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

public class DimensionUtils {

    // dp转px
    public static int dpToPx(float dp) {
        // Truncates toward zero, so 0.5 dp on a 1.5 density gives 0 px rather than 1. This needs
        // the SDK context to be set up first.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, SpeechVoiceSdk.getAdManger().getContext().getResources().getDisplayMetrics());
    }
}
