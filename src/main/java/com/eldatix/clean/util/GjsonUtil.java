package com.eldatix.clean.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** JSON text to objects and back with one shared Gson. */
public class GjsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T json2Object(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T json2Object(String json, Type typeOfT) {
        return GSON.fromJson(json, typeOfT);
    }

    public static String Object2Json(Object value) {
        return GSON.toJson(value);
    }
}
