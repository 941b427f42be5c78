package com.eldatix.clean.activity;

import android.net.Uri;
import android.text.TextUtils;

import com.eldatix.clean.entity.AppDetailInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import app.http.ApiHost;
import app.util.TaskExecutor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the details of an app from its detail URL for CleanDetailActivity: message 0 with the
 * AppDetailInfo, 1 when the network fails, 2 when the reply cannot be read. The URL's host goes
 * through ApiHost.override like every host of the app.
 */
public class AppDetailLoader {
    private final CleanDetailActivity activity;
    private final OkHttpClient client = new OkHttpClient();

    public AppDetailLoader(CleanDetailActivity activity) {
        this.activity = activity;
    }

    public void loadDetailData(final String detailUrl) {
        if (TextUtils.isEmpty(detailUrl)) {
            activity.sengHandlerMsg(2, 0, null);
            return;
        }
        TaskExecutor.executeNormalTask("-AppDetailLoader-loadDetailData-", new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    Response response = client.newCall(new Request.Builder().url(mapHost(detailUrl)).build()).execute();
                    body = response.body() != null ? response.body().string() : null;
                    response.close();
                } catch (IOException | IllegalArgumentException e) {
                    activity.sengHandlerMsg(1, 0, null);
                    return;
                }
                AppDetailInfo info = parse(body);
                if (info == null) {
                    activity.sengHandlerMsg(2, 0, null);
                } else {
                    activity.sengHandlerMsg(0, 0, info);
                }
            }
        });
    }

    static String mapHost(String url) {
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getAuthority() == null) {
            return url;
        }
        String host = uri.getScheme() + "://" + uri.getAuthority() + "/";
        String mapped = ApiHost.override(host);
        if (mapped == null || mapped.equals(host)) {
            return url;
        }
        return mapped.replaceAll("/+$", "") + url.substring(host.length() - 1);
    }

    /** The reply is the details object itself or wraps it in "data". */
    static AppDetailInfo parse(String body) {
        try {
            JsonElement root = new JsonParser().parse(body);
            if (!root.isJsonObject()) {
                return null;
            }
            JsonObject object = root.getAsJsonObject();
            if (object.has("data") && object.get("data").isJsonObject()) {
                object = object.getAsJsonObject("data");
            }
            return new Gson().fromJson(object, AppDetailInfo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
