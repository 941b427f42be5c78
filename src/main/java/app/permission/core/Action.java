package app.permission.core;

/** Callback of a permission request: the permissions granted, or denied. */
public interface Action<T> {
    void onAction(T data);
}
