/*
 * Keeps static, process-wide initialisation state for the trade SDK and reports how initialisation
 * ended. A caller first asks shouldInit: it returns false while initialisation is running, false
 * after posting onSuccess when initialisation is already done, and true otherwise. After a true
 * answer the caller runs initialisation and finishes with onInitSuccess or onInitFailure. Each of
 * these first sets the shared state (2 or 3) on the calling thread and then, on the UI executor,
 * invokes the callback, sends tracking events and saves debug info. Because initState is static,
 * every caller sees the same progress.
 */
package app.trade.init;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.alibclogin.AlibcLogin;
import com.alibaba.alibcprotocol.CommonListenerManager;
import com.alibaba.alibcprotocol.route.proxy.IAlibcLoginProxy;
import com.alibaba.alibcprotocol.route.proxy.IAlibcToolProxy;
import com.alibaba.alibcprotocol.route.proxy.impl.AlibcProxy;
import com.alibaba.alibcprotocol.utils.AlibcProtocolUtils;
import com.alibaba.baichuan.trade.common.AlibcBaseTradeCommon;
import com.alibaba.baichuan.trade.common.executor.ExecutorManager;
import com.alibaba.baichuan.trade.common.executor.ExecutorType;
import com.alibaba.baichuan.trade.common.network.NetWorkUtils;
import com.alibaba.baichuan.trade.common.ut.AlibcUserTracker;
import com.alibaba.baichuan.trade.common.ut.UserTrackParams;
import com.alibaba.baichuan.trade.common.ut.UserTrackUtils;
import com.alibaba.baichuan.trade.common.utils.AlibcCommonUtils;
import com.alibaba.fastjson.JSONObject;
import com.baichuan.nb_trade.callback.AlibcTradeInitCallback;
import com.baichuan.nb_trade.core.AlibcTradeBaseBiz;
import com.baichuan.nb_trade.impl.AlibcCommonListenerImpl;
import com.baichuan.nb_trade.model.InitResult;
import com.baichuan.nb_trade.model.InitState;
import com.baichuan.nb_trade.utils.AlibcBizUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TradeSdkInit {
    public static final String TAG = "a";

    /***
     * 初始化状态
     */
    public static InitState initState = new InitState();

    /**
     * @brief 初始化结果，包括成功/失败信息
     */
    public static InitResult initResult;


    /**
     * This always returns true, so saveSdkInfo always stores the first of its two topAuthAbility
     * texts.
     */
    public static boolean isNativeAuthSupported() {
        return true;
    }

    /**
     * The raw state integer is returned; onInitSuccess sets it to 2 and onInitFailure to 3.
     */
    public static int getInitState() {
        return initState.state;
    }

    /**
     * The channel passed to AlibcTradeBaseBiz is derived by AlibcBizUtils from both arguments, not
     * taken from channel alone.
     */
    public static void setChannel(String app, String channel) {
        AlibcTradeBaseBiz.setChannel(AlibcBizUtils.getChannel(channel, app));
    }

    public static void saveSdkInfo(Context context) {
        // Info is collected only when the analysis tool is open and the APK is debuggable;
        // otherwise the method does nothing.
        if (AlibcCommonUtils.isOpenAnalysisTool() && AlibcCommonUtils.isApkDebug(context)) {
            Map<String, String> sdkInfo = new HashMap();
            sdkInfo.put("appkey", AlibcBaseTradeCommon.getAppKey());
            sdkInfo.put("sdkVersion", "5.0.1.3");
            sdkInfo.put("ttid", AlibcBaseTradeCommon.ttid);
            sdkInfo.put("utdid", AlibcBaseTradeCommon.getUtdid());
            sdkInfo.put("isLogin", AlibcLogin.getInstance().isLogin() ? "已登录" : "未登录");
            // loginInfo is added only when logged in and the login proxy returns a non-null map,
            // and it is built from that map's "userId" and "nick" entries.
            if (AlibcLogin.getInstance().isLogin()) {
                Map userInfo = AlibcProxy.get(IAlibcLoginProxy.class).getUserInfo();
                if (userInfo != null) {
                    sdkInfo.put("loginInfo", "openId=" + userInfo.get("userId") + ", nick=" + userInfo.get("nick"));
                }
            }

            String topAuthStr = isNativeAuthSupported() ? "请迁移TOP NATIVE授权" : "暂不支持";
            sdkInfo.put("topAuthAbility", topAuthStr);
            String networkType = NetWorkUtils.getNetWorkType(AlibcBaseTradeCommon.context);
            // The network counts as usable only if it is both available and online; the type is
            // appended after ": " only when it is non-empty.
            String avaliable = NetWorkUtils.isNetWorkAvailable(AlibcBaseTradeCommon.context) && NetWorkUtils.isNetWorkOnline(AlibcBaseTradeCommon.context) ? "网络可用" : "网络不可用";
            sdkInfo.put("netAvailable", TextUtils.isEmpty(networkType) ? avaliable : avaliable + ": " + networkType);
            List<String> list = AlibcProtocolUtils.getSuiteList();
            StringBuilder suiteListStr = new StringBuilder();
            // Each suite is followed by a newline, so suites A and B give "A\nB\n", and an empty
            // list gives "".
            Iterator<String> iterator = list.iterator();

            while (iterator.hasNext()) {
                String suite = iterator.next();
                suiteListStr.append(suite);
                suiteListStr.append("\n");
            }

            sdkInfo.put("suiteList", suiteListStr.toString());
            // The collected map is handed to the tool proxy under the name "bc_info".
            AlibcProxy.get(IAlibcToolProxy.class).saveAppInfo(context, sdkInfo, "bc_info");
        }

    }

    public static void onInitSuccess(final AlibcTradeInitCallback callback, final JSONObject costTime) {
        // The state changes synchronously, before the posted callback runs on the UI executor.
        initState.setState(2);
        ExecutorManager.getTaskExecutor(ExecutorType.UI).execute(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
                boolean isTBInstalled = AlibcCommonUtils.isAppInstalled(AlibcBaseTradeCommon.context, "com.taobao.taobao");
                boolean isLogin = AlibcProxy.get(IAlibcLoginProxy.class).isLogin();
                UserTrackUtils.sendUserTrack("api_sdkInit_aliTradesdk_5.0.1.3", (new UserTrackParams.UTBuilder()).setSuccess("1").setSessionValid(isLogin ? "1" : "0").setTbInstalled(isTBInstalled ? "1" : "0").build().getProps());
                JSONObject argumentMapInit = new JSONObject();
                argumentMapInit.put("sessionValid", isLogin ? "1" : "0");
                argumentMapInit.put("tbInstalled", isTBInstalled ? "1" : "0");
                // costTime is stored once as a JSON string and then merged key by key; since
                // putAll runs last, a costTime key named "sdkType" would replace "ultimate".
                argumentMapInit.put("costTime", costTime.toJSONString());
                argumentMapInit.put("sdkType", "ultimate");
                argumentMapInit.putAll(costTime);
                AlibcUserTracker.getInstance().trackAlarm(true, "api_sdkInit_aliTradesdk", "", "", argumentMapInit);
                AlibcUserTracker.getInstance().sendInitHit4DAU("19", "5.0.1.3");
                TradeSdkInit.saveSdkInfo(AlibcBaseTradeCommon.context);
                // A pushWindow listener is registered on success, and onInitFailure unregisters
                // the same name.
                CommonListenerManager.registerListener("pushWindow", new AlibcCommonListenerImpl());
                Context context = AlibcBaseTradeCommon.context;
                // Pre-launch is given the app's package name and the current time in milliseconds.
                AlibcProtocolUtils.executePreLaunch(context, context.getPackageName(), System.currentTimeMillis());
            }
        });
    }

    public static void onInitFailure(final AlibcTradeInitCallback callback, final InitResult failResult, final JSONObject costTime) {
        initState.setState(3);
        ExecutorManager.getTaskExecutor(ExecutorType.UI).execute(new Runnable() {
            @Override
            public void run() {
                // A null failResult is replaced by code -1 with the message "未知错误", so the
                // callback and tracking always get a code and message.
                final InitResult tempInitResult = failResult != null ? failResult : InitResult.newFailureResult(-1, "未知错误");
                callback.onFailure(tempInitResult.errCode, tempInitResult.errMsg);
                UserTrackUtils.sendUserTrack("api_sdkInit_aliTradesdk_5.0.1.3", (new UserTrackParams.UTBuilder()).setSuccess("0").setErrCode(String.valueOf(tempInitResult.errCode)).setErrMsg(tempInitResult.errMsg).build().getProps());
                JSONObject argumentMapInit = new JSONObject();
                // The failure alarm carries only the costTime entries, unlike success, which also
                // adds session and install flags.
                argumentMapInit.putAll(costTime);
                AlibcUserTracker.getInstance().trackAlarm(false, "api_sdkInit_aliTradesdk", String.valueOf(tempInitResult.errCode), tempInitResult.errMsg, argumentMapInit);
                AlibcUserTracker.getInstance().sendInitHit4DAU("19", "5.0.1.3");
                TradeSdkInit.saveSdkInfo(AlibcBaseTradeCommon.context);
                CommonListenerManager.unRegisterListener("pushWindow");
            }
        });
    }

    public static boolean shouldInit(final AlibcTradeInitCallback callback) {
        // While initialisation is in progress, this callback is neither invoked nor stored; the
        // call simply returns false.
        if (initState.isInitialing()) {
            return false;
        } else if (initState.isInitialized()) {
            // When initialisation is already done, success is posted to the UI executor, so the
            // caller gets onSuccess asynchronously after this returns false.
            ExecutorManager.getTaskExecutor(ExecutorType.UI).execute(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
            return false;
        } else {
            return true;
        }
    }
}
