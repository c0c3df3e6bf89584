/*
 * Groups paged items under titled Group headers and draws those headers, both as list rows and as
 * the pinned header. The pager hands each item to addItemToGroup, which finds or creates the
 * ExpandableData for the item's getGroupTitle. It reports whether a new group was made, and groups
 * keep the order in which their titles were first seen. Group rows and the pinned header use the
 * same title view id, and both show the up arrow while the group is expanded.
 */
package com.bratavik.lottery.core.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.bratavik.lottery.core.AppResources;
import com.bratavik.lottery.core.models.ExpandableData;
import com.bratavik.lottery.core.models.Group;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.widgets.holder.ExpandableViewHolderAdapter;
import com.bratavik.lottery.core.widgets.holder.TextViewHolder;

import java.util.List;

public abstract class GroupedExpandableFragment<GROUP_VIEW_HOLDER extends GroupedExpandableFragment.GroupViewHolder<? extends View>, CHILD_VIEW_HOLDER extends ExpandableViewHolderAdapter.ExpandableSimpleViewHolder<? extends View>, ITEM, E extends PagedResults<ITEM>>
        extends PagedExpandableListFragment<GROUP_VIEW_HOLDER, Group, CHILD_VIEW_HOLDER, ITEM, E> {

    @Override
    public boolean addItemToGroup(List groups, Object dataItem) {
        // This is an unchecked cast, so an item of another type fails with ClassCastException
        // here.
        final String title = getGroupTitle((ITEM) dataItem);
        // Items with equal titles share a group even when they arrive on different pages. For
        // example, titles A, B, A give two groups, with A holding two items.
        ExpandableData group = findGroup(groups, title);
        boolean added = false;
        if (group == null) {
            group = new ExpandableData<Group, ITEM>(new Group(title));
            groups.add(group);
            added = true;
        }
        // The item is added after any group is created, so a new group always holds at least its
        // first item.
        group.addItem(dataItem);
        // True only when this item created a new group; an item that joins an existing group gives
        // false.
        return added;
    }

    /**
     * Linear scan by exact title equality, so each added item costs one pass over the groups.
     * Returns null when no group has the title.
     */
    protected ExpandableData findGroup(List<ExpandableData<Group, ITEM>> groups, String title) {
        for (ExpandableData<Group, ITEM> group : groups) {
            if (group.getGroup().getTitle().equals(title)) {
                return group;
            }
        }
        return null;
    }

    @Override
    public GROUP_VIEW_HOLDER createGroupViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.layout.core_expandable_list_group, parent, false);
        // The title TextView is looked up once per holder here, so bindGroup does not search the
        // row on every bind.
        return (GROUP_VIEW_HOLDER) GroupViewHolder.of(view, (TextView) view.findViewById(AppResources.id.core_expandable_list_group_title));
    }

    @Override
    public void bindGroup(GROUP_VIEW_HOLDER viewHolder, Group group, int groupPosition, boolean isExpanded) {
        viewHolder.getTextView().setText(group.getTitle());
        // The expanded flag from the list chooses between the up arrow and the default arrow for
        // the row.
        if (isExpanded) {
            viewHolder.getTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, AppResources.drawable.core_rotate_arrow_up, 0);
        } else {
            viewHolder.getTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, AppResources.drawable.core_rotate_arrow, 0);
        }
    }

    @Override
    public View createPinnedHeaderView() {
        // Inflating with a null parent drops the root's XML layout params, so list params are set
        // on the next line.
        View view = LayoutInflater.from(getActivity()).inflate(AppResources.layout.core_expandable_list_pinner_group, null);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void configurePinnedHeader(View headerView, int groupPosition) {
        final Group group = getGroup(groupPosition);
        // No header is drawn when there is no group for this position.
        if (group == null) {
            return;
        }

        final TextView titleView = (TextView) headerView.findViewById(AppResources.id.core_expandable_list_group_title);
        titleView.setText(group.getTitle());
        // Reads the expand flag stored on the Group, which PagedExpandableListFragment keeps in
        // step through its expand and collapse listeners.
        if (group.isExpand()) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppResources.drawable.core_rotate_arrow_up, 0);
        } else {
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppResources.drawable.core_rotate_arrow, 0);
        }
    }

    public static class GroupViewHolder<VIEW_TYPE extends View> extends TextViewHolder<VIEW_TYPE> {

        /**
         * Returns the raw type, so callers cast to their own holder type, as createGroupViewHolder
         * does.
         */
        public static <VIEW_TYPE extends View> GroupViewHolder of(VIEW_TYPE view, TextView textView) {
            return new GroupViewHolder<VIEW_TYPE>(view, textView);
        }

        public GroupViewHolder(VIEW_TYPE view, TextView textView) {
            super(view, textView);
        }
    }
}
