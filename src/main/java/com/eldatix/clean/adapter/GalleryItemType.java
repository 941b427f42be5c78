/*
 * Holds the two view type numbers that GalleryLayoutItemDecoration compares against, 0 for time
 * rows and 1 for content rows.
 */
package com.eldatix.clean.adapter;

public @interface GalleryItemType {
    int TYPE_TIME = 0;
    int TYPE_CONTENT = 1;
}
