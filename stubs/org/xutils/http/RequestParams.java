/*
 * Stand-in for xUtils 3's RequestParams: the URL, its query and body parameters, headers, and the
 * download options (save path, resume).
 */
package org.xutils.http;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final String uri;
    private final List<String[]> queryParams = new ArrayList<>();
    private final List<String[]> bodyParams = new ArrayList<>();
    private final List<String[]> headers = new ArrayList<>();
    private String saveFilePath;
    private boolean autoResume;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new String[]{name, value});
    }

    /**
     * For GET these go into the query string, for POST into the form body.
     */
    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    public List<String[]> getQueryStringParams() {
        return queryParams;
    }

    public List<String[]> getBodyParams() {
        return bodyParams;
    }

    public List<String[]> getHeaders() {
        return headers;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    @Override
    public String toString() {
        return uri;
    }
}
