package app.clean.dialog;

import android.os.Environment;
import android.text.TextUtils;

import com.eldatix.clean.entity.CleanWxEasyInfo;
import com.eldatix.clean.entity.WxAndQqScanPathInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.TimeUtils;

/**
 * The QQ scan: walks the QQ folders on external storage (com.tencent.mobileqq) and fills one
 * CleanWxEasyInfo per category code. Easy categories (checked): 101 garbage files, 103 head images,
 * 104 picture cache, 112 short-video cache. Deep categories: 106 chat pictures, 107 short videos,
 * 111 voice, 108 received files.
 */
public class CleanDataUtils extends ScanEngine {

    public interface WxScanListener extends WxScanManager.WxScanListener {
    }

    /** Today's day number at the last scan start; the date filters measure the age of a day from it. */
    public static int currentDays = TimeUtils.getTimeByDay();

    public static final CleanWxEasyInfo qqGarbageFile = new CleanWxEasyInfo(101);
    public static final CleanWxEasyInfo qqHeadImage = new CleanWxEasyInfo(103);
    public static final CleanWxEasyInfo qqPicCache = new CleanWxEasyInfo(104);
    public static final CleanWxEasyInfo qqShortVideo = new CleanWxEasyInfo(112);
    /** The same objects under the names the QQ easy page uses. */
    public static final CleanWxEasyInfo headCache = qqHeadImage;
    public static final CleanWxEasyInfo imageCache = qqPicCache;
    public static final CleanWxEasyInfo videoCache = qqShortVideo;

    /**
     * The four deep tabs, in tab order (0 chat pictures, 1 short videos, 2 voice, 3 files): the QQ
     * clean page opens tab 0..3 by these four names in this order.
     */
    public static final CleanWxEasyInfo deepGarbageFile = new CleanWxEasyInfo(106);
    public static final CleanWxEasyInfo deepHeadImage = new CleanWxEasyInfo(107);
    public static final CleanWxEasyInfo deepShortVideo = new CleanWxEasyInfo(111);
    public static final CleanWxEasyInfo deepPicCache = new CleanWxEasyInfo(108);

    static final CleanWxEasyInfo[] EASY = {qqGarbageFile, qqHeadImage, qqPicCache, qqShortVideo};
    static final CleanWxEasyInfo[] DEEP = {deepGarbageFile, deepHeadImage, deepShortVideo, deepPicCache};

    /**
     * Scan folders per category, relative to external storage; "ssssss" stands for each QQ number
     * folder (5 to 16 digits) of /Tencent/MobileQQ. The deep folders are the ones the storage page
     * counts (shortvideo/thumbs is always left out). The code names none for the easy categories,
     * so these plain ones inside QQ's folder are used: logs (101), head images (103), the disk
     * cache (104) and the video cache (112).
     */
    static final List<WxAndQqScanPathInfo> PATHS = Arrays.asList(
            new WxAndQqScanPathInfo(101, "/Tencent/MobileQQ/log"),
            new WxAndQqScanPathInfo(103, "/Tencent/MobileQQ/head"),
            new WxAndQqScanPathInfo(104, "/Tencent/MobileQQ/diskcache"),
            new WxAndQqScanPathInfo(112, "/Tencent/MobileQQ/videocache"),
            new WxAndQqScanPathInfo(106, "/tencent/QQ_Images"),
            new WxAndQqScanPathInfo(106, "/tencent/Qqfile_recv"),
            new WxAndQqScanPathInfo(106, "/tencent/MobileQQ/chatpic"),
            new WxAndQqScanPathInfo(107, "/Tencent/MobileQQ/shortvideo"),
            new WxAndQqScanPathInfo(111, "/Tencent/MobileQQ/ssssss/ptt"),
            new WxAndQqScanPathInfo(108, "/Tencent/QQfile_recv"));
    private static final String SKIP = "/MobileQQ/shortvideo/thumbs";

    private static CleanDataUtils instance;

    private CleanDataUtils() {
        super(EASY, DEEP, SKIP);
    }

    public static synchronized CleanDataUtils getInstance() {
        if (instance == null) {
            instance = new CleanDataUtils();
        }
        return instance;
    }

    /** As WxScanManager.startScanWxGarbage, for QQ. */
    public void startScanQqGarbage(String comeFrom, WxScanManager.WxScanListener l) {
        currentDays = TimeUtils.getTimeByDay();
        scan(currentDays, l);
    }

    public static void mergFilter2Main(CleanWxEasyInfo info) {
        CleanFileUtil.mergFilter2Main(info);
    }

    @Override
    List<WxAndQqScanPathInfo> scanPaths() {
        return CleanFileUtil.expandAccounts(PATHS, qqFolders());
    }

    private static List<String> qqFolders() {
        List<String> numbers = new ArrayList<>();
        File[] folders = new File(Environment.getExternalStorageDirectory() + "/Tencent/MobileQQ").listFiles();
        if (folders != null) {
            for (File f : folders) {
                String name = f.getName();
                if (f.isDirectory() && !TextUtils.isEmpty(name) && name.length() >= 5 && name.length() <= 16 && name.matches("[0-9]*")) {
                    numbers.add(name);
                }
            }
        }
        return numbers;
    }

    /**
     * The storage page's rules: received files among chat pictures count only as .jpg/.png;
     * short-video covers (.jpg) are left out; received files are what is no picture.
     */
    @Override
    boolean accept(int tag, File file) {
        String name = file.getAbsolutePath().toLowerCase();
        boolean picture = name.endsWith("jpg") || name.endsWith("png");
        switch (tag) {
            case 106:
                return !(name.contains("qqfile_recv") && !picture);
            case 107:
                return !name.endsWith("jpg");
            case 108:
                return !picture;
            default:
                return true;
        }
    }
}
