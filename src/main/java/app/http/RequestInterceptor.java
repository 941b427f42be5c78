package app.http;

import java.io.IOException;

import app.util.LogUtil2;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each ApiClient request and the status it got.
 */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        LogUtil2.i(LogUtil2.TAG, "ApiClient", request.method() + " " + request.url().encodedPath() + " -> " + response.code());
        return response;
    }
}
