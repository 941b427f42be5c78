/*
 * Narrows RequestCallback to login results by re-declaring its success and failure methods.
 */
package app.wxpay.login;

import com.eldatix.clean.entity.listener.RequestCallback;

public interface LoginCallback extends RequestCallback {
    @Override
    void requestSuccess(Object object);
    @Override
    void requestFail(String error);
}
