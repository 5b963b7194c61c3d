/*
 * Picks a plugin jar for the running SDK from a server config, downloads it and records it in
 * key-value storage. applyHotfixConfig scans the config's hotfix array and keeps the entries whose
 * min/max range, as read by parseVersion, contains the current SDK version; among those it chooses
 * the largest dex_ver above 2040900. downloadHotfix then fetches dex_url on AdSdkManager's
 * executor into a temp file in the directory from createExtDir, checks its MD5 against dex_md5
 * when one is given, and renames the file into place. Only after that does it store plug_ver and
 * plug_name; nothing here loads the jar.
 */
package com.zj.zjsdkplug.internal.hotfix;

import android.content.Context;
import android.text.TextUtils;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdkplug.internal.ad.AdSdkManager;
import com.zj.zjsdkplug.internal.util.KvStore;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zmmkv.ZMMKV;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotfixManager {

    private static final String TAG = "UPH";

    /**
     * @param version version in the form X.Y.Z, e.g. 2.4.5
     * @return X * 1000000 + Y * 10000 + Z * 100, e.g. 2040500; 99999999 if it cannot be parsed
     */
    private static int parseVersion(String version) {
        // Starting at the unparsable value means blank input, or input with fewer than three
        // parts, returns it; for example "2.4" gives 99999999.
        int ret = 99999999;
        if (StringUtils.isNotBlank(version)) {
            String[] split = version.split("\\.");
            if (split.length > 2) {
                try {
                    ret = 0;
                    int a = Integer.parseInt(split[0]);
                    int b = Integer.parseInt(split[1]);
                    int c = Integer.parseInt(split[2]);
                    // Parts are not bounded, so a part of 100 or more spills into the slot above
                    // it: "1.100.0" gives 2000000, the same as "2.0.0".
                    ret += a * 1000000;
                    ret += b * 10000;
                    ret += c * 100;
                } catch (Throwable ex) {
                    ret = 99999999;
                    Logger.errorWithThrowable(TAG, "format error", ex);
                }
            }
        }
        return ret;
    }

    /**
     * Creates the directory if it is absent on every call and returns its absolute path;
     * downloadHotfix calls this twice, once for the temp file and once for the final file.
     */
    public static String getExtDir(Context context) {
        return createExtDir(context);
    }

    private static void downloadHotfix(final Context context, final int dexVer, final String url, final String md5) {
        // Without a context or a URL nothing is scheduled; md5 may be blank, which skips
        // verification.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // All network and file work runs on the shared executor, so the caller returns at once and
        // sees neither a result nor an error.
        AdSdkManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    // The name depends only on dexVer: characters 8 to 23 of StringUtils.md5 of
                    // its decimal string, lower-cased and wrapped as Z...J.jar. The same version
                    // therefore always maps to the same file.
                    String plugName = "Z" + StringUtils.md5(String.valueOf(dexVer)).substring(8, 24).toLowerCase(Locale.getDefault()) + "J.jar";
                    long start = System.currentTimeMillis();
                    Logger.debug(TAG, "on start");
                    URL url0 = new URL(url);
                    URLConnection url0Connection = url0.openConnection();
                    url0Connection.connect();
                    is = url0Connection.getInputStream();
                    if (null == is) {
                        Logger.debug(TAG, "input stream is null");
                        return;
                    }
                    MessageDigest md5Digest = null;
                    boolean verify = StringUtils.isNotBlank(md5);
                    StringBuilder md5Build = null;
                    if (verify) {
                        md5Digest = MessageDigest.getInstance("MD5");
                        md5Build = new StringBuilder();
                    }
                    // Data goes to a .tmp file first, so the final name appears only after a
                    // complete download that passed the check.
                    File tmpFile = new File(getExtDir(context) + File.separator + plugName + ".tmp");
                    fos = new FileOutputStream(tmpFile);
                    byte[] buf = new byte[1024];
                    int ch = -1;
                    // The digest receives the same chunks that are written to disk, so it covers
                    // exactly the saved bytes.
                    while ((ch = is.read(buf)) != -1) {
                        fos.write(buf, 0, ch);
                        if (verify) {
                            try {
                                md5Digest.update(buf, 0, ch);
                            } catch (Throwable ex) {
                            }
                        }
                    }
                    long finish = System.currentTimeMillis();
                    Logger.debug(TAG, "finish " + (finish - start));
                    // Both streams are closed before the rename so all bytes are on disk; closing
                    // them again in finally has no further effect.
                    is.close();
                    fos.close();
                    if (verify) {
                        try {
                            byte[] digest = md5Digest.digest();
                            for (int i = 0; i < digest.length; i++) {
                                // Each digest byte becomes two lowercase hex digits, which gives a
                                // 32-character string for MD5.
                                md5Build.append(String.format("%02x", digest[i] & 0xff));
                            }
                        } catch (Throwable ex) {
                        }
                    }
                    File file = new File(getExtDir(context) + File.separator + plugName);
                    // With no expected hash, verify is false and the null md5Build is never
                    // reached because of the short-circuit. The stored keys change only when the
                    // hash matches and the rename succeeds.
                    if ((!verify || verifyMd5(md5Build.toString(), md5)) && tmpFile.renameTo(file)) {
                        // Values go to ZMMKV when KvStore reports it usable; otherwise the same
                        // two keys are written through SPUtil by reflection.
                        if (KvStore.isZmmkvValid()) {
                            ZMMKV.defaultMMKV().encode("plug_ver", dexVer);
                            ZMMKV.defaultMMKV().encode("plug_name", plugName);
                        } else {
                            final Class<?> clazz = Class.forName("com.zj.zjsdk.utils.SPUtil");
                            Method method = clazz.getDeclaredMethod("instance", Context.class);
                            Object instance = method.invoke(null, context);
                            Method method2 = clazz.getDeclaredMethod("setIntValueWhitKey", String.class, int.class);
                            method2.invoke(instance, "plug_ver", dexVer);
                            method2 = clazz.getDeclaredMethod("setStringValue", String.class, String.class);
                            method2.invoke(instance, "plug_name", plugName);
                        }
                    } else {
                        // A hash mismatch or a failed rename deletes the temp file and leaves the
                        // recorded plugin unchanged.
                        if (tmpFile.exists()) {
                            Logger.debug(TAG, "delete file " + tmpFile.delete());
                        }
                    }
                } catch (Throwable ex) {
                    // Any failure, whether network, file or reflection, is only logged; a temp
                    // file left behind by an exception is not removed here.
                    Logger.warnDebugWithStack(TAG, "execute", ex);
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (Throwable ex) {
                    }
                }
            }
        });
    }

    public static void applyHotfixConfig(Context context, JSONObject cfg) {
        // latest stays 0 unless some entry qualifies, and the final check tests exactly that.
        int latest = 0;
        JSONObject latestHotfix = null;
        if (cfg != null) {
            JSONArray hotfix = cfg.optJSONArray("hotfix");
            if (hotfix != null) {
                int sdkVersion = parseVersion(ZjSdk.getSdkVersion(null));
                for (int i = 0; i < hotfix.length(); ++i) {
                    if (hotfix.isNull(i)) {
                        continue;
                    }
                    JSONObject json = hotfix.optJSONObject(i);
                    // A missing or unparsable min becomes 99999999, so such an entry is skipped
                    // unless the SDK version is itself unparsable; a missing max leaves the upper
                    // bound open.
                    int min = parseVersion(json.optString("min"));
                    int max = parseVersion(json.optString("max"));
                    // Bounds are inclusive: with an SDK version of 2.4.5 (2040500), an entry with
                    // min 2.4.0 and max 2.4.5 is kept.
                    if (sdkVersion < min || sdkVersion > max) {
                        continue;
                    }
                    String version = json.optString("dex_ver");
                    if (StringUtils.isNotBlank(version)) {
                        int version_int;
                        try {
                            // An unparsable dex_ver counts as 0, so it can never be chosen.
                            version_int = Integer.parseInt(version);
                        } catch (NumberFormatException ex) {
                            version_int = 0;
                            Logger.errorWithThrowable(TAG, "parseInt error", ex);
                        }
                        // Only a strictly larger version replaces the current pick, so among equal
                        // dex_ver values the first one in the array wins.
                        if (version_int > 2040900 && version_int > latest) {
                            latest = version_int;
                            latestHotfix = json;
                        }
                    }
                }
            }
        }
        // At most one download is started per call, for the single highest qualifying entry;
        // latestHotfix is always set when latest passes this test.
        if (latest > 2040900) {
            // A blank dex_url makes downloadHotfix return at once, and a blank dex_md5 turns off
            // the hash check.
            downloadHotfix(context, latest, latestHotfix.optString("dex_url"), latestHotfix.optString("dex_md5"));
        }
    }

    public static boolean verifyMd5(String local, String server) {
        return compareMd5(local, server);
    }

    private static String createExtDir(Context context) {
        // The directory sits beside the app's files directory and is named after ZjSdk's simple
        // class name plus _ext.
        File extFiles = new File(context.getFilesDir().getParent() + File.separator + ZjSdk.class.getSimpleName() + "_ext");
        if (!extFiles.exists()) {
            try {
                extFiles.mkdir();
            } catch (SecurityException e) {
                final File cacheDir = new File(context.getCacheDir() + File.separator + ZjSdk.class.getSimpleName() + "_ext");
                if (!cacheDir.exists()) {
                    cacheDir.mkdir();
                }
                return cacheDir.getAbsolutePath();
            }
        }
        return extFiles.getAbsolutePath();
    }

    private static boolean compareMd5(String a, String b) {
        Logger.debug(TAG, "md5-a:" + a);
        // An empty expected hash accepts any file, and the comparison ignores case, so an
        // uppercase server hash matches the lowercase local one.
        if (TextUtils.isEmpty(b)) {
            return true;
        }
        Logger.debug(TAG, "md5-b:" + b);
        return b.equalsIgnoreCase(a);
    }

}
