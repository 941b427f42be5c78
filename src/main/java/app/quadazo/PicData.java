/*
 * Represents one image found by the scan: either a file on disk, or a blogImg entry whose pixels
 * are held in bitmap and whose place in the file at filePath is given by startPos and endPos. It
 * exposes the same data through three interfaces used by the list, the big-photo dialog and the
 * removal-by-match code. checked is the selection flag that QuadaZoDataWrapper toggles and counts.
 */
package app.quadazo;

import android.graphics.Bitmap;

import app.util.ConfigTimeUtils;
import com.eldatix.clean.view.CleanPhotoBigPhotoDialog;

import java.io.File;

public class PicData implements QuadaZoContract.PicItem, ConfigTimeUtils.AdContract, CleanPhotoBigPhotoDialog.BigPhotoInfo {
    public String filePath;
    public String suffix;
    public boolean blogImg;
    public int level;
    public Bitmap bitmap;
    public int rank;
    /**
     * Together with filePath these offsets identify a blogImg entry; clearCheckedDatasByHasDeleted
     * compares all three when isBlogImgSend is true.
     */
    public long startPos;
    public long endPos;
    public boolean checked = false;

    public PicData(String filePath) {
        this.filePath = filePath;
    }

    public PicData(String filePath, String suffix) {
        this.filePath = filePath;
        this.suffix = suffix;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public long getSize() {
        // blogImg entries are sized by their in-memory bitmap (0 when none is set); other entries
        // by the length of the file, which File.length gives as 0 when the file is missing.
        if(blogImg){
            if(bitmap == null){
                return 0;
            }
            return bitmap.getByteCount();
        }
        return new File(filePath).length();
    }

    @Override
    public boolean isBlogImg() {
        return blogImg;
    }

    @Override
    public String suffix() {
        return suffix;
    }

    @Override
    public long startPosition() {
        return startPos;
    }

    @Override
    public long endPosition() {
        return endPos;
    }

    @Override
    public void setChecked(boolean isCheck) {
        this.checked = isCheck;
    }

    @Override
    public boolean isBlogImgSend() {
        return blogImg;
    }
}
