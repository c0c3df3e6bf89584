/*
 * Turns a list of groups, each with its children, into one flat row sequence for RecyclerView.
 * Every group takes one row, and an expanded group is followed by one row per child.
 * getGroupPosition maps a flat position back to a group index and child index, getFlatPosition
 * maps a group index forward, and view holder creation and binding dispatch to the
 * GroupedAdapterCallbacks methods based on that split. GroupListObserver has the subclass's
 * groupItems rebuild the groups when the observed item list changes, and expand and collapse send
 * range notifications for just the child rows.
 */
package com.bratavik.android.ui.widgets.adapter;

import android.databinding.ObservableList;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.models.GroupData;
import com.bratavik.android.ui.paging.ExpandableItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Adapter that shows items grouped under expandable group rows.
 */
public abstract class GroupedAdapter<GVH extends RecyclerView.ViewHolder, GROUP extends ExpandableItem, IVH extends RecyclerView.ViewHolder, ITEM>
        extends ObservableListAdapter<RecyclerView.ViewHolder, ITEM>
        implements GroupedAdapterCallbacks<GVH, GROUP, IVH, ITEM> {

    /**
     * With this margin, encoded group types stay above Integer.MIN_VALUE and child types below
     * Integer.MAX_VALUE - 1, so they never equal the types LoadMoreAdapter uses for its own rows.
     */
    private static final int VIEW_TYPE_OFFSET = 10;

    /**
     * Groups in display order. Flat positions are derived from this list and each group's expanded
     * flag on every call, with nothing cached.
     */
    protected final List<GroupData<GROUP, ITEM>> groups = new ArrayList<>();

    @Override
    public int getItemCount() {
        // For example, an expanded group with 2 children and a collapsed group with 3 give 1 + 2 +
        // 1 = 4 rows.
        int totalCount = 0;
        for (GroupData data : groups) {
            totalCount++;
            if (data.getGroup().isExpanded()) {
                totalCount += data.getChildCount();
            }
        }

        return totalCount;
    }

    public int getGroupCount() {
        return ListUtil.isEmpty(groups) ? 0 : groups.size();
    }

    /**
     * Walks the groups while counting rows; a null childIndex in the result marks the group row
     * itself. With groups A (expanded, 2 children), B (collapsed) and C, position 2 gives A, child
     * 1, position 3 gives B's row, and a position past the last row gives null.
     */
    public GroupPosition getGroupPosition(int position) {

        int groupIndex = 0;
        Integer childIndex = 0;
        int counter = 0;
        boolean found = false;
        for (GroupData<GROUP, ITEM> data : groups) {
            if (counter == position) {
                found = true;
                childIndex = null;
                break;
            }

            counter++;
            if (data.isExpanded()) {
                int childCount = data.getChildCount();
                // Tentative index within this group, used only if position falls before the end of
                // this group's children.
                childIndex = position - counter;
                counter += childCount;
                if (position < counter) {
                    found = true;
                    break;
                }
            }

            groupIndex++;
        }

        if (found) {
            return new GroupPosition(groupIndex, childIndex);
        }

        return null;
    }

    /**
     * Inverse of getGroupPosition for group rows. With the groups above, group 2 sits at 0 + 1 + 2
     * + 1 = 4. Returns null for an index outside groups.
     */
    protected Integer getFlatPosition(int groupPosition) {
        if (groupPosition >= 0 && groupPosition < groups.size()) {
            int position = 0;

            for (int i = 0; i < groups.size(); i++) {
                if (i == groupPosition)
                    return position;

                position++;
                if (groups.get(i).isExpanded()) {
                    position += groups.get(i).getChildCount();
                }
            }
        }

        return null;
    }

    // Group view types are mapped to negative values, child view types to positive ones.
    @Override
    public int getItemViewType(int position) {
        GroupPosition groupPosition = getGroupPosition(position);
        if (groupPosition.getChildIndex() == null) {
            // With type 0, a group row becomes Integer.MIN_VALUE + 10 and a child row becomes
            // Integer.MAX_VALUE - 10. onCreateViewHolder tells them apart by sign and subtracts
            // the same terms.
            return getGroupViewType(groupPosition.getGroupIndex()) + Integer.MIN_VALUE + VIEW_TYPE_OFFSET;
        }

        return Integer.MAX_VALUE - VIEW_TYPE_OFFSET - getChildViewType(groupPosition.getGroupIndex(), groupPosition.getChildIndex());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType < 0) {
            final int groupViewType = viewType - Integer.MIN_VALUE - VIEW_TYPE_OFFSET;
            return createGroupViewHolder(parent, groupViewType);
        }

        // Reverses the child encoding, so Integer.MAX_VALUE - 10 decodes to type 0.
        final int childViewType = Integer.MAX_VALUE - VIEW_TYPE_OFFSET - viewType;
        return createChildViewHolder(parent, childViewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupPosition groupPosition = getGroupPosition(position);
        if (groupPosition.getChildIndex() == null) {
            bindGroup((GVH) holder, groupPosition.getGroupIndex(),
                    getGroup(groupPosition.getGroupIndex()));
        } else {
            bindChild((IVH) holder, groupPosition.getGroupIndex(), groupPosition.getChildIndex(),
                    getChild(groupPosition.getGroupIndex(), groupPosition.getChildIndex()));
        }
    }

    @Override
    protected ObservableList.OnListChangedCallback<ObservableList<ITEM>> createListener() {
        // createListener runs from ObservableListAdapter's field initializer, before
        // GroupedAdapter's own fields are set, so the observer may reach groups only later, inside
        // its callbacks.
        return new GroupListObserver();
    }

    @Override
    public int getGroupViewType(int groupPosition) {
        return 0;
    }

    public GROUP getGroup(int groupPosition) {
        GroupData<GROUP, ITEM> groupData =
                getGroupData(groupPosition);
        return groupData == null ? null : groupData.getGroup();
    }

    @Override
    public int getChildViewType(int groupPosition, int childPosition) {
        return 0;
    }

    protected ITEM getChild(int groupPosition, int childRelatedIndex) {
        GroupData<GROUP, ITEM> groupData =
                getGroupData(groupPosition);
        return groupData == null ? null : groupData.getChild(childRelatedIndex);
    }

    protected GroupData<GROUP, ITEM> getGroupData(int position) {
        // Out-of-range positions yield null, which getGroup and getChild pass on as null.
        return position >= 0 && position < groups.size() ? groups.get(position) : null;
    }

    /**
     * Linear search by id; groupItems calls it once per item.
     */
    protected GroupData<GROUP, ITEM> findGroup(@NonNull String id) {
        for (GroupData<GROUP, ITEM> data : groups) {
            if (id.equals(data.getId())) {
                return data;
            }
        }

        return null;
    }

    protected void addGroup(GroupData<GROUP, ITEM> data) {
        groups.add(data);
    }

    protected void clearGroups() {
        groups.clear();
    }

    public void expandGroup(int position) {
        setGroupExpanded(position, true);
    }

    public void collapseGroup(int position) {
        setGroupExpanded(position, false);
    }

    protected void setGroupExpanded(int position, boolean expanded) {
        GroupData groupData = getGroupData(position);
        if (groupData == null || expanded == groupData.isExpanded()) {
            return;
        }

        // The flag is set first, so getItemCount() already counts or drops the children when
        // notifyItemRangeInserted or notifyItemRangeRemoved runs.
        groupData.getGroup().setExpanded(expanded);

        // Children start right after the group row. A group at flat position 3 with 4 children
        // that is expanding reports an insert of rows 4 to 7.
        int positionStart = getFlatPosition(position) + 1;
        int count = groupData.getChildCount();
        if (expanded) {
            notifyItemRangeInserted(positionStart, count);
        } else {
            notifyItemRangeRemoved(positionStart, count);
        }
    }

    /**
     * Does nothing for an index outside groups.
     */
    public void toggleGroup(int position) {
        GroupData<GROUP, ITEM> groupData =
                getGroupData(position);
        if (groupData == null) {
            return;
        }

        if (groupData.isExpanded()) {
            collapseGroup(position);
        } else {
            expandGroup(position);
        }
    }

    private void refresh(ObservableList<ITEM> items, RecyclerView.Adapter adapter) {
        // Read before clearGroups, which makes getItemCount() return 0.
        final int count = getItemCount();
        clearGroups();
        if (!ListUtil.isEmpty(items)) {
            groupItems(items);
            // The list went from empty to filled: notifyItemRangeInserted covers the whole new range
            // instead of calling notifyDataSetChanged.
            if (count == 0) {
                adapter.notifyItemRangeInserted(0, getItemCount());
            } else {
                adapter.notifyDataSetChanged();
            }
        } else if (count > 0) {
            // Removes every row that was shown before the list emptied.
            adapter.notifyItemRangeRemoved(0, count);
        }
    }

    /**
     * Called from onItemRangeInserted, the one caller shown. After regrouping a non-empty list it
     * always sends notifyDataSetChanged.
     */
    private void refresh(List<ITEM> items, RecyclerView.Adapter adapter) {
        clearGroups();
        if (!ListUtil.isEmpty(items)) {
            groupItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    protected abstract void groupItems(List<ITEM> items);

    /**
     * Result of getGroupPosition. childIndex is null for a group row and holds the index within
     * the group for a child row.
     */
    public class GroupPosition {

        private final int groupIndex;
        private final Integer childIndex;

        GroupPosition(int groupIndex, Integer childIndex) {
            this.groupIndex = groupIndex;
            this.childIndex = childIndex;
        }

        public int getGroupIndex() {
            return groupIndex;
        }

        public Integer getChildIndex() {
            return childIndex;
        }
    }

    private class GroupListObserver extends ObservableList.OnListChangedCallback<ObservableList<ITEM>> {

        final WeakReference<RecyclerView.Adapter> adapterRef;

        GroupListObserver() {
            // If the referent has been cleared, each callback below returns without doing
            // anything.
            adapterRef = new WeakReference<RecyclerView.Adapter>(GroupedAdapter.this);
        }

        @Override
        public void onChanged(ObservableList<ITEM> sender) {
            final RecyclerView.Adapter adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            // Any change regroups the whole list from scratch rather than patching single rows.
            refresh(sender, adapter);
        }

        @Override
        public void onItemRangeChanged(ObservableList<ITEM> sender, int positionStart, int itemCount) {
            final RecyclerView.Adapter adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }

            refresh(sender, adapter);
        }

        @Override
        public void onItemRangeInserted(ObservableList<ITEM> sender, int positionStart, int itemCount) {
            final RecyclerView.Adapter adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            // The cast selects the List overload of refresh, which ends in notifyDataSetChanged
            // instead of a range insert.
            refresh((List<ITEM>) sender, adapter);
        }


        @Override
        public void onItemRangeMoved(ObservableList<ITEM> sender, int fromPosition, int toPosition, int itemCount) {
            final RecyclerView.Adapter adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }

            if (sender.size() > 0) {
                refresh(sender, adapter);
            } else {
                groups.clear();
                adapter.notifyItemRangeRemoved(fromPosition, itemCount);
            }
        }

        @Override
        public void onItemRangeRemoved(ObservableList<ITEM> sender, int positionStart, int itemCount) {
            final RecyclerView.Adapter adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            if (sender.size() > 0) {
                refresh(sender, adapter);
            } else {
                // Read before groups.clear, which would make getItemCount return 0.
                final int count = getItemCount();
                groups.clear();
                adapter.notifyItemRangeRemoved(0, count);
            }
        }
    }
}
