package com.eldatix.clean.dalberen.bean;

import android.arch.persistence.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stores DalbeRenConfigBean.styleDetails as one JSON text column.
 */
public class CleanAdConfigStyleDetailConverter {
    private final Gson gson = new Gson();

    @TypeConverter
    public String someObjectListToString(List<DalbeRenConfigBean.StyleDetails> list) {
        return list == null ? null : gson.toJson(list);
    }

    @TypeConverter
    public List<DalbeRenConfigBean.StyleDetails> stringToSomeObjectList(String json) {
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, new TypeToken<List<DalbeRenConfigBean.StyleDetails>>() {
        }.getType());
    }
}
