/*
 * Works out and caches the folders and file paths the app uses for downloaded APKs, a per-package
 * working folder, an image folder inside it, and files placed in those folders. Each folder getter
 * builds its path on the first call that finds the field empty. It uses the external storage root
 * when hasSdCard was true at construction, and the app's internal files directory otherwise, then
 * creates the folder and logs the result. File getters such as the ad image, database and skin
 * paths call a folder getter first, so that folder exists before the path is returned. The fields
 * are public and the class gives one shared instance, so a value stored directly in a field
 * replaces the computed one for all callers.
 */
package app.util;

import android.os.Environment;
import android.text.TextUtils;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.download.DownloadTaskInfo;

import java.io.File;

public class AppPathConfig {

    /**
     * Cached paths: null or empty means not yet computed. Once filled, a getter returns the stored
     * value without checking the disk again.
     */
    public String cleanMasterDbPath;
    public String cleanMasterGzPath;
    public String cleanFilePath;
    public String apkDownloadPath;
    public String imgDownloadPath;
    public String adimgPath;
    public String defaultHotkey;

    public String toutiaoUpdatePath;
    public String skinPath;//皮肤下载路径

    //单例实现
    public static volatile AppPathConfig instance;
    /**
     * Sampled once in the constructor. Later changes to storage do not change which root a getter
     * picks, and paths already cached stay as they are.
     */
    public boolean hasSdCard = false;

    public AppPathConfig() {
        hasSdCard = AppUtil.haveSDCard();
    }

    /**
     * Double-checked locking: the volatile field lets threads skip the lock once the instance is
     * published, and the second null check inside the lock stops two racing threads from each
     * creating one.
     */
    public static AppPathConfig getInstance() {

        if (instance == null) {
            synchronized (AppPathConfig.class) {
                if (instance == null) {
                    instance = new AppPathConfig();
                }
            }
        }
        return instance;
    }

    /**
     * The file name is the package name plus ".apk.tmp" for a partial download or ".apk" for a
     * finished one. For package "com.example.a" this gives ".../soft/official/com.example.a.apk".
     * It concatenates directly because the download folder path ends with "/".
     */
    public void deleteApkFile(DownloadTaskInfo info, boolean deleteTmpFile) {
        String apkDowndloadPath = AppPathConfig.getInstance().getApkDownloadPath();
        String filePath = "";
        if (deleteTmpFile) {
            filePath = apkDowndloadPath + info.getPackName() + ".apk.tmp";
        } else {
            filePath = apkDowndloadPath + info.getPackName() + ".apk";
        }
        File file = new File(filePath);
        FileUtil2.deleteFileAndFolder(file);
    }

    /**
     * 获取广告文件完整路径
     */
    public String getAdimgFullfilepath() {
        // Calls getImgDownloadPath, so the image folder is resolved and created before the ad file
        // path is built beneath it.
        if (TextUtils.isEmpty(adimgPath)) {

            adimgPath = getImgDownloadPath() + "/clean_ad.jpg";
        }
        LogUtil2.i(LogUtil2.TAG, "AppConfig", "自有启动页广告下载路径 adimgFullfilepath =  " + adimgPath);

        return adimgPath;
    }

    /**
     * The trailing "/" in both branches matters, because deleteApkFile appends the file name
     * without a separator. The result of mkdirs is not checked, so the path is cached even if
     * creation fails.
     */
    public String getApkDownloadPath() {
        if (TextUtils.isEmpty(apkDownloadPath)) {
            if (hasSdCard) {
                apkDownloadPath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/Acmesoft/soft/official/";
            } else {
                apkDownloadPath = CleanAppApplication.getInstance().getFilesDir().getAbsolutePath() + "/Acmesoft/soft/official/";
            }
            File dirFile = new File(apkDownloadPath);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
        }
        LogUtil2.i(LogUtil2.TAG, "AppConfig", "Apk 下载目录" + "  apkDownloadPath = " + apkDownloadPath);


        return apkDownloadPath;
    }

    /**
     * The working folder is named after the app's package name, under the same root choice as the
     * other folders. The image folder and the database, zip and skin files are all placed beneath
     * it.
     */
    public String getCleanFilePath() {

        if (TextUtils.isEmpty(cleanFilePath)) {
            if (hasSdCard) {
                cleanFilePath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/Acmesoft/"
                        + CleanAppApplication.getInstance().getPackageName();
            } else {

                cleanFilePath = CleanAppApplication.getInstance().getFilesDir().getAbsolutePath() + "/Acmesoft/"
                        + CleanAppApplication.getInstance().getPackageName();
            }
            File dirFile = new File(cleanFilePath);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
        }
        LogUtil2.i(LogUtil2.TAG, "AppConfig",  "Acmesoft 目录" + "  cleanFilePath = " + cleanFilePath);


        return cleanFilePath;
    }

    /**
     * Calling getCleanFilePath first makes sure the working folder exists before the database file
     * path inside it is returned.
     */
    public String getCleanMasterFilePathDb() {
        if (TextUtils.isEmpty(cleanMasterDbPath)) {
            cleanMasterDbPath = getCleanFilePath() + "/clean_db.db";
        }

        return cleanMasterDbPath;
    }

    public String getCleanMasterFilePathGz() {
        if (TextUtils.isEmpty(cleanMasterGzPath)) {
            cleanMasterGzPath = getCleanFilePath() + "/clean_db.zip";
        }
        LogUtil2.i(LogUtil2.TAG, "AppConfig",  "下载数据库路径 cleanMasterFilePathGz =  " + cleanMasterGzPath);

        return cleanMasterGzPath;
    }

    public String getCleanSkinPath(){

        // Only the working folder is created here, not the "skin" subfolder that this path names.
        if(StringUtils.isEmpty(skinPath)){
            skinPath = getCleanFilePath() +  "/skin/skin.skin";
        }
        LogUtil2.i(LogUtil2.TAG, "AppConfig",  "皮肤下载路径" + "  cleanSkinPath = " + skinPath);
        return skinPath;
    }


    /**
     * Returns only the value held in memory. Nothing here reads the stored preference back, so
     * this is null until setDefaultHotkey runs or the field is set directly.
     */
    public String getDefaultHotkey() {
        return defaultHotkey;
    }
    /*
     * 设置默认热词
     * */
    public void setDefaultHotkey(String hotkey) {
        // Saves the value under the preference key "hot_key2" before updating the field, so the
        // stored copy is written even though this getter never reads it.
        PreferenceUtils.getConfigPrefsUtil().putString("hot_key2", hotkey);
        this.defaultHotkey = hotkey;

    }
    public String getImgDownloadPath() {
        if (TextUtils.isEmpty(imgDownloadPath)) {
            if (hasSdCard) {
                imgDownloadPath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/Acmesoft/" + CleanAppApplication.getInstance().getPackageName() + "/image";
            } else {
                imgDownloadPath = CleanAppApplication.getInstance().getFilesDir().getAbsolutePath() + "/Acmesoft/"
                        + CleanAppApplication.getInstance().getPackageName() + "/image";
            }
            File dirFile = new File(imgDownloadPath);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
        }
        LogUtil2.i(LogUtil2.TAG, "AppConfig", " 图片下载目录" +
                "  imgDownloadPath = " + imgDownloadPath);


        return imgDownloadPath;
    }

    /**
     * Unlike the other getters, this one uses the app-specific external cache directory rather
     * than the storage root, and it does not create the "download" folder. getExternalCacheDir can
     * return null when external storage is unavailable, so that case falls back to the internal
     * files directory.
     */
    public String getToutiaoUpdateDownPath() {
        if (TextUtils.isEmpty(toutiaoUpdatePath)) {
            if (hasSdCard) {
                if (CleanAppApplication.getInstance().getExternalCacheDir() != null) {
                    toutiaoUpdatePath = CleanAppApplication.getInstance().getExternalCacheDir().getPath() + "/download/toutiao.apk";
                } else {
                    toutiaoUpdatePath = CleanAppApplication.getInstance().getFilesDir() + "/download/toutiao.apk";
                }
            } else {
                toutiaoUpdatePath = CleanAppApplication.getInstance().getFilesDir() + "/download/toutiao.apk";
            }

        }

        LogUtil2.i(LogUtil2.TAG, "AppConfig",  "清理大师安装包升级目录" +
                "  toutiaoUpdateDownPath = " + toutiaoUpdatePath );


        return toutiaoUpdatePath;
    }


    /**
     * 初始化路径
     */
    private void initPaths() {
        // Fills every path field in one pass and re-queries the storage state through AppUtil
        // instead of using hasSdCard. Because the fields are filled here, later getter calls
        // return these values as set and do not rebuild them.
        String currentPkgName = CleanAppApplication.getInstance().getPackageName();
        if (AppUtil.haveSDCard()) {
            String cleanMasterSdDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            apkDownloadPath = cleanMasterSdDir + "/Acmesoft/soft/official/";
            cleanFilePath = cleanMasterSdDir + "/Acmesoft/" + currentPkgName;
            imgDownloadPath = cleanMasterSdDir + "/Acmesoft/" + currentPkgName + "/image";

        } else {
            String cleanMasterSdDir = CleanAppApplication.getInstance().getFilesDir().getAbsolutePath();
            apkDownloadPath = cleanMasterSdDir + "/Acmesoft/soft/official/";
            cleanFilePath = cleanMasterSdDir + "/Acmesoft/" + currentPkgName;
            imgDownloadPath = cleanMasterSdDir + "/Acmesoft/" + currentPkgName + "/image";
        }
        File apkDownloadDirFile = new File(apkDownloadPath);
        File cleanFileDirPath = new File(cleanFilePath);
        File appImageDirFile = new File(imgDownloadPath);
        adimgPath = imgDownloadPath + "clean_ad.jpg";

        toutiaoUpdatePath = cleanFilePath + "toutiao.apk";
        skinPath = cleanFilePath + "/skin/skin.skin";
        cleanMasterGzPath = cleanFilePath + "clean_db.zip";
        cleanMasterDbPath = cleanFilePath + "clean_db.db";


        // The three folders are created only after all fields are assigned. The skin and download
        // subfolders named in the file paths are not created.
        if (!apkDownloadDirFile.exists()) {
            apkDownloadDirFile.mkdirs();
        }
        if (!cleanFileDirPath.exists()) {
            cleanFileDirPath.mkdirs();
        }
        if (!appImageDirFile.exists()) {
            appImageDirFile.mkdirs();
        }

    }
}
