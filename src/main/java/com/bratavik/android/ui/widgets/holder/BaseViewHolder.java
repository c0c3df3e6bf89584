package com.bratavik.android.ui.widgets.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A RecyclerView holder of one item view.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
