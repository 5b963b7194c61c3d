/*
 * Drives the countdown on an InstallConfirmDialog's confirm button, writing the remaining seconds
 * into its label each tick and restoring the dialog when the count ends. When the end is not a
 * cancellation it fires the dialog's confirmListener as if confirm had been tapped.
 */
package com.meltara.speech.dialog;

import android.content.DialogInterface;

public class InstallCountDownTimer extends InstallConfirmDialog.CountDownTimerBase {
    public final InstallConfirmDialog owner;

    @Override
    public void onCountdownFinished(boolean cancelled) {
        InstallConfirmDialog installConfirmDialog = this.owner;
        installConfirmDialog.countDownTimer = null;
        installConfirmDialog.backImage.setVisibility(0);
        this.owner.confirmView.setText("去安装");
        if (!cancelled) {
            InstallConfirmDialog installConfirmDialog2 = this.owner;
            DialogInterface.OnClickListener onClickListener = installConfirmDialog2.confirmListener;
            if (onClickListener != null) {
                onClickListener.onClick(installConfirmDialog2, installConfirmDialog2.confirmView.getId());
            }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        InstallConfirmDialog installConfirmDialog = this.owner;
        // Adding one keeps the label from showing zero while ticking; for example 2500 ms gives 2
        // + 1 = 3, and 999 ms gives 1.
        installConfirmDialog.confirmView.setText(String.format(installConfirmDialog.buttonText, Long.valueOf((millisUntilFinished / 1000) + 1)));
    }

    public InstallCountDownTimer(InstallConfirmDialog installConfirmDialog, long millisInFuture, long countDownInterval) {
        // CountDownTimerBase is an inner class of InstallConfirmDialog, so the outer instance is
        // passed through the qualified super call.
        installConfirmDialog.super(millisInFuture, countDownInterval);
        this.owner = installConfirmDialog;
    }
}
