/*
 * Lists diamond detail records, fetched in pages through GuessBeanDetailRequest, with rows styled
 * entirely in code. refresh in onViewCreated starts the load. The adapter's bind step then sets
 * colors, margins and text for each GuessDiamondDetailItem, using the context it captured when it
 * was created. Amounts whose text contains a minus sign appear gray; all others appear yellow.
 */
package com.bratavik.lottery.guess.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.paging.PagedRequest;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.android.ui.views.BaseItemView;
import com.bratavik.android.ui.widgets.adapter.ObservableListAdapter;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.guess.GuessResourceIds;
import com.bratavik.lottery.guess.models.GuessDiamondDetailItem;
import com.bratavik.lottery.guess.requests.GuessBeanDetailRequest;

public class GuessDiamondDetailListFragment extends BaseItemView {
    @Override
    protected ObservableListAdapter createAdapter() {
        return createDiamondDetailAdapter();
    }


    /**
     * Takes no arguments, because the request needs no parameters.
     */
    public static GuessDiamondDetailListFragment newInstance() {
        return new GuessDiamondDetailListFragment();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts loading as soon as the view exists.
        refresh();
    }


    @Override
    protected PagedRequest<PagedResults<GuessDiamondDetailItem>> createDataSource() {
        // Each page arrives as PagedResults of GuessDiamondDetailItem, the type the adapter binds.
        return GuessBeanDetailRequest.create();
    }


    @Override
    protected Drawable getFirstDivider() {
        // No divider above the first row, one between rows and one after the last.
        return null;
    }


    @Override
    protected Drawable getItemDivider() {
        return ContextCompat.getDrawable(getActivity(), GuessResourceIds.DrawableRes.lottery_guess_divider);
    }


    @Override
    protected Drawable getLastDivider() {
        return ContextCompat.getDrawable(getActivity(), GuessResourceIds.DrawableRes.lottery_guess_divider);
    }


    protected DiamondDetailAdapter createDiamondDetailAdapter() {
        // Passes the activity in as the adapter's context for the color and dp lookups in every
        // bind.
        return new DiamondDetailAdapter(getActivity());
    }


    public class DiamondDetailAdapter extends ObservableListAdapter<DiamondDetailAdapter.DiamondDetailViewHolder, GuessDiamondDetailItem> {

        /**
         * Activity captured at construction. onBindViewHolder uses it for every color and margin
         * lookup.
         */
        private Context context;


        private DiamondDetailAdapter(Context context) {
            this.context = context;
        }

        @Override
        public DiamondDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity())
                    .inflate(GuessResourceIds.LayoutRes.lottery_guess_diamond_detail_item, parent, false);
            return new DiamondDetailViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DiamondDetailViewHolder holder, int position) {
            GuessDiamondDetailItem item = getItem(position);

            // The style is reapplied on each bind, so recycled holders always carry the same look.
            holder.container.setBackgroundColor(ContextCompat.getColor(context, GuessResourceIds.ColorRes.color_guess_bg_gray));

            // The cast holds only while detailContainer is laid out directly by the RecyclerView,
            // as an item root is. Under any other parent it throws ClassCastException.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.detailContainer.getLayoutParams();
            int padding = DensityUtil.dip2px(context, 3);
            // Sets 3dp, converted to pixels, on every side, so adjacent rows are 6dp apart.
            layoutParams.setMargins(padding, padding, padding, padding);
            holder.detailContainer.setLayoutParams(layoutParams);

            holder.titleText.setTextColor(ContextCompat.getColor(context, GuessResourceIds.ColorRes.core_white));
            holder.titleText.setText(item.getTypeText());
            holder.titleText.setTextSize(16);

            holder.dateText.setTextColor(ContextCompat.getColor(context, GuessResourceIds.ColorRes.color_guess_text_gray));
            holder.dateText.setText(item.getDateText());

            holder.diamondText.setText(item.getEventText());
            // Any text containing '-' is gray, so -10 shows gray while 10 shows yellow.
            // getEventText must not return null here.
            holder.diamondText.setTextColor(ContextCompat.getColor(context, item.getEventText().contains("-") ?
                    GuessResourceIds.ColorRes.color_guess_text_gray : GuessResourceIds.ColorRes.color_guess_text_yellow));
            // Every row shows the same icon regardless of the item.
            holder.iconView.setImageResource(GuessResourceIds.MipmapRes.lottery_guess_color_bean);
        }

        public final class DiamondDetailViewHolder extends RecyclerView.ViewHolder {

            private View container;
            private LinearLayout detailContainer;
            private TextView titleText;
            private TextView diamondText;
            private TextView dateText;
            private ImageView iconView;


            public DiamondDetailViewHolder(View itemView) {
                super(itemView);
                // The row root itself, which carries the gray background set in each bind.
                container = itemView;
                detailContainer = itemView.findViewById(GuessResourceIds.IdRes.lottery_guess_diamond_detail_container);
                titleText = itemView.findViewById(GuessResourceIds.IdRes.lottery_guess_diamond_detail_title);
                diamondText = itemView.findViewById(GuessResourceIds.IdRes.lottery_guess_diamond_detail_diamond);
                dateText = itemView.findViewById(GuessResourceIds.IdRes.lottery_guess_diamond_detail_date);
                iconView = itemView.findViewById(GuessResourceIds.IdRes.lottery_guess_diamond_detail_diamond_icon);
            }
        }

    }

}
