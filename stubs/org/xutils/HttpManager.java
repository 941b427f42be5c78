/*
 * Stand-in for xUtils 3's HttpManager (x.http()): GET and POST with a typed callback.
 */
package org.xutils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public interface HttpManager {

    <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback);

    <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback);
}
