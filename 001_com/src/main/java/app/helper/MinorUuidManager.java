package app.helper;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Keeps one generated id the same in preferences and in marker files.
 */
public class MinorUuidManager {

    /**
     * 本地文件生成一个唯一id
     */
    public static String getMinorUuid(Context context) {

        // 应用文档目录文件路径
        List<File> inDocumentFiles = Collections.singletonList(
                new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), ".xz.txt"));

        // Without the storage permission, only the app's own documents file and the preferences
        // are used.
        if (!PermissionUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // 没有外部存储权限，只走应用文档目录文件
            String inMinorUuid = resolveUuid(inDocumentFiles);

            String minorUuid = SpUtils.getPrefs().getString("minor_uuid", "");
            if (!TextUtils.isEmpty(inMinorUuid)) {
                // 文件的唯一id存在
                if (!TextUtils.equals(inMinorUuid, minorUuid)) {
                    // The file id is kept in the preferences
                    SpUtils.getPrefs()
                            .edit()
                            .putString("minor_uuid", inMinorUuid)
                            .apply();
                }
            } else if (!TextUtils.isEmpty(minorUuid)) {
                // 本地保存了唯一id，文件没有，则需要把之前生成的id保存到文件中
                inMinorUuid = minorUuid;
                // 把id写入到文件中
                writeUuid(inDocumentFiles, inMinorUuid);
            } else {
                // Neither source has an id, so a new random one is created and stored in both.
                inMinorUuid = UUID.randomUUID().toString();
                // 以此id为准，保存到本地
                SpUtils.getPrefs()
                        .edit()
                        .putString("minor_uuid", inMinorUuid)
                        .apply();
                writeUuid(inDocumentFiles, inMinorUuid);
            }
            return inMinorUuid;
        } else {
            List<File> outsideFiles = Arrays.asList(
                    // 外部存储根目录
                    new File(Environment.getExternalStorageDirectory().getAbsolutePath(), ".xz.txt"),
                    // 外部存储安卓目录
                    new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Android", ".xz.txt"),
                    // 外部存储DCIM目录
                    new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM", ".xz.txt")
            );

            // With the permission, the files on shared storage take priority over the preferences.
            String outMinorUuid = resolveUuid(outsideFiles);

            String minorUuid = SpUtils.getPrefs().getString("minor_uuid", "");
            if (!TextUtils.isEmpty(outMinorUuid)) {
                // 外部文件存储中文件的唯一id存在
                if (!TextUtils.equals(outMinorUuid, minorUuid)) {
                    // The shared-storage id is kept in the preferences
                    SpUtils.getPrefs()
                            .edit()
                            .putString("minor_uuid", outMinorUuid)
                            .apply();
                }
                writeUuid(inDocumentFiles, outMinorUuid);
            } else if (!TextUtils.isEmpty(minorUuid)) {
                // 本地保存了唯一id，文件没有，则需要把之前生成的id保存到文件中
                outMinorUuid = minorUuid;
                // 把id写入到文件中
                writeUuid(outsideFiles, outMinorUuid);
                // The app-private file is filled too, so it still has the id if the permission is
                // later revoked.
                writeUuid(inDocumentFiles, outMinorUuid);
            } else {
                outMinorUuid = UUID.randomUUID().toString();
                // 以此id为准，保存到本地
                SpUtils.getPrefs()
                        .edit()
                        .putString("minor_uuid", outMinorUuid)
                        .apply();
                writeUuid(outsideFiles, outMinorUuid);
                writeUuid(inDocumentFiles, outMinorUuid);
            }
            return outMinorUuid;
        }
    }

    /**
     * 拿多个文件的uuid 都存在 以第一个为主
     */
    public static String resolveUuid(List<File> files) {
        // Empty result means no file held content. The empty-string check then returns before any
        // writing happens.
        String result = "";
        ArrayList<String> list = new ArrayList<>(files.size());
        for (File file : files) {
            String uuid = FileIoUtils.readFileToString(file);
            list.add(uuid);
            // Order of the list decides which file wins. Later files that differ, including empty
            // or unreadable ones, are overwritten with it.
            if (TextUtils.isEmpty(result) && !TextUtils.isEmpty(uuid)) {
                // 只以第一个读取到内容的文件为准
                result = uuid;
            }
        }

        if (TextUtils.isEmpty(result)) {
            return "";
        }

        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.equals(result, list.get(i))) {
                // 内容不一致 以第一个为准
                FileIoUtils.writeFile(files.get(i), result, false);
            }
        }
        return result;
    }

    /**
     * 写入到唯一值到所有文件中
     */
    public static void writeUuid(List<File> files, String uuid) {
        for (int i = 0; i < files.size(); i++) {
            FileIoUtils.writeFile(files.get(i), uuid, false);
        }
    }
}
