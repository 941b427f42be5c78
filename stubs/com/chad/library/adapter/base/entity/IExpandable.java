// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), written from this project's callers.
package com.chad.library.adapter.base.entity;

import java.util.List;

/** An item whose sub items the adapter inserts below it (expand) or takes out again (collapse). */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /** Nesting depth: 0 for a top item; a sub item's parent has a lower level. */
    int getLevel();
}
