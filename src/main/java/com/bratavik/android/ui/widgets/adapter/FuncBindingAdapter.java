/*
 * Binds each item of an observable list into a single layout by mapping it through an RxJava Func1
 * and setting the result as one binding variable; the private constructor leaves create as the way
 * to build it.
 */
package com.bratavik.android.ui.widgets.adapter;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;

import rx.functions.Func1;

public class FuncBindingAdapter<ITEM, VIEW_MODEL> extends SimpleBindingAdapter<ITEM> {

    /**
     * Layout returned for every view type.
     */
    private final int layoutId;
    /**
     * Binding variable id that receives the mapped value in bind.
     */
    private final int variableId;
    @NonNull
    private final Func1<ITEM, VIEW_MODEL> mapper;

    public static <ITEM, VIEW_MODEL> FuncBindingAdapter<ITEM, VIEW_MODEL> create(int layoutId,
                                                                                  int variableId, @NonNull Func1<ITEM, VIEW_MODEL> mapper){
        return new FuncBindingAdapter<>(layoutId, variableId, mapper);
    }

    private FuncBindingAdapter(int layoutId, int variableId,
                               @NonNull Func1<ITEM, VIEW_MODEL> mapper) {
        this.layoutId = layoutId;
        this.variableId = variableId;
        this.mapper = mapper;
    }

    @Override
    protected int getLayoutRes(int viewType) {
        return layoutId;
    }

    @Override
    protected void bind(ViewDataBinding binding, int position) {
        // getItem returns null when no list is set or position is outside 0..getItemCount()-1; mapper then
        // receives null.
        ITEM item = getItem(position);
        // The mapper runs on every bind, so the view model is rebuilt each time a row is bound.
        VIEW_MODEL viewModel = mapper.call(item);
        binding.setVariable(variableId, viewModel);
    }
}
