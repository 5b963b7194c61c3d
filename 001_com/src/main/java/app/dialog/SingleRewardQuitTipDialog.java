/*
 * Quit prompt that offers giving up the reward through an underlined exit link, or continuing
 * through a click area. initListeners finds the views and styles the link, and initViews, which
 * needs those fields, sets the exit text and both handlers. The handlers run their steps in
 * opposite orders: exit calls rightClickListener before dismissing, while confirm dismisses first
 * and then calls leftClickListener. Both callbacks are optional.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.dialog.LayoutDialog;
import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.voicereadsdk.R;

public class SingleRewardQuitTipDialog extends LayoutDialog {

    public TextView exitView;
    public View clickView;
    public TextView titleView;


    public SingleRewardQuitTipDialog(@NonNull Context context, String authorizeTip) {
        super(context, authorizeTip);
    }

    @Override
    public int cancelTask() {
        // This is the same layout resource as ContinueQuitTipDialog, so the same view ids resolve.
        return R.layout.xlx_voice_dialog_multiple_reward_single_quite_tip;
    }

    @Override
    public void initViews() {
        exitView.setText("放弃该奖励");

        exitView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                }
                dismiss();
            }
        });

        /**
         * “确定”点击
         */
        clickView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                dismiss();
                if (leftClickListener !=null){
                    leftClickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void initListeners() {
        exitView = findViewById(R.id.xlx_voice_tv_exit);
        exitView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Turns anti-aliasing back on, since setFlags on the previous line replaced all flags with
        // underline alone.
        exitView.getPaint().setAntiAlias(true);
        TextView titleView = findViewById(R.id.xz_voice_dialog_title);
        TextView confirmView = findViewById(R.id.xlx_voice_tv_confirm);
        this.titleView = findViewById(R.id.xlx_voice_tv_title);
        clickView = findViewById(R.id.xlx_voice_confirm_click);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
