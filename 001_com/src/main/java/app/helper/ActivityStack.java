/*
 * Tracks activities in a Stack and closes them all at once through the singleton in
 * ActivityStackHolder, which is created when that holder class is first initialized.
 */
package app.helper;

import android.app.Activity;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.voicereadsdk.component.AutoSizeCanceler;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import java.util.Stack;

public class ActivityStack {
    public Stack<Activity> activities = new Stack<Activity>();

    public static class ActivityStackHolder {
        public final static ActivityStack instance = new ActivityStack();
    }


    /**
     * Finishes every tracked activity and empties the stack, then records an ad_close_monitor
     * event and sets the first-click-experience flag to true.
     */
    public void closeAllActivities() {
        AutoSizeCanceler.restart();
        for (Activity it : activities) {
            it.finish();
        }
        activities.clear();

        EventTracker.track("ad_close_monitor");
        SpUtils.setFirstClickExperience(true);
        // The listener is optional, and this check keeps the close path from calling onAdClose on
        // a missing one.
        if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
            SpeechVoiceSdk.getAdManger().getVoiceAdListener().onAdClose();
        }
    }
}
