/*
 * Base for expandable-list adapters that hand row creation and filling to two pluggable objects.
 * For a group or child row, the factory builds a new holder when no view is offered for reuse.
 * Otherwise the holder is recovered from the recycled view's tag. The binder then fills the holder
 * with the group or item fetched from the subclass. Subclasses supply the data through getGroupAt
 * and getChild, plus the group and child counts that the base list adapter requires.
 */
package com.bratavik.lottery.core.widgets.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.bratavik.lottery.core.models.Group;

public abstract class ExpandableViewHolderAdapter<GROUP_VIEW_HOLDER extends ViewHolder<? extends View>, GROUP extends Group,
        CHILD_VIEW_HOLDER extends ViewHolder<? extends View>, ITEM> extends BaseExpandableListAdapter {

    /**
     * Both methods must return holders built through the ViewHolder constructor, because reuse
     * finds a holder only by the tag that constructor sets.
     */
    public interface ExpandableViewHolderFactory<GROUP_VIEW_HOLDER extends ViewHolder<? extends View>,
            CHILD_VIEW_HOLDER extends ViewHolder<? extends View>> {

        GROUP_VIEW_HOLDER createGroupViewHolder(ViewGroup parent);

        CHILD_VIEW_HOLDER createChildViewHolder(ViewGroup parent);

    }

    public interface ExpandableItemBinder<GROUP_VIEW_HOLDER extends ViewHolder<? extends View>,
            GROUP, CHILD_VIEW_HOLDER extends ViewHolder<? extends View>, ITEM> {

        void bindGroup(GROUP_VIEW_HOLDER holder, GROUP group, int position, boolean isExpanded);

        void bindChild(CHILD_VIEW_HOLDER holder, ITEM item, int groupPosition, int childPosition, boolean isLastChild);
    }

    public static class ExpandableSimpleViewHolder<VIEW_TYPE extends View> extends ViewHolder<VIEW_TYPE> {

        public ExpandableSimpleViewHolder(VIEW_TYPE view) {
            super(view);
        }
    }

    private final ExpandableViewHolderFactory<GROUP_VIEW_HOLDER, CHILD_VIEW_HOLDER> holderFactory;

    private final ExpandableItemBinder<GROUP_VIEW_HOLDER, GROUP, CHILD_VIEW_HOLDER, ITEM> binder;

    public ExpandableViewHolderAdapter(ExpandableViewHolderFactory<GROUP_VIEW_HOLDER, CHILD_VIEW_HOLDER> holderFactory,
                                       ExpandableItemBinder<GROUP_VIEW_HOLDER, GROUP, CHILD_VIEW_HOLDER, ITEM> binder) {
        this.holderFactory = holderFactory;
        this.binder = binder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GROUP_VIEW_HOLDER holder = null;
        if (convertView == null) {
            holder = holderFactory.createGroupViewHolder(parent);
        } else {
            holder = (GROUP_VIEW_HOLDER) ViewHolder.getHolder(convertView);
        }
        binder.bindGroup(holder, getGroupAt(groupPosition), groupPosition, isExpanded);
        return holder.view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        CHILD_VIEW_HOLDER holder = null;
        if (convertView == null) {
            holder = holderFactory.createChildViewHolder(parent);
        } else {
            holder = (CHILD_VIEW_HOLDER) ViewHolder.getHolder(convertView);
        }
        binder.bindChild(holder, getChild(groupPosition, childPosition), groupPosition, childPosition, isLastChild);
        return holder.view;
    }

    public abstract GROUP getGroupAt(int groupPosition);

    @Override
    public Object getGroup(int groupPosition) {
        // Passes through to the typed getGroupAt, so the untyped framework call and the binder see
        // the same object.
        return getGroupAt(groupPosition);
    }

    @Override
    public abstract ITEM getChild(int groupPosition, int childPosition);

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions. Child ids restart at 0 in each group, so they are unique only
        // within a group, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row accepts clicks, so the list's child click listener fires for all of
        // them.
        return true;
    }
}
