package com.bratavik.android.ui.widgets.holder;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * A holder whose item view is bound through its generated data binding.
 */
public class DataBindingViewHolder extends BaseViewHolder {

    private final ViewDataBinding binding;

    public DataBindingViewHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    public ViewDataBinding getBinding() {
        return binding;
    }
}
