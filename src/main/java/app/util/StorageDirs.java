/*
 * Resolves the app's storage root, on external storage when it is mounted and otherwise in the
 * private files directory, and builds fixed subdirectory paths from it. Helpers create directories
 * on demand and list files by suffix. The nested Paths constants are computed once, when Paths is
 * first used, through the same root check.
 */
package app.util;

import android.os.Environment;

import com.seldeno.next.common.commonutils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorageDirs {
    public static final String TAG = "d.l.b.d0.r0";

    public static String getBaseDir() {
        return getBaseDirWithSeparator();
    }

    public static String getBaseDirWithSeparator() {
        // The mounted check runs on every call, so this can switch roots at runtime, while
        // APP_ROOT_DIR keeps whichever root was chosen when Paths was initialized.
        return hasSDCard() ? (Paths.getExternalStoragePath() + File.separator) : (Paths.getInternalFilesPath() + File.separator);
    }

    //创建
    public static boolean createDirs(String path) {
        File file = new File(path);
        // An existing directory counts as success without calling mkdirs; if the path exists as a
        // plain file, mkdirs returns false.
        if (file.exists() && file.isDirectory()) {
            return true;
        }
        return file.mkdirs();
    }

    public static String getDir(String path) {
        // For example, "/x/logs" becomes "/x/logs/"; null is returned when the directory can't be
        // created.
        String dir = path + File.separator;
        if (createDirs(dir)) {
            return dir;
        }
        return null;
    }

    public static List<String> getFiles(String dirPath, String suffix) {
        List<String> arrayList = new ArrayList<>();
        LogUtils.logi(dirPath);
        File file = new File(dirPath);
        // A missing path, or one whose listFiles returns null, yields an empty list.
        if (file.exists()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                int i = 0;
                while (true) {
                    if (i >= listFiles.length) {
                        break;
                    }
                    File child = listFiles[i];
                    // Compares the last suffix.length() characters, so "/a/b.log" with ".log"
                    // matches, and an empty suffix matches every file.
                    if (child.isFile() && child.getPath().substring(child.getPath().length() - suffix.length()).equals(suffix)) {
                        arrayList.add(child.getPath());
                    }
                    i++;
                }
            }
        }
        return arrayList;
    }

    /**
     * 判断手机是否有SD卡。
     *
     * @return 有SD卡返回true，没有返回false。
     */
    public static boolean hasSDCard() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(Paths.getExternalStoragePath());
            if (!file.exists()) {
                // When the root is missing, this creates it as a side effect and reports whether
                // that worked.
                return file.mkdirs();
            }
            return true;
        }
        return false;
    }

    public static final class Paths {
        public static final String EXTERNAL_STORAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

        public static final String INTERNAL_FILES_PATH = SystemUtil.getContext().getFilesDir().getAbsolutePath();
        public static final String PACKAGE_NAME = SystemUtil.getContext().getPackageName();
        /**
         * Must stay below EXTERNAL_STORAGE_PATH: getBaseDir reads it through hasSDCard while this
         * class is still initializing, and a later declaration would still be null there.
         */
        public static final String APP_ROOT_DIR = StorageDirs.getBaseDir() + "Examplesoft/";
        public static final String SOFT_OFFICIAL = "soft/official";
        public static final String SOFT_NORMAL = "soft/normal";
        public static final String CRASH_DIR = APP_ROOT_DIR + PACKAGE_NAME + "/crash" + File.separator;
        public static final String OFFICIAL_SOFT_DIR = APP_ROOT_DIR + SOFT_OFFICIAL + File.separator;
        public static final String NORMAL_SOFT_DIR = APP_ROOT_DIR + SOFT_NORMAL + File.separator;
        public static final String UPDATE_DIR = APP_ROOT_DIR + PACKAGE_NAME + File.separator + ".update";
        public static final String COMPLETE_UPGRADE_DIR = APP_ROOT_DIR + PACKAGE_NAME + File.separator + "completeUpgrade" + File.separator;
        public static final String WIDGET_DIR = APP_ROOT_DIR + PACKAGE_NAME + File.separator + ".widget";

        public static String getExternalStoragePath() {
            return EXTERNAL_STORAGE_PATH;
        }

        public static String getInternalFilesPath() {
            return INTERNAL_FILES_PATH;
        }
    }
}
