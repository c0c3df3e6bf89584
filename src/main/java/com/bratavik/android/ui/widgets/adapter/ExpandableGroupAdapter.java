/*
 * Builds groups from a flat item list and draws each group row with a title and a rotating
 * indicator. groupItems files every item under the group named by getGroupId, creating groups in
 * order of first appearance, and the GroupedAdapter base lays out groups and their visible
 * children as rows. A tap on a group row calls onGroupClick, which sets the indicator's new angle,
 * animates toward it and then toggles the group.
 */
package com.bratavik.android.ui.widgets.adapter;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.UiResources;
import com.bratavik.android.ui.models.Group;
import com.bratavik.android.ui.models.GroupData;

import java.util.List;

/**
 * An Adapter allows Groups expand to show their children.
 */
public abstract class ExpandableGroupAdapter<GROUP extends Group, IVH extends RecyclerView.ViewHolder, ITEM>
        extends GroupedAdapter<RecyclerView.ViewHolder, GROUP, IVH, ITEM> {

    /**
     * Layout for every group row. It must hold the title and indicator views that GroupViewHolder
     * looks up, and it must be set before group rows are created.
     */
    private int groupLayoutRes;

    protected GROUP createGroup(String id) {
        return (GROUP) new Group(id);
    }

    @Override
    protected void groupItems(List<ITEM> items) {
        if (ListUtil.isEmpty(items)) {
            return;
        }

        // For items A(x), B(y), C(x) this builds group x with A and C, then group y with B.
        for (int i = 0; i < items.size(); i++) {
            final ITEM item = items.get(i);
            final String id = getGroupId(item);
            GroupData<GROUP, ITEM> data = findGroup(id);
            if (data == null) {
                data = new GroupData<>(createGroup(id));
                addGroup(data);
            }

            data.addChild(item);
        }
    }

    public void setGroupLayoutRes(@LayoutRes int res) {
        this.groupLayoutRes = res;
    }

    @Override
    public RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(groupLayoutRes,parent,false));
    }

    protected abstract String getGroupId(ITEM item);

    @Override
    public void bindGroup(RecyclerView.ViewHolder holder, int groupPosition, GROUP group) {
        ((GroupViewHolder) holder).bind(groupPosition, group);
    }

    public void onGroupClick(int groupPosition, View indicatorView) {
        if (indicatorView != null) {
            GROUP group = getGroup(groupPosition);
            if(group != null) {
                // The new angle is the opposite of the current flag, because toggleGroup has not
                // run yet.
                setIndicatorRotation(indicatorView, !group.isExpanded());
                animateIndicator(indicatorView, group.isExpanded());
            }
        }

        toggleGroup(groupPosition);
    }

    @SuppressLint("NewApi")
    public static void setIndicatorRotation(View indicatorView, boolean expanded) {
        if (indicatorView == null) {
            return;
        }

        // Below Honeycomb a View has no rotation property, so the indicator keeps its layout
        // orientation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (expanded) {
                indicatorView.setRotation(ROTATION_EXPANDED);
            } else {
                indicatorView.setRotation(ROTATION_COLLAPSED);
            }
        }
    }

    public static void animateIndicator(View indicatorView, boolean expanded) {
        if (indicatorView == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            RotateAnimation rotateAnimation;
            // A RotateAnimation draws on top of the rotation property. When collapsing, rotation
            // is already 0 and the animation runs from 180 to 0. When expanding, rotation is 180
            // and it runs from -180 to 0, so the arrow appears to turn from 0 to 180.
            if (expanded) {
                rotateAnimation = new RotateAnimation(ROTATION_EXPANDED, ROTATION_COLLAPSED,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            } else {
                rotateAnimation = new RotateAnimation(-ROTATION_EXPANDED, ROTATION_COLLAPSED,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            }

            rotateAnimation.setDuration(200);
            // Holds the final 0-degree transform, which leaves the view at its rotation property.
            rotateAnimation.setFillAfter(true);
            indicatorView.startAnimation(rotateAnimation);
        }
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {

        private final ImageView indicatorView;
        private TextView titleView;

        private int groupPosition;

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(UiResources.id.bratavik_ui_recycler_group_title);
            indicatorView = (ImageView) itemView.findViewById(UiResources.id.bratavik_ui_recycler_group_indicator);
            // The whole row takes the click and passes this holder's last bound group index to
            // onGroupClick.
            itemView.setOnClickListener(view -> onIndicatorClick(view));
        }

        private void onIndicatorClick(View view) { onGroupClick(groupPosition, indicatorView); }

        public void bind(int groupPosition, @NonNull GROUP group) {
            this.groupPosition = groupPosition;
            // Resets the angle without animation, since a recycled holder may have shown a group
            // in the other state.
            setIndicatorRotation(indicatorView, group.isExpanded());
            titleView.setText(group.getTitle());
        }
    }

    private static final float ROTATION_COLLAPSED = 0f;
    private static final float ROTATION_EXPANDED = 180f;
}
