/*
 * Builds the property object for one analytics event. put creates the JSONObject on first use and
 * returns this so calls can chain, and getJson hands that object to SCAgent.onEvent. Until the
 * first put, object stays null and the event is sent without properties.
 */
package com.seldeno.next.common.sc;

import android.os.Build;
import android.util.Log;

import com.seldeno.next.common.commonutils.LogUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SCEntity {

    public JSONObject object;

    public JSONObject getJson() {
        return object;
    }

    public String json2String() {
        return "SCEntity{" +
                "object=" + ((object == null) ? "null" : object.toString()) +
                '}';
    }

    public SCEntity put(String key, Object value) {
        if (object == null)
            object = new JSONObject();
        try {
            if (value instanceof List<?>) {
                // 列表仅在 API 19 及以上写入
                if (Build.VERSION.SDK_INT >= 19) {
                    // The list's elements are copied one by one into a new JSONArray in list
                    // order.
                    JSONArray array = new JSONArray();
                    List<?> list = (List<?>) value;
                    for (Object o : list)
                        array.put(o);
                    object.put(key, array);
                }
            } else {
                if (LogUtils.LOG_STATUS) {
                    // With logging on, a null value is stored as an empty string; with logging
                    // off, the null is passed straight to JSONObject.put.
                    if (value == null) value = "";
                }

                object.put(key, value);
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, and put still returns this so a chain keeps
            // going.
            e.printStackTrace();
            Log.i("zytag", "SCEntity-put-42-" + e);
        }
        return this;
    }
}
