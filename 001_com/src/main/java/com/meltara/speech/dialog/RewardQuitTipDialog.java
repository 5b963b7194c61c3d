/*
 * A retention prompt shown while the user is on a reward task. The confirm area logs a "continue"
 * event, runs the inherited leftClickListener if one is set, and dismisses. The exit text logs a
 * "quit" event and then, like the close icon, dismisses and closes every activity held by
 * ActivityStack. The type field picks which event names are logged: 1 for browse and 2 for
 * interact.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.listener.DebouncedClickListener;

import app.helper.ActivityStack;
import app.helper.TextViewUtils2;

public class RewardQuitTipDialog extends LayoutDialog {

    public TextView tvExit;
    public TextView tvConfirm;
    public TextView tvContent;
    public ImageView ivClose;
    public TextView tvTitle;
    public TextView tvDialogTitle;
    public ImageView ivIcon;

    /**
     * Any value other than 1 or 2 logs nothing. It is read in onCreate, which runs when the dialog
     * is first shown, so it must be set before then for the page-view event to fire.
     */
    public int type;

    public RewardQuitTipDialog(@NonNull Context context) {
        super(context,"");
    }

    @Override
    public int cancelTask() {
        // Hands the quit-tip layout resource id to the base class, which decides how it is used.
        return R.layout.xlx_voice_dialog_web_reward_quite_tip;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
        tvContent = findViewById(R.id.xlx_voice_tv_content);
        tvConfirm = findViewById(R.id.xlx_voice_tv_confirm);
        TextViewUtils2.enableMarquee(tvConfirm);

        ivClose = findViewById(R.id.xlx_voice_iv_close);

        // The click is bound to a separate container id, not to tvConfirm, so the whole confirm
        // area responds.
        findViewById(R.id.xlx_voice_confirm_click).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (type == 1) {
                    EventTracker.track("browse_taskretain_continue_click");
                } else if (type == 2) {
                    EventTracker.track("interact_taskretain_continue_click");
                }

                // The listener is inherited and may be unset. It runs before dismiss, so the
                // caller reacts while the dialog is still showing.
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                }
                dismiss();
            }
        });

        tvExit = findViewById(R.id.xlx_voice_tv_exit);

        tvExit.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (type == 1) {
                    EventTracker.track("browse_taskretain_quit_click");
                } else if (type == 2) {
                    EventTracker.track("interact_taskretain_quit_click");
                }
                dismiss();
                // Quitting closes every activity in the stack as well as the dialog.
                ActivityStack.ActivityStackHolder.instance.closeAllActivities();
            }
        });

        ivClose.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Behaves like the exit text but logs no event.
                dismiss();
                ActivityStack.ActivityStackHolder.instance.closeAllActivities();
            }
        });
        tvTitle = findViewById(R.id.xlx_voice_tv_title);
        tvDialogTitle = findViewById(R.id.xlx_voice_tv_dialog_title);
        ivIcon = findViewById(R.id.xlx_voice_iv_icon);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (type == 1) {
            EventTracker.track("browse_taskretain_page_view");
        } else if (type == 2) {
            EventTracker.track("interact_taskretain_page_view");
        }
    }
}
