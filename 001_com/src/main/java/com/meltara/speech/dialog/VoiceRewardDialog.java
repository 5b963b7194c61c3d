/*
 * Non-cancelable reward dialog that opens with a scale window animation over a 0.8 dim and spins
 * successAnimView continuously. The rotation animator is built and started in onCreate, and
 * cancelled and cleared in dismiss.
 */
package com.meltara.speech.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;

public class VoiceRewardDialog extends BaseDialog {

    public View rewardIconView;
    public View successAnimView;
    public TextView rewardNameView;
    public ObjectAnimator rotateAnimator;
    public ImageView titleImage;

    public VoiceRewardDialog(@NonNull Context context) {
        super(context, R.style.xlx_voice_dialog);
        setContentView(R.layout.xlx_voice_dialog_voice_reward);
        setCancelable(false);

        rewardIconView = findViewById(R.id.xlx_voice_iv_reward_icon);
        successAnimView = findViewById(R.id.xlx_voice_iv_success_anim);
        rewardNameView = findViewById(R.id.xlx_voice_tv_reward_name);
        titleImage = findViewById(R.id.xlx_voice_iv_title);

        Window window = getWindow();
        window.setWindowAnimations(R.style.xlx_voice_scale_animation);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.dimAmount = 0.8f;
        window.setAttributes(attributes);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling ends the infinite repeat, which would otherwise keep running after the dialog
        // is gone. Clearing the field makes a second dismiss skip the animator.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate runs once, on the first show, so the rotation starts then: one full turn every
        // 5000 ms at constant speed, repeating without end.
        super.onCreate(savedInstanceState);
        //创建一个ObjectAnimator，并使对象的旋转属性（rotation）在0到360之间变化
        rotateAnimator = ObjectAnimator.ofFloat(successAnimView, "rotation", 0f, 360f);
        //设置动画的持续时间
        rotateAnimator.setDuration(5000);
        //动画的重复次数（-1表示无限循环）
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        //设置动画的插值器
        rotateAnimator.setInterpolator(new LinearInterpolator());
        //开始执行动画
        rotateAnimator.start();

    }
}
