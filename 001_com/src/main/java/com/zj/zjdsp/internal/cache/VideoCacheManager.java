package com.zj.zjdsp.internal.cache;

import android.text.TextUtils;

import com.zj.zjdsp.internal.n.GlobalConfig;
import com.zj.zjdsp.internal.util.Logger;
import com.zj.zjdsp.internal.util.RequestThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps ad videos on disk: getCachedPath gives the local file once a video is downloaded, and the
 * URL itself, while it starts the download, before that.
 */
public class VideoCacheManager {
    private static final VideoCacheManager INSTANCE = new VideoCacheManager();

    /**
     * The whole folder may hold 200 MB, that is 200 * 1024 * 1024 = 209715200 bytes.
     */
    private final CacheLimiter limiter = new FileSizeLimiter(200L * 1024 * 1024);
    /**
     * Holds the URLs with a download running. add fails for a second request of the same URL, so
     * each URL is fetched only once at a time.
     */
    private final Set<String> downloading = Collections.synchronizedSet(new HashSet<String>());

    public static VideoCacheManager getInstance() {
        return INSTANCE;
    }

    public String getCachedPath(String url) {
        if (TextUtils.isEmpty(url)) {
            // A null or empty URL is returned as it is, and nothing is downloaded.
            return url;
        }
        File file = new File(new File(GlobalConfig.appContext.getCacheDir(), "zj_dsp_video"),
                CacheKeyGenerator.buildFileName(url));
        // Only the final name counts. A download still being written lives under the .part name.
        if (file.exists()) {
            try {
                limiter.process(file);
            } catch (IOException e) {
                Logger.warn("VideoCache", e.toString());
            }
            return file.getAbsolutePath();
        }
        download(url, file);
        // The caller plays the remote URL this time. The local file is used on a later call, once
        // the download has finished.
        return url;
    }

    private void download(final String url, final File file) {
        if (!downloading.add(url)) {
            return;
        }
        new RequestThread(new Runnable() {
            @Override
            public void run() {
                // Writing to .part and renaming only after the whole body has arrived keeps a
                // cut-off download from ever looking cached.
                File part = new File(file.getPath() + ".part");
                try {
                    file.getParentFile().mkdirs();
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + conn.getResponseCode());
                    }
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    }
                    if (!part.renameTo(file)) {
                        throw new IOException("cannot rename " + part);
                    }
                    limiter.process(file);
                } catch (Throwable e) {
                    part.delete();
                    Logger.warn("VideoCache", "download " + url + ": " + e);
                } finally {
                    // Removed on failure too, so a later call can try this URL again.
                    downloading.remove(url);
                }
            }
        }).start();
    }
}
