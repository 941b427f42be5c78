package com.eldatix.clean.util;

import android.os.Environment;

import com.eldatix.clean.entity.FilePathInfoClean;
import com.eldatix.clean.filemanager.CleanFileManagerInfo;

import app.util.CleanDbManager;
import app.util.LogUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Where the big-file scan looks and whom a file belongs to: the entries of the storage root,
 * and the apps' root folders of the scan database.
 */
public class CleanBigFilesScanUtil {

    /** The apps' root folders (app name, root path) of the scan database; empty when it has none. */
    public List<FilePathInfoClean> getComeFromList() {
        List<FilePathInfoClean> list = null;
        try {
            list = CleanDbManager.getInstance().getDbManager().findAll(FilePathInfoClean.class);
        } catch (Exception e) {
            LogUtil2.iCatch(LogUtil2.TAG, "bigfile", "CleanBigFilesScanUtil-getComeFromList-", e);
        }
        return list == null ? new ArrayList<FilePathInfoClean>() : list;
    }

    /** Every entry of the storage root, labelled with its name (shown as "来自/" + name). */
    public List<CleanFileManagerInfo> dealFolderList() {
        List<CleanFileManagerInfo> list = new ArrayList<>();
        File[] files = Environment.getExternalStorageDirectory().listFiles();
        if (files != null) {
            for (File file : files) {
                CleanFileManagerInfo info = new CleanFileManagerInfo();
                info.setFile(file);
                info.setContent(file.getName());
                list.add(info);
            }
        }
        return list;
    }
}
