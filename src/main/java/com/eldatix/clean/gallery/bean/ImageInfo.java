/*
 * Image entry in the gallery list, tagged with item type 1 next to HeaderInfo entries of type 0,
 * holding a name, a path, a display time, check and visible flags and a scale factor.
 */
package com.eldatix.clean.gallery.bean;

import java.io.Serializable;

public class ImageInfo extends CommonEntity implements Serializable {
    public String name;
    public String realTime;
    /**
     * Hides CommonEntity.timeStamp; setTimeStamp writes both copies, while assigning this field
     * directly changes only this one.
     */
    public long timeStamp;
    public String path;
    public boolean check;
    public boolean visible;
    /**
     * Defaults to 1.0 when setScale is never called.
     */
    public float scale = 1.0f;
    public ImageInfo(){
        // Type 1 is what getItemType reports for image entries.
        setType(1);
    }
    public boolean getCheck() {
        return check;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getRealTime() {
        return realTime;
    }

    public float getScale() {
        return scale;
    }

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRealTime(String realTime) {
        this.realTime = realTime;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    public void setTimeStamp(long timeStamp) {
        super.setTimeStamp(timeStamp);
        this.timeStamp = timeStamp;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
