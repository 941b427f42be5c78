/*
 * Stores one download record through the xUtils ORM in a "download" table, along with the app
 * metadata that goes with it. Each field marked with @Column maps to a table column. The unmarked
 * fields (md5, reDownloadCount, fileSizeOfMb, itemType, isAd, rate, discribe, recommendContent)
 * live only on the in-memory object and are lost when the record is reloaded from the database.
 * equals and hashCode depend only on id, so changing any other field leaves set and map membership
 * unchanged. The getters and setters only read and write the public fields, which callers can also
 * reach directly.
 */
package com.eldatix.clean.download;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The onCreated SQL runs when the table is first created and adds a unique index on (label,
 * fileSavePath). The database therefore rejects an insert that repeats an existing label and save
 * path, even when the id differs.
 */
@Table(name = "download", onCreated = "CREATE UNIQUE INDEX index_name " + "ON download(label," + "fileSavePath)")
public class DownloadTaskInfo {

    /**
     * Primary key column. equals and hashCode compare only this value, so two objects that still
     * share the default id of 0 count as equal.
     */
    @Column(name = "id", isId = true)
    public long id;

    @Column(name = "label")
    public String label;

    @Column(name = "url")
    public String url;

    @Column(name = "fileName")
    public String fileName;

    /**
     * Every new instance starts as NOEXIST, so a record that is saved without its state ever being
     * set is stored with that value.
     */
    @Column(name = "state")
    public DownloadState state = DownloadState.NOEXIST;

    @Column(name = "source")
    public String source;

    /**
     * Forms the unique index together with label, so changing it on a saved record changes which
     * other rows it can clash with.
     */
    @Column(name = "fileSavePath")
    public String fileSavePath;

    @Column(name = "autoResume")
    public boolean autoResume;

    @Column(name = "autoRename")
    public boolean autoRename;

    public String md5;

    @Column(name = "downUrl")
    public String downUrl;

    /**
     * fileLength and progress are independent longs, and nothing in this class keeps progress
     * within fileLength; callers that rely on that relation must maintain it themselves.
     */
    @Column(name = "fileLength")
    public long fileLength;
    @Column(name = "progress")
    public long progress;


    @Column(name = "sourceName")
    public String sourceName;

    @Column(name = "ident")
    public long ident;


    @Column(name = "apkSize")
    public float apkSize;

    @Column(name = "imgUrl")
    public String imgUrl;

    @Column(name = "size")
    public double size;

    @Column(name = "downCount")
    public int downCount;
    /**
     * versionCode (int) and verCode (String) are separate columns, as are versionName/verName and
     * packName/packageName; setting one never updates its partner.
     */
    @Column(name = "versionCode")
    public int versionCode;
    @Column(name = "versionName")
    public String versionName;

    @Column(name = "detailUrl")
    public String detailUrl;

    @Column(name = "category")
    public String category;

    @Column(name = "detailImg")
    public String detailImg;

    @Column(name = "detailImgs")
    public String detailImgs;

    @Column(name = "classCode")
    public String classCode;

    @Column(name = "apkMd5")
    public String apkMd5;

    @Column(name = "isCost")
    public int isCost;

    @Column(name = "grade")
    public int grade;
    @Column(name = "content")
    public String content;
    @Column(name = "iconUrl")
    public String iconUrl;
    @Column(name = "appName")
    public String appName;
    @Column(name = "introduction")
    public String introduction;
    @Column(name = "type")
    public int type;//保存该条数据的类型
    @Column(name = "subject")
    public String subject;
    /**
     * Not persisted, so the retry count is back at 0 whenever the record is rebuilt from the
     * database.
     */
    public int reDownloadCount;//每个任务重试下载次数
    public float fileSizeOfMb;
    @Column(name = "setStates")
    public int setStates;
    /**
     * itemType and isAd exist only in memory, like rate, discribe and recommendContent below.
     */
    public int itemType;
    public boolean isAd;

    @Column(name = "hotUrl")
    public String hotUrl;
    @Column(name = "verCode")
    public String verCode;
    @Column(name = "verName")
    public String verName;
    @Column(name = "apkName")
    public String apkName;
    @Column(name = "icon")
    public String icon;
    @Column(name = "packName")
    public String packName;
    @Column(name = "packageName")
    public String packageName;
    @Column(name = "packType")
    public int packType;

    public int rate;
    public String discribe;

    public String recommendContent;



    /**
     * Equality rests on id alone: the same reference, or any DownloadTaskInfo (including a
     * subclass) with the same id, is equal whatever its other fields hold. Null fails the
     * instanceof test and returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof DownloadTaskInfo))
            return false;

        DownloadTaskInfo that = (DownloadTaskInfo) o;

        if (id != that.id)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits: for id 0x100000002, id >>> 32 is 1, the low bits
        // become 2 XOR 1 = 3, and the int cast keeps 3. Equal ids always give equal hashes, which
        // keeps this consistent with equals.
        return (int) (id ^ (id >>> 32));
    }

    public String getApkMd5() {
        return apkMd5;
    }

    public String getApkName() {
        return apkName;
    }

    public float getApkSize() {
        return apkSize;
    }

    public String getAppName() {
        return appName;
    }

    public String getCategory() {
        return category;
    }

    public String getClassCode() {
        return classCode;
    }

    public String getContent() {
        return content;
    }

    public String getDetailImg() {
        return detailImg;
    }

    public String getDetailImgs() {
        return detailImgs;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getDiscribe() {
        return discribe;
    }

    public int getDownCount() {
        return downCount;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public long getFileLength() {
        return fileLength;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public float getFileSizeOfMb() {
        return fileSizeOfMb;
    }

    public int getGrade() {
        return grade;
    }

    public String getHotUrl() {
        return hotUrl;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getId() {
        return id;
    }

    public long getIdent() {
        return ident;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getIsCost() {
        return isCost;
    }

    public int getItemType() {
        return itemType;
    }

    public String getLabel() {
        return label;
    }

    public String getMd5() {
        return md5;
    }

    public String getPackName() {
        return packName;
    }

    public int getPackType() {
        return packType;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getProgress() {
        return progress;
    }

    public int getRate() {
        return rate;
    }

    public int getReDownloadCount() {
        return reDownloadCount;
    }

    public String getRecommendContent() {
        return recommendContent;
    }

    public int getSetStates() {
        return setStates;
    }

    public double getSize() {
        return size;
    }

    public String getSource() {
        return source;
    }

    public String getSourceName() {
        return sourceName;
    }

    public DownloadState getState() {
        return state;
    }

    public String getSubject() {
        return subject;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVerCode() {
        return verCode;
    }

    public String getVerName() {
        return verName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * The isAd field is read through isAd() and written through setAd(), not getIsAd/setIsAd.
     */
    public boolean isAd() {
        return isAd;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public void setApkSize(float apkSize) {
        this.apkSize = apkSize;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDetailImg(String detailImg) {
        this.detailImg = detailImg;
    }

    public void setDetailImgs(String detailImgs) {
        this.detailImgs = detailImgs;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setDiscribe(String discribe) {
        this.discribe = discribe;
    }

    public void setDownCount(int downCount) {
        this.downCount = downCount;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public void setFileSizeOfMb(float fileSizeOfMb) {
        this.fileSizeOfMb = fileSizeOfMb;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setHotUrl(String hotUrl) {
        this.hotUrl = hotUrl;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Changing id on an object already held in a HashSet or used as a HashMap key changes both its
     * hash and its equality. Set it before the object goes into such a collection.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setIdent(long ident) {
        this.ident = ident;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIsCost(int isCost) {
        this.isCost = isCost;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public void setPackType(int packType) {
        this.packType = packType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setReDownloadCount(int reDownloadCount) {
        this.reDownloadCount = reDownloadCount;
    }

    public void setRecommendContent(String recommendContent) {
        this.recommendContent = recommendContent;
    }

    public void setSetStates(int setStates) {
        this.setStates = setStates;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    /**
     * Accepts null, and nothing here restores the NOEXIST default afterwards.
     */
    public void setState(DownloadState state) {
        this.state = state;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
