/*
 * Adds a grouped list to the paged list fragment, with a "suspend bar" view kept above the
 * RecyclerView that shows the group of the first visible row. onAttach reads the dividers and
 * layout ids from a theme style. onViewCreated puts the bar into its container and adds a scroll
 * listener that calls updateSuspendBar on every scroll. updateSuspendBar turns wrapper positions
 * into adapter positions by subtracting the header count, and rebinds the bar through
 * bindSuspendBarView only when the group index changes. It also slides the container up while the
 * next group's row reaches it, and it acts only with a LinearLayoutManager and a non-null bar
 * view.
 */
package com.bratavik.android.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bratavik.android.ui.UiResources;
import com.bratavik.android.ui.paging.ExpandableItem;
import com.bratavik.android.ui.paging.PageData;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.android.ui.widgets.adapter.GroupedAdapter;
import com.bratavik.android.ui.widgets.decoration.SectionDividerDecoration;

public abstract class ExpandableRecyclerFragment<GVH extends RecyclerView.ViewHolder, GROUP extends ExpandableItem, IVH extends RecyclerView.ViewHolder, ITEM, E extends PageData<ITEM>, ADAPTER extends GroupedAdapter<GVH, GROUP, IVH, ITEM>> extends PagedListFragment<RecyclerView.ViewHolder, ITEM, E, ADAPTER> {

    /**
     * Returned by the overridden getItemDivider, so it replaces the divider the parent fragment
     * reads from its own style; null when the style omits it.
     */
    private Drawable itemDivider2;

    private Drawable lastDivider2;

    /**
     * Exposed only through getGroupLayoutId; stays 0 when the style has no group layout.
     */
    private int groupLayoutId;

    private int suspendBarLayoutId;

    private FrameLayout suspendBarContainer;

    private View suspendBarView;

    /**
     * Wrapper-adapter position of the first visible row seen by the last updateSuspendBar; null
     * until the first call.
     */
    private Integer currentGroupPosition = null;

    /**
     * Group info for currentGroupPosition; null when that row maps to no group, which hides the
     * bar.
     */
    private GroupedAdapter.GroupPosition currentGroupInfo = null;

    /**
     * Bar height in pixels, used as the push-up threshold.
     */
    private int suspendBarHeight;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Resources.Theme theme = context.getTheme();
        if (theme == null) {
            return;
        }

        // The theme attribute names a style resource; if it is missing, every field keeps its
        // default of null drawables and 0 layout ids.
        TypedArray array = theme.obtainStyledAttributes(UiResources.styleable.Bratavik_Theme_ExpandableRecyclerFragment);

        if (array == null) {
            return;
        }

        final int style = array.getResourceId(UiResources.styleable.Bratavik_Theme_ExpandableRecyclerFragment_expandableRecyclerFragmentStyle, 0);
        if (style == 0) {
            array.recycle();
            return;
        }

        TypedArray styleArray = theme.obtainStyledAttributes(style, UiResources.styleable.Bratavik_ExpandableRecyclerFragment);
        if (styleArray == null) {
            array.recycle();
            return;
        }

        itemDivider2 = styleArray.getDrawable(UiResources.styleable.Bratavik_ExpandableRecyclerFragment_expandableRecyclerFragmentItemDivider);
        lastDivider2 = styleArray.getDrawable(UiResources.styleable.Bratavik_ExpandableRecyclerFragment_expandableRecyclerFragmentLastDivider);
        groupLayoutId = styleArray.getResourceId(UiResources.styleable.Bratavik_ExpandableRecyclerFragment_expandableRecyclerFragmentGroupLayout, 0);
        suspendBarLayoutId = styleArray.getResourceId(UiResources.styleable.Bratavik_ExpandableRecyclerFragment_expandableRecyclerFragmentSuspendBarLayout, 0);

        array.recycle();
        styleArray.recycle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(UiResources.layout.bratavik_ui_suspend_expandable_recycler, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(UiResources.id.bratavik_ui_recycler_view);
        suspendBarContainer = (FrameLayout) view.findViewById(UiResources.id.bratavik_ui_recycler_suspend_bar_container);
        // The bar view is created even when the bar is disabled, but it is added to the container
        // only when all three conditions below hold.
        suspendBarView = this.createSuspendBarView(suspendBarContainer);

        if (isSuspendBarEnabled() && (layoutManager instanceof LinearLayoutManager) && suspendBarView != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            suspendBarContainer.addView(suspendBarView, params);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // The height is cached here for the push-up offset in updateSuspendBar. It stays
                    // 0 until the first scroll-state change.
                    suspendBarHeight = suspendBarView.getHeight();
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    updateSuspendBar();
                }
            });
        }
    }

    /**
     * The push-up offset is computed from the previous currentGroupPosition before that field is
     * updated; if the first visible row has changed, the offset is then reset to 0 and the bar is
     * rebound as needed.
     */
    protected void updateSuspendBar() {
        if (isSuspendBarEnabled() && (layoutManager instanceof LinearLayoutManager) && suspendBarView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) this.layoutManager;
            final int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

            // The container is hidden while the first visible position is not a wrapped adapter
            // position.
            this.suspendBarContainer.setVisibility(wrapperAdapter.isWrappedPosition(firstVisiblePosition) ? View.VISIBLE : View.INVISIBLE);

            if (currentGroupPosition != null) {
                // Subtracting the header count turns the RecyclerView position into the inner
                // adapter's position; the +1 looks at the row below.
                GroupedAdapter.GroupPosition positionInfo = adapter.getGroupPosition(currentGroupPosition - wrapperAdapter.getHeaderCount());
                GroupedAdapter.GroupPosition nextPositionInfo = adapter.getGroupPosition(currentGroupPosition - wrapperAdapter.getHeaderCount() + 1);
                // At a group boundary the next group's view pushes the suspend bar up
                if (positionInfo != null && nextPositionInfo != null && positionInfo.getGroupIndex() != nextPositionInfo.getGroupIndex()) {
                    View nextRowView = layoutManager.findViewByPosition(currentGroupPosition + 1);
                    if (nextRowView != null) {
                        // Example: with suspendBarHeight 48 and the next row's top at 30,
                        // setY(-18) lifts the bar so its bottom meets that row. While the height
                        // is still 0, this only happens once the row's top is at or above 0.
                        if (nextRowView.getTop() <= suspendBarHeight) {
                            suspendBarContainer.setY(-(suspendBarHeight - nextRowView.getTop()));
                        } else {
                            suspendBarContainer.setY(0);
                        }
                    }
                }
            }

            // Only a change of the first visible row resets the offset and looks up the group
            // again.
            if (currentGroupPosition == null || currentGroupPosition != firstVisiblePosition) {
                currentGroupPosition = firstVisiblePosition;

                suspendBarContainer.setY(0);

                GroupedAdapter.GroupPosition position = adapter.getGroupPosition(currentGroupPosition - wrapperAdapter.getHeaderCount());

                if (position != null) {
                    // The bar is rebound only when the group index differs, so scrolling within
                    // one group does not call bindSuspendBarView on each row.
                    if (currentGroupInfo == null || currentGroupInfo.getGroupIndex() != position.getGroupIndex()) {
                        bindSuspendBarView(suspendBarView, position.getGroupIndex());
                    }
                }
                currentGroupInfo = position;
                suspendBarContainer.setVisibility(currentGroupInfo != null ? View.VISIBLE : View.INVISIBLE);
            }

        }
    }

    @Override
    protected void showPrependResult(E page) {
        // The group count is taken before the super call, so the difference counts the groups that
        // the prepended page added.
        int groupCount = this.adapter.getGroupCount();

        super.showPrependResult(page);

        int groupCountAfter = this.adapter.getGroupCount();

        // The scroll target skips the headers, the prepended records, one more row and the new
        // group rows, and is placed 40dp from the top. Example: 1 header, 10 records and 2 new
        // groups give position 14. It is skipped for an empty page or a non-linear layout manager.
        if (!page.getRecords().isEmpty() && layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager)layoutManager).scrollToPositionWithOffset(this.wrapperAdapter.getHeaderCount() + page.getRecords().size() + 1 + (groupCountAfter - groupCount), DensityUtil.dip2px(this.getContext(), 40));
        }
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Replaces the parent's decoration with a section-aware one that has no first divider.
        return new SectionDividerDecoration(
                LinearLayoutManager.VERTICAL,
                wrapperAdapter,
                adapter,
                getItemDivider(),
                getLastDivider());
    }

    @Override
    protected Drawable getItemDivider() {
        return this.itemDivider2;
    }

    @Override
    protected Drawable getLastDivider() {
        return this.lastDivider2;
    }

    protected int getGroupLayoutId() {
        return this.groupLayoutId;
    }

    /**
     * Inflated against the parent for layout params but not attached; onViewCreated adds it when
     * the bar is enabled.
     */
    protected View createSuspendBarView(ViewGroup parent) {
        return LayoutInflater.from(getActivity()).inflate(suspendBarLayoutId, parent, false);
    }

    /**
     * Called with the group index each time the first visible row moves into a different group.
     */
    protected abstract void bindSuspendBarView(View view, int index);

    /**
     * Overriding this to return false disables both the bar setup and every later update.
     */
    protected boolean isSuspendBarEnabled() {
        return true;
    }
}
