/*
 * Shows a membership offer dialog with the price filled into string templates. Accepting opens
 * OpenMemberActivity with the stored channel. The close icon and the quit text both dismiss it and
 * show a MemberGiveUpDialog for the same channel and owner context.
 */
package com.cysaro.android.module.member.open;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cysaro.android.R;
import com.cysaro.android.widget.CommonDialog;
import com.cysaro.android.widget.MemberGiveUpDialog;

public class OpenMemberDialog extends CommonDialog {
    public Context mOwnerContext;
    public String channel = "";
    @BindView(R.id.tv_member_desc)
    public TextView tvMemberDesc;
    @BindView(R.id.tv_to_open_member)
    public TextView tvToOpenMember;

    public OpenMemberDialog(Context context, String channel) {
        super(context, R.layout.dialog_open_member);
        // Views must be bound before initDescription writes to them; initDescription does not read
        // channel or mOwnerContext, so setting them afterward is fine.
        ButterKnife.bind(this);
        initDescription();
        this.channel = channel;
        this.mOwnerContext = context;
    }

    public final void initDescription() {
        // Both resources are used as String.format templates: the description gets 29.9, and the
        // button gets the same price with a ￥ sign in front.
        String descriptionFormat = getContext().getResources().getString(R.string.open_member_desc);
        tvMemberDesc.setText(String.format(descriptionFormat, "29.9"));

        String buttonFormat = getContext().getResources().getString(R.string.open_member);
        tvToOpenMember.setText(String.format(buttonFormat, "￥29.9"));
    }

    @OnClick({R.id.iv_dialog_close, R.id.tv_to_open_member, R.id.tv_quit_open})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_to_open_member:
                Intent intent = new Intent(getContext(), OpenMemberActivity.class);
                intent.putExtra("open_member_channel", channel);
                getContext().startActivity(intent);
                // Dismissed after the activity starts, so the offer is not left open behind the
                // purchase screen.
                dismiss();
                break;
            case R.id.iv_dialog_close:
            case R.id.tv_quit_open:
                this.dismiss();
                // Built from the context stored in the constructor, so it stays tied to the owner
                // of this dialog.
                Dialog dialog = new MemberGiveUpDialog(mOwnerContext, channel);
                // Touching outside cannot dismiss this follow-up dialog; the user has to act on
                // it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
        }
    }
}
