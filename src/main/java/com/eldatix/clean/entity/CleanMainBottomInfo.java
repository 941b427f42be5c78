/*
 * Holds one JSON response made of a status code, a status text and a list of entries, each with a
 * numeric TabID, a Title, two colour strings and two image strings. Status and statusText live in
 * BaseResponseData. The overrides here only read and write those inherited fields. The entry list
 * belongs to this class and stays null until set.
 */
package com.eldatix.clean.entity;

import com.eldatix.clean.http.BaseResponseData;
import com.eldatix.clean.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * The xUtils HttpResponse annotation names JsonResponseParser as the parser that turns a response
 * body into an instance of this class.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CleanMainBottomInfo extends BaseResponseData{

    public List<ApkListBean> apkList;

    public List<ApkListBean> getApkList() {
        return apkList;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public String getStatusText() {
        return statusText;
    }

    public void setApkList(List<ApkListBean> apkList) {
        this.apkList = apkList;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    /**
     * Every field is public and also has a plain getter and setter; the strings start null and
     * TabID starts at 0 until filled in.
     */
    public static class ApkListBean{
        public String CColor;
        public String CImage;
        public String Color;
        public String Image;
        public int TabID;
        public String Title;

        public String getCColor() {
            return CColor;
        }

        public String getCImage() {
            return CImage;
        }

        public String getColor() {
            return Color;
        }

        public String getImage() {
            return Image;
        }

        public int getTabID() {
            return TabID;
        }

        public String getTitle() {
            return Title;
        }

        public void setCColor(String CColor) {
            this.CColor = CColor;
        }

        public void setCImage(String CImage) {
            this.CImage = CImage;
        }

        public void setColor(String color) {
            Color = color;
        }

        public void setImage(String image) {
            Image = image;
        }

        public void setTabID(int tabID) {
            TabID = tabID;
        }

        public void setTitle(String title) {
            Title = title;
        }
    }
}
