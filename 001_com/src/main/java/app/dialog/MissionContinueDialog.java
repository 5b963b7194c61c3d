/*
 * Retention dialog showing an ad's icon, name, reward text and HTML title, with a continue button
 * and a close link. The constructor stores its inputs and calls initListeners, which finds the
 * views and wires the clicks, before initViews, which fills them, since initViews reads those view
 * fields. retainPage picks between two sets of event names and is read on start and on each click,
 * so it must be set before show to affect the page-view event. Continue dismisses and forwards to
 * leftClickListener; close dismisses and closes every activity.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.helper.ActivityStack;
import app.helper.ImageLoadUtils;
import com.meltara.speech.dialog.LayoutDialog;
import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

public class MissionContinueDialog extends LayoutDialog {
    public XzVoiceRoundImageView iconView;
    public String iconUrl;

    public TextView confirmView;
    public TextView giveUpView;
    public TextView closeView;

    public TextView titleView;
    public TextView rewardView;
    public String rewardText;
    public TextView adNameView;
    public String titleText;
    public String adName;
    public TextView dialogTitleView;
    /**
     * true selects the taskretain events and false the keepexperience_taskretain ones.
     */
    public boolean retainPage = true;

    public Context context;


    public final static int FLAG_NONE = 0;


    public MissionContinueDialog(@NonNull Context context, String adName, String iconUrl, String titleText, String rewardText) {
        super(context, rewardText);
        this.iconUrl = iconUrl;
        this.adName = adName;
        this.context = context;
        this.rewardText = rewardText;
        this.titleText = titleText;

        initListeners();
        initViews();
    }

    @Override
    public int cancelTask() {
        return R.layout.xlx_voice_activity_multiple_reward_mission_continue;
    }


    @Override
    public void init() {

    }

    @Override
    public void initViews() {
        dialogTitleView.setText("温馨提醒");
        // titleText is parsed as HTML, so its markup is rendered as styled text.
        titleView.setText(Html.fromHtml(titleText));
        confirmView.setText("我要继续领奖");

        rewardView.setText(rewardText);
        // Concatenating with an empty string makes a null adName show as the text null rather than
        // as blank.
        adNameView.setText("" + adName);
        closeView.setText("坚持退出");
        ImageLoadUtils.getImageLoader().loadImage(context, iconUrl, iconView);
    }

    @Override
    public void initListeners() {


        View root_layout = findViewById(R.id.root_layout);
        // Clearing the root background leaves only what the window and the child views draw.
        root_layout.setBackground(null);



        this.titleView = findViewById(R.id.xlx_voice_tv_title);
        iconView = findViewById(R.id.xlx_voice_iv_ad_icon);
        rewardView = findViewById(R.id.xlx_voice_tv_reward);
        adNameView = findViewById(R.id.xlx_vice_tv_ad_name);

        confirmView = findViewById(R.id.xlx_voice_tv_confirm);
        giveUpView = findViewById(R.id.xlx_voice_tv_give_up);
        // setFlags replaces every paint flag, so anti-aliasing is set again on the next line; the
        // same holds for closeView below.
        giveUpView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        giveUpView.getPaint().setAntiAlias(true);
        closeView = findViewById(R.id.xlx_voice_tv_close);
        closeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        closeView.getPaint().setAntiAlias(true);

        View dividerLineView = findViewById(R.id.xlx_voice_divider_line);


        dialogTitleView = findViewById(R.id.xz_voice_dialog_title);
        ImageView quitView = findViewById(R.id.xlx_voice_iv_back);
        // INVISIBLE hides the back icon but keeps its space in the layout.
        quitView.setVisibility(View.INVISIBLE);

        confirmView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The event is tracked before dismiss, and the callback runs last, only if one is
                // set.
                EventTracker.track(retainPage ? "taskretain_download_click" : "keepexperience_taskretain_download_click");
                dismiss();
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                }
            }
        });


        closeView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                dismiss();
                // Unlike continue, close tracks its event after dismiss and then closes every
                // activity on the stack.
                EventTracker.track(retainPage ? "taskretain_quit_click" : "keepexperience_taskretain_quit_click");
                ActivityStack.ActivityStackHolder.instance.closeAllActivities();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        EventTracker.track(retainPage ? "taskretain_page_view" : "keepexperience_taskretain_page_view");
    }

    /**
     * After showing, the window is widened to its parent's full width; any throwable from either
     * step is swallowed, so a failed show ends silently.
     */
    @Override
    public void show() {
        try {
            super.show();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(params);
        } catch (Throwable e) {
        }
    }



}
