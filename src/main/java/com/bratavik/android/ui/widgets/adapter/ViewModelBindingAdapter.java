/*
 * Binds each child of a group to one layout by converting it with toViewModel and setting the
 * result as one binding variable.
 */
package com.bratavik.android.ui.widgets.adapter;

import android.databinding.ViewDataBinding;

/**
 * Binding adapter that binds a view model created from each child item.
 */

public abstract class ViewModelBindingAdapter<ITEM, VIEW_MODEL> extends BindingAdapter<ITEM> {

    private final int layoutId;
    private final int variableId;

    protected ViewModelBindingAdapter(int layoutId, int variableId) {
        this.layoutId = layoutId;
        this.variableId = variableId;
    }

    @Override
    protected int getLayoutRes(int viewType) {
        return layoutId;
    }

    @Override
    protected void bind(ViewDataBinding binding, int groupPosition, int childPosition) {
        // For a group index outside the list, getChild gives null, and toViewModel then receives
        // that null.
        ITEM item = getChild(groupPosition, childPosition);
        VIEW_MODEL viewModel = toViewModel(item);
        binding.setVariable(variableId, viewModel);
    }

    protected abstract VIEW_MODEL toViewModel(ITEM item);
}
