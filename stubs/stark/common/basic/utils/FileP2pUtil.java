package stark.common.basic.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.blankj.utilcode.util.FileUtils;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the maker's helper (not served): copies an app-private file into the public
 * gallery through MediaStore and returns its Uri, or null when the copy fails.
 */
public class FileP2pUtil {

    public static Uri copyPrivateImgToPublic(Context context, String path) {
        return copyPrivateImgToPublic(context, path, FileUtils.getFileName(path));
    }

    public static Uri copyPrivateImgToPublic(Context context, String path, String name) {
        return copy(context, path, name, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg", Environment.DIRECTORY_PICTURES);
    }

    public static Uri copyPrivateVideoToPublic(Context context, String path) {
        return copyPrivateVideoToPublic(context, path, FileUtils.getFileName(path));
    }

    public static Uri copyPrivateVideoToPublic(Context context, String path, String name) {
        return copy(context, path, name, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4", Environment.DIRECTORY_MOVIES);
    }

    private static Uri copy(Context context, String path, String name, Uri collection, String defaultMime, String dir) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtils.getFileExtension(name));
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime == null ? defaultMime : mime);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, dir);
        }
        Uri uri = context.getContentResolver().insert(collection, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            Files.copy(Paths.get(path), out);
            return uri;
        } catch (Exception e) {
            context.getContentResolver().delete(uri, null, null);
            return null;
        }
    }
}
