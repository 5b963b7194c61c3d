package com.meltara.speech.voicereadsdk.ui.activity;

import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.meltara.speech.activity.BaseMallH5Activity;

/**
 * The live room's mall page (extra_url) in a WebView, under the ad's name; the page can close
 * itself through its "android" object.
 */
public class SpeechVoiceLiveMallListH5Activity extends BaseMallH5Activity {
    public TextView titleView;

    /** The page's "android" object. */
    public class JsInterface {
        @JavascriptInterface
        public void close() {
            // JavaScript calls come off the UI thread, so finish is posted to it.
            runOnUiThread(SpeechVoiceLiveMallListH5Activity.this::finish);
        }
    }
}
