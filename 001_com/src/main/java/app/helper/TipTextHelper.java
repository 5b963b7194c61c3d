/*
 * Sets a tip TextView's text and color from a status key, taking the wording from the ad's text
 * bundle. The success, reading, waiting and verify keys show white text, and reading and verify
 * also clear any running animation. Every other key switches to another color and starts a shake.
 */
package app.helper;

import android.graphics.Color;
import android.view.animation.CycleInterpolator;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

public class TipTextHelper {
    public static void setTipText(TextView tip_text, SingleAdDetailResult adDetailResult, String score) {
        String text;
        // A switch on a String throws NullPointerException when score is null.
        switch (score) {
            case "tip_success":
                tip_text.setTextColor(Color.parseColor("#ffffff"));
                text = adDetailResult.text.success;
                break;
            case "tip_reading":
                tip_text.clearAnimation();
                tip_text.setTextColor(Color.parseColor("#ffffff"));
                text = adDetailResult.text.reading;
                break;
            case "tip_waiting":
                tip_text.setTextColor(Color.parseColor("#FFFFFF"));
                text = adDetailResult.text.waiting;
                break;
            case "tip_verify":
                tip_text.clearAnimation();
                tip_text.setTextColor(Color.parseColor("#ffffff"));
                text = adDetailResult.text.verify;
                break;
            default:
                tip_text.setTextColor(Color.parseColor("#FFE556"));
                // Animating translationX to 10 with CycleInterpolator(2f) over 1000 ms swings the
                // view back and forth two full cycles in one second, ending where it started.
                tip_text.animate().translationX(10f);
                tip_text.animate().setInterpolator(new CycleInterpolator(2f));
                tip_text.animate().setDuration(1000);
                tip_text.animate().start();
                // The inner switch picks the text; tip_no_net uses a fixed literal message instead
                // of the ad's text.
                switch (score) {
                    case "tip_no_voice":
                        text = adDetailResult.text.noVoice;
                        break;
                    case "tip_failed":
                        text = adDetailResult.text.failed;
                        break;
                    case "tip_no_short_voice":
                        text = adDetailResult.text.noShortVoice;
                        break;
                    case "tip_voice_repeat":
                        text = adDetailResult.text.voiceRepeat;
                        break;
                    case "tip_no_net":
                        text = "未检测到网络，请检查并重新连接网络";
                        break;
                    // An unknown key has already run the color change and shake, so the view is
                    // restyled but keeps its previous text.
                    default:
                        return;
                }
                break;
        }
        tip_text.setText(text);
    }
}
