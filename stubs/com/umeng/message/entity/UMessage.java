/*
 * Stand-in for the Umeng push SDK's UMessage (not served by any registry): a push message parsed from the push JSON
 * ({"msg_id", "body": {"after_open", "url", "activity", "title", "text", "custom"}, "extra": {...}}).
 */
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {
    public String msg_id;
    public String after_open;
    public String url;
    public String activity;
    public String title;
    public String text;
    public String custom;
    public Map<String, String> extra;
    private final JSONObject raw;

    public UMessage(JSONObject json) {
        raw = json;
        msg_id = json.optString("msg_id");
        JSONObject body = json.optJSONObject("body");
        if (body != null) {
            after_open = body.optString("after_open");
            url = body.optString("url");
            activity = body.optString("activity");
            title = body.optString("title");
            text = body.optString("text");
            custom = body.optString("custom");
        }
        JSONObject ex = json.optJSONObject("extra");
        if (ex != null) {
            extra = new HashMap<>();
            Iterator<String> keys = ex.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, ex.optString(key));
            }
        }
    }

    /** The push JSON this message was parsed from. */
    public JSONObject getRaw() {
        return raw;
    }
}
