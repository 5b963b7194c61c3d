/*
 * Static entry point that forwards SDK setup and the personalized-recommendation state to
 * SdkInitializer, and exposes a fixed version string.
 */
package com.zj.zjdsp;

import com.zj.zjdsp.internal.o.SdkInitializer;

public class ZjDspSdk {
    private static final String VERSION = "1.1.0";

    /**
     * 获取版本
     * @return sdk版本
     */
    public static String getVer(){
        return VERSION;
    }

    /**
     * 初始化广告SDK
     * @param config 配置信息
     */
    public static void init(ZjDspConfig config){
        // Delegates with a null listener, so no success or failure callback is requested.
        init(config, null);
    }

    public static void init(ZjDspConfig config, InitListener listener){
        SdkInitializer.init(config, listener);
    }

    /**
     * 已废弃，始终返回true
     * @return true
     */
    @Deprecated
    public static boolean hasInit(){
        return true;
    }

    /**
     * 设置个性化推荐状态
     *
     * @param state 个性化推荐状态
     */
    public static void setPersonalizedState(int state) {
        SdkInitializer.setPersonalizedState(state);
    }

    /**
     * sdk初始化完成后的回调
     */
    public interface InitListener{
        void onSuccess();
        void onFailure(String message);
    }
}
