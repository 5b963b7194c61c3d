/*
 * Retention prompt with a highlighted continue action and an underlined exit link. initListeners
 * finds the views and styles the link. initViews then relies on those fields to set the
 * highlighted confirm text and both click handlers, so it must run after initListeners. Exit
 * tracks an event, dismisses, shows source as a toast and closes every activity on the stack.
 * Continue tracks an event, dismisses and forwards the click to leftClickListener when one is set.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.helper.ActivityStack;
import app.helper.TextViewUtils2;
import app.helper.ToastUtil2;
import com.meltara.speech.dialog.LayoutDialog;
import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.voicereadsdk.R;

public class ContinueQuitTipDialog extends LayoutDialog {

    /**
     * This text is used only as the toast shown when the user exits.
     */
    public final String source;

    public ImageView iconView;
    public TextView confirmView;
    public View confirmClickView;
    public TextView exitView;
    public TextView titleView;

    public ContinueQuitTipDialog(@NonNull Context context, String authorizeTip, String source) {
        super(context, authorizeTip);
        this.source = source;
    }

    /**
     * Returns this dialog's layout resource; SingleRewardQuitTipDialog returns the same one.
     */
    @Override
    public int cancelTask() {
        return R.layout.xlx_voice_dialog_multiple_reward_single_quite_tip;
    }

    @Override
    public void initViews() {
        //点击的标题
        TextViewUtils2.setHighlightText(confirmView, "继续领"+contentKey, contentKey,
                "#FFE556");

        exitView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.track("taskretain_quit_click");
                dismiss();
                ToastUtil2.showToast(source);
                // dismiss runs first, so the dialog is closed before the activities it sits over
                // are closed.
                ActivityStack.ActivityStackHolder.instance.closeAllActivities();
            }
        });

        confirmClickView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.track("taskretain_download_click");
                dismiss();
                // The callback is optional; with none set, continuing only closes the dialog.
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void initListeners() {
        exitView = findViewById(R.id.xlx_voice_tv_exit);
        // setFlags replaces every paint flag with underline alone, so the next line has to switch
        // anti-aliasing back on.
        exitView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        exitView.getPaint().setAntiAlias(true);

        TextView titleView = findViewById(R.id.xlx_voice_tv_dialog_title);
        confirmView = findViewById(R.id.xlx_voice_tv_confirm);
        confirmClickView = findViewById(R.id.xlx_voice_confirm_click);
        this.titleView = findViewById(R.id.xlx_voice_tv_title);
        this.iconView = findViewById(R.id.xlx_voice_iv_icon);
        TextViewUtils2.enableMarquee(confirmView);
    }

    @Override
    public void onStart() {
        super.onStart();

        EventTracker.track("taskretain_page_view");
    }
}
