/*
 * Shows a sliding popup where the user picks either the recommended listing or one lottery/play
 * type from the categories passed in, and posts the resulting query parameters as a
 * ShareBuyParamsResult event. The builder writes the categories and the current parameters into
 * the arguments bundle, and readArguments rebuilds them before the view exists. onViewCreated
 * binds the recommend option and hands each category to ShareBuyViewFactory with one shared click
 * action, and onStart sizes the window to sit below the header. Each new parameter set keeps the
 * order type, reverse flag and filter values of the current one.
 */
package com.bratavik.lottery.sharebuy.views;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.SlidingPopupDialogFragment;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.sharebuy.ShareBuyResources;
import com.bratavik.lottery.sharebuy.config.ShareBuyLotteryCategory;
import com.bratavik.lottery.sharebuy.models.ShareBuyQueryParams;
import com.bratavik.lottery.sharebuy.utils.ShareBuyViewFactory;
import com.bratavik.lottery.sharebuy.views.ShareBuySchemeFragment.ShareBuyParamsResult;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class ShareBuyCategoryDialog extends SlidingPopupDialogFragment {
    public static final String TAG = "ShareBuyCategoryDialog_TAG";

    private static final String KEY_PREFIX4 = "ShareBuyCategoryDialog_";

    private static final String KEY_LOTTERY_CATEGORY = KEY_PREFIX4 + "LOTTERY_CATEGORY";
    private static final String KEY_SELECT_ITEM = KEY_PREFIX4 + "KEY_LOTTERY_CATEGORY_SELECT_ITEM";

    /**
     * Column count handed to ShareBuyViewFactory for every category's play-type grid.
     */
    private static final int COLUMN_COUNT = 4;

    private ArrayWrapper<ShareBuyLotteryCategory> categories;
    private ShareBuyQueryParams queryParams;
    /**
     * Starts as an empty subscription so onDestroyView can unsubscribe even if onViewCreated never
     * ran.
     */
    private Subscription subscription = Subscriptions.empty();

    @Override
    protected void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        Parcelable[] categoriesInParcel = arguments.getParcelableArray(KEY_LOTTERY_CATEGORY);
        categories = null;
        if (categoriesInParcel != null) {
            // A Parcelable[] read back from a Bundle cannot be cast to a subclass array as a
            // whole, so each element is cast into a typed array one by one.
            ShareBuyLotteryCategory[] temps = new ShareBuyLotteryCategory[categoriesInParcel.length];
            for (int i = 0; i < categoriesInParcel.length; i++) {
                temps[i] = (ShareBuyLotteryCategory) categoriesInParcel[i];
            }
            categories = ArrayWrapper.of(temps);

            // Falls back to the default parameters when no current selection was bundled, so the
            // click handlers can read queryParams directly.
            queryParams = arguments.getParcelable(KEY_SELECT_ITEM);
            if (queryParams == null) {
                queryParams = ShareBuyQueryParams.getDefaultShareBuyQueryParams();
            }
        }
    }

    @Override
    protected View createBody(LayoutInflater inflater, ViewGroup container, Bundle args) {
        View bodyView = inflater.inflate(ShareBuyResources.ShareBuyLayouts.sharebuy_category_fragment, container, false);
        return bodyView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final CheckedTextView recommend = (CheckedTextView) view.findViewById(ShareBuyResources.ShareBuyIds.sharebuy_category_recommend);
        final LinearLayout container = (LinearLayout) view.findViewById(ShareBuyResources.ShareBuyIds.sharebuy_category_config);
        // One CompositeSubscription collects the recommend click and the factory's play-type
        // bindings, and the field keeps it for onDestroyView.
        CompositeSubscription subscription = new CompositeSubscription();
        this.subscription = subscription;
        // setTextSize(float) takes scaled-pixel units, so the pixel dimension is converted back to
        // density-independent units before it is applied.
        recommend.setTextSize(DensityUtil.px2dip(getActivity(), getActivity().getResources().getDimensionPixelSize(ShareBuyResources.ShareBuyDimens.core_text_small)));
        recommend.setText(ShareBuyResources.ShareBuyStrings.sharebuy_category_recommend);
        if (queryParams.isRecommend()) {
            recommend.setChecked(true);
        }
        // ========================================
        // 注册推荐选项点击事件
        // ========================================
        subscription.add(com.jakewharton.rxbinding.view.RxView.clicks(recommend).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The view is checked in every case. If recommend was already the current mode the
                // dialog is dismissed, but the event below is still posted, with recommend set to
                // true and no lottery or play type.
                recommend.setChecked(true);
                // 如果重复点击推荐选项则关闭对话框
                if (queryParams.isRecommend()) {
                    dismiss();
                }
                ShareBuyQueryParams newQueryParams = new ShareBuyQueryParams(true, null, null
                        , queryParams.getOrderType(), queryParams.isReverse(), queryParams.getFilterValues());
                postEvent(ShareBuyParamsResult.of(newQueryParams));
            }
        }));

        // ========================================
        // 注册彩种/玩法选项点击事件
        // ========================================
        Action1<CheckedTextView> onPlayTypeClick = new Action1<CheckedTextView>() {
            @Override
            public void call(CheckedTextView checkedTextView) {
                checkedTextView.setChecked(true);
                ShareBuyViewFactory.PlayTypeTag playTypeTag =
                        (ShareBuyViewFactory.PlayTypeTag) checkedTextView.getTag();

                // 判断是否选择了相同的彩种/玩法类型，如果是，则关闭对话框
                if (!queryParams.isRecommend()) {
                    if (queryParams.getPlayType() != null) {
                        if (queryParams.getLotteryType().getId() == playTypeTag.getLotteryType().getId() &&
                                queryParams.getPlayType().getCode() == playTypeTag.getPlayType().getCode()) {
                            dismiss();
                        }
                    } else {
                        if (queryParams.getLotteryType().getId() == playTypeTag.getLotteryType().getId()) {
                            dismiss();
                        }
                    }
                }

                // Recommend is turned off and the tapped view's tag supplies the lottery and play
                // type.
                ShareBuyQueryParams newQueryParams = new ShareBuyQueryParams(false,
                        playTypeTag.getLotteryType(), playTypeTag.getPlayType()
                        , queryParams.getOrderType(), queryParams.isReverse(), queryParams.getFilterValues());
                postEvent(ShareBuyParamsResult.of(newQueryParams));
            }
        };
        // Every category receives the same container, subscription, current params and click
        // action, so a tap in any category goes through onPlayTypeClick.
        for (int i = 0; i < categories.size(); i++) {
            ShareBuyViewFactory.addCategoryPlayTypes(getActivity(), container, subscription, COLUMN_COUNT,
                    categories.get(i), queryParams, onPlayTypeClick);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Rect rectangle = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
        // The dialog starts below the status area plus the header height. For example, a
        // visible-frame top of 72 px and a header of 144 px give positionY 216, and on a 1920 px
        // screen the window is 1704 px tall and offset 216 px down.
        int positionY = rectangle.top + getActivity().getResources().getDimensionPixelSize(ShareBuyResources.ShareBuyDimens.core_header);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        getDialog().getWindow().setLayout(metrics.widthPixels, metrics.heightPixels - positionY);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.y = positionY;
        getDialog().getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onDestroyView() {
        // Releases the click bindings before the base class tears down the views they refer to.
        subscription.unsubscribe();
        super.onDestroyView();
    }

    /**
     * Holds the categories and current parameters that putArguments stores under the same keys
     * readArguments reads back.
     */
    public static final class ShareBuyCategoryBuilder extends Builder {

        private final ArrayWrapper<ShareBuyLotteryCategory> categories;
        private final ShareBuyQueryParams queryParams;

        public static ShareBuyCategoryBuilder create(DirectionType directionType, ArrayWrapper<ShareBuyLotteryCategory> categories,
                                                     ShareBuyQueryParams queryParams) {
            return new ShareBuyCategoryBuilder(directionType, categories, queryParams);
        }

        ShareBuyCategoryBuilder(DirectionType directionType, ArrayWrapper<ShareBuyLotteryCategory> categories,
                                ShareBuyQueryParams queryParams) {
            super(directionType);
            this.categories = categories;
            this.queryParams = queryParams;
        }

        @Override
        protected Class<ShareBuyCategoryDialog> getDialogClass() {
            return ShareBuyCategoryDialog.class;
        }

        @Override
        protected void putArguments(Bundle arguments) {
            super.putArguments(arguments);
            // A null category list is stored as null, and readArguments then skips rebuilding both
            // the categories and the selection.
            arguments.putParcelableArray(KEY_LOTTERY_CATEGORY, categories == null ? null : categories.toArray());
            arguments.putParcelable(KEY_SELECT_ITEM, queryParams == null ? null : queryParams);
        }

        @Override
        protected BaseDialogFragment.DialogBuilder self() {
            // self() returns this builder through asBuilder, so chained base-builder calls keep
            // the ShareBuyCategoryBuilder instance.
            return asBuilder();
        }

        protected ShareBuyCategoryBuilder asBuilder() {
            return this;
        }
    }
}
