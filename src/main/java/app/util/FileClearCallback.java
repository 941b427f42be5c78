package app.util;

/** Listener a folder-content list (ClearListAdapter) is handed; the list calls nothing on it. */
public interface FileClearCallback {
}
