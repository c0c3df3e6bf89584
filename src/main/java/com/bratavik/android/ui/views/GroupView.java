package com.bratavik.android.ui.views;

import com.bratavik.android.ui.paging.PageData;
import com.bratavik.android.ui.widgets.adapter.BindingAdapter;
import com.bratavik.android.ui.widgets.holder.DataBindingViewHolder;

/**
 * 支持分组的View
 *
 * @param <ITEM> 数据项类型
 * @param <E> 数据分页类型
 */
public abstract class GroupView<ITEM, E extends PageData<ITEM>>
        extends BaseGroupView<DataBindingViewHolder, ITEM, E, BindingAdapter<ITEM>> {
}
