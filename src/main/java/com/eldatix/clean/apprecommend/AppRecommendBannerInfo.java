package com.eldatix.clean.apprecommend;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldatix.clean.download.DownloadState;

import java.util.ArrayList;

/**
 * One group of recommended apps: its title (description), icon and apps. onlyOneDownloadState is
 * the shown download state of a group of one app; it is not passed on in a Parcel.
 */
public class AppRecommendBannerInfo implements Parcelable {

    public String description;
    public String icon;
    public ArrayList<AppRecommendInfo> apkList;
    public transient DownloadState onlyOneDownloadState;
    /** The banner's chosen background colour and centre text (indexes into the adapter's arrays); -1 = not chosen yet. */
    public transient int backIndex = -1;
    public transient int centerTextIndex = -1;

    public AppRecommendBannerInfo() {
    }

    protected AppRecommendBannerInfo(Parcel in) {
        description = in.readString();
        icon = in.readString();
        apkList = in.createTypedArrayList(AppRecommendInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(icon);
        dest.writeTypedList(apkList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppRecommendBannerInfo> CREATOR = new Creator<AppRecommendBannerInfo>() {
        @Override
        public AppRecommendBannerInfo createFromParcel(Parcel in) {
            return new AppRecommendBannerInfo(in);
        }

        @Override
        public AppRecommendBannerInfo[] newArray(int size) {
            return new AppRecommendBannerInfo[size];
        }
    };
}
