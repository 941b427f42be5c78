package app.clean.dialog;

import android.os.Environment;

import com.eldatix.clean.entity.CleanWxEasyInfo;
import com.eldatix.clean.entity.WxAndQqScanPathInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.TimeUtils;

/**
 * The WeChat scan: walks the WeChat folders on external storage (com.tencent.mm) and fills one
 * CleanWxEasyInfo per category code. Easy categories (checked, cleaned in one tap): 1 garbage
 * files, 2 face (emoji) cache, 3 other cache, 4 moments ("friend") cache. Deep categories: 5 chat
 * pictures, 6 chat videos, 7 collected emoji, 8 voice, 9 camera and saved pictures, 10 received
 * files, 11 camera and saved videos.
 */
public class WxScanManager extends ScanEngine {

    public interface WxScanListener {
        /** An easy category finished: the selected total changed. */
        void changeHomeNum();

        /** All four easy categories finished. */
        void wxEasyScanFinish();
    }

    public static final CleanWxEasyInfo garbageFileInfo = new CleanWxEasyInfo(1);
    public static final CleanWxEasyInfo faceCacheInfo = new CleanWxEasyInfo(2);
    public static final CleanWxEasyInfo otherCacheInfo = new CleanWxEasyInfo(3);
    public static final CleanWxEasyInfo friendCacheInfo = new CleanWxEasyInfo(4);

    public static final CleanWxEasyInfo chatPicInfo = new CleanWxEasyInfo(5);
    public static final CleanWxEasyInfo chatVideoInfo = new CleanWxEasyInfo(6);
    public static final CleanWxEasyInfo collectInfo = new CleanWxEasyInfo(7);
    public static final CleanWxEasyInfo chatVoiceInfo = new CleanWxEasyInfo(8);
    public static final CleanWxEasyInfo cameraAndSavePicInfo = new CleanWxEasyInfo(9);
    public static final CleanWxEasyInfo receiveFileInfo = new CleanWxEasyInfo(10);
    public static final CleanWxEasyInfo cameraAndSaveMp4Info = new CleanWxEasyInfo(11);

    /** The same objects as the "mine" categories, under the names the category page uses. */
    public static final CleanWxEasyInfo pictureList = cameraAndSavePicInfo;
    public static final CleanWxEasyInfo videoList = cameraAndSaveMp4Info;
    public static final CleanWxEasyInfo fileList = receiveFileInfo;
    public static final CleanWxEasyInfo emoticonList = collectInfo;

    /**
     * Groups of an older deep page that no folder of this scan fills; they stay empty (the clean
     * page still adds them up and picks the deep tab by them).
     */
    public static final CleanWxEasyInfo redPacketInfo = new CleanWxEasyInfo(0);
    public static final CleanWxEasyInfo installPackageInfo = new CleanWxEasyInfo(0);
    public static final CleanWxEasyInfo emptyFolderInfo = new CleanWxEasyInfo(0);
    public static final CleanWxEasyInfo smallVideoInfo = new CleanWxEasyInfo(0);
    public static final CleanWxEasyInfo shortVideoInfo = new CleanWxEasyInfo(0);
    public static final CleanWxEasyInfo voiceInfo = new CleanWxEasyInfo(0);
    public static final CleanWxEasyInfo videoInfo = new CleanWxEasyInfo(0);

    static final CleanWxEasyInfo[] EASY = {garbageFileInfo, faceCacheInfo, otherCacheInfo, friendCacheInfo};
    static final CleanWxEasyInfo[] DEEP = {chatPicInfo, chatVideoInfo, collectInfo, chatVoiceInfo, cameraAndSavePicInfo, receiveFileInfo, cameraAndSaveMp4Info};

    /**
     * Scan folders per category, relative to external storage; "ssssss" stands for each account
     * folder (a folder of /Tencent/MicroMsg whose name is 32 characters long). The folders of 2, 5,
     * 6, 8, 9 and 10 are the ones the storage page counts. The code names none for the others, so
     * these plain ones inside WeChat's folders are used: logs and crash reports as garbage (1),
     * avatars and the app cache as other cache (3), moments (sns) as friend cache (4), favorites
     * as collected emoji (7); 11 is the video part of the camera folder.
     */
    static final List<WxAndQqScanPathInfo> PATHS = Arrays.asList(
            new WxAndQqScanPathInfo(1, "/Tencent/MicroMsg/xlog"),
            new WxAndQqScanPathInfo(1, "/Tencent/MicroMsg/crash"),
            new WxAndQqScanPathInfo(2, "/Tencent/MicroMsg/ssssss/emoji"),
            new WxAndQqScanPathInfo(3, "/Tencent/MicroMsg/ssssss/avatar"),
            new WxAndQqScanPathInfo(3, "/Android/data/com.tencent.mm/cache"),
            new WxAndQqScanPathInfo(4, "/Tencent/MicroMsg/ssssss/sns"),
            new WxAndQqScanPathInfo(5, "/Tencent/MicroMsg/ssssss/image2"),
            new WxAndQqScanPathInfo(6, "/Tencent/MicroMsg/ssssss/video"),
            new WxAndQqScanPathInfo(6, "/Android/data/com.tencent.mm/files/VideoCache"),
            new WxAndQqScanPathInfo(7, "/Tencent/MicroMsg/ssssss/favorite"),
            new WxAndQqScanPathInfo(8, "/Tencent/MicroMsg/ssssss/voice2"),
            new WxAndQqScanPathInfo(9, "/Tencent/MicroMsg/WeiXin"),
            new WxAndQqScanPathInfo(10, "/Tencent/MicroMsg/Download"),
            new WxAndQqScanPathInfo(10, "/Tencent/MicroMsg/game"),
            new WxAndQqScanPathInfo(10, "/Tencent/MicroMsg/music"),
            new WxAndQqScanPathInfo(11, "/Tencent/MicroMsg/WeiXin"));

    private static WxScanManager instance;

    private WxScanManager() {
        super(EASY, DEEP, null);
    }

    public static synchronized WxScanManager getInstance() {
        if (instance == null) {
            instance = new WxScanManager();
        }
        return instance;
    }

    /** Scans on the calling thread (a background task); see ScanEngine. */
    public void startScanWxGarbage(String comeFrom, WxScanListener l) {
        scan(TimeUtils.getTimeByDay(), l);
    }

    public void destoryListener() {
        listener = null;
    }

    /** Forgets every result (and when the last scan ran). */
    public void clearAllCache() {
        clearResults();
    }

    @Override
    List<WxAndQqScanPathInfo> scanPaths() {
        return CleanFileUtil.expandAccounts(PATHS, accountFolders());
    }

    private static List<String> accountFolders() {
        List<String> accounts = new ArrayList<>();
        File[] folders = new File(Environment.getExternalStorageDirectory() + "/Tencent/MicroMsg").listFiles();
        if (folders != null) {
            for (File f : folders) {
                if (f.isDirectory() && f.getName().length() == 32) {
                    accounts.add(f.getName());
                }
            }
        }
        return accounts;
    }

    /**
     * Emoji count only as "*_cover" files or files with such a cover beside them; .jpg files among
     * chat videos are their covers; the camera folder splits into videos (.mp4) and the rest.
     */
    @Override
    boolean accept(int tag, File file) {
        String name = file.getAbsolutePath().toLowerCase();
        switch (tag) {
            case 2:
                return name.endsWith("_cover") || new File(file.getAbsolutePath() + "_cover").exists();
            case 6:
                return !name.endsWith(".jpg");
            case 9:
                return !name.endsWith(".mp4");
            case 11:
                return name.endsWith(".mp4");
            default:
                return true;
        }
    }
}
