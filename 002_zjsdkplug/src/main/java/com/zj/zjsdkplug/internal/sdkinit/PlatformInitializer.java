/*
 * Starts the platform SDKs listed in a JSON config array. Each entry's "platform" name is checked
 * against SdkPlatform, buildTask maps it to an init task, and the task's isEnabled call runs
 * either on the calling thread (MTG) or on the AdSdkManager executor. After the loop the supported
 * names go back to SdkPlatform and the listener is told of success. A null array reports failure
 * instead.
 */
package com.zj.zjsdkplug.internal.sdkinit;

import android.content.Context;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdkplug.internal.adapter.GdtInitTask;
import com.zj.zjsdkplug.internal.ad3.DspSdkInitializer;
import com.zj.zjsdkplug.internal.ad2.BaiduSdkInitTask;
import com.zj.zjsdkplug.internal.ad4.MBridgeInitTask;
import com.zj.zjsdkplug.internal.ads.TTSdkInit;
import com.zj.zjsdkplug.internal.context.ContextHolder;
import com.zj.zjsdkplug.internal.feedbanner.KsInit;
import com.zj.zjsdkplug.internal.reward2.YmInitPlugin;
import com.zj.zjsdkplug.internal.sigmob.SigmobInitializer;
import com.zj.zjsdkplug.internal.task.ZjTaskInit;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.SdkPlatform;
import com.zj.zjsdkplug.internal.voice.VoiceReadInit;
import com.zj.zjsdkplug.internal.voice.YwInit;
import com.zj.zjsdkplug.internal.wap.WapInitializer;
import com.zj.zjsdkplug.internal.ad.AdSdkManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlatformInitializer {
    /**
     * Created lazily on the first getInstance call, without locking.
     */
    private static PlatformInitializer instance;

    private PlatformInitializer() {
    }

    public static PlatformInitializer getInstance() {
        if (null == instance) instance = new PlatformInitializer();
        return instance;
    }

    /**
     * Returns true once every entry is handled, and false for a null array or as soon as any entry
     * throws. When an entry throws, tasks already submitted keep running, SdkPlatform is not
     * updated and the listener is not called.
     */
    public boolean init(JSONArray arr, Context context, ZjSdk.ZjSdkInitListener listener) {
        if (null != arr) {
            ArrayList<String> supportList = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                try {
                    JSONObject json = arr.getJSONObject(i);
                    String plat = json.getString("platform");
                    // Entries with an empty name, or a name that SdkPlatform marks unsupported,
                    // are skipped and left out of supportList.
                    if (plat.length() < 1 || SdkPlatform.INSTANCE.isPlatformUnsupported(plat)) {
                        Logger.verboseWithTag("init", "plat '" + plat + "' not support.");
                        continue;
                    }
                    // A name is recorded as supported even when buildTask returns no task for it,
                    // as with "ym".
                    supportList.add(plat);
                    final ContextHolder task = buildTask(context, json, plat);
                    if (null != task) {
                        // MTG 需在当前线程初始化,其余平台放到线程池
                        if ("MTG".equals(plat)) {
                            task.isEnabled();
                            continue;
                        }
                        // The other tasks run asynchronously, so initSuccess can be reported
                        // before they finish.
                        AdSdkManager.getExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                task.isEnabled();
                            }
                        });
                    }
                } catch (Throwable t) {
                    return false;
                }
            }
            // An empty list leaves SdkPlatform's state unchanged.
            if (supportList.size() > 0) {
                SdkPlatform.INSTANCE.update(supportList);
            }
            if (null != listener) listener.initSuccess();
            return true;
        }
        if (null != listener) listener.initFail();
        return false;
    }

    /**
     * Maps a platform name to its init task. "gdt" and "GDT2" share one task type, and "ym" or any
     * unknown name yields null.
     */
    private ContextHolder buildTask(Context context, JSONObject json, String plat) {
        switch (plat) {
            case "TT":
                return new TTSdkInit(context, json);
            case "gdt":
            case "GDT2":
                return new GdtInitTask(context, json);
            case "BD":
                return new BaiduSdkInitTask(context, json);
            case "ZJ":
                return new DspSdkInitializer(context, json);
            case "sig":
                return new SigmobInitializer(context, json);
            case "MTG":
                return new MBridgeInitTask(context, json);
            case "volice":
                return new VoiceReadInit(context, json);
            case "news":
                return new WapInitializer(context, json);
            case "ym":
                break;
            case "jlym":
                return new YmInitPlugin(context, json);
            case "ks":
                return new KsInit(context, json);
            case "yw":
                return new YwInit(context, json);
            case "zj_task":
                return new ZjTaskInit(context, json);
            default:
                break;
        }
        return null;
    }
}
