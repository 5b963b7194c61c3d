/*
 * Shows a tip with continue and quit choices for the caller. Continue notifies the optional
 * ToPayListener and leaves the dialog open. Quit dismisses it.
 */
package com.cysaro.android.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cysaro.android.R;

@SuppressLint("NonConstantResourceId")
public class StageSecKillTipsDialog extends Dialog {

    private ToPayListener listener;

    public StageSecKillTipsDialog(@NonNull Context context,ToPayListener listener) {
        super(context, R.style.Common_dialog);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_stage_seckill_tips);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_to_be_continue, R.id.tv_to_be_quite})
    public void onClick(View view) {
        switch (view.getId()) {
            // Unlike quit, this does not dismiss, so the caller must close the dialog itself if
            // needed; with a null listener the tap does nothing.
            case R.id.tv_to_be_continue:
                if (listener!=null){
                    listener.toPay();
                }
                break;
            case R.id.tv_to_be_quite:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface ToPayListener{
        void toPay();
    }
}
