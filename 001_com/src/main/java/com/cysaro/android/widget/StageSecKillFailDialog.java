/*
 * Shows a fixed failure notice whose only control, the continue button, closes it.
 */
package com.cysaro.android.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cysaro.android.R;

@SuppressLint("NonConstantResourceId")
public class StageSecKillFailDialog extends Dialog {

    public StageSecKillFailDialog(@NonNull Context context) {
        super(context, R.style.Common_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_stage_seckill_fail);
        // Binding attaches the continue button's click handler; no fields are bound.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_to_be_continue)
    public void onClick(View view) {
        if (view.getId() == R.id.tv_to_be_continue) {
            dismiss();
        }
    }
}
