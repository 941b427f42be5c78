package com.eldatix.clean.entity;

import java.util.Date;

/**
 * One image of a MediaStore bucket.
 */
public class PhotoUpImageItem {
    public String imageId;
    public String imagePath;
    public long size;
    public Date date;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
