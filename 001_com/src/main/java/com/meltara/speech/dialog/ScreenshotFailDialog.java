/*
 * Non-cancelable dialog shown when a screenshot check fails, offering a retry or a close depending
 * on guideTipOpen and the verification result. The constructor finds the views, then binds texts
 * and click handlers. Both buttons log an event; the close path either dismisses and closes all
 * stacked activities, or resets the upload activity reached through listener and dismisses.
 * screenshotVerify and listener are never assigned here and stay null unless the caller sets them.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.helper.ActivityStack;
import app.speech.ui.UploadPictureCallback;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.ScreenshotFail;
import com.meltara.speech.voicereadsdk.bean.ScreenshotVerify;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceUploadPictureActivity;

import java.util.HashMap;

public class ScreenshotFailDialog extends BaseDialog {

    public ScreenshotVerify screenshotVerify;

    public TextView titleView;
    public TextView tipsOneView;
    public TextView tipsTwoView;
    public TextView confirmView;
    public TextView remainCountView;
    public View closeView;
    /**
     * Only used after a cast to UploadPictureCallback, so any other implementation would throw
     * ClassCastException on click.
     */
    public ScreenshotFailListener listener;

    public ScreenshotFail screenshotFail;

    public boolean guideTipOpen;

    public ScreenshotFailDialog(@NonNull Context context, ScreenshotFail screenshotFail, boolean guideTipOpen) {
        super(context, R.style.xlx_voice_dialog);
        this.guideTipOpen = guideTipOpen;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.screenshotFail = screenshotFail;
        setContentView(R.layout.xlx_voice_dialog_multipe_reward_screenshot_failure);
        initViews();
        bindData();
    }

    /**
     * Declares no methods; its value is cast to UploadPictureCallback to reach the upload
     * activity.
     */
    public interface ScreenshotFailListener {
    }

    public final void bindData() {

        // With no data, the texts keep the layout's defaults.
        if (screenshotFail!=null){
            titleView.setText(screenshotFail.getTitle());
            tipsOneView.setText(screenshotFail.getTipsOne());
            tipsTwoView.setText(screenshotFail.getTipsTwo());
            confirmView.setText(guideTipOpen?screenshotFail.getBtnWithGuide():screenshotFail.getBtn());
        }

        remainCountView.setVisibility(View.GONE);
        // The close view appears only when the guide is open; otherwise it is hidden but keeps its
        // space.
        closeView.setVisibility(guideTipOpen?View.VISIBLE:View.INVISIBLE);
        confirmView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // With the guide open and either no verification result or error type 1, the tap
                // dismisses, asks the upload activity to retry with false and logs a guide click;
                // every other case takes the same path as the close button.
                if (guideTipOpen){
                    // 无校验结果或错误类型为 1 时回到上传页
                    if (screenshotVerify==null || screenshotVerify.getErrorType()==1){
                        dismiss();
                        if (listener!=null){
                            ((UploadPictureCallback)listener).activity.retryUpload(false);
                        }
                        HashMap<String, String> map = new HashMap<>();
                        map.put("isOpenGuideTip", guideTipOpen ? "1" : "0");
                        EventTracker.track("screenshot_verify_error_guide_click",map);
                        return;
                    }
                }
                handleClose(ScreenshotFailDialog.this);
            }
        });

        closeView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                handleClose(ScreenshotFailDialog.this);
            }
        });


    }

    /**
     * An error type other than 1 dismisses and closes all stacked activities; a null result or
     * type 1 clears the activity's upload task and selected image, calls resetUpload and then
     * dismisses. For example errorType 2 closes everything, while errorType 1 keeps the upload
     * activity open.
     */
    public static void handleClose(ScreenshotFailDialog dialog){
        HashMap<String, String> map = new HashMap<>();
        map.put("isOpenGuideTip", dialog.guideTipOpen ? "1" : "0");
        EventTracker.track("screenshot_verify_error_close_click",map);
        ScreenshotVerify screenshotVerify = dialog.screenshotVerify;
        if (screenshotVerify!=null && screenshotVerify.getErrorType()!=1){
            // 错误类型不为 1：关闭页面
            dialog.dismiss();
            ActivityStack.ActivityStackHolder.instance.closeAllActivities();
        }else {
            // 否则重置上传状态
            if (dialog.listener!=null){
                SpeechVoiceUploadPictureActivity activity = ((UploadPictureCallback)dialog.listener).activity;
                activity.uploadTask = null;
                activity.selectedImage = null;
                activity.resetUpload();
            }
            dialog.dismiss();
        }
    }

    /**
     * Must run before bindData, which writes to these views.
     */
    public final void initViews(){
        titleView = findViewById(R.id.xz_voice_dialog_title);
        tipsOneView = findViewById(R.id.xlx_voice_tv_tips_one);
        tipsTwoView = findViewById(R.id.xlx_voice_tv_tips_two);
        confirmView = findViewById(R.id.xlx_voice_tv_confirm);
        remainCountView = findViewById(R.id.xlx_voice_tv_remain_count);
        closeView = findViewById(R.id.xlx_voice_iv_close);
    }






}
