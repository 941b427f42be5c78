package com.eldatix.clean.gallery;

/**
 * The buttons of the template unlock dialog.
 */
public interface BaseLoadingView {
    void vipClose();

    void vipLook();
}
