/*
 * Reward-complete countdown dialog whose confirm button shows the seconds left through onTick2
 * and, when tapped, closes the dialog and all stacked activities. Page-view and click events go to
 * EventTracker only while isGuideShown is false. It spans the full screen width but keeps the
 * layout's height.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.voicereadsdk.R;

public class RewardCompleteDialog extends RewardDialogBase {

    public TextView rewardView;
    public TextView confirmView;

    public RewardCompleteDialog(@NonNull Context context) {
        super(context, R.style.xlx_voice_dialog);
        setContentView(R.layout.xlx_voice_dialog_multiple_reward_task_complete_normal);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initViews();
        
        
        getWindow().setWindowAnimations(R.style.xlx_voice_scale_animation);
	    
    }

    public final void initViews(){
        setCancelable(false);
        TextView mTvTitle = findViewById(R.id.xlx_voice_tv_title);
        rewardView = findViewById(R.id.xlx_voice_tv_reward);
        confirmView = findViewById(R.id.xlx_voice_tv_confirm);
        TextView titleView = findViewById(R.id.xz_voice_dialog_title);

        
        confirmView.setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick(View v) {
	            if (!isGuideShown) {
		            EventTracker.track("experiencereward_page_click");
				}
                // close() dismisses, which also cancels any running countdown, and then closes
                // every activity in the stack.
                close();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    // onCreate runs once per dialog instance, on first show, so this view event is logged at
	    // most once per instance.
	    if (!isGuideShown) {
		    EventTracker.track("experiencereward_page_view");
	    }
    }

    @Override
    public void onTick2(long millisUntilFinished) {
        // Rounds to the nearest second; for example 4600 ms gives 4.6 and shows 5, while 400 ms
        // shows 0.
        confirmView.setText("知道了(" + Math.round(millisUntilFinished / 1000f) + ")");
    }

    @Override
    public void show() {
        // Only the width is widened to MATCH_PARENT; the height stays as the layout defines, and
        // errors are swallowed.
        try {
            super.show();
            WindowManager.LayoutParams p = getWindow().getAttributes();
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(p);
        } catch (Throwable e) {
        }
    }
}
