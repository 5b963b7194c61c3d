package com.cysaro.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.cysaro.android.R;

/**
 * A centred dialog whose content is set at construction, so subclasses can bind their views
 * right after super().
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context, @LayoutRes int layoutId) {
        // Every dialog built on this class uses the Common_dialog style.
        super(context, R.style.Common_dialog);
        // Subclasses look up their views right after super(), so the content has to be set here.
        setContentView(layoutId);
    }

    public CommonDialog(Context context, View view) {
        super(context, R.style.Common_dialog);
        setContentView(view);
    }
}
