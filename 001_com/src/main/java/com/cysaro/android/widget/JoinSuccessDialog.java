/*
 * Shows a dialog with a formatted join date, a count and three buttons. The two strings are kept
 * from the constructor and written into the views only in onCreate, after ButterKnife binds them.
 * Every button dismisses the dialog, and the record button first opens SnapUpActivity.
 */
package com.cysaro.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cysaro.android.R;
import com.cysaro.android.module.snapup.SnapUpActivity;

public class JoinSuccessDialog extends Dialog {

    @BindView(R.id.tv_join_date)
    public TextView tvJoinDate;
    @BindView(R.id.tv_join_num)
    public TextView tvJoinNum;
    /**
     * Kept until onCreate, because the TextViews do not exist before setContentView and bind.
     */
    private String join_date,join_date_num;

    public JoinSuccessDialog(@NonNull Context context, String join_date,String join_date_num){
        super(context, R.style.Common_dialog);
        this.join_date=join_date;
        this.join_date_num=join_date_num;
    }

    @OnClick({R.id.iv_close, R.id.tv_join_record, R.id.tv_continue_join})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_join_record:
                // Starts SnapUpActivity with the extra position=1 from this dialog's context, then
                // dismisses.
                Intent sintent=new Intent(getContext(), SnapUpActivity.class);
                sintent.putExtra("position",1);
                getContext().startActivity(sintent);
                dismiss();
                break;
            case R.id.tv_continue_join:
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_join_success);
        // bind must follow setContentView so the bound ids can be found in the layout.
        ButterKnife.bind(this);
        // The join_date resource is a format pattern whose placeholder is filled by join_date, so
        // it needs exactly one string slot.
        String format=getContext().getResources().getString(R.string.join_date);
        tvJoinDate.setText(String.format(format,join_date));
        tvJoinNum.setText(join_date_num);
    }
}
