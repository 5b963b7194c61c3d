/*
 * Shows a caller-supplied view in a ShowImageDialog-styled dialog that stays open on outside
 * touches. The view is attached in onCreate, when the dialog is first shown.
 */
package com.zj.zjdsp.internal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.zj.zjdsp.R;

public class ContentDialog extends Dialog {
    private final View contentView;

    public ContentDialog(@NonNull Context context, View contentView) {
        super(context, R.style.ShowImageDialog);
        this.contentView = contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        assert dialogWindow != null;
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // x and y are offsets from the window's gravity position; both are reset to 0.
        p.x = 0;
        p.y = 0;
        onWindowAttributesChanged(p);

    }
}
