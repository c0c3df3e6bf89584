/*
 * RecyclerView adapter for data-bound rows that inflates one fixed layout for every view type.
 * Each item is bound in two steps. First the mapper turns it into a view model that is stored on
 * the binding under bindingId. Then the optional binder receives the binding and the raw item for
 * extra setup. Instances come only from create, because the constructor is private.
 */
package com.bratavik.lottery.core.widgets.holder;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bratavik.android.ui.widgets.adapter.SimpleBindingAdapter;
import com.bratavik.android.ui.widgets.holder.DataBindingViewHolder;

import rx.functions.Action2;
import rx.functions.Func1;

public class BindingRecyclerAdapter<ITEM, VIEW_MODEL> extends SimpleBindingAdapter<ITEM> {

    private final int layoutRes;
    private final int bindingId;

    @NonNull
    private final Func1<ITEM, VIEW_MODEL> mapper;

    private final Action2<ViewDataBinding, ITEM> binder;

    /**
     * Inflates without attaching to parent and leaves that to the RecyclerView. The layout is
     * always layoutRes, since getLayoutRes ignores viewType.
     */
    public DataBindingViewHolder createBindingViewHolder(ViewGroup parent, int viewType) {
        return new DataBindingViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(getLayoutRes(viewType), parent, false));
    }

    @Override
    public DataBindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Goes through createBindingViewHolder so both entry points build holders the same way.
        return createBindingViewHolder(parent, viewType);
    }

    private BindingRecyclerAdapter(int layoutRes, int bindingId, @NonNull Func1<ITEM, VIEW_MODEL> mapper, Action2<ViewDataBinding, ITEM> binder) {
        this.layoutRes = layoutRes;
        this.bindingId = bindingId;
        this.mapper = mapper;
        this.binder = binder;
    }

    public static <ITEM, VIEW_MODEL> BindingRecyclerAdapter<ITEM, VIEW_MODEL> create(int layoutRes, int bindingId, @NonNull Func1<ITEM, VIEW_MODEL> mapper, Action2<ViewDataBinding, ITEM> binder) {
        return new BindingRecyclerAdapter<>(layoutRes, bindingId, mapper, binder);
    }

    @Override
    protected int getLayoutRes(int viewType) {
        return layoutRes;
    }

    @Override
    protected void bind(ViewDataBinding binding, int position) {
        final ITEM item = getItem(position);

        // The view model is set before the binder runs, so the binder sees the variable already in
        // place and can override it. The mapper runs on each bind, not once per item.
        binding.setVariable(bindingId, mapper.call(item));
        if (binder != null) {
            binder.call(binding, item);
        }
    }
}
