/*
 * Opens the system gallery picker with request code 1, so the result returns to the activity under
 * that code; without write-storage permission it shows MicPermissionDialog and returns.
 */
package app.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.meltara.speech.dialog.MicPermissionDialog;

/**
 * 系统相册
 */
public class ImagePicker{

    public static void pickImage(Activity activity) {
        if (!PermissionUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            MicPermissionDialog.create(activity).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 1);
    }
}
