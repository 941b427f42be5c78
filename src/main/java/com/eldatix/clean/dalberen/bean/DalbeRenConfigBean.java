package com.eldatix.clean.dalberen.bean;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

/**
 * At most one row per code value; a second insert with an existing code breaks the unique index
 * unless the DAO's conflict strategy handles it.
 */
@Entity(indices = {@Index(value = {"code"}, unique = true)})
public class DalbeRenConfigBean implements Parcelable {

    // With autoGenerate, a rowId of 0 on insert lets SQLite assign the next id, so a fresh bean
    // can be inserted without setting it.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "row_id")
    public int rowId;//自增ID
    public String code;//标识码

    @SerializedName("cartoonfullAds")
    public int animAd;//完成页面加载全屏动画视频广告
    @SerializedName("pageStyle")
    public int finishStyle;//完成页面样式
    @SerializedName("backFullAds")
    public int backAd;//页面返回是否需要转圈动画+全屏视频广告
    // Not a table column, so a bean loaded from the database always has a null updateTime, but the
    // field does survive parcelling.
    @Ignore
    public String updateTime;//配置时间控制更新状态
    public int enableChange;//是否开启配置

    public int changeLimit;//第二次返回弹出禁用时间
    public int changeStyle;//返回样式切换
    public int clickArea;//是否开启超大点击区域,0关闭，1超大点击区域，2超级超大点击区域
    public int usageCount;//使用次数
    public int backSecondType;//二次返回样式

    // The list has no SQL type of its own; the converter turns it into the TEXT styleDetails
    // column and back.
    @TypeConverters({CleanAdConfigStyleDetailConverter.class})
    public List<StyleDetails> styleDetails;//二次返回详细广告控制

    // Room builds rows through this no-arg constructor because the Parcel constructor is marked
    // @Ignore.
    public DalbeRenConfigBean() {
    }

    // Reads values in exactly the order writeToParcel writes them. rowId, enableChange,
    // changeLimit, changeStyle, usageCount, backSecondType and styleDetails are not carried, so a
    // rebuilt bean has 0 or null in those fields.
    @Ignore
    public DalbeRenConfigBean(Parcel in) {
        code = in.readString();
        animAd = in.readInt();
        finishStyle = in.readInt();
        backAd = in.readInt();
        updateTime = in.readString();
        clickArea = in.readInt();
    }

    @Ignore
    public static final Creator<DalbeRenConfigBean> CREATOR = new Creator<DalbeRenConfigBean>() {
        @Override
        public DalbeRenConfigBean createFromParcel(Parcel in) {
            return new DalbeRenConfigBean(in);
        }

        @Override
        public DalbeRenConfigBean[] newArray(int size) {
            return new DalbeRenConfigBean[size];
        }
    };

    public int getAnimAd() {
        return animAd;
    }

    public int getBackAd() {
        return backAd;
    }

    public int getBackSecondType() {
        return backSecondType;
    }

    public int getChangeLimit() {
        return changeLimit;
    }

    public int getChangeStyle() {
        return changeStyle;
    }

    public int getClickArea() {
        return clickArea;
    }

    public String getCode() {
        return code;
    }

    public int getEnableChange() {
        return enableChange;
    }

    public int getFinishStyle() {
        return finishStyle;
    }

    public int getRowId() {
        return rowId;
    }

    public List<StyleDetails> getStyleDetails() {
        return styleDetails;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUsageCount() {
        return usageCount;
    }

    // Only the exact value 1 counts as enabled; for example, 0 or 2 both give false.
    public boolean isAnimFullVideoAd() {
        return animAd == 1;
    }

    public boolean isBackFullVideoAd() {
        return backAd == 1;
    }

    // clickArea 1 selects the enlarged area and 2 the larger one, so at most one of these two
    // checks is true; 0 or any other value makes both false.
    public boolean isPlusClickArea() {
        return clickArea == 1;
    }

    public boolean isSuperClickArea() {
        return clickArea == 2;
    }

    public void setAnimAd(int animAd) {
        this.animAd = animAd;
    }

    public void setBackAd(int backAd) {
        this.backAd = backAd;
    }

    public void setBackSecondType(int backSecondType) {
        this.backSecondType = backSecondType;
    }

    public void setChangeLimit(int changeLimit) {
        this.changeLimit = changeLimit;
    }

    public void setChangeStyle(int changeStyle) {
        this.changeStyle = changeStyle;
    }

    public void setClickArea(int clickArea) {
        this.clickArea = clickArea;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEnableChange(int enableChange) {
        this.enableChange = enableChange;
    }

    public void setFinishStyle(int finishStyle) {
        this.finishStyle = finishStyle;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public void setStyleDetails(List<StyleDetails> styleDetails) {
        this.styleDetails = styleDetails;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUsageCount(int usageCount) {
        this.usageCount = usageCount;
    }

    @Override
    public String toString() {
        return "DalbeRenConfigBean{" +
                "rowId=" + rowId +
                ", code='" + code + '\'' +
                ", animAd=" + animAd +
                ", finishStyle=" + finishStyle +
                ", backAd=" + backAd +
                ", updateTime='" + updateTime + '\'' +
                ", enableChange=" + enableChange +
                ", changeLimit=" + changeLimit +
                ", changeStyle=" + changeStyle +
                ", clickArea=" + clickArea +
                ", usageCount=" + usageCount +
                ", backSecondType=" + backSecondType +
                ", styleDetails=" + (styleDetails == null ? null : Arrays.toString(styleDetails.toArray())) +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format and must match the Parcel constructor read
        // for read; adding a field means changing both places.
        dest.writeString(code);
        dest.writeInt(animAd);
        dest.writeInt(finishStyle);
        dest.writeInt(backAd);
        dest.writeString(updateTime);
        dest.writeInt(clickArea);
    }

    // Per-entry settings for the second return, stored inside the outer row's styleDetails column
    // through the converter and not as a table of their own.
    public static class StyleDetails {

        public int sub_changeLimit;//第二次返回弹出禁用时间
        public int sub_changeStyle;//返回样式切换
        public int sub_cartoonfullAds;//完成页面加载全屏动画视频广告
        public int sub_backFullAds;//页面返回是否需要转圈动画+全屏视频广告

        public int getSub_backFullAds() {
            return sub_backFullAds;
        }

        public int getSub_cartoonfullAds() {
            return sub_cartoonfullAds;
        }

        public int getSub_changeLimit() {
            return sub_changeLimit;
        }

        public int getSub_changeStyle() {
            return sub_changeStyle;
        }

        public void setSub_backFullAds(int sub_backFullAds) {
            this.sub_backFullAds = sub_backFullAds;
        }

        public void setSub_cartoonfullAds(int sub_cartoonfullAds) {
            this.sub_cartoonfullAds = sub_cartoonfullAds;
        }

        public void setSub_changeLimit(int sub_changeLimit) {
            this.sub_changeLimit = sub_changeLimit;
        }

        public void setSub_changeStyle(int sub_changeStyle) {
            this.sub_changeStyle = sub_changeStyle;
        }

        @Override
        public String toString() {
            return "StyleDetails{" +
                    "sub_changeLimit=" + sub_changeLimit +
                    ", sub_changeStyle=" + sub_changeStyle +
                    ", sub_cartoonfullAds=" + sub_cartoonfullAds +
                    ", sub_backFullAds=" + sub_backFullAds +
                    '}';
        }
    }

}
