/*
 * Adapts the grouped, expandable adapter to data binding for child rows. createChildViewHolder
 * inflates the layout that getLayoutRes picks for the view type, and bindChild lets the subclass
 * set variables through bind before flushing them. Group rows keep the ExpandableGroupAdapter
 * handling.
 */
package com.bratavik.android.ui.widgets.adapter;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.ui.models.Group;
import com.bratavik.android.ui.widgets.holder.DataBindingViewHolder;

/**
 * An expandable group adapter whose children are bound through {@link ViewDataBinding}.
 */
public abstract class BindingAdapter<ITEM>
        extends ExpandableGroupAdapter<Group, DataBindingViewHolder, ITEM> {

    @Override
    public DataBindingViewHolder createChildViewHolder(ViewGroup parent, int viewType) {
        int layoutId = getLayoutRes(viewType);
        View itemView =
                LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new DataBindingViewHolder(itemView);
    }

    @Override
    public void bindChild(DataBindingViewHolder holder, int groupPosition, int childPosition,
                          ITEM item) {
        ViewDataBinding binding = holder.getBinding();
        bind(binding, groupPosition, childPosition);
        // Applies the variables set by bind right away, so the row shows its new values in this
        // bind pass.
        binding.executePendingBindings();
    }

    protected abstract void bind(ViewDataBinding binding, int groupPosition, int childPosition);

    protected abstract int getLayoutRes(int viewType);
}
