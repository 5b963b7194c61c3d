/*
 * A Dialog that shows a caller-supplied view under the ShowImageDialog theme, ignores outside
 * touches and a first back press, and sizes its window from the display width. onCreate reads both
 * contentView and context, and only the constructor taking a View sets them.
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

public class ImageDialog2 extends Dialog {

    public View contentView;
    public Context context;

    public ImageDialog2(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ImageDialog2(@NonNull Context context, View contentView) {
        super(context, R.style.ShowImageDialog);
        this.contentView = contentView;
        this.context = context;
    }

    public ImageDialog2(@NonNull Context context) {
        super(context);
    }

    public ImageDialog2(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        assert window != null;
        // Edits the window's current attributes and applies them through
        // onWindowAttributesChanged: x offset 0, y offset 40 pixels, and width 120 pixels less
        // than the display. For example, a 1080 px wide display gives a 960 px dialog.
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 40;
        params.width = context.getResources().getDisplayMetrics().widthPixels-120;
        onWindowAttributesChanged(params);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Consumes the initial back press (repeat count 0) and the search key, so neither closes
        // the dialog. Because && binds tighter than ||, the search key is consumed at any repeat
        // count. Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                || keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
