/*
 * Holds one file entry for listing and selection: its path, type, size and date fields, and a
 * checked flag. The title, path, type and id getters return "" in place of null. The flag, time,
 * query size and date getters may return null.
 */
package app.file.model;

import java.util.List;

public class FileItem {
    public String fileTitle;

    public String filePath;
    public String fileId;
    public String fileType;
    public String fileFlag;
    public Long date;
    public String time;
    public String querySize;
    public long fileSize;
    public boolean checked;

    public String getFileTitle(){
        return fileTitle ==null?"": fileTitle;
    }

    public void setFileTitle(String fileTitle) {
        this.fileTitle = fileTitle;
    }

    public String getFilePath(){
        return filePath ==null?"": filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileType() {
        return fileType == null ?"":fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileFlag() {
        return fileFlag;
    }


    public void setFileFlag(String flag) {
        this.fileFlag = flag;
    }


    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Flips the selection, so two calls restore the original state.
     */
    public void toggle(){
        this.checked = !this.checked;
    }

    public String getQuerySize() {
        return querySize ;
    }

    public void setQuerySize(String querySize) {
        this.querySize = querySize;
    }

    public String getFileId() {
        return fileId==null?"":fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    /** The paths of the given items, in order, for the media scanner. */
    public static String[] paths(List<FileItem> items) {
        String[] paths = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            paths[i] = items.get(i).getFilePath();
        }
        return paths;
    }
}
