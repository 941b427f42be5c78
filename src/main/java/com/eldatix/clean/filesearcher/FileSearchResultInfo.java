/*
 * Serializable holder for one search hit: the File plus flags for checked state, checkbox
 * visibility and a failed picture load. equals is not overridden, so the adapter's contains,
 * indexOf and remove match only the same instance.
 */
package com.eldatix.clean.filesearcher;

import java.io.File;
import java.io.Serializable;

public class FileSearchResultInfo implements Serializable {
    private File file;
    private boolean isChecked;
    private boolean showCheckBox;

    /**
     * Starts false and is changed through setPicLoadFaile.
     */
    private boolean isPicLoadFail = false;//图片加载失败

    public boolean isShowCheckBox() {
        return showCheckBox;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isPicLoadFail() {
        return isPicLoadFail;
    }

    public void setPicLoadFaile(boolean picLoadFail) {
        isPicLoadFail = picLoadFail;
    }

    @Override
    public String toString() {
        return "FileSearchResultInfo{" +
                "isChecked=" + isChecked +
                ", isPicLoadFail=" + isPicLoadFail +
                ", showCheckBox=" + showCheckBox +
                ", file=" + file +
                '}';
    }
}
