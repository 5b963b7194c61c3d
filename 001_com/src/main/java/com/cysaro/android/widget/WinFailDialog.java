package com.cysaro.android.widget;

import android.content.Context;
import android.widget.TextView;

import com.cysaro.android.R;
import com.cysaro.android.bean.IsWinBean;

/**
 * Tells the user that their one-yuan draw of the given date did not win.
 */
public class WinFailDialog extends CommonDialog {

    public WinFailDialog(Context context, IsWinBean bean) {
        super(context, R.layout.dialog_win_fail);
        ((TextView) findViewById(R.id.tv_join_date)).setText(String.format(context.getString(R.string.join_date), bean.getDateNumber()));
        // The close icon dismisses it. Back and outside taps still work, since cancelable stays at
        // the default.
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }
}
