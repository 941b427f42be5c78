/*
 * Data model for a list of items whose template files can sit in a local download directory:
 * ProcessEntity wraps a numeric code, a message and a list of ProcessData items, each with
 * category, cover, file name, version and timing fields. Besides the plain fields, each item keeps
 * view state such as progress, drawable, localCoverPic and visibility flags. getDownload decides
 * whether an item is available by checking drawable first and otherwise looking for its template
 * file under ProcessPictureActivity.DOWNLOAD_DIR.
 */
package com.eldatix.clean.gallery.bean;

import com.eldatix.clean.gallery.ui.process.ProcessPictureActivity;

import java.io.File;
import java.util.List;

public class ProcessEntity {

    /**
     * Numeric result code stored alongside data; this class gives no meaning to any value.
     */
    public int code;
    public String message;
    /**
     * May be null until setProcessData or a mapper assigns it, since no default list is created.
     */
    public List<ProcessData> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ProcessData> getProcessData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProcessData(List<ProcessData> data) {
        this.data = data;
    }

    /**
     * One item; most fields are plain data with matching accessors, while drawable, localCoverPic,
     * progress, initDownload and the visibility flags start at defaults and change only through
     * setters.
     */
    public static class ProcessData {
        public int categoryId;
        public String categoryName;
        public int categorySort;
        public String channelVers;
        public String coverPic;

        public boolean getBodeVisible() {
            return bodeVisible;
        }

        public void setBodeVisible(boolean bodeVisible) {
            this.bodeVisible = bodeVisible;
        }

        /**
         * View flag with no logic in this class; it starts false.
         */
        public boolean bodeVisible;

        public boolean getProgressVisible() {
            return progressVisible;
        }

        public void setProgressVisible(boolean progressVisible) {
            this.progressVisible = progressVisible;
        }

        public boolean progressVisible;
        /**
         * Written only by setDownload; getDownload does not read it.
         */
        public boolean isDownload;

        public int getInitDownload() {
            return initDownload;
        }

        public void setInitDownload(int initDownload) {
            this.initDownload = initDownload;
        }

        /**
         * Starts at 0; only its getter and setter touch it here.
         */
        public int initDownload;

        /**
         * Starts at -1 and is only read or written through its accessors here.
         */
        public int localCoverPic = -1;

        public int getLocalCoverPic() {
            return localCoverPic;
        }

        public void setLocalCoverPic(int localCoverPic) {
            this.localCoverPic = localCoverPic;
        }

        /**
         * Returns true without touching disk whenever drawable is not -1; otherwise it checks for
         * DOWNLOAD_DIR followed directly by templateFileName, with no separator added. For example
         * drawable 5 gives true, while drawable -1 with templateFileName t.zip tests whether
         * DOWNLOAD_DIR + t.zip exists. A null templateFileName is concatenated as the text null.
         */
        public boolean getDownload() {
            if (getDrawable() == -1)
                return new File(ProcessPictureActivity.DOWNLOAD_DIR + getTemplateFileName()).exists();
            else return true;
        }

        /**
         * Sets isDownload only, so it has no effect on what getDownload returns.
         */
        public void setDownload(boolean download) {
            isDownload = download;
        }

        /**
         * createTime and updateTime are longs while startTime and endTime are strings, so the two
         * pairs need different handling when compared.
         */
        public long createTime;
        public String endTime;
        /**
         * Held as int, so values above Integer.MAX_VALUE cannot be stored.
         */
        public int fileSize;
        public int highLevel;
        public int id;
        public int isNew;
        /**
         * Stored as given; no code here compares it against a file.
         */
        public String md5;
        public int productId;
        public int realDownload;
        public String remark;
        public int rownum;
        public String startTime;
        public int status;
        public String templateFile;
        public String templateFileName;
        public String title;
        public long updateTime;
        public String useVersion;
        public String useVersionE;
        public String useVersionS;
        public int version;

        public int getDrawable() {
            return drawable;
        }

        public void setDrawable(int drawable) {
            this.drawable = drawable;
        }

        /**
         * Starts at -1, the value that makes getDownload check the file system; any other value
         * makes getDownload return true.
         */
        public int drawable = -1;

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        /**
         * Starts at 0; setProgress does not check its range.
         */
        public int progress = 0;

        public int getCategoryId() {
            return categoryId;
        }

        /**
         * Declared to return Object although the field is a String, so callers must cast to use it
         * as text.
         */
        public Object getCategoryName() {
            return categoryName;
        }

        public int getCategorySort() {
            return categorySort;
        }

        /**
         * Also typed Object over a String field.
         */
        public Object getChannelVers() {
            return channelVers;
        }

        public String getCoverPic() {
            return coverPic;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getFileSize() {
            return fileSize;
        }

        public int getHighLevel() {
            return highLevel;
        }

        public int getId() {
            return id;
        }

        public int getIsNew() {
            return isNew;
        }

        public String getMd5() {
            return md5;
        }

        public int getProductId() {
            return productId;
        }

        public int getRealDownload() {
            return realDownload;
        }

        public String getRemark() {
            return remark;
        }

        public int getRownum() {
            return rownum;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getStatus() {
            return status;
        }

        public String getTemplateFile() {
            return templateFile;
        }

        /**
         * Supplies the file name that getDownload appends to DOWNLOAD_DIR.
         */
        public String getTemplateFileName() {
            return templateFileName;
        }

        public String getTitle() {
            return title;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        /**
         * Returns the String field typed as Object, like getCategoryName and getChannelVers.
         */
        public Object getUseVersion() {
            return useVersion;
        }

        public String getUseVersionE() {
            return useVersionE;
        }

        public String getUseVersionS() {
            return useVersionS;
        }

        public int getVersion() {
            return version;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setCategorySort(int categorySort) {
            this.categorySort = categorySort;
        }

        public void setChannelVers(String channelVers) {
            this.channelVers = channelVers;
        }

        public void setCoverPic(String coverPic) {
            this.coverPic = coverPic;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setFileSize(int fileSize) {
            this.fileSize = fileSize;
        }

        public void setHighLevel(int highLevel) {
            this.highLevel = highLevel;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public void setRealDownload(int realDownload) {
            this.realDownload = realDownload;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setRownum(int rownum) {
            this.rownum = rownum;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTemplateFile(String templateFile) {
            this.templateFile = templateFile;
        }

        public void setTemplateFileName(String templateFileName) {
            this.templateFileName = templateFileName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setUseVersion(String useVersion) {
            this.useVersion = useVersion;
        }

        public void setUseVersionE(String useVersionE) {
            this.useVersionE = useVersionE;
        }

        public void setUseVersionS(String useVersionS) {
            this.useVersionS = useVersionS;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }
}
