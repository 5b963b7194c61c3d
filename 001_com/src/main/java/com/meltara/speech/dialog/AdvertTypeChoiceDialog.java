/*
 * Shows a non-cancelable dialog with two tappable items and reports the choice through
 * choiceListener, passing 0 for the first item and 1 for the second. Clicks go through
 * DebouncedClickListener, and neither handler dismisses the dialog, so closing it is left to the
 * listener.
 */
package com.meltara.speech.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;

import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.voicereadsdk.R;

public class AdvertTypeChoiceDialog extends Dialog {

    
    /**
     * Assigned by the caller after construction; while it is null, taps on either item do nothing.
     */
    public DialogInterface.OnClickListener choiceListener;

    public AdvertTypeChoiceDialog(@NonNull Context context) {
        super(context, R.style.xlx_voice_dialog);
        setContentView(R.layout.xlx_voice_dialog_advert_type_choice);
        setCancelable(false);

        findViewById(R.id.xlx_voice_layout_item1).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (choiceListener != null) {
                    choiceListener.onClick(AdvertTypeChoiceDialog.this, 0);
                }
            }
        });

        findViewById(R.id.xlx_voice_layout_item2).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (choiceListener != null) {
                    choiceListener.onClick(AdvertTypeChoiceDialog.this, 1);
                }
            }
        });
    }

}
