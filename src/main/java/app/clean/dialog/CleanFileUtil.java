package app.clean.dialog;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanWxEasyInfo;
import com.eldatix.clean.entity.CleanWxFourItemInfo;
import com.eldatix.clean.entity.CleanWxHeadInfo;
import com.eldatix.clean.entity.CleanWxItemInfo;
import com.eldatix.clean.entity.WxAndQqScanPathInfo;
import com.eldatix.clean.wxclean.WxNotifyRefrshReceiver;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;


/**
 * The list model of the WeChat and QQ file lists (day heads, rows of four files), deleting what is
 * checked, and the folder walk both scan engines (ScanEngine) share. getEasyCleanBackGround scans the WeChat
 * "easy" categories on the calling thread and can delete them (notification and banner clean).
 */
public class CleanFileUtil {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    /** Files below this size, and .nomedia markers, are never listed (as the storage page counts). */
    private static final int MIN_FILE_SIZE = 5;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Asked during a walk; true stops it. */
    interface StopFlag {
        boolean isStopped();
    }

    /**
     * Moves the heads hidden by the date filter back into the shown list, newest day first, each
     * followed by its rows.
     */
    public static void mergFilter2Main(CleanWxEasyInfo info) {
        if (info == null) {
            return;
        }
        List<MultiItemEntity> list = info.getList();
        for (MultiItemEntity entity : info.getFilterList()) {
            CleanWxHeadInfo head = (CleanWxHeadInfo) entity;
            int pos = list.size();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof CleanWxHeadInfo && ((CleanWxHeadInfo) list.get(i)).getDays() < head.getDays()) {
                    pos = i;
                    break;
                }
            }
            list.add(pos, head);
            list.addAll(pos + 1, head.getSubItems());
            head.setExpanded(true);
        }
        info.getFilterList().clear();
    }

    /**
     * Puts one item under the head of its day (made when missing, in newest-first order): into the
     * last row while it holds fewer than four, else into a new row, which also enters the shown list
     * when the head is expanded. The head counts the item and stays checked only while all its
     * items are.
     */
    public static void insertFileToList(List<MultiItemEntity> list, CleanWxItemInfo item) {
        int headPos = -1;
        CleanWxHeadInfo head = null;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof CleanWxHeadInfo) {
                CleanWxHeadInfo h = (CleanWxHeadInfo) list.get(i);
                if (h.getDays() == item.getDays()) {
                    head = h;
                    headPos = i;
                    break;
                }
                if (h.getDays() < item.getDays()) {
                    headPos = i;
                    break;
                }
            }
        }
        if (head == null) {
            head = new CleanWxHeadInfo(item.getDays(), item.getStringDay());
            head.setExpanded(true);
            head.setChecked(item.isChecked());
            if (headPos < 0) {
                headPos = list.size();
            }
            list.add(headPos, head);
        } else if (!item.isChecked()) {
            head.setChecked(false);
        }
        head.setTotalNum(head.getTotalNum() + 1);
        List<CleanWxFourItemInfo> rows = head.getSubItems();
        CleanWxFourItemInfo last = rows.isEmpty() ? null : rows.get(rows.size() - 1);
        if (last != null && last.getFourItem().size() < CleanWxFourItemInfo.MAX_ITEMS) {
            last.getFourItem().add(item);
            return;
        }
        CleanWxFourItemInfo row = new CleanWxFourItemInfo();
        row.getFourItem().add(item);
        rows.add(row);
        if (head.isExpanded()) {
            int p = headPos + 1;
            while (p < list.size() && !(list.get(p) instanceof CleanWxHeadInfo)) {
                p++;
            }
            list.add(p, row);
        }
    }

    /**
     * Takes the checked items out of the category (its lists and totals; the selection becomes
     * empty) and returns them for deletion.
     */
    public List<CleanWxItemInfo> checkDeleteList(CleanWxEasyInfo info) {
        List<CleanWxItemInfo> checked = new ArrayList<>();
        if (info == null) {
            return checked;
        }
        mergFilter2Main(info);
        List<CleanWxItemInfo> kept = new ArrayList<>();
        for (MultiItemEntity entity : info.getList()) {
            if (entity instanceof CleanWxHeadInfo) {
                for (CleanWxFourItemInfo row : ((CleanWxHeadInfo) entity).getSubItems()) {
                    for (CleanWxItemInfo item : row.getFourItem()) {
                        (item.isChecked() ? checked : kept).add(item);
                    }
                }
            }
        }
        if (checked.isEmpty()) {
            return checked;
        }
        info.getList().clear();
        for (CleanWxItemInfo item : kept) {
            insertFileToList(info.getList(), item);
        }
        info.getMineList().removeAll(checked);
        long size = 0;
        for (CleanWxItemInfo item : checked) {
            size += item.getFileSize();
        }
        info.setTotalSize(Math.max(0, info.getTotalSize() - size));
        info.setTotalNum(Math.max(0, info.getTotalNum() - checked.size()));
        info.setSelectSize(0);
        info.setSelectNum(0);
        return checked;
    }

    /**
     * Deletes the item's file. With keepTempCopy (a debug switch) the file is moved into the app's
     * cache folder "delete_temp" instead, so a test run can look at what was cleaned.
     */
    public static void deleteFileWithTemp(CleanWxItemInfo item, boolean keepTempCopy) {
        if (item == null || item.getFile() == null) {
            return;
        }
        File file = item.getFile();
        if (keepTempCopy) {
            File dir = new File(CleanAppApplication.getInstance().getCacheDir(), "delete_temp");
            if ((dir.exists() || dir.mkdirs()) && file.renameTo(new File(dir, file.getName()))) {
                return;
            }
        }
        file.delete();
    }

    /**
     * Scans the four WeChat easy categories on this thread and returns their size; with
     * deleteAfterScan their files are deleted (the size is then what was cleaned).
     */
    public long getEasyCleanBackGround(boolean deleteAfterScan) {
        long size = 0;
        for (CleanWxEasyInfo info : WxScanManager.getInstance().scanEasyNow()) {
            size += info.getTotalSize();
            if (deleteAfterScan) {
                for (CleanWxItemInfo item : info.getMineList()) {
                    deleteFileWithTemp(item, false);
                }
            }
        }
        return size;
    }

    // ---- the folder walk shared by WxScanManager and CleanDataUtils ----

    /**
     * The scan folders of paths with the account placeholder "ssssss" replaced by each account
     * folder (a path with the placeholder and no account is dropped).
     */
    static List<WxAndQqScanPathInfo> expandAccounts(List<WxAndQqScanPathInfo> paths, List<String> accounts) {
        List<WxAndQqScanPathInfo> result = new ArrayList<>();
        for (WxAndQqScanPathInfo path : paths) {
            if (path.getFilePath().contains("ssssss")) {
                for (String account : accounts) {
                    result.add(new WxAndQqScanPathInfo(path.getType(), path.getFilePath().replace("ssssss", account)));
                }
            } else {
                result.add(path);
            }
        }
        return result;
    }

    static File storage(String relativePath) {
        return new File(Environment.getExternalStorageDirectory() + relativePath);
    }

    /** Adds the files under dir (all levels) to out, leaving folders whose path contains skipPart. */
    static void collectFiles(File dir, String skipPart, List<File> out, StopFlag stop) {
        if (dir == null || stop.isStopped() || (skipPart != null && dir.getAbsolutePath().contains(skipPart))) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectFiles(file, skipPart, out, stop);
            } else if (!".nomedia".equals(file.getName()) && file.length() >= MIN_FILE_SIZE) {
                out.add(file);
            }
        }
    }

    /**
     * Builds a category from its files: items newest first grouped by day, all checked or none,
     * with the totals and the selection.
     */
    static CleanWxEasyInfo buildInfo(int tag, List<File> files, boolean checked, int today) {
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        CleanWxEasyInfo info = new CleanWxEasyInfo(tag);
        long now = System.currentTimeMillis();
        long size = 0;
        for (File file : files) {
            int age = (int) (localDay(now) - localDay(file.lastModified()));
            CleanWxItemInfo item = new CleanWxItemInfo(file, tag, today - age, dayLabel(age, file.lastModified()));
            item.setChecked(checked);
            insertFileToList(info.getList(), item);
            info.getMineList().add(item);
            size += item.getFileSize();
        }
        info.setTotalSize(size);
        info.setTotalNum(files.size());
        info.setSelectSize(checked ? size : 0);
        info.setSelectNum(checked ? files.size() : 0);
        return info;
    }

    private static long localDay(long millis) {
        return (millis + TimeZone.getDefault().getOffset(millis)) / DAY_MILLIS;
    }

    private static String dayLabel(int age, long millis) {
        if (age == 0) {
            return "今天";
        } else if (age == 1) {
            return "昨天";
        }
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date(millis));
    }

    /**
     * On the main thread: the category takes the scan result, is marked finished and the lists and
     * tabs showing it refresh; then after runs (the listener calls), unless stop is set by then.
     */
    static void publish(final CleanWxEasyInfo target, final CleanWxEasyInfo result, final StopFlag stop, final Runnable after) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (stop.isStopped()) {
                    return;
                }
                target.setResult(result);
                target.setFinished(true);
                notifyRefresh(target);
                if (after != null) {
                    after.run();
                }
            }
        });
    }

    /** Tells the lists and tabs showing the category to refresh (scan progress or result). */
    static void notifyRefresh(CleanWxEasyInfo info) {
        CleanAppApplication.getInstance().sendBroadcast(new Intent(WxNotifyRefrshReceiver.ACTION_REFRESH).putExtra("clean_data", info.getTag()));
    }
}
