/*
 * Loads an ad plugin jar through a DexClassLoader and forwards SDK calls to the AdApi object
 * created from it. loadPlugin uses a stored newer plugin when its recorded version exceeds
 * DEFAULT_PLUG_VER. Otherwise it extracts the bundled jar into the plugin directory and records
 * that jar's version and name. getAdApi then instantiates com.zj.zjsdkplug.Api from the shared
 * classLoader, so loadPlugin has to run first; init and setDebug make sure it does. The enum
 * singleton keeps classLoader and adApi for the whole process, and setUserId and
 * setPersonalizedState do nothing until adApi exists.
 */
package com.zj.zjsdk.internal.plugin;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.activity.ZjCompatExtActivity;
import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.utils.SPUtil;
import com.zj.zmmkv.ZMMKV;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Method;

import logging.Log2;
import sdkutil.PlugFileUtil;

public enum PluginManager {

    INSTANCE;

    /**
     * Version code of the bundled plugin. The stored version is compared against it to decide
     * whether a downloaded plugin replaces the bundled one.
     */
    public static final int DEFAULT_PLUG_VER = 2040900;
    private static final String DEFAULT_PLUG_NAME = "Zbdbafffb1e584e15J.jar";

    private AdApi adApi;
    private DexClassLoader classLoader = null;

    /**
     * Marks the bundled plugin as current, writing to ZMMKV when it is valid and to SPUtil
     * preferences otherwise. readPlugInfo reads the same keys from the same store.
     */
    private void savePlugInfo(Context context) {
        if (ZMMKV.IS_VALID) {
            ZMMKV.defaultMMKV().encode("plug_ver", DEFAULT_PLUG_VER);
            ZMMKV.defaultMMKV().encode("plug_name", DEFAULT_PLUG_NAME);
        } else {
            SPUtil.instance(context).setIntValueWhitKey("plug_ver", DEFAULT_PLUG_VER);
            SPUtil.instance(context).setStringValue("plug_name", DEFAULT_PLUG_NAME);
        }
    }

    /**
     * Falls back to the bundled version and name when nothing is stored. A first run therefore
     * yields (2040900, DEFAULT_PLUG_NAME), and loadPlugin goes straight to the bundled jar.
     */
    private Pair<Integer, String> readPlugInfo(Context context) {
        int ver = DEFAULT_PLUG_VER;
        String name = DEFAULT_PLUG_NAME;
        if (ZMMKV.IS_VALID) {
            ver = ZMMKV.defaultMMKV().decodeInt("plug_ver", DEFAULT_PLUG_VER);
            name = ZMMKV.defaultMMKV().decodeString("plug_name", DEFAULT_PLUG_NAME);
        } else {
            ver = SPUtil.instance(context).getIntValueWhitKey("plug_ver", DEFAULT_PLUG_VER);
            name = SPUtil.instance(context).getStringValue("plug_name", DEFAULT_PLUG_NAME);
        }
        return new Pair<>(ver, name);
    }

    private void loadPlugin(Context context) {
        String basePath = PlugFileUtil.getPlugDir(context);
        Pair<Integer, String> pair = readPlugInfo(context);
        int ver = pair.first;
        String name = pair.second;
        Log2.log("test", "sdk:" + DEFAULT_PLUG_VER + ", curr:" + ver);
        // a newer downloaded plugin takes precedence over the bundled one
        if (DEFAULT_PLUG_VER < ver) {
            String filePath = basePath + File.separator + name;
            File file = new File(filePath);
            // For example, a stored version of 2041000 beats 2040900, so the stored file is
            // loaded. If that file is missing or the loader throws, control falls through to the
            // bundled jar instead of failing.
            if (file.exists()) {
                try {
                    classLoader = new DexClassLoader(filePath, basePath, null, context.getClassLoader());
                    return;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        String filePath = basePath + File.separator + DEFAULT_PLUG_NAME;
        File file = new File(filePath);
        try {
            if (!file.exists()) {
                // Extracting into a .tmp file and then renaming keeps a partly written copy away
                // from the final path. Plugin info is saved only after a successful rename, and a
                // failed rename just deletes the temp copy.
                File tmp = new File(filePath + ".tmp");
                tmp.delete();
                tmp.createNewFile();
                PlugFileUtil.extractPlugFile(context, DEFAULT_PLUG_NAME, tmp);
                if (tmp.renameTo(file)) {
                    savePlugInfo(context);
                } else {
                    tmp.delete();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Log2.log("ZJSdk", "load plug error");
        }

        // An existing bundled jar is reused without extracting it again. If constructing the
        // loader throws, the catch deletes the jar, extracts it in place and tries once more.
        try {
            classLoader = new DexClassLoader(filePath, basePath, null, context.getClassLoader());
        } catch (Throwable e) {
            e.printStackTrace();
            // rewrite the bundled plugin file and try once more
            try {
                if (file.exists()) {
                    file.delete();
                }
                File file2 = new File(filePath);
                file2.createNewFile();
                PlugFileUtil.extractPlugFile(context, DEFAULT_PLUG_NAME, file2);
                savePlugInfo(context);
                classLoader = new DexClassLoader(filePath, basePath, null, context.getClassLoader());
            } catch (Throwable e1) {
                e1.printStackTrace();
                try {
                    // The error is logged through android.util.Log, looked up by reflection. If
                    // that also fails, only stack traces are printed and classLoader keeps
                    // whatever value it had.
                    Class<?> cls = Class.forName("android.util.Log");
                    Method declaredMethod = cls.getDeclaredMethod("e", String.class, String.class);
                    declaredMethod.invoke(null, ZjSdk.class.getSimpleName(), "on load plug file error: " + e1);
                } catch (Throwable e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Creates the plugin's Api with its no-argument constructor on first use. If classLoader is
     * null, the class is missing or the object is not an AdApi, nothing is thrown and null is
     * returned.
     */
    public AdApi getAdApi() {
        if (adApi == null) {
            synchronized (this) {
                try {
                    Class<?> adClass = classLoader.loadClass("com.zj.zjsdkplug.Api");
                    Object o = adClass.newInstance();
                    if (o instanceof AdApi) {
                        adApi = (AdApi) o;
                    } else {
                        Log2.logError("ZJSdk", "instance of '" + o.getClass().getName() + "' not support.");
                    }
                }catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return adApi;
    }

    public void openActivityWithoutTheme(Context context, String className) {
        openActivity(context, className, null);
    }

    /**
     * Starts ZjCompatExtActivity with the target class name. The themeName extra is added only
     * when a theme is given, so openActivityWithoutTheme sends className alone.
     */
    public void openActivity(Context context, String className, String themeName){
        Intent intent = new Intent(context, ZjCompatExtActivity.class);
        intent.putExtra("className", className);
        if (themeName != null) intent.putExtra("themeName", themeName);
        context.startActivity(intent);
    }

    /**
     * Loads the plugin only when no classLoader exists yet. Any failure, including a null result
     * from getAdApi, lands in the catch and reports initFail to a non-null listener.
     */
    public void init(Context context, String appId, ZjSdk.ZjSdkInitListener listener) {
        try {
            if (classLoader == null) loadPlugin(context);
            getAdApi().init(context, appId, listener);
        } catch (Throwable e) {
            e.printStackTrace();
            Log2.logError("ZJSdk", "startInit.e=" + e);
            if (listener != null) listener.initFail();
        }
    }

    public void setDebug(Context context, boolean isDebug) {
        // Unlike init, this reloads the plugin whenever adApi is still null, even if a classLoader
        // already exists. A null context skips loading, so the debug flag is not applied.
        if (adApi == null && context != null) {
            loadPlugin(context);
            getAdApi();
        }
        if (adApi != null) {
            try {
                adApi.isDebug(isDebug);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public void setUserId(Context context, String userId) {
        if (adApi != null) {
            try {
                adApi.setUserId(context, userId);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false both when the plugin is not loaded and when the call throws.
     */
    public boolean setPersonalizedState(int state) {
        if (adApi != null) {
            try {
                return adApi.setPersonalizedState(state);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
