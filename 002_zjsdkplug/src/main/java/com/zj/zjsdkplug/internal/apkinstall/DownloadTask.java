/*
 * Downloads one URL to a file on a background thread. doInBackground opens the connection and
 * picks a file name if none was given. It then reads the whole body into memory and writes it to
 * saveDir/fileName. onPostExecute runs on the UI thread and reports either the written path or
 * failure to the listener.
 */
package com.zj.zjsdkplug.internal.apkinstall;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zj.zjsdkplug.internal.web.DownloadDialog;
import com.zj.zjsdkplug.internal.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

public class DownloadTask extends AsyncTask<Void, Integer, String> {
    public String url;
    public String fileName;
    public String saveDir;
    public DownloadListener2 listener;
    /**
     * Set only by the constructor that takes a Context.
     */
    public DownloadDialog helper;

    public interface DownloadListener2 {
        /**
         * 下载成功
         */
        void downloadSucceed(String filename);

        /**
         * 下载失败
         */
        void downloadFailure(String errorMessage);
    }

    public DownloadTask(DownloadListener2 listener, String url) {
        this(listener, url, null, null);
    }

    public DownloadTask(DownloadListener2 listener, String url, String fileName, String saveDir) {
        this.listener = listener;
        this.url = url;
        this.fileName = fileName;
        this.saveDir = saveDir;
    }

    public DownloadTask(DownloadListener2 listener, Context context, String url, String fileName, String saveDir) {
        this.listener = listener;
        this.url = url;
        this.fileName = fileName;
        this.saveDir = saveDir;
        helper = new DownloadDialog(context);
    }

    /**
     * Without a Content-Disposition header, the name is the URL path after the last '/', so
     * "/files/app.apk" gives "app.apk". With the header, the text after "filename=" is URL-decoded
     * and stripped of quotes, so `attachment; filename="a%20b.apk"` gives "a b.apk". A decoding
     * failure leaves the name null.
     */
    private String getFileName(HttpURLConnection conn) {
        String filename = null;
        String contentDisposition = conn.getHeaderField("Content-Disposition");
        if (contentDisposition == null || contentDisposition.length() < 1) {
            String urlPath = conn.getURL().getFile();
            int lastPosition = urlPath.lastIndexOf("/");
            filename = urlPath.substring(lastPosition + 1);
        } else {
            try {
                int idx = contentDisposition.indexOf("filename=");
                filename = URLDecoder.decode(contentDisposition.substring(idx + 9), "UTF-8").replace("\"", "");
            } catch (Throwable ignored) {
            }
        }
        return baseName(filename);
    }

    /**
     * Keeps only the part after the last '/' or '\', so "../../x.apk" becomes "x.apk". A bare "."
     * or ".." becomes "", and null stays null.
     */
    private static String baseName(String name) {
        if (name == null) {
            return null;
        }
        int idx = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        String base = name.substring(idx + 1);
        if (base.equals(".") || base.equals("..")) {
            return "";
        }
        return base;
    }

    /**
     * Only IOException is turned into a null result, which onPostExecute reports as failure. The
     * file name is resolved after the connection is made, so response headers are available to
     * getFileName.
     */
    @Override
    public String doInBackground(Void... arg0) {
        URL url = null;
        String outputFile = null;
        try {
            url = new URL(this.url);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Both the connect and read timeouts are 10 seconds (10 * 1000 ms).
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            // Asks for an uncompressed body so the bytes written are the file itself.
            conn.setRequestProperty("Accept-Encoding", "identity");

            int contentLength = conn.getContentLength();

            final InputStream inputStream = conn.getInputStream();
            // The file name is taken from the response only when the caller gave none.
            if (TextUtils.isEmpty(this.fileName)) {
                this.fileName = getFileName(conn);
            }
            outputFile = this.saveDir + "/" + this.fileName;
            File file = new File(outputFile);
            // The whole body is read into memory first, and the file is opened and written only
            // after reading completes.
            byte[] bytes = readBytes(inputStream, contentLength);
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.close();
            inputStream.close();
        } catch (IOException e) {
            Logger.errorWithThrowable("DownloadTask", "IOException error", e);
            outputFile = null;
        }
        return outputFile;
    }

    /**
     * A null path, meaning any caught IOException, is reported as downloadFailure("Error"). There
     * is no callback when listener is null.
     */
    @Override
    public void onPostExecute(String path) {
        super.onPostExecute(path);
        if (path != null && listener != null) {
            listener.downloadSucceed(path);
        } else if (listener != null) {
            listener.downloadFailure("Error");
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    /**
     * Reads in 1024-byte chunks until read returns -1 and returns everything read as one array.
     */
    public byte[] readBytes(InputStream inputStream, int contentLength) throws IOException {
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        bos.close();
        return bos.toByteArray();
    }
}
