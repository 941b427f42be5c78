package com.eldatix.clean.filemanager;

import java.io.File;
import java.io.Serializable;

/**
 * One file or folder of the file manager; content names where it comes from (an app, a folder).
 */
public class CleanFileManagerInfo implements Serializable {
    public File file;
    public boolean checked;
    public boolean showCheckBox;
    public String content;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isShowCheckBox() {
        return showCheckBox;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
