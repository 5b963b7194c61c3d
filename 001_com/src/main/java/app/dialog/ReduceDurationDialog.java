/*
 * Reminder dialog that shows three configured texts over a heavily dimmed window and closes itself
 * after a configured number of seconds. Back and outside touches cannot cancel it, so within this
 * class the timer is what dismisses it. show holds off display until the host activity is resumed,
 * queueing the real show on the host's pendingTasks.
 */
package app.dialog;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.base.BaseActivity2;
import com.meltara.speech.dialog.BaseDialog;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.ReduceDurationConfig;

public class ReduceDurationDialog extends BaseDialog {
    public BaseActivity2 host;
    public final ReduceDurationConfig durationConfig;

    public ReduceDurationDialog(@NonNull BaseActivity2 context, ReduceDurationConfig config) {
        super(context, R.style.xlx_voice_dialog);
        this.host = context;
        this.durationConfig = config;
        // 0.85 darkens the content behind the dialog heavily; 1 would make it fully black.
        getWindow().setDimAmount(0.85f);

        setContentView(R.layout.xlx_voice_dialog_multipe_reward_reduce_duration);

        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setWindowAnimations(R.style.xlx_voice_scale_animation);

        ((TextView) findViewById(R.id.xlx_voice_tv_title)).setText(Html.fromHtml(config.getRemindDialogTitle()));
        ((TextView) findViewById(R.id.xlx_voice_tv_tip1)).setText(config.getRemindDialogTip1());
        ((TextView) findViewById(R.id.xlx_voice_tv_tip2)).setText(config.getRemindDialogTip2());
    }

    @Override
    public void onStart() {
        super.onStart();

        // Example: a show duration of 2.5 seconds posts the dismiss 2500 ms later on the main
        // thread; each start posts a new delayed dismiss.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, (long) (durationConfig.getRemindDialogShowDuration() * 1000.0F));
    }

    @Override
    public void show() {
        if (host.resumed) {
            super.show();
        } else {
            // host not ready yet: show once it runs its pending actions
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    // Calling the superclass show directly skips this override's resumed check, so
                    // the queued task shows the dialog instead of queueing itself again.
                    ReduceDurationDialog.super.show();
                }
            };
            host.pendingTasks.add(r);
        }
    }
}
