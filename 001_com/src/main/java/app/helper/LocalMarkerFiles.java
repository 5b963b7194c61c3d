package app.helper;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocalMarkerFiles {

    /**
     * 把id写入到本地文件
     */
    public static void writeLocalId(Context context, String id) {
        // 外部存储目录文件
        if (PermissionUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The shared-storage copy is written only with the permission. The app-private copy is
            // always written.
            FileIoUtils.writeFile(new File(
                            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".xlx", ".o_a"),
                    id, false);
        }
        // 内部存储文件目录
        FileIoUtils.writeFile(new File(context.getFilesDir(), ".o_a"), id, false);
    }

    /**
     * 读取外部存储存储的id
     */
    public static String readExternalId() {
        return FileIoUtils.readFileToString(new File(
                Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".xlx", ".o_a"));
    }

    /**
     * 读取内部存储id
     */
    public static String readInternalId(Context context) {
        return FileIoUtils.readFileToString(new File(
                context.getFilesDir(), ".o_a"));
    }

    /**
     * 拼接id
     */
    public static String joinList(List<String> localIdList) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < localIdList.size(); i++) {
            builder.append(i == 0 ? "" : ",")
                    .append(localIdList.get(i));
        }

        return builder.toString();
    }

    /**
     * 解析id
     */
    public static List<String> splitList(String idString) {
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(idString)) {
            list.addAll(Arrays.asList(idString.split(",")));
        }
        return list;
    }
}
