/*
 * Downloads the encrypted SDK configuration for one sdkId, decrypts it and parses it into a
 * JSONObject, then hands that object or null to a ConfigCallback. The constructor fixes the URL
 * once. load() sends a parameterless GET through HttpRequest, so the callback runs on the main
 * thread after the work on AdSdkManager's executor.
 */
package com.zj.zjsdkplug.internal.net;

import android.support.annotation.Nullable;

import com.zj.zjsdkplug.internal.util.CipherUtil;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import org.json.JSONObject;

public class ConfigLoader {

    private static final String TAG = "init";

    private final ConfigCallback callback;
    private final String url;

    public ConfigLoader(String sdkId, ConfigCallback callback) {
        // When the system property zj.sdk.json.url is set, it replaces the default template; in
        // both cases its %s is filled with sdkId.
        this.url = String.format(System.getProperty("zj.sdk.json.url", ApiUrls.SDK_JSON_URL), sdkId);
        this.callback = callback;
    }

    /**
     * An HTTP or network error reaches the callback as a null config, like a body that does not
     * parse.
     */
    public void load() {

        new HttpRequest(TAG, url, new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(String response) {
                if (callback != null) {
                    callback.onResult(parseJson(response));
                }
            }

            @Override
            public void onError(int code, String message, @Nullable Throwable e) {
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        }).get(null);
    }

    private JSONObject parseJson(String initRes) {

        // A blank body skips decryption and yields null; decrypted text that is not valid JSON is
        // logged and also yields null.
        if (StringUtils.isNotBlank(initRes)) {

            String configText = CipherUtil.decrypt(initRes, "sdk.json");
            try {

                return new JSONObject(configText);
            } catch (Throwable e) {

                Logger.errorWithThrowable(TAG, "parse init res error", e);
            }
        }

        return null;
    }

    public interface ConfigCallback {
        void onResult(@Nullable JSONObject adConfig);
    }
}
