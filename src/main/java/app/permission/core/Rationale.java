package app.permission.core;

import android.content.Context;

/** Asked before a permission request the user has refused once; it goes on or stops the request. */
public interface Rationale<T> {
    void showRationale(Context context, T data, RequestExecutor executor);
}
