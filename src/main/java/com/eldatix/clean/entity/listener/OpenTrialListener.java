package com.eldatix.clean.entity.listener;

import app.lib.common.net.callback.RequestCallback;

/**
 * Redeclares both RequestCallback methods and adds no methods of its own.
 */
public interface OpenTrialListener extends RequestCallback
{
    @Override
    void requestSuccess(Object response);
    @Override
    void requestFail(String msg);
}
