package com.eldatix.clean.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The address of the user's profile: province, city and district (stored as "P-C-D").
 */
public class City implements Parcelable {
    private String province;
    private String city;
    private String district;

    public City() {
    }

    protected City(Parcel in) {
        province = in.readString();
        city = in.readString();
        district = in.readString();
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
    }
}
