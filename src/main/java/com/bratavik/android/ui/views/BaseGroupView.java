/*
 * Base for grouped, expandable list screens that hands the group header layout to the adapter and
 * drives a floating suspend bar showing one group's header. Binding the bar copies the group's
 * title and expanded state from the adapter into the bar's title and indicator. A click on the bar
 * toggles that group through the adapter, then refreshes the bar after a short delay so it shows
 * the new state.
 */
package com.bratavik.android.ui.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.android.ui.models.Group;
import com.bratavik.android.ui.paging.PageData;
import com.bratavik.android.ui.widgets.adapter.ExpandableGroupAdapter;
import com.bratavik.android.ui.UiResources;

/**
 * 分组类型View基类
 *
 * @param <ITEM> 数据项类型
 * @param <E> 数据分页类型
 * @param <IVH> 数据项ViewHolder类型
 * @param <ADAPTER> 适配器类型
 */
public abstract class BaseGroupView<IVH extends RecyclerView.ViewHolder, ITEM, E extends PageData<ITEM>, ADAPTER extends ExpandableGroupAdapter<Group, IVH, ITEM>>
    extends ExpandableRecyclerFragment<RecyclerView.ViewHolder, Group, IVH, ITEM, E, ADAPTER> {

    @Override
    protected void onAdapterCreated(ADAPTER adapter) {
        // Gives the adapter the subclass's group layout as soon as the adapter exists, so group
        // rows use the layout from getGroupLayoutId.
        adapter.setGroupLayoutRes(this.getGroupLayoutId());
    }

    @Override
    protected void bindSuspendBarView(final View suspendGroupView, final int groupPosition) {
        final TextView title = suspendGroupView.findViewById(UiResources.Ids.bratavik_ui_recycler_group_title);
        final ImageView indicatorToggle = suspendGroupView.findViewById(UiResources.Ids.bratavik_ui_recycler_group_indicator);

        final Group group = this.adapter.getGroup(groupPosition);
        title.setText(group.getTitle());

        // The indicator's rotation follows the group's current expanded flag, so an expanded group
        // and a collapsed one show different indicator angles.
        ExpandableGroupAdapter.setIndicatorRotation(indicatorToggle, group.isExpanded());
        suspendGroupView.setOnClickListener(v -> this.onGroupClick(groupPosition, suspendGroupView, indicatorToggle, v));
    }

    private void onGroupClick(int groupPosition, View suspendGroupView, ImageView indicatorToggle, View v) {
        this.toggleGroup(groupPosition, suspendGroupView, indicatorToggle);
    }

    protected void toggleGroup(int groupAdapterPosition, View suspendGroupView, View indicatorToggle) {
        this.adapter.onGroupClick(groupAdapterPosition, indicatorToggle);
        // The bar is refreshed 200 ms later on the view's message queue, not at once, so the
        // update runs after the toggle has been passed to the adapter.
        suspendGroupView.postDelayed(() -> {
            this.refreshAfterToggle();
        }, 200);
    }

    private void refreshAfterToggle() {
        this.updateSuspendBar();
    }
}
