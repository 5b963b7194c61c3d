/*
 * Non-cancelable alert with a title, tip, confirm button and underlined cancel button, wired to
 * replaceable ButtonClickListener callbacks. The layout is inflated and its views found in the
 * constructor but attached only in onCreate, so callers can set texts and listeners before
 * showing. The create factory fills the texts with a storage-access prompt, makes confirm request
 * WRITE_EXTERNAL_STORAGE and makes cancel simply dismiss.
 */
package com.meltara.speech.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.MicPermission;

public class MicPermissionDialog extends BaseDialog {

    public static final int DEFAULT_STATE = 0x00;

    public TextView titleView;
    public TextView tipView;
    public TextView confirmView;
    public TextView cancelView;

    //两个按钮的点击监听
    public ButtonClickListener confirmListener;
    public ButtonClickListener cancelListener;

    public ViewGroup contentView;

    /**
     * Each text is set only when its view was found in the inflated layout.
     */
    public static MicPermissionDialog create(Activity activity) {
        MicPermission micPermission = new MicPermission("相册授权", "授权后可实现您图片的取用与上传，快去授权上传截图拿奖励吧", "快去授权", "不授权，不要奖励");

        MicPermissionDialog dialog = new MicPermissionDialog(activity);
        if (dialog.titleView != null) {
            dialog.titleView.setText(micPermission.getTitle());
        }
        if (dialog.tipView != null) {
            dialog.tipView.setText(micPermission.getTip());
        }
        if (dialog.confirmView != null) {
            dialog.confirmView.setText(micPermission.getBtn());
        }
        if (dialog.cancelView != null) {
            dialog.cancelView.setText(micPermission.getCancelBtn());
        }

        dialog.confirmListener = dialog1 -> requestStoragePermission(activity, dialog1);
        dialog.cancelListener = dialog1 -> dialog1.dismiss();
        return dialog;
    }

    public static void requestStoragePermission(Activity activity, MicPermissionDialog dialog1) {
        // The result comes back to the activity's onRequestPermissionsResult with request code 2;
        // the dialog is dismissed without waiting for the user's answer.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        dialog1.dismiss();
    }

    /**
     * Neither the back key nor a touch outside closes it, so only the buttons, or code calling
     * dismiss, close it.
     */
    public MicPermissionDialog(@NonNull Context context) {
        super(context, R.style.xlx_voice_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);


        // Inflated with no parent so that onCreate can install it as the content view.
        contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.xlx_voice_dialog_alert, null);

        titleView = contentView.findViewById(R.id.xlx_voice_tv_title);
        tipView = contentView.findViewById(R.id.xlx_voice_tv_content);
        confirmView = contentView.findViewById(R.id.xlx_voice_tv_confirm);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the button falls back to a plain dismiss.
                if (confirmListener != null) {
                    confirmListener.onButtonClick(MicPermissionDialog.this);
                } else {
                    dismiss();
                }
            }
        });

        cancelView = contentView.findViewById(R.id.xlx_voice_tv_cancel);
        cancelView.getPaint().setAntiAlias(true); // 抗锯齿
        cancelView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onButtonClick(MicPermissionDialog.this);
                } else {
                    dismiss();
                }
            }
        });

    }

    /**
     * Attaching the inflated view here means the views already existed for create and callers,
     * while the window gets its content only when the dialog is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    /**
     * 按钮点击接口
     */
    public interface ButtonClickListener {
        /**
         * Receives the dialog so the handler can dismiss it or read its views.
         */
        void onButtonClick(MicPermissionDialog dialog);
    }
}
