package com.eldatix.clean.apprecommend;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the recommended-apps call: a title (description) and the app groups to show.
 */
public class AppBoutiqueData implements Parcelable {

    public int status;
    public String description;
    public List<AppRecommendBannerInfo> apkList;

    public AppBoutiqueData() {
    }

    protected AppBoutiqueData(Parcel in) {
        status = in.readInt();
        description = in.readString();
        apkList = in.createTypedArrayList(AppRecommendBannerInfo.CREATOR);
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(description);
        dest.writeTypedList(apkList == null ? null : new ArrayList<>(apkList));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppBoutiqueData> CREATOR = new Creator<AppBoutiqueData>() {
        @Override
        public AppBoutiqueData createFromParcel(Parcel in) {
            return new AppBoutiqueData(in);
        }

        @Override
        public AppBoutiqueData[] newArray(int size) {
            return new AppBoutiqueData[size];
        }
    };
}
