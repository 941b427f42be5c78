package com.eldatix.clean.redpacket.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * One red packet seen in a WeChat/QQ notification: sender name, time in ms, type.
 */
@Entity(tableName = "RedPacketInfo")
public class RedPacketInfo {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "row_id")
    public int rowId;
    public String name;
    public long time;
    public int type;

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
