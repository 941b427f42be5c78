// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), written from this project's callers.
package com.chad.library.adapter.base.entity;

/** An item that names its own view type (BaseMultiItemQuickAdapter picks its layout by it). */
public interface MultiItemEntity {
    int getItemType();
}
