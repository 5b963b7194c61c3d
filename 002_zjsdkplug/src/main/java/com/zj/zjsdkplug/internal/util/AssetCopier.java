/*
 * Copies one asset out of the APK into a file by streaming it through a 1 KB buffer, replacing
 * whatever the file held. IOExceptions from opening, reading or writing are logged rather than
 * thrown, so the method returns normally even after a partial copy.
 */
package com.zj.zjsdkplug.internal.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetCopier {

    public static void copyAsset(Context context, String assetName, File outFile) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getApplicationContext().getAssets().open(assetName);
            out = new FileOutputStream(outFile.getAbsolutePath());
            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 only at end of stream. write uses the count actually read, because
            // the last chunk is usually shorter than 1024 bytes.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Logger.errorWithThrowable("getAssets", "IOException", e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                Logger.errorWithThrowable("getAssets", "finally error", e);
            }
        }
    }

}
