/*
 * Base list fragment that pages share-buy scheme rows; subclasses pick the request-params type T
 * and supply a default through createDefaultParams. restoreState takes the params from saved state
 * or else from the parameters bundle, and onSaveInstanceState stores them again. setRequestParams
 * swaps them in and reloads the list. createSchemeItemViewHolder builds each row, bindSchemeItem
 * fills it from a ShareBuyDataItem, and a tap opens the scheme detail screen through the
 * IntentFactory service.
 */
package com.bratavik.lottery.sharebuy.views;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.views.PagedListFragment2;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;
import com.bratavik.lottery.core.widgets.holder.ViewHolderAdapter;
import com.bratavik.lottery.core.widgets.progressbars.RoundProgressBar;
import com.bratavik.lottery.sharebuy.ShareBuyResources;
import com.bratavik.lottery.sharebuy.utils.ShareBuyViewFactory;
import com.bratavik.lottery.sharebuy.models.ShareBuyDataItem;

public abstract class ShareBuySchemeContentFragment<T extends Parcelable> extends PagedListFragment2 {

    /**
     * The same key is used for saved state and for the parameters bundle, so subclasses that pass
     * initial params must store them under this key.
     */
    protected static final String KEY_REQUEST_PARAMS = "ShareBuySchemeContentFragment_KEY_REQUEST_PARAMS";

    private static final String TAG_PREFIX = "ShareBuySchemeContentFragment_";

    protected T requestParams;

    /**
     * The field is set before reload so the reload fetches with the new params.
     */
    public void setRequestParams(T requestParams) {
        this.requestParams = requestParams;
        reload();
    }

    /**
     * Returning true makes the base list route taps to onItemClick.
     */
    @Override
    protected boolean isItemClickEnabled() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ShareBuyResources.ShareBuyLayouts.sharebuy_scheme_list, container, false);
    }

    @Override
    public void bind(ViewHolder viewHolder, Object item, int position) {
        // The casts need every row holder to come from createViewHolder and every list item to be
        // a ShareBuyDataItem; anything else throws ClassCastException here.
        bindSchemeItem((SchemeItemViewHolder) viewHolder, (ShareBuyDataItem)item, position);
    }

    @Override
    protected void onItemClick(Object item, int position) {
        openSchemeDetail((ShareBuyDataItem) item, position);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_REQUEST_PARAMS, requestParams);
    }

    /**
     * Saved state wins over the parameters bundle. If the chosen bundle lacks the key, the default
     * params are used. If both bundles are null, requestParams is left as it was.
     */
    @Override
    protected void restoreState(Bundle fromSavedState, Bundle parameters) {
        super.restoreState(fromSavedState, parameters);
        if (fromSavedState == null) {
            fromSavedState = parameters;
        }
        if (fromSavedState != null) {
            final T restoredRequest = fromSavedState.getParcelable(KEY_REQUEST_PARAMS);
            this.requestParams = restoredRequest == null ? createDefaultParams() : restoredRequest;
        }
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        // Every row uses the scheme item layout built by createSchemeItemViewHolder.
        return createSchemeItemViewHolder(parent);
    }

    /**
     * The base handling runs first. Positions at or past getItemCount, for example position 10 in
     * a list of 10 items, then stop before any detail screen is opened.
     */
    protected void openSchemeDetail(ShareBuyDataItem item, int position) {
        super.onItemClick(item, position);
        if (position >= getItemCount()) {
            return;
        }
        startActivity(ServiceLocator.getService(IntentFactory.class).openSchemeDetails(item.getSchemeId()));
    }

    protected abstract T createDefaultParams();

    public SchemeItemViewHolder createSchemeItemViewHolder(ViewGroup viewGroup) {
        // Inflated against the parent for its layout params but not attached; the list attaches
        // the row itself.
        final View root = LayoutInflater.from(viewGroup.getContext()).inflate(ShareBuyResources.ShareBuyLayouts.sharebuy_scheme_item, viewGroup, false);

        final RoundProgressBar progressBar = (RoundProgressBar)root.findViewById(ShareBuyResources.ShareBuyIds.sharebuy_scheme_option_item_progress);
        // Colors come from resources, and the text size is the medium core dimension in pixels
        // converted to dip by DensityUtil before being passed in.
        progressBar.configure(
                getActivity().getResources().getColor(ShareBuyResources.ShareBuyColors.share_buy_progress_bg),
                getActivity().getResources().getColor(ShareBuyResources.ShareBuyColors.core_text_remarkable3),
                getActivity().getResources().getColor(ShareBuyResources.ShareBuyColors.core_text_remarkable3),
                DensityUtil.px2dip(getActivity(), getResources().getDimensionPixelSize(ShareBuyResources.ShareBuyDimens.core_text_medium)),
                4,
                100,
                true,
                0);

        final TextView lotteryName = (TextView) root.findViewById(ShareBuyResources.ShareBuyIds.sharebuy_scheme_option_item_lottery_name);
        final TextView organizer = (TextView)root.findViewById(ShareBuyResources.ShareBuyIds.sharebuy_scheme_item_organizer);
        final ViewGroup organizerLevel = (ViewGroup)root.findViewById(ShareBuyResources.ShareBuyIds.sharebuy_scheme_item_organizer_level);
        final TextView secrecyType = (TextView)root.findViewById(ShareBuyResources.ShareBuyIds.sharebuy_scheme_item_secrecy_type);
        final TextView totalCost = (TextView)root.findViewById(ShareBuyResources.ShareBuyIds.sharebuy_scheme_item_total_cost);
        final TextView guaranteeText = (TextView)root.findViewById(ShareBuyResources.ShareBuyIds.sharebuy_scheme_item_guarantee_text);
        final TextView surplus = (TextView)root.findViewById(ShareBuyResources.ShareBuyIds.sharebuy_scheme_item_surplus);

        return new SchemeItemViewHolder(root, progressBar, lotteryName, organizer, organizerLevel, secrecyType, totalCost, guaranteeText, surplus);
    }

    public void bindSchemeItem(SchemeItemViewHolder viewHolder, ShareBuyDataItem item, int position) {
        // The sold share as a whole percent: cost 200 with surplus 50 gives 150 / 200 * 100 = 75.
        // The float cast keeps integer division from dropping every partial fill to 0, and floor
        // rounds down, so 99.7 shows as 99.
        final int progress = (int) Math.floor(((float)(item.getCost() - item.getSurplus())) / item.getCost() * 100);
        viewHolder.getProgressBar().setProgress(progress);
        viewHolder.getLotteryName().setText(item.getLotteryName());
        viewHolder.getOrganizer().setText(item.getOrganizer());

        //合买管倌等级
        ShareBuyViewFactory.addIconImages(getActivity(), viewHolder.getOrganizerLevel(), item.getOrganizerLevel());

        //合买可见度
        viewHolder.getSecrecyType().setText(item.getSecrecyTypeText());

        //总金额
        final SpannableStringBuilder totalCostText =
                ShareBuyViewFactory.buildTwoLineText(getString(ShareBuyResources.ShareBuyStrings.sharebuy_scheme_total_cost),
                        String.valueOf(item.getCost()) + getString(ShareBuyResources.ShareBuyStrings.sharebuy_scheme_yuan),
                        getResources().getColor(ShareBuyResources.ShareBuyColors.core_text_tertiary),
                        getResources().getColor(ShareBuyResources.ShareBuyColors.core_text_primary),
                        getResources().getDimensionPixelSize(ShareBuyResources.ShareBuyDimens.core_text_extra_small),
                        getResources().getDimensionPixelSize(ShareBuyResources.ShareBuyDimens.core_text_small));

        //保障
        final SpannableStringBuilder guaranteeText =
                ShareBuyViewFactory.buildTwoLineText(getString(ShareBuyResources.ShareBuyStrings.sharebuy_scheme_guarantee),
                        item.getGuaranteeText(),
                        getResources().getColor(ShareBuyResources.ShareBuyColors.core_text_tertiary),
                        getResources().getColor(ShareBuyResources.ShareBuyColors.core_text_primary),
                        getResources().getDimensionPixelSize(ShareBuyResources.ShareBuyDimens.core_text_extra_small),
                        getResources().getDimensionPixelSize(ShareBuyResources.ShareBuyDimens.core_text_small));

        //剩余
        final SpannableStringBuilder surplus =
                ShareBuyViewFactory.buildTwoLineText(getString(ShareBuyResources.ShareBuyStrings.sharebuy_scheme_surplus),
                        String.valueOf(item.getSurplus()) + getString(ShareBuyResources.ShareBuyStrings.sharebuy_scheme_yuan),
                        getResources().getColor(ShareBuyResources.ShareBuyColors.core_text_tertiary),
                        getResources().getColor(ShareBuyResources.ShareBuyColors.core_text_remarkable3),
                        getResources().getDimensionPixelSize(ShareBuyResources.ShareBuyDimens.core_text_extra_small),
                        getResources().getDimensionPixelSize(ShareBuyResources.ShareBuyDimens.core_text_small));

        // All three texts are built before any is set, so a resource lookup failure leaves the
        // row's texts untouched.
        viewHolder.getTotalCost().setText(totalCostText);
        viewHolder.getGuaranteeText().setText(guaranteeText);
        viewHolder.getSurplus().setText(surplus);
    }

    @Override
    protected CharSequence getEmptyTips() {
        // A fixed empty-list message, written inline rather than read from resources like the
        // other row texts.
        return "暂无记录";
    }

    /**
     * Holds the row's views, found once in createSchemeItemViewHolder, so binding does not search the
     * layout again for each item.
     */
    protected static class SchemeItemViewHolder extends ViewHolderAdapter.SimpleViewHolder<View> {
        private RoundProgressBar progressBar;
        private TextView lotteryName;
        private TextView organizer;
        private ViewGroup organizerLevel;
        private TextView secrecyType;
        private TextView totalCost;
        private TextView guaranteeText;
        private TextView surplus;

        /**
         * The views arrive in the order createSchemeItemViewHolder finds them, and each getter
         * returns its view unchanged.
         */
        public SchemeItemViewHolder(View itemView, RoundProgressBar progressBar, TextView lotteryName, TextView organizer, ViewGroup organizerLevel, TextView secrecyType, TextView totalCost, TextView guaranteeText, TextView surplus) {
            super(itemView);
            this.progressBar = progressBar;
            this.lotteryName = lotteryName;
            this.organizer = organizer;
            this.organizerLevel = organizerLevel;
            this.secrecyType = secrecyType;
            this.totalCost = totalCost;
            this.guaranteeText = guaranteeText;
            this.surplus = surplus;
        }

        public RoundProgressBar getProgressBar() {
            return progressBar;
        }

        public TextView getLotteryName() {
            return lotteryName;
        }

        public TextView getOrganizer() {
            return organizer;
        }

        public ViewGroup getOrganizerLevel() {
            return organizerLevel;
        }

        public TextView getSecrecyType() {
            return secrecyType;
        }

        public TextView getTotalCost() {
            return totalCost;
        }

        public TextView getGuaranteeText() {
            return guaranteeText;
        }

        public TextView getSurplus() {
            return surplus;
        }
    }
}
