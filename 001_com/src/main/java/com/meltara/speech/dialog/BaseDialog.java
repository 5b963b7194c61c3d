package com.meltara.speech.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Base of the voice SDK's dialogs: a plain Dialog with the SDK's dialog theme given by each subclass.
 */
public abstract class BaseDialog extends Dialog {

    /**
     * themeResId is the subclass's dialog theme, passed straight to Dialog.
     */
    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}
