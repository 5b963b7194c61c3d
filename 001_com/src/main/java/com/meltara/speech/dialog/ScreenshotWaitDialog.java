/*
 * Non-cancelable dialog that shows a title and two tips taken from waitInfo.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.ScreenshotWait;

public class ScreenshotWaitDialog extends BaseDialog {

    public TextView titleView;
    public TextView tipsOneView;
    public TextView tipsTwoView;

    public ScreenshotWait waitInfo;

    public ScreenshotWaitDialog(@NonNull Context context) {
        super(context, R.style.xlx_voice_dialog);
        setContentView(R.layout.xlx_voice_dialog_multipe_reward_screenshot_submit);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // bindData runs here while waitInfo is still null, so the layout's texts show until
        // waitInfo is assigned and bindData is called again.
        findViews();
    }

    /**
     * A null waitInfo leaves all three texts unchanged.
     */
    public final void bindData() {
        if (waitInfo != null) {
            titleView.setText(waitInfo.getTitle());
            tipsOneView.setText(waitInfo.getTipsOne());
            tipsTwoView.setText(waitInfo.getTipsTwo());
        }
    }

    public final void findViews() {
        titleView = findViewById(R.id.xz_voice_dialog_title);
        tipsOneView = findViewById(R.id.xlx_voice_tv_verify_title);
        tipsTwoView = findViewById(R.id.xlx_voice_tv_verify_hint);
        bindData();
    }

    @Override
    public void show() {
        super.show();
    }

}
