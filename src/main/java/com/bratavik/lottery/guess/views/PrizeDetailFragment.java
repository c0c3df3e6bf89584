/*
 * Shows a paged list of prize detail records. createDataSource hands the BaseItemView base class a
 * GuessPrizeDetailRequest, and createAdapter hands it a PrizeDetailAdapter, which inflates one row
 * layout per GuessDiamondDetailItem and fills the row's text and icon from that item. No divider
 * is drawn between rows, and the shared guess divider drawable is drawn before the first row and
 * after the last.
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
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.bratavik.android.ui.paging.PagedRequest;
import com.bratavik.android.ui.views.BaseItemView;
import com.bratavik.android.ui.widgets.adapter.ObservableListAdapter;
import com.bratavik.lottery.core.RequestManager;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.guess.GuessResourceIds;
import com.bratavik.lottery.guess.models.GuessDiamondDetailItem;
import com.bratavik.lottery.guess.requests.GuessPrizeDetailRequest;

public class PrizeDetailFragment extends BaseItemView {

    public static PrizeDetailFragment newInstance() {
        return new PrizeDetailFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after super.onViewCreated, so the base class has set up its views before the
        // refresh is tied to layout. The first load is not started directly here.
        autoRefreshOnLayout();
    }

    @Override
    protected PagedRequest<PagedResults<GuessDiamondDetailItem>> createDataSource() {
        return GuessPrizeDetailRequest.create();
    }

    @Override
    protected ObservableListAdapter createAdapter() {
        return createDetailAdapter();
    }

    @Override
    protected Drawable getItemDivider() {
        // Returning null leaves rows with no separator between them. The first and last divider
        // overrides below still supply a drawable for the ends of the list.
        return null;
    }

    @Override
    protected Drawable getFirstDivider() {
        return ContextCompat.getDrawable(getActivity(), GuessResourceIds.DrawableRes.lottery_guess_divider);
    }

    @Override
    protected Drawable getLastDivider() {
        return ContextCompat.getDrawable(getActivity(), GuessResourceIds.DrawableRes.lottery_guess_divider);
    }

    protected PrizeDetailAdapter createDetailAdapter() {
        return new PrizeDetailAdapter(getActivity());
    }

    /**
     * This is an inner, non-static class so that onCreateViewHolder can reach the enclosing
     * fragment's getActivity() for inflation. The stored context is used only to look up the row
     * background color.
     */
    public class PrizeDetailAdapter extends ObservableListAdapter<PrizeDetailAdapter.PrizeDetailViewHolder, GuessDiamondDetailItem> {

        private Context context;

        private PrizeDetailAdapter(Context context) {
            this.context = context;
        }

        @Override
        public PrizeDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing false for attachToRoot lets the RecyclerView add the row itself. The parent
            // is still used to resolve the row's layout params.
            View view = LayoutInflater.from(getActivity()).inflate(GuessResourceIds.LayoutRes.lottery_guess_prize_detail_item,
                    parent,
                    false);
            return new PrizeDetailViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PrizeDetailViewHolder holder, int position) {
            GuessDiamondDetailItem item = getItem(position);
            // The same gray background is set on every bind, so a recycled row never keeps a color
            // from a previous use.
            holder.rootView.setBackgroundColor(ContextCompat.getColor(context, GuessResourceIds.ColorRes.color_guess_bg_gray));
            holder.titleView.setText(item.getTypeText());
            holder.dateView.setText(item.getDateText());
            // Only the status text is parsed as HTML, so markup in it renders as styled text. The
            // other fields are set as plain strings.
            holder.statusView.setText(RichTextUtil.fromHtml(item.getStatusText()));
            holder.prizeView.setText(item.getEventText());
            // The logo is fetched through the shared Volley ImageLoader from RequestManager. When
            // a recycled row is bound to a new URL, NetworkImageView drops the earlier request for
            // that view.
            holder.iconView.setImageUrl(item.getLogoUrl(), RequestManager.getInstance().getImageLoader());
        }

        /**
         * The child views are looked up once when the holder is created, so onBindViewHolder does
         * no findViewById calls.
         */
        public final class PrizeDetailViewHolder extends RecyclerView.ViewHolder {

            private View rootView;

            private TextView titleView;

            private TextView prizeView;

            private TextView dateView;

            private TextView statusView;

            private NetworkImageView iconView;

            public PrizeDetailViewHolder(View view) {
                super(view);
                rootView = view;
                titleView = (TextView) view.findViewById(GuessResourceIds.IdRes.lottery_guess_prize_detail_title);
                prizeView = (TextView) view.findViewById(GuessResourceIds.IdRes.lottery_guess_prize_detail_prize);
                dateView = (TextView) view.findViewById(GuessResourceIds.IdRes.lottery_guess_prize_detail_date);
                statusView = (TextView) view.findViewById(GuessResourceIds.IdRes.lottery_guess_prize_detail_status);
                iconView = (NetworkImageView) view.findViewById(GuessResourceIds.IdRes.lottery_guess_prize_detail_icon);
            }

        }

    }

}
