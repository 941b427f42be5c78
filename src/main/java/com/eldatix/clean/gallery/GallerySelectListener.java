package com.eldatix.clean.gallery;

import com.eldatix.clean.gallery.bean.ImageInfo;

import java.util.List;

/**
 * The gallery list's selection and taps, reported to its screen.
 */
public interface GallerySelectListener {
    void selectedChange(List<String> selectedPaths);

    void selectedCount(boolean isSelectedAllSize);

    void jump(ImageInfo imageInfo, int startX, int startY, int width, int height);
}
