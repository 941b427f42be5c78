package com.eldatix.clean.entity;

import java.util.List;

/**
 * Packages the user unchecked (memory or notification whitelist), stored as a preference object.
 */
public class UserUnCheckedData {
    private List<String> list;

    public List<String> getList() { return list; }
    public void setList(List<String> list) { this.list = list; }
}
