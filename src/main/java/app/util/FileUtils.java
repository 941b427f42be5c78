/*
 * Builds FileInfo entries for a file browser from paths on disk and opens a chosen entry.
 * getListData describes the children of a directory and getCurrentPathData describes one path;
 * both fill in the icon, size text, type, name, path and a formatted date. getGroupList then
 * reorders such a list so folders come before files. openFile maps a file's extension to a MIME
 * type for an ACTION_VIEW intent, passes .apk files to AppUtil, and sends directories to
 * CleanFileManagerActivity. dirCounter and fileCounter are static and are only ever incremented
 * here, so repeated counts add onto earlier totals unless a caller resets them.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import app.clean.adapter.FileListAdapter;
import app.http.FileOpenHelper;
import com.eldatix.clean.entity.FileInfo;
import com.eldatix.clean.filemanager.CleanFileManagerActivity;
import com.eldatix.toutiao.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 文件列表与打开文件相关工具
 */
public class FileUtils {

    public static String currentPath = "";

    public static final int TYPE_DIR = 0;

    public static final int TYPE_FILE = 1;

    public static int fileCount = 0; // 最近一次统计的文件夹子项数
    public static int fileCounter = 0;
    public static int dirCounter = 0;

    private FileListAdapter handler;

    /**
     * Counts only the direct children, not a recursive total. When listFiles returns null (the
     * path is not a directory, or the folder is unreadable), fileCount keeps its previous value,
     * which starts at 0, and that stale value is what gets returned.
     */
    public static int getFileCount(File file) {
        File[] fileList = file.listFiles();
        if (fileList != null) {
            fileCount = fileList.length;
        }
        return fileCount;
    }

    /**
     * Matches each ending exactly and case-sensitively, so callers must lowercase the input first,
     * as openFile does. An empty array always gives false.
     */
    public static boolean checkEndsInArray(String checkItsEnd,
                                           String[] fileEndings) {
        for (String aEnd : fileEndings) {
            if (checkItsEnd.equals(aEnd)) {
                return true;
            }
        }
        return false;
    }

    // 递归统计目录下的条目数（累加到 dirCounter）

    public static int dirNum(String directory) {
        // Walks the tree depth-first and adds one to dirCounter for every entry, whether file or
        // folder; each file also goes through filesNum, which increments fileCounter. For example,
        // a folder holding two files and one subfolder with one file adds 4 to dirCounter and 3 to
        // fileCounter. A missing or empty path just returns the current total.
        File path = new File(directory);
        File[] files = path.exists() ? path.listFiles() : null;
        if (files != null && files.length > 0)
            for (File file : files) {
                dirCounter++;
                if (file.isFile()) {
                    filesNum(file.getAbsolutePath());
                }
                if (file.isDirectory()) {
                    dirNum(file.getAbsolutePath());
                }
            }
        return dirCounter;
    }

    public static int filesNum(String directory) {
        // fileCounter is incremented whether or not the path exists; the existence check only
        // decides which log line is written.
        fileCounter++;
        File rootFile = new File(directory);
        if (rootFile.exists()) {
            Log.e("数据", "为什么这个位置的一直删除不掉");
        }else{
            Log.e("数据","这个位置是说文件路径为啥不存在");
        }
        return fileCounter;
    }

    /**
     * 获得传入路径对应文件的信息
     *
     * @param rootpath
     */
    public static FileInfo getCurrentPathData(String rootpath) {
        // A path that is neither a readable directory nor a regular file still gets its name, path
        // and date filled in, but icon, size and type keep FileInfo's defaults. For a missing
        // path, lastModified is 0, so the date shown is the epoch day.
        FileInfo fileInfo;
        File rootFile = new File(rootpath);
        fileInfo = new FileInfo();
        if (rootFile.isDirectory() && rootFile.canRead()) {
            fileInfo.icon = R.drawable.folds;
            // The Java API leaves File.length() unspecified for directories, so the shown size is
            // the item count instead, for example "12项".
            fileInfo.bytesize = rootFile.length();
            int folderNum = getFileCount(rootFile);
            LogUtil2.i(LogUtil2.TAG,"rootpath","--getCurrentPathData -folderNum--- "+folderNum);
            fileInfo.size = folderNum + "项";
            fileInfo.type = TYPE_DIR;
        } else if (rootFile.isFile()) {
            Log.i("数据",rootFile.getName());
            // packName holds the extension, so "a.tar.gz" gives "gz".
            fileInfo.packName = getFileEXT(rootFile.getName());
            fileInfo.size = AppUtil.formetFileSize(rootFile.length(), false);
            // Only this method records the byte count through setAllSize; getListData does not.
            fileInfo.setAllSize(rootFile.length());
            fileInfo.type = TYPE_FILE;
        }
        fileInfo.name = rootFile.getName();
        fileInfo.lastModify = rootFile.lastModified();
        fileInfo.path = rootFile.getPath();
        LogUtil2.i(LogUtil2.TAG,"rootpath","--getCurrentPathData -file.getPath()--- "+rootFile.getPath());
        // This method formats to the day only, while getListData formats down to the minute.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        fileInfo.time = sdf.format(new Date(rootFile.lastModified()));
        return fileInfo;
    }

    public static String getFileEXT(String fileName) {
        // Takes the text after the last dot. For example, "a.tar.gz" gives "gz", "notes." gives
        // "", ".bashrc" gives "bashrc", and a name with no dot gives "".
        if (fileName.contains(".")) {
            return (fileName.substring(fileName
                    .lastIndexOf(".") + 1)).replaceAll("\\.", "");
        } else {
            return "";
        }
    }


    /**
     * 文件夹排在前，文件排在后。
     *
     * @param listData
     * @return
     */
    public static List<FileInfo> getGroupList(List<FileInfo> listData) {
        // This is a stable partition: folders and files each keep their original relative order.
        // Any entry whose type is not TYPE_DIR goes into the second group, and the input list is
        // left untouched.
        List<FileInfo> dirList = new ArrayList<FileInfo>();
        List<FileInfo> fileList = new ArrayList<FileInfo>();
        for (int i = 0; i < listData.size(); i++) {
            FileInfo fileInfo = listData.get(i);
            if (fileInfo.type == TYPE_DIR) {
                dirList.add(fileInfo);
            } else {
                fileList.add(fileInfo);
            }
        }
        dirList.addAll(fileList);
        return dirList;
    }

    /**
     * 获得传入路径下的所有文件
     *
     * @param rootpath
     */
    public static List<FileInfo> getListData(String rootpath) {
        List<FileInfo> fileList = new ArrayList<FileInfo>();
        File rootFile = new File(rootpath);
        // If the path is missing or listFiles returns null, the result is an empty list. Entry
        // order follows listFiles, which File does not guarantee, so any ordering must be applied
        // afterwards, for example with getGroupList.
        File[] files = rootFile.exists() ? rootFile.listFiles() : null;
        if (files != null && files.length > 0) {
            for (File file : files) {
                FileInfo fileInfo = new FileInfo();
                if (file.isDirectory() && file.canRead()) {
                    file.isHidden();
                    fileInfo.icon = R.drawable.folds;
                    fileInfo.bytesize = file.length();
                    // Each readable subfolder costs one more directory read to count its children,
                    // and this also overwrites fileCount.
                    fileInfo.size = getFileCount(file) + "项";
                    fileInfo.type = TYPE_DIR;
                } else if (file.isFile()) {
                    Log.i("数据",file.getName());
                    fileInfo.packName = getFileEXT(file.getName());
                    fileInfo.size = AppUtil.formetFileSize(file.length(), false);
                    fileInfo.type = TYPE_FILE;
                }
                fileInfo.name = file.getName();
                fileInfo.lastModify = file.lastModified();
                fileInfo.path = file.getPath();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                fileInfo.time = sdf.format(new Date(file.lastModified()));
                fileList.add(fileInfo);
            }
        }
        return fileList;
    }

    /**
     * 获取内存卡地址
     *
     * @return
     */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }


    /**
     * Anything that is not a regular file, including a missing path, opens
     * CleanFileManagerActivity with its absolute path under "folderPath". A file that no longer
     * exists at the exists check does nothing.
     */
    public static void openFile(Context context, File f) {
        if (f.isFile()) {
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            // The extension is lowercased so that "PHOTO.JPG" matches "jpg".
            String end = FileUtils.getFileEXT(f.getName()).toLowerCase();

            if (f.exists()) {
                if (checkEndsInArray(end, new String[]{"png", "gif",
                        "jpg", "bmp"})) {
                    //设置intent的data和Type属性。
                    intent.setDataAndType(Uri.fromFile(f), "image/*");

                } else if (checkEndsInArray(end, new String[]{"apk"})) {
                    // APK files are installed instead of viewed, and the method returns before
                    // startActivity is reached.
                    AppUtil.installApkNormal(context, f);

                    return;
                } else if (checkEndsInArray(end, new String[]{"mp3", "amr",
                        "ogg", "mid", "wav"})) {
                    intent.setDataAndType(Uri.fromFile(f), "audio/*");

                } else if (checkEndsInArray(end, new String[]{"mp4", "3gp",
                        "mpeg", "mov", "flv"})) {
                    intent.setDataAndType(Uri.fromFile(f), "video/*");

                } else if (checkEndsInArray(end, new String[]{"txt", "ini",
                        "log", "java", "xml", "html"})) {
                    intent.setDataAndType(Uri.fromFile(f), "text/*");

                } else if (checkEndsInArray(end, new String[]{"doc", "docx"})) {
                    intent.setDataAndType(Uri.fromFile(f),
                            "application/msword");

                } else if (checkEndsInArray(end, new String[]{"xls", "xlsx"})) {
                    intent.setDataAndType(Uri.fromFile(f),
                            "application/vnd.ms-excel");

                } else if (checkEndsInArray(end, new String[]{"ppt", "pptx"})) {
                    intent.setDataAndType(Uri.fromFile(f),
                            "application/vnd.ms-powerpoint");

                }
                else if (checkEndsInArray(end, new String[]{"chm"})) {
                    intent.setDataAndType(Uri.fromFile(f),
                            "application/x-chm");
                } else {
                    // An unknown extension becomes "application/<ext>", so "zip" gives
                    // "application/zip", and a file with no extension gives "application/".
                    intent.setDataAndType(Uri.fromFile(f), "application/" + end);
                }
                // If startActivity throws any exception, for example when no app handles the type,
                // the file is passed to FileOpenHelper.viewFile instead.
                try {

                    context.startActivity(intent);
                } catch (Exception e) {
                    LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.ERROR_TAG,"FileOperationUtils-openFile-247- ",e);
                    FileOpenHelper.viewFile(context,f.getAbsolutePath());
                }
            }
        } else {
            Intent fileDetailActivity = new Intent(context,
                    CleanFileManagerActivity.class);
            fileDetailActivity.putExtra("folderPath",
                    f.getAbsolutePath());
            context.startActivity(fileDetailActivity);
        }

    }

}
