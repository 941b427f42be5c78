package com.eldatix.clean.gallery;

/**
 * Confirmation of the gallery's delete dialog.
 */
public interface DeleteListener {
    void pictureDelete();
}
