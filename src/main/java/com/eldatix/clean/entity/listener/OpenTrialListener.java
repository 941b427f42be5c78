/*
 * Redeclares RequestCallback's success and failure callbacks unchanged as a separate listener
 * type.
 */
package com.eldatix.clean.entity.listener;


public interface OpenTrialListener extends RequestCallback
{
    @Override
    void requestSuccess(Object response);
    @Override
    void requestFail(String msg);
}
