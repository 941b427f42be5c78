package com.eldatix.clean.picrecycler;

import com.eldatix.clean.view.CleanPhotoBigPhotoDialog;

/**
 * A picture in the recycle bin: its file, when it was put there, and the days left before it is
 * purged (restTime, shown).
 */
public class PicItemEntity implements CleanPhotoBigPhotoDialog.BigPhotoInfo {
    public String path;
    public String restTime;
    public boolean checked;
    public long size;
    public long time;

    @Override
    public String getFilePath() {
        return path;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
