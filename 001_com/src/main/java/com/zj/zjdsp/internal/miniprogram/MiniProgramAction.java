/*
 * Click action for an ad item that opens a WeChat mini program. On click it waits half a second,
 * then builds a launch request from the item's click-action data and sends it through the WeChat
 * open SDK. Any failure inside the delayed task is logged and not thrown.
 */
package com.zj.zjdsp.internal.miniprogram;

import android.app.Activity;
import android.os.Handler;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zj.zjdsp.internal.util.Logger;
import com.zj.zjdsp.internal.util.ThrowableUtil;
import com.zj.zjdsp.internal.model.AdItem;
import com.zj.zjdsp.internal.core.ClickAction;

public class MiniProgramAction extends ClickAction {

    public MiniProgramAction(AdItem adItem) {
        super(adItem);
    }

    @Override
    public void onClick(final Activity activity) {
        // The no-argument Handler binds to the calling thread's Looper, so onClick must run on a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    IWXAPI api = WXAPIFactory.createWXAPI(activity, adItem.clickAction.wechatAppId);
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    // The app id picks the API instance, and the mini program id goes into
                    // userName.
                    req.userName = adItem.clickAction.wechatMiniId;
                    req.miniprogramType = 0;
                    api.sendReq(req);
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
