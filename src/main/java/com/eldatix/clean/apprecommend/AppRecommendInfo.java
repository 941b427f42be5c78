package com.eldatix.clean.apprecommend;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A recommended app as the server lists it. verCode is text; size is in MB.
 */
public class AppRecommendInfo implements Parcelable {

    public int id;
    public String appName;
    public String packName;
    public String icon;
    public String verName;
    public String verCode;
    public String downUrl;
    public String classCode;
    public String source;
    public String sourceName;
    public double size;
    public String apkMd5;
    public String detailUrl;
    public String content;
    public int downCount;

    public AppRecommendInfo() {
    }

    protected AppRecommendInfo(Parcel in) {
        id = in.readInt();
        appName = in.readString();
        packName = in.readString();
        icon = in.readString();
        verName = in.readString();
        verCode = in.readString();
        downUrl = in.readString();
        classCode = in.readString();
        source = in.readString();
        sourceName = in.readString();
        size = in.readDouble();
        apkMd5 = in.readString();
        detailUrl = in.readString();
        content = in.readString();
        downCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(appName);
        dest.writeString(packName);
        dest.writeString(icon);
        dest.writeString(verName);
        dest.writeString(verCode);
        dest.writeString(downUrl);
        dest.writeString(classCode);
        dest.writeString(source);
        dest.writeString(sourceName);
        dest.writeDouble(size);
        dest.writeString(apkMd5);
        dest.writeString(detailUrl);
        dest.writeString(content);
        dest.writeInt(downCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppRecommendInfo> CREATOR = new Creator<AppRecommendInfo>() {
        @Override
        public AppRecommendInfo createFromParcel(Parcel in) {
            return new AppRecommendInfo(in);
        }

        @Override
        public AppRecommendInfo[] newArray(int size) {
            return new AppRecommendInfo[size];
        }
    };
}
