package com.eldatix.clean.entity;

import java.util.List;

/**
 * The images of one MediaStore bucket (album folder).
 */
public class PhotoUpImageBucket {
    public int count;
    public String bucketName;
    public List<PhotoUpImageItem> imageList;
    public long size;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public List<PhotoUpImageItem> getImageList() {
        return imageList;
    }

    public void setImageList(List<PhotoUpImageItem> imageList) {
        this.imageList = imageList;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
