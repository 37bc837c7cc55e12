package stark.common.basic.utils;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.Utils;

/**
 * Stand-in for the maker's permission helper (not served): when a permission is missing it shows
 * the description, then asks through utilcodex's PermissionUtils (all-files access through the
 * system settings page); onGranted runs once it is held.
 */
public class StkPermissionHelper {

    private final String[] permissions;
    private String desc;
    private ACallback callback;

    private StkPermissionHelper(String[] permissions) {
        this.permissions = permissions;
    }

    /** "stark.permission.ACCESS_IMAGE_VIDEO" stands for reading the gallery's images and videos. */
    public static StkPermissionHelper permission(String permission) {
        if (!"stark.permission.ACCESS_IMAGE_VIDEO".equals(permission)) {
            return new StkPermissionHelper(new String[]{permission});
        }
        return new StkPermissionHelper(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /** All-files access from Android 11 on, writing to storage before it. */
    public static StkPermissionHelper reqManageExternalStoragePermission() {
        return new StkPermissionHelper(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? null
                : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    public StkPermissionHelper reqPermissionDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public StkPermissionHelper callback(ACallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        if (permissions == null ? Environment.isExternalStorageManager() : PermissionUtils.isGranted(permissions)) {
            callback.onGranted();
            return;
        }
        new AlertDialog.Builder(ActivityUtils.getTopActivity())
                .setMessage(desc)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (permissions == null) {
                        ActivityUtils.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                                Uri.parse("package:" + Utils.getApp().getPackageName())));
                        return;
                    }
                    PermissionUtils.permission(permissions).callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            callback.onGranted();
                        }

                        @Override
                        public void onDenied() {
                        }
                    }).request();
                }).show();
    }

    public abstract static class ACallback {
        public abstract void onGranted();
    }
}
