/*
 * Finds image files on external storage that carry no extension but have a picture file header, or
 * that sit under one of the supplied cache path libraries and are not indexed by the media store.
 * It offers two scan modes. startLoad works asynchronously: one pool task reads the media store
 * paths, splits the storage root's second-level entries into a shared pending list and starts four
 * workers to drain it. Those workers feed matches into two CachePicDataWrapper buffers and flush
 * them to the visible lists on a timer. startScanByService instead scans on the caller's thread
 * into plain File lists and stores the count and size in PrefsStore. Deletion moves the selected
 * items out of both wrappers, then either deletes the files or only reports them one by one on a
 * pool thread.
 */
package app.clean.piccache;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.seldeno.next.common.commonutils.LogUtils;
import com.eldatix.clean.feature.piccache.CachePicPathLib;
import com.eldatix.clean.feature.piccache.CleanPicCacheInfo;

import app.util.LogUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class CleanPicCacheEngine {

    /**
     * Holds the items taken out of both wrappers by moveCheckedToDeleted until a delete task has
     * gone through them; it is cleared after each delete task.
     */
    private List<CleanPicCacheInfo> deletedInfos = new ArrayList<>();
    private CachePicDataWrapper noExtWrapper ;
    private CachePicDataWrapper picWrapper ;

    /**
     * Lower-cased once, so that isSkippablePath can match it against a lower-cased file path as a
     * plain substring test.
     */
    private String dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath().toLowerCase();

    /**
     * Must equal the number of workers queued in scanStorageRoot, because only the worker whose
     * increment reaches this value flushes the buffers and calls onFinish.
     */
    private final int threadCount = 4;
    /**
     * Starts at one flush per second and rises to 2000 ms in scanPicFile once either visible list
     * holds more than four items.
     */
    private int refreshIntervalMs = 1000;
    private boolean backgroundScan = true;
    public ExecutorService threadPool ;
    /**
     * Counts workers that have drained the pending list; cancel resets it to zero so that a
     * cancelled run cannot reach threadCount.
     */
    private AtomicInteger finishedThreads = new AtomicInteger();
    private long startTime = 0;
    private boolean finished = false;
    /**
     * Used both as the time of the last flush and as the lock that lets only one worker flush at a
     * time.
     */
    private AtomicLong lastUpdateTime = new AtomicLong();
    /**
     * Shared work list for the scan workers, filled before they start and drained through the
     * synchronized pollPendingFile.
     */
    private final List<File> pendingFiles = new ArrayList<>();

    private int totalFileCount;
    private boolean cancelled = false;
    private int[] fakeDrawableIds = new int[0];
    public List<File> picFiles = new ArrayList<File>();
    public List<File> noExtFiles = new ArrayList<File>();
    /**
     * Filled from the media store by startScanByService and emptied again at its end;
     * scanDirectoryForPics skips cache-library pictures found in it.
     */
    public ArrayList<String> mediaStorePaths =  new ArrayList<>();
    private int totalSize =0;
    private int picCount =0;
    private List<CachePicPathLib> cachePathLibs = null;
    /**
     * Media store paths from the latest startLoad; scanPicFile skips pictures listed here, and
     * isSkippablePath treats an empty list as "skip everything".
     */
    public ArrayList<String> checkedPaths;

    /**
     * Both wrappers get the same flags; backgroundScan also decides in deleteInfoFile whether
     * files are really removed.
     */
    public CleanPicCacheEngine(int[] ids, boolean backgroundScan, ExecutorService pool){
        fakeDrawableIds = ids;
        this.backgroundScan = backgroundScan;
        noExtWrapper = new CachePicDataWrapper(true,backgroundScan);
        picWrapper = new CachePicDataWrapper(true,backgroundScan);
        threadPool = pool;
    }


    /**
     * 取消所有工作
     */
    public void cancel(){
        // Locks on this, the same monitor as pollPendingFile, so the flag change cannot interleave
        // with a worker taking a file.
        synchronized (this){
            cancelled = true;
            LogUtil2.d(LogUtil2.isDebug,"devtag","CleanPicCacheEngine---cancel ---- 108 --isCancel =  "+cancelled);
            if(!finished){
                clearAllData();
            }
            // Resetting the count means workers still running when cancelled cannot reach
            // threadCount and call onFinish.
            finishedThreads.set(0);
        }
    }

    /**
     * Returns at once; the media store query and the root split run on a pool task, and the real
     * scan runs on four more pool tasks.
     */
    public void startLoad(final Context context, final LoadCallback loadCallback,List<CachePicPathLib> paths){
        LogUtil2.i(LogUtil2.isDebug,"devtag","CleanPicCacheEngine---startLoad ---- 107 -- ");
        this.cachePathLibs = paths;
        final Context appContext = context.getApplicationContext();
        cancelled = false;
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The old list is emptied before it is replaced, so a reader still holding the
                // previous reference sees it empty.
                if(checkedPaths!=null){
                    checkedPaths.clear();
                }

                // Must finish before the scan starts, because scanPicFile reads checkedPaths for
                // every picture it meets.
                checkedPaths = queryMediaStorePaths(appContext);
                scanStorageRoot(loadCallback);
            }
        });

    }
    /**
     * Runs synchronously on the caller's thread. The lists and totals are cleared first so that
     * repeated calls do not accumulate files.
     */
    public void startScanByService(final Context context, final ScanCallback scanCallback, List<CachePicPathLib> paths){
        this.cachePathLibs = paths;
        noExtFiles.clear();
        picFiles.clear();
        totalSize =0;
        picCount =0;
        // Order matters: the media store query inside scanMediaStore fills mediaStorePaths, which
        // scanCachePathLibs then uses to skip indexed pictures.
        scanMediaStore(context);
        scanCachePathLibs(context);
        // Saves the totals of both scans together, for example 3 no-extension files of 40 KB plus
        // 2 cache pictures of 60 KB give count 5 and size 100 KB.
        PrefsStore.getInstance(context).putLong("clean_pic_cache_size", totalSize);
        PrefsStore.getInstance(context).putInt("clean_pic_cache_count", picCount);
        // Emptied so that the next call starts its media store query from an empty list.
        mediaStorePaths.clear();
        if(scanCallback!=null){
            scanCallback.onFinish(noExtFiles,picFiles);
        }
    }
    /**
     * Only the wrapper data is cleared; picFiles and noExtFiles from the service scan are
     * untouched.
     */
    public void clearAllData(){
        LogUtils.d("devtag","CleanPicCacheEngine---clearAllData ---- 511 -- ");
        noExtWrapper.clearData();
        picWrapper.clearData();
    }

    /**
     * onStart runs on the caller's thread after the selection has been moved, and the deleting
     * happens later on a pool thread.
     */
    public void deleteCheckedFile(final Context context, final DeleteCallback callback){
        moveCheckedToDeleted();
        callback.onStart();
        deleteCheckedAsync(context,callback);
    }
    /**
     *  模拟删除数据，不删除文件，只逐个回调待删除的项
     */
    public void deleteCheckedFileFake(final Context context, final DeleteCallback callback){
        // Takes the same steps as deleteCheckedFile, so the selected items leave the wrappers even
        // though their files stay on disk.
        moveCheckedToDeleted();
        callback.onStart();
        deleteCheckedFakeAsync(context,callback);
    }

    public CachePicDataWrapper getNoExtensionDataWrapper(){
        return noExtWrapper;
    }
    public CachePicDataWrapper getCachePicDataWrapper(){
        return picWrapper;
    }
    /**
     *获取无记忆图片列表合集
     */
    public List<CleanPicCacheInfo> getNoExtensionData(){
        return noExtWrapper.getPicList();
    }

    public int getNoExtensionDataSeletedNum(){
        return noExtWrapper.getSelectedNum();
    }

    public List<CleanPicCacheInfo> getCachePicData(){
        return picWrapper.getPicList();
    }

    public int getCachePicDataSelectedNum(){
        return picWrapper.getSelectedNum();
    }
    /**
     * Counts only the flushed lists; items still waiting in a wrapper buffer are not included.
     */
    public int getAllPicNum(){
        return noExtWrapper.getPicList().size()+picWrapper.getPicList().size();
    }
    public int getAllPicSelectedNum(){
        return noExtWrapper.getSelectedNum()+picWrapper.getSelectedNum();
    }
    /**
     * Size of the selected items in both wrappers, as each wrapper reports it.
     */
    public long getAllPicSelectedSize(){
        return noExtWrapper.getSelectedSize()+picWrapper.getSelectedSize();
    }
    /**
     * Read after a delete to save the size of what is left, so it shrinks as selected items are
     * moved out.
     */
    public long getAllTotalSize(){
        return noExtWrapper.getTotalSize()+picWrapper.getTotalSize();
    }
    public boolean isFinish() {
        return finished;
    }
    public void checkNoExtensionDatas(boolean check){
        noExtWrapper.checkAllDatas(check);
    }
    public void checkCachePicDatas(boolean check){
        picWrapper.checkAllDatas(check);
    }

    /**
     * 扫描存储根目录，多线程查找无扩展名图片和缓存图片
     * @param loadCallback
     */
    private void scanStorageRoot(final LoadCallback loadCallback){
        // Resets the run state before the workers are queued; cancel may have set finishedThreads
        // to zero already, but a new run needs it zero as well.
        finished = false;
        lastUpdateTime.set(System.currentTimeMillis());
        startTime =System.currentTimeMillis();
        finishedThreads.set(0);
        pendingFiles.clear();

        // Only when the root lists at least one entry are workers queued, so with an empty or
        // unreadable root onFinish is not reached from here.
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        if(!TextUtils.isEmpty(filePath)){
            File rootFile = new File(filePath);
            File[] srcFiles = rootFile.listFiles();
            if(srcFiles!=null&&srcFiles.length>0){
                final int fileLen = srcFiles.length;
                for(int i=0;i< fileLen;++i){
                    try{
                        File file = srcFiles[i];
                        // Directories are split one level down so the four workers can share the
                        // work; a whitelisted child is skipped, while a null child is still queued
                        // and later dropped by the null check.
                        if(file.isDirectory()){
                            File[] files = file.listFiles();
                            if(files!=null&&files.length>0) {
                                for (File child : files) {
                                    if (child == null || !PicFileUtils.whiteListFile(child.getAbsolutePath())) {
                                        this.pendingFiles.add(child);
                                    }
                                }
                            }
                        }
                        else{
                            // Files lying directly in the root are scanned at once on this thread,
                            // before any worker starts.
                            if(!PicFileUtils.whiteListFile(file.getAbsolutePath())){
                                scanPicFile(file,loadCallback);
                            }
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
                totalFileCount = this.pendingFiles.size();
                // Each worker returns at once if a cancel has already happened, without counting
                // itself as finished.
                for (int i = 0; i < threadCount; ++i) {
                    threadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            if(cancelled){
                                return;
                            }
                            // The size check is not locked, so two workers may both see one last
                            // file; pollPendingFile then hands null to the loser, which the null
                            // check drops.
                            while (pendingFiles.size() > 0) {
                                File pendingFile = pollPendingFile();
                                if (pendingFile != null
                                        && pendingFile.exists()) {
                                    scanFileTree(pendingFile, loadCallback);
                                }
                            }
                            if(cancelled){
                                return;
                            }
                            // Counts this worker only after it has drained the list and no cancel
                            // happened; the one that makes the count four finishes the run.
                            int doneThreads = finishedThreads.incrementAndGet();
                            LogUtil2.i(LogUtil2.isDebug,"devtag","CleanPicCacheEngine---run --353-- 线程完成数 "+finishedThreads+"isCancel = "+cancelled);
                            if (doneThreads == threadCount) {
                                if(cancelled){
                                    return;
                                }
                                //最后添加到真正的队列中
                                noExtWrapper.addBufferDataToRealData();
                                picWrapper.addBufferDataToRealData();
                                long elapsedMs = System.currentTimeMillis() - startTime;
                                // This local shadows the field and holds the number of found
                                // pictures, not the number of pending entries.
                                int totalFileCount = getAllPicNum();
                                LogUtil2.i(LogUtil2.isDebug,"devtag","CleanPicCacheEngine---run --364-- 总扫描文件个数："+totalFileCount);
                                if (totalFileCount != 0) {
                                    // Average time per found picture, for example 3000 ms for 60
                                    // pictures logs 50.0.
                                    LogUtil2.i(LogUtil2.isDebug,"devtag","CleanPicCacheEngine---run --364-- 平均时间："+elapsedMs/Float.valueOf(""+totalFileCount));
                                }
                                if(cancelled){
                                    return;
                                }
                                // Set just before onFinish, so isFinish is true while the callback
                                // runs; a cancel after this point keeps the wrapper data.
                                finished = true;
                                loadCallback.onFinish();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * True when the path is whitelisted, when checkedPaths is empty, when it is a media store
     * path, or when it lies under DCIM in any letter case; a delete task leaves such paths alone.
     */
    private boolean isSkippablePath(String filePath){
        //判断是否删除白名单 || checkedPaths列表中是否有
        return (PicFileUtils.whiteListFile(filePath) || checkedPaths.size() == 0 || checkedPaths.contains(filePath))
                    || filePath.toLowerCase().contains(dcimPath);
    }

    /**
     * Depth-first walk that checks the cancel flag before every entry, so a cancel stops the walk
     * at the next file.
     */
    private void scanFileTree(File parent, LoadCallback loadCallback) {
        if(cancelled){
            return ;
        }
        if(null==parent ) return;
        if (parent.isFile()) {
            scanPicFile(parent,loadCallback);
        } else {
            File[] files = parent.listFiles();
            if (files == null
                    || files.length <= 0) {
                return;
            }
            final int achiveAbleFileSize = files.length;
            for (int i = 0; i < achiveAbleFileSize; ++i) {
                if(cancelled){
                    return ;
                }
                File file = files[i];
                if (file != null){
                    LogUtil2.i(LogUtil2.isDebug,"devtag","CleanPhotoActivityNew---getAllFiles --1109-- 正在扫描 "+file.getPath());
                    if (file.isDirectory()) {
                        // A whitelisted subdirectory is skipped with its whole subtree;
                        // whitelisted files are not filtered here.
                        if(!PicFileUtils.whiteListFile(file.getAbsolutePath())){
                            scanFileTree(file,loadCallback);
                        }
                    }else{
                        scanPicFile(file,loadCallback);
                    }

                }
            }
        }
    }

    /**
     * Runs on the worker threads; each match goes into a wrapper buffer already checked, so it
     * appears selected once flushed.
     */
    private void scanPicFile(File file, LoadCallback loadCallback){
        if(PicFileUtils.isPicFile(file.getAbsolutePath())){
            // A picture that the media store already indexes is ignored and returns before the
            // flush timer below is checked.
            if(checkedPaths.contains(file.getAbsolutePath())){
                return ;
            }else{
                // Pictures with an extension count only if they lie under a cache path library;
                // elsewhere they are ignored but still reach the flush timer.
                if(isInCachePathLibs(file)){     //在缓存图片路径库中
                    CleanPicCacheInfo info = buildPicInfo(file);
                    info.setChecked(true);
                    if(cancelled){
                        return ;
                    }
                    picWrapper.addNewBufferPicCacheData(info);
                }
            }
        }else if(PicFileUtils.isNoExtentFile(file.getName())&&PicFileUtils.isPicFileByFileHeader(file.getAbsolutePath())){
            CleanPicCacheInfo info = buildPicInfo(file);
            info.setChecked(true);
            if(cancelled){
                return ;
            }
            noExtWrapper.addNewBufferPicCacheData(info);
        }
        // Every scanned file checks the timer, not only matches; for example with a 1000 ms
        // interval, a file seen 1500 ms after the last flush triggers a flush and onLoadSomeImgs.
        synchronized (lastUpdateTime) {
            if(System.currentTimeMillis() - lastUpdateTime.get() > refreshIntervalMs){
                if(cancelled){
                    return ;
                }
                //定时添加到真正的队列中
                noExtWrapper.addBufferDataToRealData();
                picWrapper.addBufferDataToRealData();
                //定时刷新界面显示
                loadCallback.onLoadSomeImgs();
                // Once either visible list has five or more items, later flushes happen only every
                // two seconds.
                if(noExtWrapper.getPicList().size()>4 || picWrapper.getPicList().size()>4){
                    refreshIntervalMs = 2000;
                }
                lastUpdateTime.set(System.currentTimeMillis());
            }
        }
    }
    /**
     * Locks on this, so only one worker can read and remove the head at a time; it returns null
     * when the list is already empty.
     */
    private synchronized File pollPendingFile() {
        if (pendingFiles.size() > 0) {
            File file = pendingFiles.get(0);
            try {
                pendingFiles.remove(0);
            }catch (Exception e){
                e.printStackTrace();
            }
            return file;
        }
        return null;
    }
    /**
     * Reads size and last-modified time from disk at scan time; the same timestamp fills both the
     * date and the time fields.
     */
    private CleanPicCacheInfo buildPicInfo(File file){
        CleanPicCacheInfo info = new CleanPicCacheInfo();
        info.setFilePath(file.getAbsolutePath());
        info.setSize(file.length());
        info.setDate(new Date(file.lastModified()));
        info.setTime(file.lastModified());
        info.setFileName(file.getName());
        return info;
    }
    //模拟删除
    private void deleteCheckedFakeAsync(final Context context, final DeleteCallback callback){
        final Context appContext = context.getApplicationContext();
        // onDeleteOne and onDeleteFinish run on a pool thread, so a callback that touches views
        // must switch threads itself.
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                if(deletedInfos.size()>0){
                    for(int i=0;i<deletedInfos.size();i++){
                        CleanPicCacheInfo info = deletedInfos.get(i);
                        if(info!=null&&info.isChecked()){
                            // Skippable paths are not reported, and since checkedPaths empty makes
                            // every path skippable, a run without media store data reports
                            // nothing.
                            if(!isSkippablePath(info.getFilePath())){
                                callback.onDeleteOne(info);
                            }
                        }
                    }
                }
                //保存剩余缓存图片的大小和数量
                PrefsStore.getInstance(appContext).putLong("clean_pic_cache_size", getAllTotalSize());
                PrefsStore.getInstance(appContext).putInt("clean_pic_cache_count", getAllPicNum());

                // The last-cleaned time is saved only when nothing is left in either wrapper.
                if (getAllPicNum() == 0) {
                    PrefsStore.getInstance(appContext).putLong("clean_cleaned_pic_cache_last_time", System.currentTimeMillis());
                }
                callback.onDeleteFinish();
                // Cleared after onDeleteFinish, so the callback can still see the moved items.
                deletedInfos.clear();
            }
        });
    }

    /**
     * Goes through the same filter and prefs update as the report-only path, but deletes each file
     * and clears deletedInfos before onDeleteFinish.
     */
    private void deleteCheckedAsync(final Context context, final DeleteCallback callback){
        final Context appContext = context.getApplicationContext();
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                if(deletedInfos.size()>0){
                    for(int i=0;i<deletedInfos.size();i++){
                        CleanPicCacheInfo info = deletedInfos.get(i);
                        if(info!=null&&info.isChecked()){
                            if(!isSkippablePath(info.getFilePath())){
                                deleteInfoFile(info);
                            }
                        }
                    }
                }
                //保存剩余缓存图片的大小和数量
                deletedInfos.clear();
                PrefsStore.getInstance(appContext).putLong("clean_pic_cache_size", getAllTotalSize());
                PrefsStore.getInstance(appContext).putInt("clean_pic_cache_count", getAllPicNum());

                if (getAllPicNum() == 0) {
                    PrefsStore.getInstance(appContext).putLong("clean_cleaned_pic_cache_last_time", System.currentTimeMillis());
                }
                callback.onDeleteFinish();
            }
        });
    }

    /**
     * 删除文件，backgroundScan为true时不删除
     * @param info
     */
    private void deleteInfoFile(CleanPicCacheInfo info){
        File file = new File(info.getFilePath());
        // When backgroundScan is true the item has already left the wrapper but its file stays on
        // disk; the result of delete is not checked.
        if(file.exists()&&!backgroundScan){
            file.delete();
        }
    }

    /**
     * Selected items leave the wrappers here and are appended, so items from an earlier call that
     * were not yet handled stay in deletedInfos.
     */
    private void moveCheckedToDeleted(){
        // 1：无扩展名，2：缓存图片
        deletedInfos.addAll(noExtWrapper.removeSelectedPicCacheList(1));
        deletedInfos.addAll(picWrapper.removeSelectedPicCacheList(2));
    }

    /**
     * 判断文件路径是否在缓存图片路径库中
     * @param file
     * @return
     */
    private boolean isInCachePathLibs(File file) {
        boolean flag = false;
        if(file==null){
            return flag;
        }
        // Locks the library list itself, the same monitor scanCachePathLibs uses.
        if(null!=cachePathLibs &&cachePathLibs.size()>0){
            synchronized(cachePathLibs){
                try {
                    // Case-insensitive substring test, for example a library path
                    // "/sdcard/App/cache" matches "/SDCARD/app/Cache/a.jpg" and also
                    // "/sdcard/app/cache2/b.jpg".
                    for(CachePicPathLib cachePathLib : cachePathLibs){
                        if (null != cachePathLibs  //存在图片缓存路径
                                && file.getAbsolutePath().toLowerCase().contains(cachePathLib.getFilePath().toLowerCase())) {//在缓存图片路径下
                            flag = true;   //符合条件
                            break;
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

    /**
     * Without read permission nothing is queried or scanned and the lists stay empty; any
     * exception is logged and ends this scan.
     */
    private void scanMediaStore(Context context){
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            //查询数据库所有的数据
            try {
                // Appends to the field, which startScanByService empties only after the whole
                // scan.
                addMediaStorePaths(context, this.mediaStorePaths);
                //查询照片
                String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                if(!TextUtils.isEmpty(filePath)) {
                    File rootFile = new File(filePath);
                    if (rootFile.exists()) {
                        // With false, only files that have no extension but a picture file header
                        // are collected from the whole root tree.
                        scanDirectoryForPics(rootFile, false);
                    }
                }
                if(backgroundScan){
                    LogUtil2.d(LogUtil2.isDebug,"devtag","CleanPicCacheEngine---scanGarbagePic ---- 595 -- 后台扫描张:"+picCount+"，大小："+totalSize);
                }
            }catch (Exception  e){
                e.printStackTrace();
            }
        }


    }
    /**
     * With no libraries nothing is added to picFiles; null entries in the list are skipped.
     */
    private void scanCachePathLibs(Context context){
        if(null==cachePathLibs ||cachePathLibs.size()<=0) return;
        synchronized(cachePathLibs){
            try{
                for(CachePicPathLib cachePathLib : cachePathLibs){
                    if(cachePathLib==null){
                        continue;
                    }
                    File rootFile = new File(cachePathLib.getFilePath());
                    if (rootFile.exists()) {
                        // With true, only pictures with an extension that are not media store
                        // paths and pass isCollectPicFile are collected.
                        scanDirectoryForPics(rootFile, true );
                    }
                }
            }catch (Exception e){
               e.printStackTrace();
            }
        }
    }

    /**
     * Recursive walk shared by both service scans, adding to totalSize, picCount and one of the
     * two file lists; whitelisted directories are skipped.
     */
    private void scanDirectoryForPics(File parent, boolean ispath) {
        if(null==parent )
            return;
        File[] files = parent.listFiles();
        if(files!=null&&files.length>0){
            final int achiveAbleFileSize = files.length;
            for (int i = 0; i < achiveAbleFileSize; ++i) {
                File file = files[i];
                if (file != null ){
                    if(file.isDirectory()){
                        if(!PicFileUtils.whiteListFile(file.getAbsolutePath())){
                            scanDirectoryForPics(file,ispath);
                        }
                    }else{
                        // The flag chooses which list a file can join: picFiles for library scans,
                        // noExtFiles for the root scan.
                        if(ispath){
                            if(PicFileUtils.isPicFile(file.getAbsolutePath())){
                                // Exact string match, so a path that differs from the media store
                                // entry in case or form is still collected.
                                if(mediaStorePaths.contains(file.getAbsolutePath())){
                                    continue;
                                }
                                if(PicFileUtils.isCollectPicFile(file)){
                                    totalSize+=file.length();
                                    picCount++;
                                    picFiles.add(file);
                                }
                            }
                        }else{
                            // Only files whose name shows no extension are read for a header,
                            // which limits file reads to likely candidates.
                            if(PicFileUtils.isNoExtentFile(file.getName())) {
                                if(PicFileUtils.isPicFileByFileHeader(file.getAbsolutePath())) {
                                    totalSize += file.length();
                                    picCount++;
                                    noExtFiles.add(file);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /** Adds the media store's picture paths, newest first by DATE_MODIFIED; a failed query throws. */
    private static void addMediaStorePaths(Context context, List<String> paths) {
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                MediaStore.Images.Media.DATE_MODIFIED + " desc");
        // A null cursor adds nothing, and the finally block closes the cursor even when reading a
        // row throws.
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int idx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    do {
                        paths.add(cursor.getString(idx));
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Always returns a new list; without permission or after an exception it is empty, which makes
     * every path skippable at delete time.
     */
    private ArrayList<String> queryMediaStorePaths(Context context){
        ArrayList<String> paths = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            try {
                addMediaStorePaths(context, paths);
            }catch (Exception  e){
                e.printStackTrace();
            }
        }
        LogUtil2.i(LogUtil2.isDebug,"devtag","CleanPicCacheActivity---getPicPathListByCursor --365-- 数据库数据："+paths.size());
        return paths;
    }

    /**
     * onLoadSomeImgs and onFinish are called from scan worker threads, onFinish once at most per
     * completed run.
     */
    public interface LoadCallback{
        void onFinish();
        void onFakeImgsLoadFinish();
        void onLoadSomeImgs();
    }
    /**
     * onStart runs on the caller's thread; onDeleteOne and onDeleteFinish run on a pool thread.
     */
    public interface DeleteCallback{
        void onStart();
        void onDeleteOne(CleanPicCacheInfo info);
        void onDeleteFinish();
    }

    /**
     * Called on the thread that called startScanByService, with the same list objects the engine
     * keeps and clears on the next call.
     */
    public interface ScanCallback{
        void onFinish(List<File> noExtFiles,List<File> cachePicFiles);
    }

    /**
     * Collects the options for the engine; each setter returns the builder so calls can be
     * chained.
     */
    public static final class Builder {
        public int[] fakeDrawableIds = new int[0];
        public boolean debugMode = false;
        public ExecutorService threadPool ;
        public Builder addFakeDrawableId(int[] ids){
            fakeDrawableIds = ids;
            return this;
        }

        public Builder debugable(boolean debug){
            this.debugMode = debug;
            return this;
        }

        public Builder addThreadPool(ExecutorService service){
            threadPool = service;
            return this;
        }

        /**
         * Creates a default pool only when none was given; debugMode is passed in as the engine's
         * backgroundScan flag.
         */
        public CleanPicCacheEngine build(){
            if(threadPool==null){
                //自定义线程工厂
                ThreadFactory factory = new ThreadFactory() {
                    @Override
                    public Thread newThread(@NonNull Runnable runnable) {
                        return new Thread(runnable,"");
                    }
                };
                //等待队列
                BlockingQueue<Runnable> workQueues=new ArrayBlockingQueue<Runnable>(1000);
                // Keeps ten core threads, queues up to 1000 tasks, and grows toward ten threads
                // per processor only when the queue is full; idle extra threads end after five
                // seconds.
                threadPool = new ThreadPoolExecutor(10, Runtime.getRuntime().availableProcessors() * 10, 5, TimeUnit.SECONDS,workQueues, factory);
            }
            // The pool is passed as is, so a pool given through addThreadPool is shared with its
            // other users.
            return new CleanPicCacheEngine(fakeDrawableIds,debugMode,threadPool);
        }
    }

}
