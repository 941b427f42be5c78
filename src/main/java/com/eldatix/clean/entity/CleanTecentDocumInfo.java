/*
 * Holds two separate lists of CleanRecentFileContentInfo entries, one under a file field name and
 * one under a video field name, with plain getters and setters. Both are null until set, and
 * nothing here moves entries between them.
 */
package com.eldatix.clean.entity;

import java.util.List;

public class CleanTecentDocumInfo{

    public List<CleanRecentFileContentInfo> tecentFileList;

    public List<CleanRecentFileContentInfo> tecentVideoList;

    public List<CleanRecentFileContentInfo> getTecentFileList() {
        return tecentFileList;
    }

    public void setTecentFileList(List<CleanRecentFileContentInfo> tecentFileList) {
        this.tecentFileList = tecentFileList;
    }

    public List<CleanRecentFileContentInfo> getTecentVideoList() {
        return tecentVideoList;
    }

    public void setTecentVideoList(List<CleanRecentFileContentInfo> tecentVideoList) {
        this.tecentVideoList = tecentVideoList;
    }
}
