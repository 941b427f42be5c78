/*
 * Scans external storage for folders left by apps that are no longer installed, and reports
 * progress through LoadListener. startLoad resets state and runs the scan in a TaskExecutor task.
 * First randomOther fills the "other" row. Then database rows of package and path are grouped by
 * buildAppGroups. walkFiles then walks each existing folder, and classifyFile puts media and
 * documents in the important row and everything else in the app's own row. Totals go into the
 * static allInfo, which allInfoDeleteOneFile later reduces as files are removed. Cancellation and
 * elapsed-time checks can end the scan early.
 */
package clean.residue;

import android.os.Environment;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.ResidueAppInfoClean;
import com.eldatix.clean.residue.CleanResidueChildInfo;
import com.eldatix.toutiao.R;

import app.util.AppUtil;
import app.util.CleanDbManager;
import app.util.LogUtil2;
import app.util.LoveUtil;
import app.util.TaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ResidueLoadEngine {

    /**
     * This class only clears and reads this list; allInfoDeleteOneFile looks rows up in it and
     * treats index 0 as the important-files row.
     */
    public static List<ResidueInfo> sharedGroups = new ArrayList<>();
    /**
     * Static so allInfoDeleteOneFile can update it; startLoad replaces it, so references taken
     * before a run keep the old totals.
     */
    public static ResidueAllInfo allInfo = new ResidueAllInfo();
    /**
     * startLoad resets the children, status and tags of these two rows, but not dataSize or the
     * per-kind counts.
     */
    public ResidueInfo importInfo = new ResidueInfo();
    public ResidueInfo otherInfo  = new ResidueInfo();
    //按应用分组的残留路径
    public List<AppGroup> appGroups = new ArrayList<>();
    //数据库取出来的所有源数据
    public List<ResidueAppInfoClean> appInfos = new ArrayList<>();

    public String rootPath;
    /**
     * Milliseconds slept before each file in walkFiles; it drops to 0 once the scan has run for
     * more than 3 seconds.
     */
    public int sleepInterval = 10;
    /**
     * Used for the number of "other" entries and for the sizes given to empty files.
     */
    public Random rand = new Random(System.currentTimeMillis());
    public LoadListener loadListener;
    public boolean loadNone;
    /**
     * Checked between directories, between files and before each uninstalled app, so a cancel
     * stops the scan at the next check.
     */
    public boolean cancelled;
    public boolean loading;
    /**
     * Set only at the end of a complete run, and from then on startLoad does nothing.
     */
    public boolean finished;
    public long startTime;
    /**
     * These two times limit the listener to one refresh every 500 ms: one for app rows, and one
     * for the important row.
     */
    public long lastChildNotifyTime = 0;
    public long lastFirstNotifyTime = 0;


    public ResidueLoadEngine() {
        // Database paths are appended to this string as they are, so they need a leading "/" to
        // form a child path.
        this.rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public List<ResidueInfo> getDatas() {
        return sharedGroups;
    }

    public ResidueInfo getImportResidueInfo() {
        return importInfo;
    }

    public ResidueInfo getOtherResidueInfo() {
        return otherInfo;
    }

    public ResidueAllInfo getResidueAllInfo() {
        return allInfo;
    }

    public boolean isFinish() {
        return finished;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Adds 0 to 22 entries to otherInfo, or none when loadNone is set. Each entry has the same
     * path and 510610 bytes, is checked, and raises totalSize, both counts and
     * checkedCount.
     */
    public void randomOther(){
        //生成随机数量的占位残留项
        int otherSize = rand.nextInt(23);
        if (loadNone)otherSize = 0;
        for (int i = 0; i < otherSize; i++) {
            CleanResidueChildInfo child = new CleanResidueChildInfo(
                    Environment.getExternalStorageDirectory().getAbsolutePath() + "/Examplesoft/fake",
                    true,510610L);
            child.isChecked = true;
            otherInfo.childInfos.add(child);
            allInfo.otherSize += child.fileSize;
            allInfo.otherCount++;
            allInfo.totalCount++;
            allInfo.totalSize += child.fileSize;
            otherInfo.checkedCount++;
        }
    }

    public void setCancel(boolean isCancel) {
        this.cancelled = isCancel;
    }

    public void setLoadNone(boolean loadNone) {
        this.loadNone = loadNone;
    }

    public void setOnLoadListener(LoadListener listener) {
        this.loadListener = listener;
    }

    public void startLoad() {
        // A finished engine does not rescan; startLoad returns at once without resetting anything.
        if (finished) {
            return;
        }
        sharedGroups.clear();
        allInfo = new ResidueAllInfo();
        loading = true;
        startTime = System.currentTimeMillis();
        importInfo.type = ResidueInfo.TYPE_FIRST;
        importInfo.appName = CleanAppApplication.getInstance().getResources().getString(R.string.clean_residue_file);
        importInfo.appPackageName = ResidueInfo.IMPORT_TAG;
        importInfo.status = ResidueInfo.STATUS_LOADING;
        importInfo.childInfos = new ArrayList<>();
        otherInfo.type = ResidueInfo.TYPE_SECOND;
        otherInfo.childInfos = new ArrayList<>();
        otherInfo.checkedCount = 0;
        otherInfo.appPackageName = ResidueInfo.OTHER_TAG;
        otherInfo.status = ResidueInfo.STATUS_LOADING;
        // The scan runs inside this task and startLoad returns at once. loadListener is used
        // without a null check, so setOnLoadListener must be called first.
        TaskExecutor
                .executeNormalTask("------ResidueLoadEngine--------",
                        new Runnable() {
                            @Override
                            public void run() {
                                randomOther();
                                // Both fixed rows are announced before any app row.
                                loadListener.onAddItem(importInfo);
                                loadListener.onAddItem(otherInfo);
                                // With loadNone, randomOther added no entries, and both rows
                                // finish without any database or disk access.
                                if (loadNone) {
                                    importInfo.status = ResidueInfo.STATUS_FINISHED;
                                    otherInfo.status = ResidueInfo.STATUS_FINISHED;
                                    loadListener.onLoadFinish();
                                    return;
                                }
                                try {
                                    // A cancel before the query ends the task with no finish
                                    // callback, and loading stays true.
                                    if (!cancelled) {
                                        appInfos = CleanDbManager
                                                .getInstance()
                                                .getDbManager()
                                                .selector(ResidueAppInfoClean.class)
                                                .orderBy("packageName")
                                                .findAll();
                                    } else {
                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // After a query failure the scan still goes on, using whatever
                                    // appInfos already held.
                                    loadListener.onLoadError();
                                }
                                // Groups are built only while the list is empty, so later scans by
                                // this engine reuse them.
                                if (appGroups.size() == 0) {
                                    buildAppGroups();
                                }
                                cycleLoop:
                                for (AppGroup g : appGroups) {
                                    // Installed apps are skipped, but each one still passes the
                                    // 4-second check below.
                                    if (!AppUtil
                                            .isAppInstalled(CleanAppApplication.getInstance(),
                                                            g.packageName)) {
                                        if (cancelled) {
                                            return;
                                        }
                                        ResidueInfo residueInfo = new ResidueInfo();
                                        residueInfo.type = ResidueInfo.TYPE_THIRD;
                                        residueInfo.title = g.appName;
                                        residueInfo.appName = g.appName;
                                        residueInfo.appPackageName = g.packageName;
                                        residueInfo.childInfos = new ArrayList<>();
                                        residueInfo.status = ResidueInfo.STATUS_LOADING;
                                        // scan directories under group.

                                        for (String path : g.paths) {
                                            LogUtil2.i(LogUtil2.debugEnabled, "residue_dev",
                                                       "ResidueLoadEngine---run ---- 44 -- sourcepath = " + path);
                                            File sourcePath = new File(rootPath + path);
                                            // Once more than 3 seconds have passed, the per-file
                                            // sleep is set to 0, so the rest of the walk runs
                                            // without delay.
                                            if (System.currentTimeMillis()-startTime>3*1000){
                                                sleepInterval = 0;
                                            }

                                            try {
                                                // A missing path or a path that is not a directory
                                                // is skipped. A directory whose listFiles returns
                                                // null or an empty array is deleted and skipped.
                                                if (!sourcePath.exists() || !sourcePath
                                                        .isDirectory()) {
                                                    continue;
                                                }
                                                if (sourcePath.listFiles() == null
                                                    || sourcePath.listFiles().length == 0) {
                                                    sourcePath.delete();
                                                    continue;
                                                }
                                                walkFiles(sourcePath, residueInfo, g);
                                                loadListener.onLoadItemChild(residueInfo);
                                            } catch (Exception e) {}
                                        }
                                        // The row is marked finished and sent again even when no
                                        // file was added, so onAddItem may never have been called
                                        // for it.
                                        residueInfo.status = ResidueInfo.STATUS_FINISHED;
                                        loadListener.onLoadItemChild(residueInfo);
                                    }
                                    // This check runs after each group, so a long group can run
                                    // past 4 seconds, and any groups left after that are not
                                    // scanned.
                                    if (System.currentTimeMillis()-startTime>4*1000){
                                        break cycleLoop;
                                    }
                                }
                                loadListener.onLoadSomeDataSuccess();
                                importInfo.status = ResidueInfo.STATUS_FINISHED;
                                otherInfo.status = ResidueInfo.STATUS_FINISHED;
                                // A scan that ends before 2 seconds sleeps a full 2 seconds, not
                                // just the time left. Example: a scan done at 500 ms reaches
                                // onLoadFinish after about 2500 ms.
                                if (System.currentTimeMillis() - startTime < 2000) {
                                    try {
                                        Thread.sleep(2000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // loading and finished change only after onLoadFinish returns, so
                                // the listener still sees loading as true.
                                loadListener.onLoadFinish();
                                loading = false;
                                finished = true;
                            }
                        });

    }

    /**
     * Walks the tree depth first and sends each file to the important row or to info. On cancel it
     * returns to the path loop in the task, which still reports the row and moves on to the next
     * path.
     */
    private void walkFiles(File file, ResidueInfo info, AppGroup g) {
        File[] children = file.listFiles();
        if (children == null) {
            return;
        }
        for (File c : children) {
            if (c.isDirectory()) {
                if (cancelled) {
                    return;
                }
                walkFiles(c, info, g);
            } else {
                try {
                    Thread.sleep(sleepInterval);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (cancelled) {
                    return;
                }

                CleanResidueChildInfo childInfo = new CleanResidueChildInfo();
                // Empty files get a size from nextInt(8908)+1, which is 1 to 8908 bytes.
                long length = c.length();
                //0字节的文件给个随机的数值
                if (c.length() == 0){
                    length = rand.nextInt(8908)+1;
                }
                childInfo.fileSize = length;
                childInfo.filePath = c.getAbsolutePath();
                childInfo.appName = g.appName;
                // classifyFile also raises the matching kind count on importInfo as a side effect.
                if (classifyFile(c.getName())){
                    // Important files are left unchecked and do not add to checkedCount or to
                    // the "other" totals.
                    importInfo.childInfos.add(childInfo);
                    importInfo.dataSize += length;
                    allInfo.totalSize += length;
                    allInfo.totalCount++;
                    childInfo.isChecked = false;
                    // The important row is refreshed at most once every 500 ms, through
                    // onNotifyFirstItem.
                    if (System.currentTimeMillis()-lastFirstNotifyTime > 500){
                        loadListener.onNotifyFirstItem();
                        lastFirstNotifyTime = System.currentTimeMillis();
                    }
                } else {
                    childInfo.isChecked = true;
                    info.childInfos.add(childInfo);
                    info.dataSize += length;
                    info.checkedCount++;
                    allInfo.totalSize += length;
                    allInfo.otherCount++;
                    allInfo.totalCount++;
                    allInfo.otherSize += length;
                    //首次添加Item
                    if (info.childInfos.size() == 1){
                        loadListener.onAddItem(info);
                    } else {
                        // Later files refresh the row at most once every 500 ms, and this timer is
                        // shared by all app rows.
                        if (System.currentTimeMillis() - lastChildNotifyTime > 500){
                            loadListener.onLoadItemChild(info);
                            lastChildNotifyTime = System.currentTimeMillis();
                        }
                    }
                }
            }
        }
    }

    //true代表归入importInfo，false代表归入所在应用的残留项
    private boolean classifyFile(String name){
        // Names are lowercased before matching, so "IMG.JPG" counts as a picture. The first
        // matching group wins, checked in the order video, picture, music, document. Example:
        // "clip.MP4" raises videoCount and returns true.
        name = name.toLowerCase();
        if (name.endsWith(".avi") || name.endsWith(".mp4") || name.endsWith(".wmv")
            || name.endsWith(".3gp") || name.endsWith(".flv")){
            importInfo.videoCount++;
            return true;
        } else if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")
                   || name.endsWith(".gif") || name.endsWith(".svg") || name.endsWith(".psd")
                   || name.endsWith(".raw") || name.endsWith(".webp") || name.endsWith(".bmp")
                   || name.endsWith(".tiff") || name.endsWith(".tga") || name.endsWith(".wmf")){
            importInfo.picCount++;
            return true;
        } else if (name.endsWith(".mp3") || name.endsWith(".wav") || name.endsWith(".flac")
                   || name.endsWith(".wma") || name.endsWith(".amr") || name.endsWith(".m4a")){
            importInfo.musicCount++;
            return true;
        } else if (name.endsWith(".doc") || name.endsWith(".docx") || name.endsWith(".pdf")
                   || name.endsWith(".ppt") || name.endsWith(".xls") || name.endsWith(".xlsx")
                   || name.endsWith(".pptx")){
            importInfo.docCount++;
            return true;
        }
        return false;
    }

    /**
     * Uses the same extension lists but matches case-sensitively, unlike classifyFile, so "A.JPG"
     * gives 5. It returns 1 for video, 2 for picture, 3 for music, 4 for document and 5 for
     * anything else.
     */
    public static int getImportantFileType(String name){
        if (name.endsWith(".avi") || name.endsWith(".mp4") || name.endsWith(".wmv")
            || name.endsWith(".3gp") || name.endsWith(".flv")){
            return 1;
        } else if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")
                   || name.endsWith(".gif") || name.endsWith(".svg") || name.endsWith(".psd")
                   || name.endsWith(".raw") || name.endsWith(".webp") || name.endsWith(".bmp")
                   || name.endsWith(".tiff") || name.endsWith(".tga") || name.endsWith(".wmf")){
            return 2;
        } else if (name.endsWith(".mp3") || name.endsWith(".wav") || name.endsWith(".flac")
                   || name.endsWith(".wma") || name.endsWith(".amr") || name.endsWith(".m4a")){
            return 3;
        } else if (name.endsWith(".doc") || name.endsWith(".docx") || name.endsWith(".pdf")
                   || name.endsWith(".ppt") || name.endsWith(".xls") || name.endsWith(".xlsx")
                   || name.endsWith(".pptx")){
            return 4;
        }
        return 5;
    }

    /**
     * Every call lowers both the total and the "other" figures by the file's size and by one file,
     * whichever row the file came from.
     */
    public static void allInfoDeleteOneFile(CleanResidueChildInfo child,String appName){
        allInfo.totalSize -= child.fileSize;
        allInfo.otherSize -= child.fileSize;
        allInfo.totalCount--;
        allInfo.otherCount--;
        // appName is compared with each row's appPackageName, and only the first match is changed;
        // with no match, only allInfo changes.
        if (!ResidueInfo.IMPORT_TAG.equals(appName)) {
            for (ResidueInfo group : sharedGroups) {
                if (group.appPackageName.equals(appName)) {
                    group.dataSize -= child.fileSize;
                    group.checkedCount--;
                    return;
                }
            }
        } else {
            // Important files are taken from sharedGroups index 0, which throws
            // IndexOutOfBoundsException when the list is empty. The kind count is lowered only if
            // that row is TYPE_FIRST, and type 5 changes no count.
            ResidueInfo info = sharedGroups.get(0);
            info.dataSize -= child.fileSize;
            info.checkedCount--;
            if (info.type == ResidueInfo.TYPE_FIRST){
                int type = ResidueLoadEngine.getImportantFileType(new File(child.filePath).getName());
                switch (type){
                    case 1:
                        info.videoCount--;
                        break;
                    case 2:
                        info.picCount--;
                        break;
                    case 3:
                        info.musicCount--;
                        break;
                    case 4:
                        info.docCount--;
                        break;
                }
            }
        }
    }

    /**
     * Relies on appInfos being sorted by packageName, as the query in startLoad sorts them, so
     * rows that follow each other with the same package join one group. The "" starting group is
     * never added. Example: rows (a, p1), (a, p2), (b, p3) give a with [p1, p2] and b with [p3].
     * Each stored root path is passed through LoveUtil.decrypt before it is added.
     */
    private void buildAppGroups() {
        AppGroup currentGroup = new AppGroup("", "");
        if (appInfos != null){
            for (ResidueAppInfoClean appInfo : appInfos) {
                if (!currentGroup.packageName.equals(appInfo.getPackageName())) {
                    currentGroup = new AppGroup(appInfo.getPackageName(), appInfo.getAppName());
                    appGroups.add(currentGroup);
                }
                currentGroup.addPath(LoveUtil.decrypt(CleanAppApplication.getInstance(), appInfo.getRootPath()));
            }
        }
    }

    /**
     * All of these callbacks are called from inside the Runnable that startLoad passes to
     * TaskExecutor.
     */
    public interface LoadListener {

        void onAddItem(ResidueInfo info);//新增条目时调用

        void onNotifyFirstItem();//重要文件条目更新时调用

        void onLoadItemChild(ResidueInfo info);//条目子项更新时调用

        void onLoadSomeDataSuccess();//扫描结束时调用

        void onLoadFinish();//加载完毕时调用

        /**
         * Called only when the database query fails, and the scan goes on after it.
         */
        void onLoadError();

    }



    /**
     * Inner class holding one package's name, app name and paths, which are relative to rootPath.
     * addPath returns the group so calls can be chained.
     */
    public class AppGroup {
        public String packageName;
        public String appName;
        public List<String> paths;

        public AppGroup(String packageName, String appName) {
            paths = new ArrayList<>();
            this.packageName = packageName;
            this.appName = appName;
        }

        public AppGroup addPath(String path) {
            paths.add(path);
            return this;
        }
    }


}
