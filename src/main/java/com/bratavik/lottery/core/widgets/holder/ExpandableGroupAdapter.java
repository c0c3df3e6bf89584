/*
 * Shows a fixed set of groups, each with exactly one child row, where every child view is built
 * from one shared data object. A GroupDelegate supplies the group list, the child type count, the
 * group holders and the child views, while a GroupBinder fills each group holder. The list and the
 * count are read once in the constructor; the list is held by reference, so edits to that same
 * list show after a notify, but a new list returned by the delegate later is not picked up. Until
 * setData supplies non-null data the adapter reports no groups, and setData and clearData notify
 * through notifyChanged.
 */
package com.bratavik.lottery.core.widgets.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.bratavik.lottery.core.models.Group;

import java.util.List;

public class ExpandableGroupAdapter<GROUP_VIEW_HOLDER extends ViewHolder<? extends View>, GROUP extends Group, D> extends BaseExpandableListAdapter {

    public static class GroupViewHolder<VIEW_TYPE extends View> extends ViewHolder<VIEW_TYPE> {

        public GroupViewHolder(VIEW_TYPE view) {
            super(view);
        }
    }

    public interface GroupBinder<GROUP_VIEW_HOLDER extends ViewHolder<? extends View>, GROUP> {
        void bindGroupView(GROUP_VIEW_HOLDER groupViewHolder, GROUP group, int groupPosition, boolean isExpanded);
    }

    public interface GroupDelegate<GROUP_VIEW_HOLDER extends ViewHolder<? extends View>, GROUP extends Group, D> {

        GROUP_VIEW_HOLDER createGroupHolder(ViewGroup parent);

        Integer getChildTypeCount();

        View createChildView(D data, int groupPosition, int childPosition, boolean isExpanded);

        View updateChildView(D data, int groupPosition, int childPosition, boolean isExpanded);

        List<GROUP> getGroups();
    }

    /**
     * Shared by every child view; it also gates getGroupCount, so null data hides all groups even
     * when the group list is filled.
     */
    private D data;
    private final GroupDelegate<GROUP_VIEW_HOLDER, GROUP, D> delegate;
    private final GroupBinder<GROUP_VIEW_HOLDER, GROUP> binder;
    private final List<GROUP> groups;
    /**
     * May be null, in which case getChildTypeCount falls back to the number of groups.
     */
    private final Integer childTypeCount;


    public ExpandableGroupAdapter(GroupDelegate<GROUP_VIEW_HOLDER, GROUP, D> delegate, GroupBinder<GROUP_VIEW_HOLDER, GROUP> binder) {
        this.delegate = delegate;
        this.binder = binder;
        this.groups = this.delegate.getGroups();
        childTypeCount = delegate.getChildTypeCount();
    }
    
    public static <GROUP_VIEW_HOLDER extends ViewHolder<? extends View>, GROUP extends Group, D> ExpandableGroupAdapter create(GroupDelegate<GROUP_VIEW_HOLDER, GROUP, D> delegate, GroupBinder<GROUP_VIEW_HOLDER, GROUP> binder) {
        return new ExpandableGroupAdapter(delegate, binder);
    }

    public void setData(D data) {
        this.data = data;
        notifyChanged();
    }

    public void notifyChanged() {
        notifyDataSetChanged();
    }

    public void clearData() {
        // Already-empty data returns early so no redundant notify is sent.
        if (this.data == null) {
            return;
        }
        this.data = null;
        notifyChanged();
    }

    @Override
    public int getGroupCount() {
        return (this.data == null || this.groups == null) ? 0 : this.groups.size();
    }

    public GROUP getGroupAt(int groupPosition) {
        // Negative positions give null; any other position goes to List.get unchecked.
        if (groupPosition < 0 || this.groups == null) {
            return null;
        }
        return this.groups.get(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupAt(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildTypeCount() {
        // Paired with getChildType, which returns the group position, so with no delegate count
        // each group gets its own type: with 3 groups the types are 0, 1 and 2 and the count is 3,
        // keeping every type below the count.
        return this.childTypeCount != null ? this.childTypeCount : (this.groups == null ? 0 : this.groups.size());
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return groupPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has one child, and that child's view is drawn from the whole shared data
        // object rather than a per-child item; getChild accordingly returns null.
        return 1;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new holder comes from the delegate; a recycled view carries its holder, which is
        // fetched with getHolder and cast to the group holder type.
        GROUP_VIEW_HOLDER holder = null;
        if (convertView == null) {
            holder = this.delegate.createGroupHolder(parent);
        } else {
            holder = (GROUP_VIEW_HOLDER) GroupViewHolder.getHolder(convertView);
        }
        this.binder.bindGroupView(holder, getGroupAt(groupPosition), groupPosition, isExpanded);
        return holder.view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            return this.delegate.createChildView(this.data, groupPosition, childPosition, isExpanded);
        } else {
            View childView = this.delegate.updateChildView(this.data, groupPosition, childPosition, isExpanded);
            // updateChildView is not handed the recycled view; when it returns null the recycled
            // view is returned as is.
            return childView != null ? childView : convertView;
        }
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
