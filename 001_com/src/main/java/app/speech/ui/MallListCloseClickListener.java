/*
 * Closes the mall list screen by finishing its activity on a debounced click.
 */
package app.speech.ui;

import android.view.View;

import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveMallListH5Activity;

/**
 * 关闭界面
 */
public class MallListCloseClickListener extends DebouncedClickListener {
    /**
     * 当前界面
     */
    public final SpeechVoiceLiveMallListH5Activity activity;

    public MallListCloseClickListener(SpeechVoiceLiveMallListH5Activity activity) {
        this.activity = activity;
    }


    @Override
    public void onDebouncedClick(View v) {
        activity.finish();
    }
}
