package sdkutil;

import android.content.Context;

import com.zj.zjsdk.ZjSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the ad plug-in: the directory it is kept and loaded from (the same one the plug-in
 * downloads its updates to), and the copy of the bundled plug-in out of the app's assets.
 */
public final class PlugFileUtil {

    private PlugFileUtil() {
    }

    /**
     * &lt;app data dir&gt;/ZjSdk_ext, or the cache dir's ZjSdk_ext where that can't be made.
     */
    public static String getPlugDir(Context context) {
        // The parent of getFilesDir is the app's data directory; the folder is named after ZjSdk's
        // simple class name plus _ext.
        File dir = new File(context.getFilesDir().getParent() + File.separator + ZjSdk.class.getSimpleName() + "_ext");
        if (!dir.exists()) {
            try {
                // Only a SecurityException falls back to the cache directory; a false return from
                // mkdir does not.
                dir.mkdir();
            } catch (SecurityException e) {
                File cacheDir = new File(context.getCacheDir() + File.separator + ZjSdk.class.getSimpleName() + "_ext");
                if (!cacheDir.exists()) {
                    cacheDir.mkdir();
                }
                return cacheDir.getAbsolutePath();
            }
        }
        return dir.getAbsolutePath();
    }

    public static void extractPlugFile(Context context, String assetName, File dest) throws IOException {
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(dest)) {
            // Copies in 8 KB chunks until read returns -1 at the end of the asset.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
