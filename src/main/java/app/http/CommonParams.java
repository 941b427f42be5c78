package app.http;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the headers and query parameters that every ApiClient request carries.
 */
public class CommonParams implements Interceptor {

    private final List<String> headerLines;
    private final List<String[]> queryParams;

    private CommonParams(Builder builder) {
        this.headerLines = builder.headerLines;
        this.queryParams = builder.queryParams;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        for (String line : headerLines) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                builder.header(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        }
        HttpUrl.Builder url = request.url().newBuilder();
        for (String[] param : queryParams) {
            url.addQueryParameter(param[0], param[1]);
        }
        return chain.proceed(builder.url(url.build()).build());
    }

    public static class Builder {
        private final List<String> headerLines = new ArrayList<>();
        private final List<String[]> queryParams = new ArrayList<>();

        /** A header as "Name:value". */
        public Builder addHeaderLine(String line) {
            headerLines.add(line);
            return this;
        }

        public Builder addQueryParam(String name, String value) {
            queryParams.add(new String[]{name, value});
            return this;
        }

        public CommonParams build() {
            return new CommonParams(this);
        }
    }
}
