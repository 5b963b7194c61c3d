/*
 * Starts a payment from a PaymentBean by choosing a route from its source and type fields. toPay
 * stores the channel and seconds-kill id in fields, then dispatches to one of these routes: an
 * alipays deep link, the Alipay SDK, one of two WeChat mini programs, a URL view intent, or a
 * WeChat SDK pay request. Only the Alipay SDK route reports back to this class. It pays on a
 * worker thread and posts the result map to a main-looper Handler, which opens
 * PaymentResultActivity with SUCCESS or FAIL plus the stored channel and id. Because the handler
 * reads those fields later, a second toPay before the first result arrives replaces them.
 */
package com.cysaro.android.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.cysaro.android.bean.PaymentBean;
import com.cysaro.android.module.home.recharge.PaymentResultActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import payment.PayResult;

public class PaymentUtils {
    private Activity mActivity;
    /**
     * Source and type codes that toPay compares with the bean's fields to pick a payment route.
     */
    public static final String PAY_REAPAL = "REAPAL";//融宝支付
    public static final String PAY_WECHAT = "WEIXIN";//微信支付
    public static final String PAY_NOW_PAY = "NOWPAY";//现在支付
    public static final String PAY_ALI = "ZHIFUBAO";//支付宝支付
    public static final String PAY_EHKING = "EHKING";
    public static final String PAY_UNICOM = "UNICOMPAY";//小程序支付
    public static final String PAY_YYT = "YYT";
    public static final String BUY_MEMBER_ONE_PRICE = "member_one_price";
    public static final String BUY_MEMBER_RECHARGE = "member_recharge";
    public static final String BUY_MEMBER = "member";
    public static final String ONE_PRICE = "onePrice";
    public static final String PHONE_RECHARGE = "recharge";
    /**
     * Set on every toPay call and read later, as the WeChat request's extData and as the channel
     * extra on the result screen.
     */
    private String mChannel;
    /**
     * Copied from the bean in toPay and passed on only by the Alipay SDK result screen.
     */
    private String secondsKill_id;
    /**
     * Message.what tag that ties the Alipay worker thread's message to its case in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    public PaymentUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * Source ZHIFUBAO with type EHKING opens a deep link, and any other ZHIFUBAO type uses the
     * Alipay SDK. For any other source, EHKING launches the EHKING mini program and NOWPAY opens
     * the content as a URL. UNICOMPAY, YYT and REAPAL launch the common mini program, and
     * everything else becomes a native WeChat pay. Each check puts the constant first, so a null
     * source or type falls through to the else branches.
     */
    public void toPay(PaymentBean bean,String channel) {
        mChannel = channel;
        secondsKill_id = bean.getSecondsKill_id();
        if (PAY_ALI.equals(bean.getSource())) {
            if (PAY_EHKING.equals(bean.getType())) {//浏览器支付
                toBrowserPay(bean.getContent());
            } else {//app支付
                toAliPay(bean.getContent());
            }
        } else {
            //小程序支付
            if (PAY_EHKING.equals(bean.getType())){
                toWxLaunchMini(bean.getContent());
            }else if (PAY_NOW_PAY.equals(bean.getType())){
                toNowPayWXPay(bean.getContent());
            }else if (PAY_UNICOM.equals(bean.getType())||PAY_YYT.equals(bean.getType())||PAY_REAPAL.equals(bean.getType())){
                // Content here must be a JSON object with an orderId key, e.g. {"orderId":"A1"}
                // passes A1 to the mini program.
                JSONObject jsonObject=JSON.parseObject(bean.getContent());
                String orderId=jsonObject.getString("orderId");
                toCommonWxLaunchMini(orderId);
            }else {
                // Fallback route: the content is itself a JSON PaymentBean holding the WeChat
                // prepay fields that toWechatPay reads.
                Gson gson = new Gson();
                PaymentBean paymentBean = gson.fromJson(bean.getContent(), PaymentBean.class);
                toWechatPay(paymentBean);
            }

        }
    }

    private void toAliPay(String content) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread instead of the UI
        // thread.
        Runnable payRunnable = () -> {
            PayTask aliPay = new PayTask(mActivity);
            Map<String, String> result = aliPay.payV2(content, true);
            Log.e("***msp****", "*******" + result.toString());
            // The raw result map goes to the main-looper handler, so parsing it and starting the
            // result screen happen on the UI thread.
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sent the
     * message; messages with any other what value are ignored.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.parseResult();
                    String resultStatus = payResult.getResultStatus();
                    Log.e("paymentUtil", "handleMessage: "+msg.obj.toString());

                    Intent intent = new Intent(mActivity, PaymentResultActivity.class);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                       intent.putExtra("status","SUCCESS");
                    } else {
                        intent.putExtra("status","FAIL");
                    }
                    // Both extras come from the fields stored by the most recent toPay call.
                    intent.putExtra("channel",mChannel);
                    intent.putExtra("secondsKill_id",secondsKill_id);
                    mActivity.startActivity(intent);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Fills a PayReq from the nested bean: the merchant id becomes partnerId, and the prepay id,
     * nonce, timestamp and signature are copied, with packageValue fixed to Sign=WXPay. The
     * channel travels in extData, and no result is handled in this class.
     */
    private void toWechatPay(PaymentBean bean) {
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID");
        HashMap resultunifiedorder = new HashMap();
        PayReq request = new PayReq();
        request.appId = "YOUR_WX_APP_ID";
        request.partnerId = bean.getMerchantId();
        request.prepayId = bean.getPrepayId();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = bean.getNonceStr();
        request.timeStamp = bean.getTimestamp();
        request.sign = bean.getSignature();
        request.extData = mChannel;
        api.sendReq(request);
    }

    /**
     * 使用浏览器打开支付宝
     */
    public void toBrowserPay(String qrcode) {
        // The qrcode argument is appended as is, with no encoding, so it must already be safe to
        // place in a URL.
        String url = "alipays://platformapi/startapp?saId=10000007&clientVersion=3.7.0.0718&qrcode=" + qrcode;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(uri);
        mActivity.startActivity(intent);
    }

    /**
     * 启动EHKING微信小程序
     *
     * @param	content   数据源
     */
    public void toWxLaunchMini(String content){
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_EHKING_MINI_PROGRAM_ID";
        // content follows the ? as the page query, so it must already be a query string, e.g.
        // a=1&b=2 gives pages/directPay/directPay?a=1&b=2.
        req.path = "pages/directPay/directPay?"+content;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }
    /**
     * 启动通用微信小程序并传入订单号
     */
    public void toCommonWxLaunchMini(String orderId){
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_COMMON_MINI_PROGRAM_ID";
        // e.g. orderId A1 gives the path pages/home/home?orderId=A1.
        req.path = "pages/home/home"+"?orderId="+orderId;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }
    /**
     * 现在支付-微信
     */
    public void toNowPayWXPay(String url){
        // The content string is used directly as the URI; whatever app handles it takes over, and
        // no result comes back here.
        Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mActivity.startActivity(intent);
    }
}
