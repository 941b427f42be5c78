/*
 * Stand-in for xUtils 3's HTTP engine: runs x.http() requests through OkHttp and hands the result
 * to the callback on the main thread, typed as the callback asks (String, File download with
 * progress and resume, byte[], JSONObject/JSONArray, or a class whose @HttpResponse names a parser).
 */
package org.xutils.http;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.ResponseParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpManagerImpl implements HttpManager {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
        return request("GET", params, callback);
    }

    @Override
    public <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
        return request("POST", params, callback);
    }

    private <T> Callback.Cancelable request(String method, final RequestParams params, final Callback.CommonCallback<T> callback) {
        final Task<T> task = new Task<>(callback);
        HttpUrl url = params.getUri() == null ? null : HttpUrl.parse(params.getUri());
        if (url == null) {
            task.error(new IllegalArgumentException("bad url: " + params.getUri()));
            return task;
        }
        HttpUrl.Builder urlBuilder = url.newBuilder();
        for (String[] p : params.getQueryStringParams()) {
            urlBuilder.addQueryParameter(p[0], p[1]);
        }
        Request.Builder builder = new Request.Builder();
        if ("GET".equals(method)) {
            for (String[] p : params.getBodyParams()) {
                urlBuilder.addQueryParameter(p[0], p[1]);
            }
            builder.get();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] p : params.getBodyParams()) {
                form.add(p[0], p[1] == null ? "" : p[1]);
            }
            builder.post(form.build());
        }
        for (String[] h : params.getHeaders()) {
            builder.addHeader(h[0], h[1]);
        }
        final Type resultType = resultTypeOf(callback);
        final File saveFile = resultType == File.class && params.getSaveFilePath() != null ? new File(params.getSaveFilePath()) : null;
        final long resumeFrom = saveFile != null && params.isAutoResume() && saveFile.exists() ? saveFile.length() : 0;
        if (resumeFrom > 0) {
            builder.header("Range", "bytes=" + resumeFrom + "-");
        }
        builder.url(urlBuilder.build());
        task.call = CLIENT.newCall(builder.build());
        if (callback instanceof Callback.ProgressCallback) {
            task.post(new Runnable() {
                @Override
                public void run() {
                    ((Callback.ProgressCallback<T>) callback).onWaiting();
                }
            });
        }
        task.call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                task.error(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + params.getUri());
                    }
                    Object result;
                    if (resultType == File.class) {
                        result = download(response, saveFile, resumeFrom, task);
                    } else {
                        result = convert(resultType, response.body().string());
                    }
                    task.success((T) result);
                } catch (Throwable e) {
                    task.error(e);
                } finally {
                    response.close();
                }
            }
        });
        return task;
    }

    private File download(Response response, File file, long resumeFrom, final Task<?> task) throws IOException {
        if (file == null) {
            throw new IOException("no save file path");
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        final Callback.ProgressCallback<?> progress = task.callback instanceof Callback.ProgressCallback
                ? (Callback.ProgressCallback<?>) task.callback : null;
        if (progress != null) {
            task.post(new Runnable() {
                @Override
                public void run() {
                    progress.onStarted();
                }
            });
        }
        boolean append = resumeFrom > 0 && response.code() == 206;
        ResponseBody body = response.body();
        final long total = body.contentLength() < 0 ? -1 : body.contentLength() + (append ? resumeFrom : 0);
        long current = append ? resumeFrom : 0;
        InputStream in = body.byteStream();
        FileOutputStream out = new FileOutputStream(file, append);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (task.isCancelled()) {
                    throw new IOException("cancelled");
                }
                out.write(buffer, 0, n);
                current += n;
                if (progress != null) {
                    final long now = current;
                    task.post(new Runnable() {
                        @Override
                        public void run() {
                            progress.onLoading(total, now, true);
                        }
                    });
                }
            }
        } finally {
            out.close();
            in.close();
        }
        return file;
    }

    private static Object convert(Type type, String text) throws Throwable {
        Class<?> cls = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType()
                : type instanceof Class ? (Class<?>) type : String.class;
        if (cls == String.class || cls == Object.class) {
            return text;
        }
        if (cls == byte[].class) {
            return text.getBytes("UTF-8");
        }
        if (cls == JSONObject.class) {
            return new JSONObject(text);
        }
        if (cls == JSONArray.class) {
            return new JSONArray(text);
        }
        HttpResponse annotation = cls.getAnnotation(HttpResponse.class);
        if (annotation == null) {
            throw new IllegalArgumentException("no @HttpResponse parser for " + cls.getName());
        }
        ResponseParser parser = annotation.parser().newInstance();
        return parser.parse(type, cls, text);
    }

    /**
     * The type argument the callback's class gives CommonCallback; String when it cannot be told.
     */
    private static Type resultTypeOf(Object callback) {
        for (Class<?> c = callback.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType) {
                    Type raw = ((ParameterizedType) t).getRawType();
                    if (raw instanceof Class && Callback.CommonCallback.class.isAssignableFrom((Class<?>) raw)) {
                        Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                        if (arg instanceof Class || arg instanceof ParameterizedType) {
                            return arg;
                        }
                    }
                }
            }
        }
        return String.class;
    }

    private class Task<T> implements Callback.Cancelable {
        final Callback.CommonCallback<T> callback;
        final AtomicBoolean done = new AtomicBoolean();
        volatile boolean cancelled;
        volatile Call call;

        Task(Callback.CommonCallback<T> callback) {
            this.callback = callback;
        }

        void post(Runnable r) {
            mainHandler.post(r);
        }

        void success(final T result) {
            if (cancelled || !done.compareAndSet(false, true)) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    try {
                        callback.onSuccess(result);
                    } catch (Throwable e) {
                        callback.onError(e, true);
                    } finally {
                        callback.onFinished();
                    }
                }
            });
        }

        void error(final Throwable e) {
            if (cancelled || !done.compareAndSet(false, true)) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    try {
                        callback.onError(e, false);
                    } finally {
                        callback.onFinished();
                    }
                }
            });
        }

        @Override
        public void cancel() {
            cancelled = true;
            if (call != null) {
                call.cancel();
            }
            if (done.compareAndSet(false, true)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callback.onCancelled(new Callback.CancelledException("cancelled by user"));
                        } finally {
                            callback.onFinished();
                        }
                    }
                });
            }
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }
}
