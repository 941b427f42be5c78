package com.eldatix.clean.entity;

/**
 * A hot search word.
 */
public class HotKeyInfo {

    public String kw;

    public String getKw() {
        return kw;
    }
}
