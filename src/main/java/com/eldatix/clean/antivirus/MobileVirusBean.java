/*
 * Holds a string value and a boolean flag as public fields, each also reachable through a plain
 * getter and setter.
 */
package com.eldatix.clean.antivirus;

public class MobileVirusBean {
    public String data;
    public boolean status;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

}
