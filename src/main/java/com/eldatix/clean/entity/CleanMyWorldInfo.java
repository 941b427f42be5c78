/*
 * Plain holder for a status code and status text together with a company name and two URL strings.
 * Unlike the response types beside it, it extends nothing, so it declares status and statusText
 * itself. All fields start at null or 0 and change only through the public fields or the setters.
 */
package com.eldatix.clean.entity;

public class CleanMyWorldInfo {
    public  int  status;

    public String company;
    public String privacyUrl;
    public String serviceUrl;
    public String statusText;

    public String getCompany() {
        return company;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }
}
