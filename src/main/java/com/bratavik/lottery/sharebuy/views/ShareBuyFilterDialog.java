/*
 * Shows a sliding popup of filter groups built from the share-buy configuration held by
 * BaseDataManager. It keeps each group's checked state consistent as items are tapped, and when
 * the confirm button is pressed it posts a ShareBuyParamsResult carrying the selections.
 * Parameters arrive through newInstance or the builder under one bundle key and are read in
 * readArguments. onViewCreated builds the groups with one shared click action, and onStart places
 * the window below the header. collectFilterParams maps the order of the grids onto the key order
 * of the current filter values, so the two must line up.
 */
package com.bratavik.lottery.sharebuy.views;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.SlidingPopupDialogFragment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.sharebuy.ShareBuyResources;
import com.bratavik.lottery.sharebuy.models.ShareBuyQueryParams;
import com.bratavik.lottery.sharebuy.utils.ShareBuyViewFactory;
import com.bratavik.lottery.sharebuy.views.ShareBuySchemeFragment.ShareBuyParamsResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.LinkedHashMap;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class ShareBuyFilterDialog extends SlidingPopupDialogFragment {
    public static final String TAG = "ShareBuyFilterFragment_TAG";

    private static final String KEY_PREFIX5 = "ShareBuyFilterFragment_";

    private static final String KEY_SHARE_BUY_PARAMS = KEY_PREFIX5 + "KEY_SHARE_BUY_PARAMS";

    private LinearLayout filterContainer;
    private ShareBuyQueryParams queryParams;
    /**
     * Empty until onViewCreated replaces it, so onDestroyView can always unsubscribe.
     */
    private Subscription subscription = Subscriptions.empty();

    /**
     * Stores the params under the same key the builder uses, so both creation paths reach
     * readArguments the same way.
     */
    public static ShareBuyFilterDialog newInstance(ShareBuyQueryParams params) {
        ShareBuyFilterDialog fragment = new ShareBuyFilterDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_SHARE_BUY_PARAMS, params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        if (arguments != null) {
            queryParams = arguments.getParcelable(KEY_SHARE_BUY_PARAMS);
            // Missing params are replaced by the defaults so collectFilterParams and the factory
            // always get a parameter set when arguments exist.
            if (queryParams == null) {
                queryParams = ShareBuyQueryParams.getDefaultShareBuyQueryParams();
            }
        }
    }

    @Override
    protected View createBody(LayoutInflater inflater, ViewGroup container, Bundle args) {
        View bodyView = inflater.inflate(ShareBuyResources.ShareBuyLayouts.sharebuy_filter_fragment, container, false);
        return bodyView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        filterContainer = (LinearLayout) view.findViewById(ShareBuyResources.ShareBuyIds.sharebuy_filter_container);
        CompositeSubscription subscription = new CompositeSubscription();
        this.subscription = subscription;

        Action1<CheckedTextView> onFilterClick = new Action1<CheckedTextView>() {
            @Override
            public void call(CheckedTextView checkedTextView) {
                // Each tapped item's parent grid carries its ShareBuyFilter as the tag, which
                // decides single or multiple choice.
                GridLayout gridLayout = (GridLayout) checkedTextView.getParent();
                BasicData.ShareBuyFilter filter = (BasicData.ShareBuyFilter) gridLayout.getTag();
                // Single choice: tapping an unchecked item clears the whole grid and checks only
                // it, while tapping the checked one changes nothing, so one item stays selected.
                if (!filter.isMultipleChoice()) {
                    if (!checkedTextView.isChecked()) {
                        for (int i = 0; i < gridLayout.getChildCount(); i++) {
                            CheckedTextView tempCheckedTextView = (CheckedTextView) gridLayout.getChildAt(i);
                            tempCheckedTextView.setChecked(false);
                        }
                        checkedTextView.setChecked(true);
                    }
                } else {
                    // Multiple choice treats child 0 as an exclusive option, recognised by equal
                    // tags. Tapping it while unchecked checks it and clears every other child.
                    CheckedTextView firstCheckedTextView = (CheckedTextView) gridLayout.getChildAt(0);
                    Object firstTag = firstCheckedTextView.getTag();
                    if (firstTag.equals(checkedTextView.getTag())) {
                        if (!firstCheckedTextView.isChecked()) {
                            firstCheckedTextView.setChecked(true);
                            for (int i = 0; i < gridLayout.getChildCount(); i++) {
                                if (i != 0) {
                                    CheckedTextView tempCheckedTextView = (CheckedTextView) gridLayout.getChildAt(i);
                                    tempCheckedTextView.setChecked(false);
                                }
                            }
                        }
                    } else {
                        // The count includes child 0. With fewer than two checked, the tapped item
                        // is forced on, so the last selection cannot be removed. For example, with
                        // only item 2 checked, tapping item 2 keeps it. With items 2 and 3
                        // checked, tapping 3 unchecks it. Child 0 is cleared afterwards in every
                        // case.
                        int count = 0;
                        for (int i = 0; i < gridLayout.getChildCount(); i++) {
                            CheckedTextView tempCheckedTextView = (CheckedTextView) gridLayout.getChildAt(i);
                            if (tempCheckedTextView.isChecked()) {
                                count++;
                            }
                        }
                        if (count < 2) {
                            checkedTextView.setChecked(true);
                        } else {
                            checkedTextView.setChecked(!checkedTextView.isChecked());
                        }
                        firstCheckedTextView.setChecked(false);
                    }

                }
            }
        };

        // Filter groups come from the shared base data, not from the arguments. The current params
        // only supply the initial checked state and the grid count is 4.
        BasicData.ShareBuyConfig config = BaseDataManager.getInstance().getData().getShareBuyConfig();
        ShareBuyViewFactory.addFilterGroups(getActivity(), filterContainer, subscription, 4, config, queryParams, onFilterClick);
    }

    @Override
    public void onStart() {
        super.onStart();
        Rect rectangle = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int positionY = rectangle.top + getActivity().getResources().getDimensionPixelSize(ShareBuyResources.ShareBuyDimens.core_header);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        getDialog().getWindow().setLayout(metrics.widthPixels, metrics.heightPixels - positionY);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.y = positionY;
        getDialog().getWindow().setAttributes(layoutParams);
    }

    @Override
    protected void onButtonClicked(@NonNull BaseDialogFragment.ButtonItem buttonItem) {
        // Only the button with id Integer.MAX_VALUE posts the collected filters. Every other
        // button falls through to the base handling.
        if (buttonItem.getId() == Integer.MAX_VALUE) {
            // 把选择的筛选项返回
            postEvent(ShareBuyParamsResult.of(collectFilterParams(filterContainer, queryParams)));
        } else {
            super.onButtonClicked(buttonItem);
        }
    }

    /**
     * 根据选中结果收集筛选项
     *
     * @return 包含所选筛选项的查询参数
     */
    private ShareBuyQueryParams collectFilterParams(ViewGroup viewGroup, ShareBuyQueryParams queryParams) {
        // Key order comes from the current filter values, a LinkedHashMap, so the i-th GridLayout
        // child of the container is stored under the i-th key. There must be at least as many keys
        // as grids.
        LinkedHashMap<String, Object> filterValues = queryParams.getFilterValues();
        List<GridLayout> gridLayouts = new ArrayList<>();
        // 找出所有的GridLayout容器
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) instanceof GridLayout) {
                gridLayouts.add((GridLayout) viewGroup.getChildAt(i));
            }
        }
        List<Object> keys = new ArrayList<>();
        for (Map.Entry<String, Object> entry : filterValues.entrySet()) {
            keys.add(entry.getKey());
        }
        // A fresh map is built, so keys without a matching grid are not carried into the result.
        LinkedHashMap<String, Object> temps = new LinkedHashMap<>();
        for (int i = 0; i < gridLayouts.size(); i++) {
            BasicData.ShareBuyFilter filter = (BasicData.ShareBuyFilter) gridLayouts.get(i).getTag();
            List<Integer> selectPositions = new ArrayList<>();
            for (int j = 0; j < gridLayouts.get(i).getChildCount(); j++) {
                CheckedTextView checkedTextView = (CheckedTextView) gridLayouts.get(i).getChildAt(j);
                // Single choice keeps only the first checked position and stops scanning. Multiple
                // choice gathers every checked position.
                if (!filter.isMultipleChoice()) {
                    if (checkedTextView.isChecked()) {
                        selectPositions.add(j);
                        break;
                    }
                } else {
                    if (checkedTextView.isChecked()) {
                        selectPositions.add(j);
                    }
                }

            }
            // Single choice stores an Integer, which needs a checked child, while multiple choice
            // stores an ArrayWrapper of positions. For example, a single-choice grid with child 2
            // checked gives 2, and a multiple-choice grid with children 1 and 3 checked gives [1,
            // 3].
            if (!filter.isMultipleChoice()) {
                temps.put((String) keys.get(i), selectPositions.get(0));
            } else {
                temps.put((String) keys.get(i), ArrayWrapper.of(selectPositions.toArray()));
            }
        }
        // All other fields are copied unchanged, so only the filter values differ from the
        // incoming params.
        return new ShareBuyQueryParams(queryParams.isRecommend(),
                queryParams.getLotteryType(), queryParams.getPlayType(),
                queryParams.getOrderType(), queryParams.isReverse(), temps);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before the base teardown stops click callbacks from reaching views that
        // are being destroyed.
        subscription.unsubscribe();
        super.onDestroyView();
    }

    /**
     * Carries the current params into the bundle under the key readArguments uses.
     */
    public static final class ShareBuyFilterBuilder extends Builder {

        private final ShareBuyQueryParams queryParams;

        public static ShareBuyFilterBuilder create(DirectionType directionType,
                                                   ShareBuyQueryParams queryParams) {
            return new ShareBuyFilterBuilder(directionType, queryParams);
        }

        ShareBuyFilterBuilder(DirectionType directionType,
                              ShareBuyQueryParams queryParams) {
            super(directionType);
            this.queryParams = queryParams;
        }

        @Override
        protected Class<ShareBuyFilterDialog> getDialogClass() {
            return ShareBuyFilterDialog.class;
        }

        @Override
        protected void putArguments(Bundle arguments) {
            super.putArguments(arguments);
            // Passes null through unchanged, and readArguments then substitutes the default
            // params.
            arguments.putParcelable(KEY_SHARE_BUY_PARAMS, queryParams == null ? null : queryParams);
        }

        @Override
        protected BaseDialogFragment.DialogBuilder self() {
            // Returns this builder through asBuilder, so chained base-builder calls keep the
            // ShareBuyFilterBuilder instance.
            return asBuilder();
        }

        protected ShareBuyFilterBuilder asBuilder() {
            return this;
        }

    }
}
