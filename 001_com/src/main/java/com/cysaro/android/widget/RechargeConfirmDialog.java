/*
 * Asks the user to confirm a recharge for the phone number passed in. The number is shown once the
 * layout is inflated and bound. The confirm button hands control to the RechargeListener. The
 * close and cancel controls only dismiss the dialog.
 */
package com.cysaro.android.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cysaro.android.R;

@SuppressLint("NonConstantResourceId")
public class RechargeConfirmDialog extends Dialog {

    private Context mContext;
    private String phone_num;
    private RechargeListener listener;

    @BindView(R.id.tv_phone_num)
    public TextView tvPhoneNum;

    public RechargeConfirmDialog(@NonNull Context mContext,String phone_num, RechargeListener listener) {
        super(mContext, R.style.Common_dialog);
        this.mContext = mContext;
        this.phone_num = phone_num;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_phone_bill);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind, which fills tvPhoneNum.
        tvPhoneNum.setText(phone_num);
    }

    @OnClick({R.id.iv_close, R.id.tv_cancel, R.id.tv_to_recharge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
            case R.id.tv_cancel:
                dismiss();
                break;
            // The dialog closes only when a listener exists; with a null listener this tap does
            // nothing and the dialog stays open.
            case R.id.tv_to_recharge:
                if (listener!=null){
                    // The listener runs before dismiss, so it sees the dialog still showing.
                    listener.toRecharge();
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    public interface RechargeListener {
        void toRecharge();
    }

}
