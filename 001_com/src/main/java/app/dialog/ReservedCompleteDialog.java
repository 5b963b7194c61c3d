/*
 * Completion dialog for a reserved ad, with a spinning success icon, the ad's icon, title and
 * tips, and a confirm button that counts down. The constructor sets the layout, then initViews
 * finds the views and starts the rotation, then bindData fills them. Only after that is the
 * confirm click wired to close from the CountDownDialog base. onTick2 rewrites the button label on
 * every tick, and show widens the window to full width and swallows any failure.
 */
package app.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.helper.ImageLoadUtils;
import com.meltara.speech.dialog.CountDownDialog;
import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCircleBorderImageView;

public class ReservedCompleteDialog extends CountDownDialog {
    public Context context;
    public ImageView successIcon;
    public TextView confirmView;
    public TextView introduceView;
    public TextView rewardView;
    public TextView adNameView;
    public XlxVoiceCircleBorderImageView adIconView;
    public MultipleRewardAdResult result;


    public ReservedCompleteDialog(@NonNull Context context, MultipleRewardAdResult result) {
        super(context, R.style.xlx_voice_dialog);
        this.context = context;
        setContentView(R.layout.xlx_voice_dialog_multiple_reward_reserved_complete);
        this.result = result;

        initViews();
        bindData();
        confirmView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                close();
            }
        });
    }

    @Override
    public void onTick2(long millisUntilFinished) {
        // Rounds to the nearest second: 2400 ms shows 2 and 2500 ms shows 3, so the label reads 0
        // only in the last half second.
        int time = Math.round(millisUntilFinished / 1000.0F);
        confirmView.setText(result.getBtnText()+"("+time+")");
    }

    public final void initViews() {
        // Not cancellable, so the back key does not close it.
        setCancelable(false);
        successIcon = findViewById(R.id.xlx_voice_iv_success_anim);
        confirmView = findViewById(R.id.xlx_voice_tv_confirm);
        introduceView = findViewById(R.id.xlx_voice_tv_introduce);
        rewardView = findViewById(R.id.xlx_voice_tv_reward);
        adNameView = findViewById(R.id.xlx_voice_ad_name);
        adIconView = findViewById(R.id.xlx_voice_iv_ad_icon);

        // One full turn every 5000 ms at constant speed, repeating forever; it starts at
        // construction, before the dialog is shown.
        ObjectAnimator rotationAnime = ObjectAnimator.ofFloat(successIcon,
                "rotation", 0, 360);
        rotationAnime.setDuration(5000);
        //匀速转
        rotationAnime.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnime.setInterpolator(new LinearInterpolator());
        rotationAnime.start();
    }

    public final void bindData() {
        ImageLoadUtils.getImageLoader().loadImage(context, result.getIconUrl(), adIconView);

        adNameView.setText(result.getAdTitle());

        introduceView.setText(result.getTipsThree());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.track("preservecomplete_page_view");
    }

    /**
     * After showing, the window is widened to full width; any throwable is swallowed, so a failed
     * show ends silently.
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
