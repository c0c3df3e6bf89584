package com.bratavik.android.ui.views;

import com.bratavik.android.ui.paging.PageData;
import com.bratavik.android.ui.widgets.adapter.SimpleBindingAdapter;
import com.bratavik.android.ui.widgets.holder.DataBindingViewHolder;

/**
 * 单一列表类型View
 */

public abstract class ItemView<ITEM, E extends PageData<ITEM>>
        extends BaseItemView<DataBindingViewHolder, ITEM, E, SimpleBindingAdapter<ITEM>> {
}
