/*
 * Gives file URIs and a download directory for the app. On Android N and later, a URI comes from
 * FileProvider under the package name plus ".ZjDspFileProvider" authority; older versions use a
 * plain file URI.
 */
package com.zj.zjdsp.provider;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.zj.zjdsp.internal.n.GlobalConfig;
import com.zj.zjdsp.internal.util.AppInfo;

import java.io.File;

public class ZjDspFileProvider extends FileProvider {

    public static Uri getUri(File file) {
        Uri uri;
        Context context = GlobalConfig.appContext;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = AppInfo.getPackageName(context)+ ".ZjDspFileProvider";
            uri = FileProvider.getUriForFile(context, authority, file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * 获取app私有下载目录（包含文件分隔符）
     */
    public static String getDownloadDir(Context context){
        if(context == null){
            context = GlobalConfig.appContext;
        }
        // A null context falls back to the global app context; mkdir creates only the last level,
        // and the returned path ends with a separator.
        String path = context.getCacheDir() + "/zj_dsp_download/";
        File file = new File(path);
        if(!file.exists()){
            file.mkdir();
        }
        return path;
    }
}
