package com.eldatix.clean.gallery.ui.process;

import com.eldatix.clean.gallery.bean.ProcessEntity;
import com.google.gson.Gson;
import com.seldeno.next.common.base.BaseModel;

import app.http.ApiHost;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Fetches the frame templates from the app's server, and reports a template download to it.
 */
public class ProcessModel implements BaseModel, ProcessContract.Model {
    static final String LIST_PATH = "gallery/template/list";
    static final String DOWNLOAD_PATH = "gallery/template/download";

    @Override
    public void getData(int pageSize, int lastId, final ProcessContract.Callback callback) {
        RequestParams params = new RequestParams(ApiHost.override(ApiHost.cleanHost) + LIST_PATH);
        params.addQueryStringParameter("pageSize", String.valueOf(pageSize));
        params.addQueryStringParameter("lastId", String.valueOf(lastId));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ProcessEntity entity = new Gson().fromJson(result, ProcessEntity.class);
                if (entity == null || entity.getProcessData() == null) {
                    callback.onError(new IllegalStateException("no templates"));
                } else {
                    callback.onResult(entity);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onError(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void postDownload(String id) {
        RequestParams params = new RequestParams(ApiHost.override(ApiHost.cleanHost) + DOWNLOAD_PATH);
        params.addBodyParameter("id", id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
