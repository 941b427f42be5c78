package com.eldatix.clean.http;

import java.io.Serializable;

/**
 * Common head of the server's replies: status 200 means success, statusText says why not;
 * countPage is the number of pages of a paged list.
 */
public class BaseResponseData implements Serializable {

    public int status;
    public String statusText;
    public int countPage;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public int getCountPage() {
        return countPage;
    }
}
