package com.eldatix.clean.gallery;

import com.eldatix.clean.gallery.widget.DragPhotoView;

/**
 * Drags and taps on the large picture viewer.
 */
public interface LargeImageListener {
    void onExit(DragPhotoView view, float translateX, float translateY, float locationX, float locationY);

    void onTap(DragPhotoView view);

    void onMove(DragPhotoView view, float percent, float positionX, float positionY);
}
