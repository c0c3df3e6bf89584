package com.bratavik.android.ui.views;

import android.support.v7.widget.RecyclerView;

import com.bratavik.android.ui.paging.PageData;
import com.bratavik.android.ui.widgets.adapter.ObservableListAdapter;

/**
 * 列表类型基类
 *
 * @param <VH> ViewHolder类型
 * @param <ITEM> 数据项类型
 * @param <E> 数据分页类型
 * @param <ADAPTER> 适配器类型
 */
public abstract class BaseItemView<VH extends RecyclerView.ViewHolder, ITEM, E extends PageData<ITEM>, ADAPTER extends ObservableListAdapter<VH, ITEM>>
        extends PagedListFragment<VH, ITEM, E, ADAPTER> {
}
