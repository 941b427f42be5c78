package com.eldatix.clean.filesearcher;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Looks for files and folders whose name holds the keyword on external storage. The quick search
 * (mode 0) looks three levels deep and skips hidden folders and Android/; the deep search (mode 1)
 * looks everywhere. Every hit and the end are reported on the main thread.
 */
public class FileSearchTask {
    public static final int MODE_QUICK = 0;
    public static final int MODE_DEEP = 1;
    private static final int QUICK_DEPTH = 3;

    private final Activity activity;
    private final String keyword;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SearchCallBack callBack;
    private volatile int searchMode = MODE_QUICK;
    private volatile boolean cancelled;
    private volatile boolean searching;
    private Thread thread;

    public FileSearchTask(Activity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    public interface SearchCallBack {
        void onFinded(FileSearchTask task, FileSearchResultInfo result);

        void onFinish(FileSearchTask task, ArrayList<FileSearchResultInfo> results);
    }

    public void setSearchCallBack(SearchCallBack callBack) {
        this.callBack = callBack;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getSearchMode() {
        return searchMode;
    }

    public boolean isSearching() {
        return searching;
    }

    public void start() {
        run(MODE_QUICK);
    }

    public void startDeepSearch() {
        run(MODE_DEEP);
    }

    public void cancel() {
        cancelled = true;
        searching = false;
    }

    private synchronized void run(final int mode) {
        if (thread != null) {
            cancelled = true;
        }
        cancelled = false;
        searchMode = mode;
        searching = true;
        final String lowerKeyword = keyword.toLowerCase(Locale.ROOT);
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<FileSearchResultInfo> results = new ArrayList<>();
                walk(Environment.getExternalStorageDirectory(), lowerKeyword, mode, 1, results);
                if (cancelled || searchMode != mode) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        searching = false;
                        if (!cancelled && callBack != null && !activity.isFinishing()) {
                            callBack.onFinish(FileSearchTask.this, results);
                        }
                    }
                });
            }
        }, "FileSearchTask");
        thread.start();
    }

    private void walk(File dir, String lowerKeyword, int mode, int depth, ArrayList<FileSearchResultInfo> results) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (cancelled || searchMode != mode) {
                return;
            }
            if (mode == MODE_QUICK && (file.isHidden() || (depth == 1 && "Android".equals(file.getName())))) {
                continue;
            }
            if (file.getName().toLowerCase(Locale.ROOT).contains(lowerKeyword)) {
                final FileSearchResultInfo info = new FileSearchResultInfo();
                info.setFile(file);
                results.add(info);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!cancelled && callBack != null && !activity.isFinishing()) {
                            callBack.onFinded(FileSearchTask.this, info);
                        }
                    }
                });
            }
            if (file.isDirectory() && (mode == MODE_DEEP || depth < QUICK_DEPTH)) {
                walk(file, lowerKeyword, mode, depth + 1, results);
            }
        }
    }
}
