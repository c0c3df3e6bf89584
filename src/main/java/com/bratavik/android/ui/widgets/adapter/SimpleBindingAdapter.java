/*
 * Data binding adapter over an observable list. onCreateViewHolder inflates the layout that
 * getLayoutRes picks for the view type into a DataBindingViewHolder, and onBindViewHolder has the
 * subclass set variables in bind before flushing them.
 */
package com.bratavik.android.ui.widgets.adapter;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.ui.widgets.holder.DataBindingViewHolder;

public abstract class SimpleBindingAdapter<ITEM>
        extends ObservableListAdapter<DataBindingViewHolder, ITEM> {

    @Override
    public DataBindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = getLayoutRes(viewType);
        View itemView =
                LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new DataBindingViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(DataBindingViewHolder holder, int position) {
        final ViewDataBinding binding = holder.getBinding();
        bind(binding, position);
        // Applies the set variables during this bind instead of at the next frame.
        binding.executePendingBindings();
    }

    protected abstract void bind(ViewDataBinding binding, int position);

    protected abstract int getLayoutRes(int viewType);
}
