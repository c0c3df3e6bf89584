package com.bratavik.android.ui.widgets.adapter;

import android.support.annotation.IntRange;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bratavik.android.ui.paging.ExpandableItem;

/**
 * Callbacks interface for {@link GroupedAdapter}
 */
public interface GroupedAdapterCallbacks<GVH extends RecyclerView.ViewHolder, GROUP extends ExpandableItem, IVH extends RecyclerView.ViewHolder, ITEM> {

    /**
     * GroupedAdapter encodes this as type + Integer.MIN_VALUE + 10. Only 0..2147483637 keeps the
     * result negative and so decodable as a group.
     */
    @IntRange(from = 0L, to = 2147483647L)
    int getGroupViewType(int groupPosition);

    GVH createGroupViewHolder(ViewGroup parent, int groupViewType);

    void bindGroup(GVH holder, int groupPosition, GROUP group);

    /**
     * Get the view type of a child view
     *
     * @param groupPosition     the group position
     * @param childRelatedIndex the child position related to the group
     * @return the type of the child view
     */
    @IntRange(from = 0L, to = 2147483647L)
    int getChildViewType(int groupPosition, int childRelatedIndex);

    IVH createChildViewHolder(ViewGroup parent, int viewType);

    /**
     * bind the ViewHolder
     *
     * @param holder            the ViewHolder to be bound
     * @param groupPosition     the group position to bind
     * @param childRelatedIndex the child position related to the group
     * @param child             the child item to bind
     */
    void bindChild(IVH holder, int groupPosition, int childRelatedIndex, ITEM child);
}
