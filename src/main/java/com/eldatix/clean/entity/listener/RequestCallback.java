package com.eldatix.clean.entity.listener;

/**
 * Result of a server request: the parsed reply, or an error text (an error code such as "402" for
 * the trial request).
 */
public interface RequestCallback {
    void requestSuccess(Object response);

    void requestFail(String msg);
}
