/*
 * Full-screen, non-cancelable dialog base whose constructor sets the layout from cancelTask(),
 * then runs initListeners followed by initViews. These abstract hooks run inside the superclass
 * constructor, so subclass field initializers have not run yet when they execute.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;

abstract public class LayoutDialog extends BaseDialog {

    /**
     * Assigned before setContentView and init, so the subclass hooks can already read it.
     */
    public final String contentKey;

    public View.OnClickListener leftClickListener;
    public View.OnClickListener rightClickListener;

    public LayoutDialog(@NonNull Context context, String contentKey) {
        super(context, R.style.xlx_voice_dialog);
        this.contentKey = contentKey;
        setContentView(cancelTask());
        setCancelable(false);
        init();
    }

    // Views are looked up in initListeners, so it runs before initViews fills them.
    public void init() {
        initListeners();
        initViews();
    }

    public abstract void initViews();

    public abstract void initListeners();

    // 返回布局资源 id
    public abstract int cancelTask();

    @Override
    public void show() {
        // Sizing is applied after super.show so the window exists; any error is swallowed.
        try {
            super.show();
            WindowManager.LayoutParams p = getWindow().getAttributes();
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(p);
        } catch (Throwable e) {
        }
    }
}
