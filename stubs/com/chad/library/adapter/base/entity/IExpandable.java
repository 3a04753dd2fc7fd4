/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's IExpandable (com.chad.library, not served by
 * Maven Central): a row with sub items that BaseQuickAdapter.expand/collapse show and hide.
 */
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
