package com.eldatix.clean.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Leftover sizes (app name → bytes) and paths (app name → folders) handed between the leftover
 * screens in an intent.
 */
public class SerializableHashMap implements Serializable {
    private HashMap<String, Long> longHashMap = new HashMap<>();
    private HashMap<String, ArrayList<String>> listHashMap = new HashMap<>();

    public HashMap<String, Long> getLongHashMap() { return longHashMap; }
    public void setLongHashMap(HashMap<String, Long> longHashMap) { this.longHashMap = longHashMap; }
    public HashMap<String, ArrayList<String>> getListHashMap() { return listHashMap; }
    public void setListHashMap(HashMap<String, ArrayList<String>> listHashMap) { this.listHashMap = listHashMap; }
}
