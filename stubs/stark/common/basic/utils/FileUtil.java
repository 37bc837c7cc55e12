package stark.common.basic.utils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;

/** Stand-in for the maker's file helper (not served): new file paths in the app's own storage. */
public class FileUtil {

    /** A new path in the folder dir of the app's files, named by the time, with the suffix. */
    public static String generateFilePath(String dir, String suffix) {
        String folder = PathUtils.getInternalAppFilesPath() + dir;
        FileUtils.createOrExistsDir(folder);
        return folder + "/" + System.currentTimeMillis() + suffix;
    }
}
