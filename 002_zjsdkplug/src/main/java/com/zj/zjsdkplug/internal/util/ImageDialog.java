/*
 * Dialog that shows a given view in a window sized relative to the screen and not dismissed by
 * touches outside it.
 */
package com.zj.zjsdkplug.internal.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zj.zjdsp.R;

public class ImageDialog extends Dialog {
    public View contentView;
    public Context context;
    public ImageDialog(@NonNull Context context) {
        super(context);
    }
    public ImageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
    /**
     * This is the only constructor that sets contentView and context, which onCreate needs. With
     * the others, context stays null and onCreate fails when it reads the display metrics.
     */
    public ImageDialog(@NonNull Context context, View view) {
        super(context, R.style.ShowImageDialog);
        contentView = view;
        this.context = context;
    }

    public ImageDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        // Outside touches are ignored; the cancel flag set by the constructor still governs the
        // back key.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        assert window != null;
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 40;// 这里是距离Y轴的像素值
        // Width is the screen width minus 160 px, and height is three fifths of the screen height.
        // On a 1080 x 2400 display that gives 920 x 1440, shifted 40 px on y.
        wl.width = context.getResources().getDisplayMetrics().widthPixels - 80 - 80;
        wl.height = context.getResources().getDisplayMetrics().heightPixels * 3 / 5;
        // Applies the edited attributes to the window after setContentView.
        onWindowAttributesChanged(wl);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
