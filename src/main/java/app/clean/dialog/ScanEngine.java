package app.clean.dialog;

import com.eldatix.clean.entity.CleanWxEasyInfo;
import com.eldatix.clean.entity.WxAndQqScanPathInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.TimeUtils;

/**
 * What the WeChat and QQ scans share: walking the folders of each category on the calling thread,
 * the easy categories (checked) first and then the deep ones, each handed to the main thread when
 * done; the listener hears of each easy category and of the last one. A later start or stopScan
 * drops what a scan has not handed over yet.
 */
public abstract class ScanEngine {
    private final CleanWxEasyInfo[] easy;
    private final CleanWxEasyInfo[] deep;
    private final String skipPart;
    private volatile int generation;
    private volatile long lastScanTime;
    volatile WxScanManager.WxScanListener listener;

    ScanEngine(CleanWxEasyInfo[] easy, CleanWxEasyInfo[] deep, String skipPart) {
        this.easy = easy;
        this.deep = deep;
        this.skipPart = skipPart;
    }

    /** The scan folders, account placeholders expanded. */
    abstract List<WxAndQqScanPathInfo> scanPaths();

    /** Whether a file found in a folder of the category belongs to it. */
    abstract boolean accept(int tag, File file);

    void scan(int today, WxScanManager.WxScanListener l) {
        final int gen = ++generation;
        listener = l;
        setAllTypeUnFinish();
        CleanFileUtil.StopFlag stop = new CleanFileUtil.StopFlag() {
            @Override
            public boolean isStopped() {
                return gen != generation;
            }
        };
        List<WxAndQqScanPathInfo> paths = scanPaths();
        for (int i = 0; i < easy.length; i++) {
            final boolean last = i == easy.length - 1;
            CleanFileUtil.publish(easy[i], scanCategory(easy[i], paths, today, true, stop), stop, new Runnable() {
                @Override
                public void run() {
                    onEasyPublished(last);
                }
            });
        }
        for (CleanWxEasyInfo info : deep) {
            CleanFileUtil.publish(info, scanCategory(info, paths, today, false, stop), stop, null);
        }
    }

    private void onEasyPublished(boolean last) {
        WxScanManager.WxScanListener current = listener;
        if (last) {
            lastScanTime = System.currentTimeMillis();
        }
        if (current != null) {
            current.changeHomeNum();
            if (last) {
                current.wxEasyScanFinish();
            }
        }
    }

    /** The easy categories scanned now on this thread, without touching the shared ones. */
    List<CleanWxEasyInfo> scanEasyNow() {
        CleanFileUtil.StopFlag never = new CleanFileUtil.StopFlag() {
            @Override
            public boolean isStopped() {
                return false;
            }
        };
        List<WxAndQqScanPathInfo> paths = scanPaths();
        List<CleanWxEasyInfo> result = new ArrayList<>();
        for (CleanWxEasyInfo info : easy) {
            result.add(scanCategory(info, paths, TimeUtils.getTimeByDay(), true, never));
        }
        return result;
    }

    /** One category: its folders walked (progress shown on target), its files kept by accept. */
    private CleanWxEasyInfo scanCategory(CleanWxEasyInfo target, List<WxAndQqScanPathInfo> paths, int today, boolean checked,
                                         CleanFileUtil.StopFlag stop) {
        int tag = target.getTag();
        List<WxAndQqScanPathInfo> own = new ArrayList<>();
        for (WxAndQqScanPathInfo path : paths) {
            if (path.getType() == tag) {
                own.add(path);
            }
        }
        List<File> files = new ArrayList<>();
        for (int i = 0; i < own.size(); i++) {
            List<File> found = new ArrayList<>();
            CleanFileUtil.collectFiles(CleanFileUtil.storage(own.get(i).getFilePath()), skipPart, found, stop);
            for (File file : found) {
                if (accept(tag, file)) {
                    files.add(file);
                }
            }
            target.setProgress((i + 1) * 100 / own.size());
            CleanFileUtil.notifyRefresh(target);
        }
        return CleanFileUtil.buildInfo(tag, files, checked, today);
    }

    /** Stops a running scan; categories not finished yet stay unfinished. */
    public void stopScan() {
        generation++;
    }

    public void setAllTypeUnFinish() {
        for (CleanWxEasyInfo info : easy) {
            info.setFinished(false);
        }
        for (CleanWxEasyInfo info : deep) {
            info.setFinished(false);
        }
    }

    /** Forgets every result (and when the last scan ran). */
    void clearResults() {
        stopScan();
        lastScanTime = 0;
        for (CleanWxEasyInfo info : easy) {
            info.reset();
        }
        for (CleanWxEasyInfo info : deep) {
            info.reset();
        }
    }

    /** When the easy categories last finished (0: never since the results were cleared). */
    public long getLastScanTime() {
        return lastScanTime;
    }

    /** What is left in the easy categories. */
    public long getEasySize() {
        long size = 0;
        for (CleanWxEasyInfo info : easy) {
            size += info.getTotalSize();
        }
        return size;
    }
}
