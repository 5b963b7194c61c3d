/*
 * Non-cancelable, full-screen loading dialog. It inflates a loading layout at MATCH_PARENT size
 * and plays an animated drawable in its image view through ImageLoadUtils. It wires no click
 * handlers and starts no timer, so whoever shows it must also dismiss it.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.helper.ImageLoadUtils;
import com.meltara.speech.voicereadsdk.R;

public class DownloadConfirmDialog extends BaseDialog {

    public DownloadConfirmDialog(@NonNull Context context) {
        super(context, R.style.xlx_voice_dialog);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        View contentView = LayoutInflater.from(context).inflate(R.layout.xlx_voice_dialog_loading, null);
        ViewGroup.LayoutParams mWindowLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(contentView, mWindowLayoutParams);

        ImageView imageView = (ImageView) findViewById(R.id.xlx_voice_loading_img);
        TextView loadingText = (TextView) findViewById(R.id.xlx_voice_loading_text);
        ImageLoadUtils.loadGifImage2(context,R.drawable.xlx_voice_refresh_animation, imageView);
    }

}
