package com.eldatix.clean.download;

/**
 * State of an app download task (stored in the download table by name).
 */
public enum DownloadState {
    NOEXIST, WAITING, STARTED, LOADING, STOPPED, CANCEL, FAILURE, SUCCESS, INSTALLED, NEEDUPDATE, INVALID
}
