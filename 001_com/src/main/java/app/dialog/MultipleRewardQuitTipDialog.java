/*
 * Quit prompt for the continue-experience flow: a back icon that exits everything and a confirm
 * text, built from a prefix plus contentKey with the key highlighted, that continues.
 * initListeners must run before initViews, because initViews sets text and click handlers on the
 * views initListeners found. Quitting tracks an event, dismisses and closes every activity.
 * Confirming dismisses, tracks an event and forwards to leftClickListener if set. Every event uses
 * the keepexperience_taskretain names, unlike MissionContinueDialog, which switches names on a
 * flag.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.helper.ActivityStack;
import app.helper.TextViewUtils2;
import com.meltara.speech.dialog.LayoutDialog;
import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.voicereadsdk.R;

public class MultipleRewardQuitTipDialog extends LayoutDialog {

    public ImageView iconView;
    public TextView confirmView;
    public TextView changeView;
    public View quitView;
    public TextView titleView;

    public MultipleRewardQuitTipDialog(@NonNull Context context, String authorizeTip) {
        super(context, authorizeTip);
    }

    @Override
    public int cancelTask() {
        return R.layout.xlx_voice_dialog_multiple_reward_mission_continue_quite_tip;
    }

    @Override
    public void initViews() {
        //点击的标题
        TextViewUtils2.setHighlightText(confirmView, "去领"+contentKey, contentKey,
                "#FFE556");

        // quitView is the back icon; tapping it closes every activity, not just this dialog.
        quitView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.track("keepexperience_taskretain_quit_click");
                dismiss();
                ActivityStack.ActivityStackHolder.instance.closeAllActivities();
            }
        });

        /**
         * “去领活动名称”点击
         */
        confirmView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                dismiss();
                EventTracker.track("keepexperience_taskretain_download_click");
                // The callback is optional; with none set, confirming only closes the dialog.
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void initListeners() {
        TextView titleView = findViewById(R.id.xlx_voice_tv_dialog_title);
        quitView = findViewById(R.id.xlx_voice_iv_back);
        changeView = findViewById(R.id.xlx_voice_tv_change);
        confirmView = findViewById(R.id.xlx_voice_tv_confirm);
        this.titleView = findViewById(R.id.xlx_voice_tv_title);
        this.iconView = findViewById(R.id.xlx_voice_iv_icon);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventTracker.track("keepexperience_taskretain_page_view");
    }
}
