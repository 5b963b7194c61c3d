package com.zj.zjsdkplug.internal.init;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The folder downloaded apks are saved in: the app's own external download folder, or a folder in
 * its private files when no external storage is mounted.
 */
public class ApkStorage {

    public static String getDownloadDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when external storage is unavailable. The private
        // fallback keeps the same folder name.
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
