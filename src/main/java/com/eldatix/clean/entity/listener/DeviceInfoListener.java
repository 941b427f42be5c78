/*
 * Redeclares RequestCallback's success and failure callbacks unchanged, giving implementers a
 * separate listener type.
 */
package com.eldatix.clean.entity.listener;

import com.eldatix.clean.entity.listener.RequestCallback;

public interface DeviceInfoListener extends RequestCallback
{
    @Override
    void requestSuccess(Object response);
    @Override
    void requestFail(String msg);
}
