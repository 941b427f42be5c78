package com.eldatix.clean.http;

import com.google.gson.Gson;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

import java.lang.reflect.Type;

/**
 * Turns a JSON reply into the entity class that names this parser in its @HttpResponse.
 */
public class JsonResponseParser implements ResponseParser<String> {

    public static final Gson GSON = new Gson();

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        return GSON.fromJson(result, resultType);
    }

    @Override
    public void beforeRequest(UriRequest request) {
    }

    @Override
    public void afterRequest(UriRequest request) {
    }
}
