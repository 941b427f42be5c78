/*
 * Scans external storage for images on a background task, stages each find in the shared
 * QuadaZoDataWrapper buffer, and moves staged items into the visible list on the main thread. It
 * also serves check, filter, clear, delete and fetch requests on that list. start() runs two
 * tasks: one scans a fixed list of decrypted paths and, if that finds 8 or fewer items, makes a
 * capped walk of the storage root; the other flushes the buffer every 500 ms until the scan ends
 * or is cancelled. busy is raised around each operation, and most listener and callback calls are
 * posted to the main thread through mainHandler.
 */
package app.quadazo;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.UiThread;

import com.eldatix.clean.activity.CleanAppApplication;

import app.util.ConfigTimeUtils;
import app.util.LoveUtil;
import app.util.TaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PicScanEngine {
    public Context context;
    public int totalCount;
    public int scanCount;
    public final String tag = "PicScanEngine";
    public ScanListener listener;
    /**
     * Set to false by start() and to true only on the main thread after the final buffer flush;
     * the polling loop and isScaning read it.
     */
    public boolean scanFinished = false;
    public Object lock = new Object();
    /**
     * Resolved once in the constructor; scanDirectory skips every directory whose path starts with
     * it.
     */
    public String dcimPath;
    public QuadaZoDataWrapper dataWrapper;
    /**
     * Set by cancel(); scanDirectory checks it on entry and before each entry it visits, and the
     * polling loop in start() ends when it is true.
     */
    public boolean cancelled;
    /**
     * Raised when an operation begins and cleared when it ends, on the main thread for background
     * operations; isBusy exposes it.
     */
    public boolean busy;

    /**
     * Tracks whether every visible item is checked: checkAll flips it, checkOne recomputes it, and
     * filterData resets it to false.
     */
    public boolean allChecked;

    public boolean isAllChecked() {
        return allChecked;
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * Flips allChecked at once on the calling thread, applies the new value to every visible item
     * in a background task, then notifies the listener and clears busy on the main thread.
     */
    public void checkAll() {
        busy = true;
        allChecked = !allChecked;
        TaskExecutor.executeNormalTask("restore checkAll", new Runnable() {
            @Override
            public void run() {
                dataWrapper.checkAll(allChecked);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAllCheckPassiveChange();
                            listener.onCheckDataChange();
                        }
                        busy = false;
                    }
                });
            }
        });

    }

    public interface FetchCallback {
        @UiThread
        void onFetchData(List<PicData> data);
    }

    public interface ClearCallback {
        @UiThread
        void onClearFinish();
    }

    public boolean isBusy() {
        return busy;
    }

    public boolean isScaning() {
        return !scanFinished;
    }

    /**
     * Toggles the item at position synchronously and then picks the notification from the result.
     * Unchecking while allChecked clears allChecked and reports only the all-check change.
     * Checking while not allChecked rescans the whole list in the background, because this may
     * have been the last unchecked item, and reports both changes. Any other case only reports a
     * data change. Example: with 3 items and 2 checked, checking the third makes isAllDataChecked
     * return true, so allChecked becomes true.
     */
    public void checkOne(final int position) {
        boolean check = dataWrapper.checkOne(position);
        if (!check && allChecked) {
            allChecked = false;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAllCheckPassiveChange();
                    }
                }
            });
        } else if (!allChecked && check) {
            busy = true;
            TaskExecutor.executeNormalTask("restore checkOne", new Runnable() {
                @Override
                public void run() {
                    allChecked = dataWrapper.isAllDataChecked();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onAllCheckPassiveChange();
                                listener.onCheckDataChange();
                            }
                            busy = false;
                        }
                    });
                }
            });
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onCheckDataChange();
                    }
                }
            });
        }
    }

    /**
     * 清理选中项
     */
    public void clearCheckedDatas(final ClearCallback callback) {
        // Removes checked items from the lists in a background task without touching their files,
        // then calls callback on the main thread; callback is used without a null check.
        busy = true;
        TaskExecutor.executeNormalTask("restore clearCheckedDatas", new Runnable() {
            @Override
            public void run() {
                dataWrapper.clearCheckedDatas();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onClearFinish();
                        busy = false;
                    }
                });
            }
        });
    }

    /**
     * 删除选中项
     */
    public void deleteCheckedDatas() {
        // Runs on the caller's thread, removes each checked item and deletes its file, and
        // notifies no listener.
        busy = true;
        dataWrapper.deleteCheckedDatas();
        busy = false;
    }

    /**
     * 移除与已删除项相同的数据
     */
    public void deteleSendDatas(final List<ConfigTimeUtils.AdContract> picData, final ClearCallback callback) {
        // Removes visible items that match entries of picData by path, and for blogImg entries
        // also by offsets, in a background task; callback is then called on the main thread
        // without a null check.
        busy = true;
        TaskExecutor.executeNormalTask("restore deteleSendDatas", new Runnable() {
            @Override
            public void run() {
                dataWrapper.clearCheckedDatasByHasDeleted(picData);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onClearFinish();
                        busy = false;
                    }
                });
            }
        });
    }

    /**
     * Takes a new list of the checked items in a background task and hands it to callback on the
     * main thread; a null callback is skipped, but busy is still cleared.
     */
    public void fetchCheckedData(final FetchCallback callback) {
        busy = true;
        TaskExecutor.executeNormalTask("restore checkAll", new Runnable() {
            @Override
            public void run() {
                final List<PicData> ret = dataWrapper.getCheckedDatas();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFetchData(ret);
                        }
                        busy = false;
                    }
                });
            }
        });
    }

    public void filterData(int timeFilter, int sizeFilter) {
        busy = true;
        dataWrapper.filterData(timeFilter, sizeFilter);
        allChecked = false;
        if (listener != null) {
            listener.onAllCheckPassiveChange();
            listener.onFilterFinish();
        }
        busy = false;
    }

    public QuadaZoDataWrapper getDataWrapper() {
        return dataWrapper;
    }

    /**
     * Returns the wrapper's live list itself, read without taking the wrapper's lock.
     */
    public List<PicData> getDatas() {
        return dataWrapper.getDatas();
    }

    public int getSelectNum() {
        return dataWrapper.getSelectedNum();
    }

    public void removeListener() {
        listener = null;
    }

    public void start() {
        scanFinished = false;
        TaskExecutor.executeNormalTask("scan restore pic", new Runnable() {
            @Override
            public void run() {
                // The path-list pass runs first, and its results are flushed before the optional
                // root walk so they appear early.
                fillPathList();
                scanPathList();
                busy = true;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dataWrapper.refreshBuffer();
                        if (listener != null) {
                            listener.onScanStep();
                        }
                        busy = false;
                    }
                });

                // The root walk runs only when 8 or fewer items are visible or staged: with 5
                // found it walks the root up to the random limit, with 9 found it skips the walk.
                if (dataWrapper.getDatas().size() + dataWrapper.getBufferDatas().size() <= 8) {
                    scanStorageRoot();
                }
                // Final flush; scanFinished becomes true only after it on the main thread, so the
                // polling task may run one more step and flush an empty buffer.
                busy = true;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dataWrapper.refreshBuffer();
                        scanFinished = true;
                        if (listener != null) {
                            listener.onScanDataFinish();
                        }
                        busy = false;
                    }
                });
            }
        });

        // Polling task that keeps the list growing while the scanner thread is still staging
        // items.
        TaskExecutor.executeNormalTask("scan restore pic step", new Runnable() {
            @Override
            public void run() {
                // The sleep comes first, so the first step flush happens about 500 ms after
                // start().
                while (!scanFinished && !cancelled) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    busy = true;

                    //noinspection CodeBlock2Expr
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dataWrapper.refreshBuffer();
                            if (listener != null) {
                                listener.onScanStep();
                            }
                            busy = false;
                        }
                    });
                }
            }
        });
    }

    public interface ScanListener {
        @UiThread
        void onScanStep();

        @UiThread
        void onScanDataFinish();

        void onDeleteFinish();

        @UiThread
        void onCheckDataChange();

        @UiThread
        void onAllCheckPassiveChange();

        @UiThread
        void onFilterFinish();
    }

    /**
     * Field initializers give dataWrapper no value, so it is null here and a new wrapper is always
     * created.
     */
    public PicScanEngine(ScanListener listener) {
        this.listener = listener;
        if (dataWrapper == null) {
            dataWrapper = new QuadaZoDataWrapper();
        }
        dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
    }

    /**
     * Encrypted paths relative to the storage root; fillPathList fills the list, and scanPathList
     * decrypts each entry with LoveUtil.decrypt before scanning it.
     */
    public List<String> scanPathsList = new ArrayList<>();

    /**
     * Field initializers run before the constructor body, so the handler exists by the time
     * start() can be called.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Item cap for the root walk, set by scanStorageRoot just before it starts.
     */
    public int scanLimit = 0;

    /**
     * These directories are walked with no item cap (bNumLimit false).
     */
    private void scanPathList() {
        for (String s : scanPathsList) {
            String dePath = LoveUtil.decrypt(CleanAppApplication.getInstance(), s);
            // The decrypted text is appended to the storage root path as it is, with no separator
            // added.
            File f = new File(Environment.getExternalStorageDirectory() + dePath);
            scanDirectory(f, false);
        }
    }

    private void scanStorageRoot() {
        // nextInt(30) gives 0 to 29, so the cap falls between 30 and 59 items.
        scanLimit = new Random().nextInt(30) + 30;
        scanDirectory(Environment.getExternalStorageDirectory(), true);
    }

    /**
     * Walks dir recursively, depth first, staging image files and blob-cache entries into the
     * wrapper's buffer. With bNumLimit set (the root walk) it stops at scanLimit, skips paths
     * already staged, and skips files whose name has an image suffix, so only files that
     * ImageFileUtils detects by other means are added.
     */
    private void scanDirectory(File dir, boolean bNumLimit) {
        if (cancelled) {
            return;
        }
        if (!dir.exists()) {
            return;
        }
        if (!dir.isDirectory()) {
            return;
        }
        String dirPath = dir.getAbsolutePath();

        // Excluded subtrees are matched by path prefix: the DCIM directory and three fixed app
        // directories under the storage root.
        if (dirPath.startsWith(dcimPath)) {
            return;
        }
        if (dirPath.startsWith(Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/tencent")) {
            return;
        }
        if (dirPath.startsWith(Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/Android/data/com.tencent.mm")) {
            return;
        }
        if (dirPath.startsWith(Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/Android/data/com.tencent.mobileqq")) {
            return;
        }
        // listFiles yields null when the directory can't be listed; a null or empty listing ends
        // the call here.
        if (dir.listFiles() == null || dir.listFiles().length <= 0) {
            // 如果目录为空，那么直接返回即可
            return;
        }

        for (File f : dir.listFiles()) {
            if (cancelled) {
                return;
            }
            // Visible plus staged items at this moment; the cap checks below use this count.
            int dataSize = dataWrapper.getDatas().size() + dataWrapper.getBufferDatas().size();
            if (f.isDirectory()) {
                // The return leaves this whole directory, not just this entry, once the cap is
                // reached.
                if (bNumLimit && dataSize >= scanLimit) {
                    return;
                }
                scanDirectory(f, bNumLimit);
                continue;
            }
            // Files smaller than 10 KiB (10240 bytes) are skipped.
            if (f.length() < 1024 * 10) {
                continue;
            }
            // The root walk covers the path-list directories again, so paths staged in the first
            // pass are skipped here.
            if (bNumLimit && dataWrapper.isFileHasScaned(f.getAbsolutePath())) {
                continue;
            }
            boolean hasImageSuffix = ImageFileUtils.isWithImgSuffix(f.getName());
            if (f.length() <= 10) {
                continue;
            }
            if (bNumLimit && hasImageSuffix) {
                continue;
            }
            // A non-null result is the detected suffix and stages a file-backed PicData.
            String suffix = ImageFileUtils.isImageFile(f.getAbsolutePath());
            if (suffix != null) {
                if (bNumLimit && dataSize >= scanLimit) {
                    return;
                }
                dataWrapper.addBufferData(new PicData(f.getAbsolutePath(), suffix));
                continue;
            }
            // Blob caches expand into several PicData entries and are staged without any scanLimit
            // check.
            if (ImageFileUtils.isBlobCacheFile(f)) {
                List<PicData> ret = ImageFileUtils.loadBlobCache(f.getAbsolutePath());
                dataWrapper.addBufferDatas(ret);
            }
        }
    }

    /**
     * Adds the entries only when the list is empty, so a repeated start() doesn't scan the same
     * paths twice.
     */
    private void fillPathList() {
        if (scanPathsList.size() == 0) {
            scanPathsList.add("WKEf7YZsNkEOq043/9aDyy1mY9taQDhoHPjarNBpXyZIHMp9LYJszMLZTuhYiV0c");
            scanPathsList.add("VRNzjwGV5g7ZLz88a27pBMlxVko5jFIOUSux5p9oqUg=");
            scanPathsList.add("jVWTwhaaCFSLfnTGOSuEEZDKkqUDVjf6QOQAWl/46sY=");
            scanPathsList.add("e/u3QzxB/n1EPfdqJCyLSJQWeLETXZWod9E9IpMSOqQ=");
            scanPathsList.add("CNYMXHSbCLBZ19xg7rsi97bdq0jPrGGpYlLmbnmXpn0=");
            scanPathsList.add("WKEf7YZsNkEOq043/9aDy4oRfSqtpI1Asj/EmX7hFfBT3kE3h7ktY8W9pS0dDaZE");
            scanPathsList.add("uRjlawP5kxtxfgKEwLfZx9J2X8Gt6yYaQMlxkkJly1YpFE3608hN9wMpwSM0g71J");
            scanPathsList.add("j1BmOTrZ4hev17UUgTsWSxRLUMltZDHJhB3foq+4UwugJCtRCy9E2TpAzJv1zRfk");
            scanPathsList.add("WKEf7YZsNkEOq043/9aDy/ygEQnFtwIeE79lRIENc5sVPb8wNTv2v0AjRrrWxBUV6GnvlLvw4F3m0LJtLPZdRw==");
            scanPathsList.add("C/gIIIZ08d4H8SkSDrVDsvI+6FfBI3nfQCLXvLNk6rC2aD5327HODNUa1dNx6kx/");
            scanPathsList.add("WKEf7YZsNkEOq043/9aDy55KAt8/olkPu8jt+20CKl9T3kE3h7ktY8W9pS0dDaZE");
            scanPathsList.add("WKEf7YZsNkEOq043/9aDy55KAt8/olkPu8jt+20CKl8iZEqXEQPpSgx9NcyFTaPpj1A9nkSlAGINN63WkDWyBw==");
            scanPathsList.add("WKEf7YZsNkEOq043/9aDy8ALRI5sCssM+cLI9yRaMpc=");
            scanPathsList.add("gBNhO4o6su3RAVJ/J4VhjmQTP5Ato2NAeym5YtlUVzo=");
            scanPathsList.add("a96wFjgL2I0PA67CF2jvs72GqDJ3z9B1YW3zF8UhRPw=");
            scanPathsList.add("WKEf7YZsNkEOq043/9aDy+MTg5yID8TBpH21t5jtirewsHUnxo2/GSrm9Z7AqMdh");
            scanPathsList.add("BOvTvUniGlhNwFZueBHv43gcPGcqkWu2+4eTLXKRqrA=");
            scanPathsList.add("BOvTvUniGlhNwFZueBHv42WZEuXy5sj4NEOJ9e8JpkU=");
            scanPathsList.add("fvVFk/VUOBdalKuFttKRIMnB+L++ZRQ7iM3z9pjD0xE=");
            scanPathsList.add("fvVFk/VUOBdalKuFttKRIDdZZpTG98G7kwpGwmydWqg=");
            scanPathsList.add("z8KIEVMuBeDeeBBoZPUFiMc9L32k+zw/Fv6EKfpItjM=");
            scanPathsList.add("fvVFk/VUOBdalKuFttKRIKG8xzhGhtJwt4U9aKLccEZkJR99kaG0j/+KwDvNtGof");
            scanPathsList.add("uC6an4vNBh7HIWyihQ+QeFc9WylQsa/C2bepwWNWG638nNl08FSqb5wJIsIxtQMs");
            scanPathsList.add("cvQY34+UzEUOFlvAIWzm9iPqmq4MAUTXuMoAnWhp3yPqDcUQlN86FQ/P3Vpu8imJ");
            scanPathsList.add("WKEf7YZsNkEOq043/9aDy7hPWJe0TkurpU+JkOzFi9tWhliYOiNS1eaUKG3x33GCRObMhpARHfDcQwY9jlMigw==");
        }
    }
}
