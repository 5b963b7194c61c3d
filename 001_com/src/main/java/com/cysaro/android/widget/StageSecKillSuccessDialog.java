/*
 * Shows a success notice offering to pay now or later. Paying now notifies the optional
 * ToPayClickListener and closes the dialog. Paying later only closes it. The later link is drawn
 * underlined.
 */
package com.cysaro.android.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cysaro.android.R;

@SuppressLint("NonConstantResourceId")
public class StageSecKillSuccessDialog extends Dialog {

    @BindView(R.id.tv_to_pay_later)
    public TextView tvPayLater;
    @BindView(R.id.tv_to_pay)
    public TextView tvToPay;

    private ToPayClickListener payClickListener;

    public StageSecKillSuccessDialog(@NonNull Context context,ToPayClickListener payClickListener) {
        super(context, R.style.Common_dialog);
        this.payClickListener = payClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_stage_seckill_success);
        ButterKnife.bind(this);
        // setFlags replaces every paint flag with the underline flag, which clears anti-aliasing;
        // the next line turns it back on.
        tvPayLater.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPayLater.getPaint().setAntiAlias(true);
    }

    @OnClick({R.id.tv_to_pay_later, R.id.tv_to_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_to_pay_later:
                dismiss();
                break;
            // The dialog closes whether or not a listener was given, and the listener runs before
            // the dismiss.
            case R.id.tv_to_pay:
                if (payClickListener!=null){
                    payClickListener.toPay();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface ToPayClickListener{
        void toPay();
    }
}
