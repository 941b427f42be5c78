package com.eldatix.clean.entity;

/**
 * A running process found by the memory scan.
 */
public class AppMemoryInfo {
    private String name;
    private int id;
    private int uid;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getUid() { return uid; }
    public void setUid(int uid) { this.uid = uid; }
}
