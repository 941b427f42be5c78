/*
 * Shared base for gallery list entries holding a timestamp and an integer type; getItemType
 * returns that type so a multi-type adapter can tell entry kinds apart.
 */
package com.eldatix.clean.gallery.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class CommonEntity implements MultiItemEntity,Serializable {
    public long timeStamp;
    public int type;
    @Override
    public int getItemType() {
        return type;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getType() {
        return type;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setType(int type) {
        this.type = type;
    }


}
