/*
 * Shows a dialog with close, give-up and buy buttons. Close and give-up only dismiss it. Buy opens
 * OpenMemberActivity with the constructor's channel as the open_member_channel extra, then
 * dismisses.
 */
package com.cysaro.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cysaro.android.R;
import com.cysaro.android.module.member.open.OpenMemberActivity;

public class MemberGiveUpDialog extends Dialog {

    /**
     * Only forwarded as an extra to OpenMemberActivity; a null value is passed on as is.
     */
    private String member_channel;

    public MemberGiveUpDialog(@NonNull Context context, String member_channel) {
        super(context, R.style.Common_dialog);
        this.member_channel = member_channel;
    }

    @OnClick({R.id.iv_close, R.id.tv_to_buy, R.id.tv_to_give_up})
    public void onClick(View view) {
        switch (view.getId()) {
            // Both ids fall through to the same dismiss.
            case R.id.iv_close:
            case R.id.tv_to_give_up:
                dismiss();
                break;
            case R.id.tv_to_buy:
                Intent openIntent = new Intent(getContext(), OpenMemberActivity.class);
                openIntent.putExtra("open_member_channel", member_channel);
                getContext().startActivity(openIntent);
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_give_up_buy_member);
        // No view fields are declared, so bind here only attaches the three click handlers.
        ButterKnife.bind(this);
    }

}
