package com.cysaro.android.widget;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.baichuan.nb_trade.callback.AlibcTradeInitCallback;
import com.baichuan.nb_trade.core.AlibcTradeSDK;
import com.cysaro.android.R;
import com.cysaro.android.common.H5Activity;
import com.cysaro.android.util.AppManager;
import com.cysaro.android.util.SpUtil;
import com.cysaro.android.util.Util;
import com.umeng.commonsdk.UMConfigure;
import com.zj.zjsdk.ZjSdk;

import java.util.HashMap;

/**
 * First-run consent to the user agreement and privacy policy. Agreeing stores agree_user_deal and
 * starts the SDKs that DDTGApplication starts only after consent; declining leaves the app.
 */
public class UserDealPrivacyDialog extends CommonDialog {

    public UserDealPrivacyDialog(Context context) {
        super(context, R.layout.dialog_user_deal_privacy);
        // Neither back nor an outside tap closes it, so the user has to agree or disagree.
        setCancelable(false);
        findViewById(R.id.tv_user_deal).setOnClickListener(v -> openPage("https://h5.shop.example/#/agreeOnApp", "用户协议"));
        findViewById(R.id.tv_user_privacy).setOnClickListener(v -> openPage("https://h5.shop.example/#/policyApp", "隐私政策"));
        findViewById(R.id.tv_disagree).setOnClickListener(v -> {
            dismiss();
            // Closes the dialog, then finishes the whole task. With a non-Activity context, only
            // the dialog closes.
            AppManager.getAppManager().AppExit(context);
        });
        findViewById(R.id.tv_agree).setOnClickListener(v -> {
            // The flag is stored before the SDKs start. It is what lets DDTGApplication start them
            // on later launches.
            SpUtil.setBoolean("agree_user_deal", true);
            // The SDKs get the application, not the dialog's context, so they hold no screen.
            initSdks(Util.getApplication());
            dismiss();
        });
    }

    private void openPage(String url, String title) {
        Intent intent = new Intent(getContext(), H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        getContext().startActivity(intent);
    }

    private static void initSdks(Application app) {
        // Logging is turned off right after init.
        UMConfigure.init(app, "YOUR_UMENG_APP_KEY", null, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(false);
        // Asynchronous, and both outcomes are ignored, so the dialog closes without waiting.
        AlibcTradeSDK.asyncInit(app, new HashMap<>(16), new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(int i, String s) {
            }
        });
        ZjSdk.init(app, "YOUR_ZJSDK_APP_ID");
    }
}
