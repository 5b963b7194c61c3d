/*
 * Initialises the speech voice SDK from the appId and appKey in the JSON config, with debug and
 * toast turned off, and isEnabled reports whether initialisation went through.
 */
package com.zj.zjsdkplug.internal.voice;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.zj.zjsdkplug.internal.context.ContextHolder;
import com.zj.zjsdkplug.internal.util.Logger;

import org.json.JSONObject;

public class VoiceReadInit extends ContextHolder
{
    private static final String TAG = "init";

    public VoiceReadInit(Context context, JSONObject config)
    {
        super(context, config);
    }

    @Override
    public boolean isEnabled()
    {
        if (config != null && this.getContext() != null) {
            try {
                // getString throws JSONException when a key is missing, and the catch below turns
                // that into false, so both keys are required.
                final String appId = config.getString("appId");
                final String appKey = config.getString("appKey");

                Logger.debug(TAG, "VoiceRead.appId" + appId);

                if (appId != null) {
                    SpeechVoiceSdk.init(this.getContext(),
                        new VoiceConfig.Builder()
                            .appId(appId)
                            .appSecret(appKey)
                            .debug(false)
                            .showToast(false)
                            .build()
                    );
                    // Returns true only after SpeechVoiceSdk.init returns without throwing; each
                    // call to isEnabled runs the init again.
                    return true;
                }
            }catch (Throwable e) {
                Logger.errorWithThrowable(TAG, "init VoiceRead error", e);
            }
        }
        return false;
    }
}
