/*
 * Click action that opens the SDK's own page activity for an ad item, half a second after the
 * click. It passes the whole item as the "adData" extra and tags the intent with a custom
 * category. Launch errors are logged and not thrown.
 */
package com.zj.zjdsp.internal.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.zj.zjdsp.act.ZjDspPageActivity;
import com.zj.zjdsp.internal.util.Logger;
import com.zj.zjdsp.internal.util.ThrowableUtil;
import com.zj.zjdsp.internal.model.AdItem;
import com.zj.zjdsp.internal.core.ClickAction;

public class PageAction extends ClickAction {
    public PageAction(AdItem adItem) {
        super(adItem);
    }

    @Override
    public void onClick(final Activity activity) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(activity, ZjDspPageActivity.class);
                    intent.addCategory("zjDsp__PageCategory");
                    // The item travels inside the intent, so AdItem must be Serializable or
                    // Parcelable for this putExtra overload to apply.
                    intent.putExtra("adData", adItem);
                    activity.startActivity(intent);
                } catch (Throwable e) {
                    Logger.error("ClickAction", ThrowableUtil.describe(e));
                }
            }
        }, 500);
    }

    @Override
    public String getButtonText() {
        return "查看详情";
    }
}
