/*
 * Counts down on a LiveVideoRewardDialog's confirm button. Each tick rewrites the label with the
 * whole seconds left. On finish it restores the plain label and dismisses the dialog.
 */
package app.dialog;

import android.os.CountDownTimer;

import com.meltara.speech.dialog.LiveVideoRewardDialog;

public class CloseCountdownTimer extends CountDownTimer {

    public final LiveVideoRewardDialog dialog;

    public CloseCountdownTimer(LiveVideoRewardDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        dialog.confirmView.setText("我知道了");
        dialog.dismiss();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2999 ms left shows as 2 seconds and the last tick can
        // show 0.
        dialog.confirmView.setText(String.format("我知道了（%ds）", millisUntilFinished / 1000));
    }

}
