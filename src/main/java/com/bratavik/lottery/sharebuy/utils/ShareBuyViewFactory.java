/*
 * Builds the views of the joint-purchase screens in code: a row of order-type radio buttons ending
 * in a filter button, grids of checkable options for lottery categories, filter groups and plain
 * strings, member-level icons, and two-line styled text. Each option grid routes clicks through
 * RxView into the caller's CompositeSubscription and hands the clicked CheckedTextView to the
 * caller's action, which can read the view's tag. Options are checked up front when they match the
 * ShareBuyQueryParams passed in. Each grid evens its margins with GridLayoutHelper after its first
 * layout. PlayTypeTag carries the lottery type and optional play type attached to category
 * options.
 */
package com.bratavik.lottery.sharebuy.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.ui.helpers.GridLayoutHelper;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.config.IPlayTypeConfig;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.popup.CategoryTabs;
import com.bratavik.lottery.sharebuy.ShareBuyResources;
import com.bratavik.lottery.sharebuy.config.ShareBuyLotteryCategory;
import com.bratavik.lottery.sharebuy.models.ShareBuyQueryParams;
import com.bratavik.lottery.sharebuy.widgets.RadioButton3State;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 合买模块的View工厂
 */

public class ShareBuyViewFactory {
    /**
     * Extra fraction of a column added to the divisor when the order-type row scrolls, so part of
     * the next button shows at the edge.
     */
    private static final float weightRatio = 0.3f;
    /**
     * Column count that createOrderTypeView passes on.
     */
    private static int defaultColumns = 4;

    /**
     * Returns the recommend title when isRecommend is true or no lottery type is given. Otherwise
     * it returns the lottery name, followed by the play-type name when one is given. isRecommend
     * is unboxed, so it must not be null.
     */
    public static String getCategoryTitle(Context context, Boolean isRecommend, LotteryType lotteryType, IPlayTypeConfig playTypeConfig) {
        if (isRecommend) {
            return context.getResources().getString(ShareBuyResources.ShareBuyStrings.sharebuy_category_recommend);
        }

        if (lotteryType != null) {
            return playTypeConfig != null ? lotteryType.getName() + playTypeConfig.getName() : lotteryType.getName();
        }

        return context.getResources().getString(ShareBuyResources.ShareBuyStrings.sharebuy_category_recommend);
    }

    public static View createOrderTypeView(Activity context, BasicData.ShareBuyConfig shareBuyConfig, final Action1<View> action) {
        return createOrderTypeViewWithColumns(context, defaultColumns, shareBuyConfig, action);
    }

    public static View createOrderTypeViewWithColumns(Activity context, int columns, BasicData.ShareBuyConfig shareBuyConfig, final Action1<View> action) {
        // The row holds one button per order type plus the filter button, and it scrolls only when
        // those exceed columns. Example: 6 order types and 4 columns give 7 buttons, so the row
        // scrolls.
        boolean needHScroll = shareBuyConfig.getOrderTypes().size() + 1 > columns;
        RadioGroup rg = new RadioGroup(context);
        rg.setOrientation(LinearLayout.HORIZONTAL);

        int btnWidth = 0;
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);

        if (needHScroll) {
            // Example: on a display 1080 pixels wide with 4 columns, each button is 1080 / 4.3 =
            // 251 pixels, so four buttons and part of a fifth are visible.
            btnWidth = (int) (dm.widthPixels / (columns + weightRatio));
        } else {
            // Without scrolling, the buttons share the full width equally. Example: 2 order types
            // give 3 buttons of 360 pixels each on a display 1080 pixels wide.
            if (shareBuyConfig.getOrderTypes().size() < columns) {
                columns = shareBuyConfig.getOrderTypes().size() + 1;
                btnWidth = dm.widthPixels / columns;
            } else {
                btnWidth = dm.widthPixels / columns;
            }
        }

        // One listener serves every button, the filter button included; the caller tells them
        // apart by the view it receives.
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (action != null) action.call(v);

            }
        };

        for (int i = 0; i < shareBuyConfig.getOrderTypes().size(); i++) {
            RadioButton3State rbtn = createStateButton(context, rg, shareBuyConfig.getOrderTypes().get(i).getName());
            rbtn.setWidth(btnWidth);
            rbtn.setOnClickListener(clickListener);
            rg.addView(rbtn);
            // The first order type starts selected; the filter button is not checked here.
            if (i == 0) rbtn.setChecked(true);
        }

        RadioButton filterBtn = createFilterButton(context, rg,
                context.getResources().getString(ShareBuyResources.ShareBuyStrings.sharebuy_filter));

        filterBtn.setWidth(btnWidth);
        filterBtn.setOnClickListener(clickListener);
        rg.addView(filterBtn);


        // The caller gets either the scroll view wrapping the group or the group itself, depending
        // on needHScroll.
        if (needHScroll) {
            HorizontalScrollView scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.addView(rg, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            return scrollView;
        }

        return rg;
    }


    /**
     * The inflated layout's root must be a RadioButton3State, or the cast fails. Passing the
     * parent without attaching gives the button layout parameters from it, and the caller adds the
     * button.
     */
    public static RadioButton3State createStateButton(Context context, ViewGroup layout, String text) {
        RadioButton3State rbtn = (RadioButton3State) LayoutInflater.from(context)
                .inflate(ShareBuyResources.ShareBuyLayouts.sharebuy_radiobutton3state, layout, false);
        rbtn.setText(text);
        return rbtn;
    }

    /**
     * The layout root must be a RadioButton. Like createStateButton, the button is not attached to
     * the parent.
     */
    public static RadioButton createFilterButton(Context context, ViewGroup layout, String text) {
        RadioButton rbtn = (RadioButton) LayoutInflater.from(context)
                .inflate(ShareBuyResources.ShareBuyLayouts.sharebuy_filter_view, layout, false);

        rbtn.setText(text);
        return rbtn;
    }

    public static void addCategoryPlayTypes(Context context, final ViewGroup parentLayout, CompositeSubscription subscriptions, int columnCount, ShareBuyLotteryCategory category, ShareBuyQueryParams queryParams, final Action1<CheckedTextView> action) {
        TextView categoryTextView = createTitleView(context, category.getLabel());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.LEFT;
        // Margins are raw pixels: 20 above the title and 5 below.
        layoutParams.setMargins(0, 20, 0, 5);
        parentLayout.addView(categoryTextView, layoutParams);

        final GridLayout playTypeContatiner = new GridLayout(context);
        playTypeContatiner.setColumnCount(columnCount);


        // A primary category lists the play types of its first lottery type; any other category
        // lists one option per lottery type.
        boolean isPrimaryCategory = category.isPrimary();

        int playTypesCount = isPrimaryCategory
                ? category.getLotteryTypes().get(0).getPlayTypes().length
                : category.getLotteryTypes().size();

        for (int i = 0; i < playTypesCount; i++) {
            CheckedTextView tv;

            if (!isPrimaryCategory) {
                tv = createOptionItem(context, playTypeContatiner, category.getLotteryTypes().get(i).getName());
                LotteryType lotteryType = category.getLotteryTypes().get(i);

                // Non-primary options carry a null play type in their tag.
                tv.setTag(PlayTypeTag.of(lotteryType, null));

                //recommend is not initial
                if (!queryParams.isRecommend() && queryParams.getLotteryType().getId() == lotteryType.getId()){
                    // Reached only outside recommend mode when the lottery type ids match, so
                    // queryParams.getLotteryType() must be non-null whenever isRecommend is false.
                    tv.setChecked(true);
                }

            } else {
                tv = createOptionItem(context, playTypeContatiner, category.getLotteryTypes().get(0).getPlayTypes()[i].getName());
                LotteryType lotteryType = category.getLotteryTypes().get(0);
                IPlayTypeConfig playTypeConfig = category.getLotteryTypes().get(0).getPlayTypes()[i];

                tv.setTag(PlayTypeTag.of(lotteryType, playTypeConfig));

                // Primary options need both the lottery type id and the play-type code to match
                // the query before they start checked.
                if (!queryParams.isRecommend() && queryParams.getLotteryType().getId() == lotteryType.getId()
                        && queryParams.getPlayType().getCode() == playTypeConfig.getCode()){
                    tv.setChecked(true);
                }
            }

            final CheckedTextView itemOption = tv;

            Subscription subscription = RxView.clicks(tv).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (action != null) action.call(itemOption);
                }
            });

            // Each click subscription is held by the caller's CompositeSubscription, and the
            // caller ends them by unsubscribing it.
            subscriptions.add(subscription);

            playTypeContatiner.addView(tv);
        }

        // adjustGridMargins runs on the first global layout, once the children are measured. The
        // flag stops later layout passes from running it again.
        playTypeContatiner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            private boolean isFixedLayouted = false;

            @Override
            public void onGlobalLayout() {
                if (isFixedLayouted) {
                    return;
                }

                isFixedLayouted = true;
                GridLayoutHelper.adjustGridMargins(playTypeContatiner);
            }
        });

        // The grid goes after its title, so repeated calls stack title and grid pairs in the
        // parent.
        parentLayout.addView(playTypeContatiner);
    }

    public static TextView createTitleView(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        return tv;
    }

    /**
     * 创建选项卡单项
     */
    public static CheckedTextView createOptionItem(Context context, ViewGroup viewGroup, String text) {
        CheckedTextView textView = (CheckedTextView) LayoutInflater.from(context)
                .inflate(ShareBuyResources.ShareBuyLayouts.core_dialog_optional_item, viewGroup, false);

        // setTextSize(float) takes scaled pixels, so the dimension's pixel size is converted back
        // with px2dip before use.
        textView.setTextSize(DensityUtil.px2dip(context, context.getResources().getDimensionPixelSize(ShareBuyResources.ShareBuyDimens.core_text_small)));
        textView.setText(text);

        return textView;
    }


    /**
     * 添加Icon
     */
    public static View addIconImages(Activity activity, ViewGroup layout, ArrayWrapper<String> icons) {
        // A null or empty icon list leaves the layout unchanged, and the same layout is returned
        // either way.
        if (!ArrayWrapper.isNullOrEmpty(icons)) {
            for (String icon : icons) {
                ImageView imageView = new ImageView(activity);
                imageView.setImageResource(CategoryTabs.getMemberLevelIcon(activity, icon));

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                // Each icon gets a 2dp left gap and is centred vertically in the row.
                layoutParams.setMargins(DensityUtil.dip2px(activity, 2), 0, 0, 0);

                layout.addView(imageView, layoutParams);
            }
        }

        return layout;
    }

    /**
     * Joins the top and bottom text with a newline, each part in its own colour and size, with the
     * newline outside both spans. AbsoluteSizeSpan(int) reads sizes as pixels. Example: top "12"
     * and bottom "win" give a 6-character result, with the top spans covering 0 to 2 and the
     * bottom spans covering 3 to 6.
     */
    public static SpannableStringBuilder buildTwoLineText(String topText, String bottomText, int topColor, int bottomColor, int topFontSize, int bottomFontSize) {
        SpannableString spannableString = new SpannableString(topText);
        spannableString.setSpan(new ForegroundColorSpan(topColor), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(topFontSize), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(spannableString);
        spannableStringBuilder.append('\n');

        SpannableString bottomSpannableString = new SpannableString(bottomText);
        bottomSpannableString.setSpan(new ForegroundColorSpan(bottomColor), 0, bottomSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bottomSpannableString.setSpan(new AbsoluteSizeSpan(bottomFontSize), 0, bottomSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.append(bottomSpannableString);

        return spannableStringBuilder;
    }

    public static void addFilterGroups(Context context, ViewGroup categoryBox, CompositeSubscription subscriptions, int columnCount, BasicData.ShareBuyConfig shareBuyConfig, ShareBuyQueryParams queryParams, final Action1<CheckedTextView> action) {
        int groupCount = shareBuyConfig.getFilter().size();

        // With no filter groups, nothing is added, not even a title.
        if (groupCount < 1) return;

        for (int grpIndex = 0; grpIndex < groupCount; grpIndex++) {
            TextView categoryTextView = createTitleView(context, shareBuyConfig.getFilter().get(grpIndex).getName());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.LEFT;
            // Filter titles get only a 5-pixel bottom margin, unlike category titles.
            layoutParams.setMargins(0, 0, 0, 5);
            categoryBox.addView(categoryTextView, layoutParams);


            final GridLayout playTypeContatiner = new GridLayout(context);
            playTypeContatiner.setColumnCount(columnCount);

            int optionCount = shareBuyConfig.getFilter().get(grpIndex).getValues().size();

            for (int ptIndex = 0; ptIndex < optionCount; ptIndex++) {
                BasicData.ShareBuyFilter filter = shareBuyConfig.getFilter().get(grpIndex);
                final CheckedTextView textView = createOptionItem(context, playTypeContatiner, filter.getValues().get(ptIndex).getName());
                // The option's tag is its filter value and the grid's tag is its filter group, so
                // the action can reach both from the clicked view.
                textView.setTag(filter.getValues().get(ptIndex));

                if(!filter.isMultipleChoice()){
                    // For a single-choice filter, the stored value must be an Integer index into
                    // the values, and only that position is checked. Example: a stored 1 checks
                    // the second option.
                    if (((Integer) queryParams.getFilterValues().get(filter.getKey())).intValue() == ptIndex) {
                        textView.setChecked(true);
                    }
                }else {
                    // For a multiple-choice filter, the key must map to an ArrayWrapper<Integer>.
                    // Every matching position checks the option.
                    ArrayWrapper<Integer> filterValues = (ArrayWrapper<Integer>) queryParams.getFilterValues().get(filter.getKey());
                    for(int i=0;i<filterValues.size();i++) {
                        if (filterValues.get(i) == ptIndex) {
                            textView.setChecked(true);
                        }
                    }
                }

                subscriptions.add(RxView.clicks(textView).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (action != null) action.call(textView);
                    }
                }));

                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                // Each option gets 20 pixels below it, before adjustGridMargins evens the grid
                // after the first layout.
                params.setMargins(0, 0, 0, 20);
                playTypeContatiner.addView(textView,params);
                // Sets the same group on every pass; a group with no values leaves its grid
                // untagged.
                playTypeContatiner.setTag(shareBuyConfig.getFilter().get(grpIndex));
            }

            playTypeContatiner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                private boolean inited = false;

                @Override
                public void onGlobalLayout() {
                    if (inited) {
                        return;
                    }

                    inited = true;
                    GridLayoutHelper.adjustGridMargins(playTypeContatiner);
                }
            });

            categoryBox.addView(playTypeContatiner);
        }

    }

    public static void addStringOptions(Context context, ViewGroup categoryBox, CompositeSubscription subscriptions, int columnCount, ArrayWrapper<String> stringItems, final Action1<CheckedTextView> action) {
        // A null or empty list adds nothing, not even an empty grid.
        if (ArrayWrapper.isNullOrEmpty(stringItems)) return;


        int optionCount = stringItems.size();

        final GridLayout grid = new GridLayout(context);
        grid.setColumnCount(columnCount);

        for (int ptIndex = 0; ptIndex < optionCount; ptIndex++) {
            // String options get no tag, so the action has to read the clicked view's text.
            final CheckedTextView textView = createOptionItem(context, grid, stringItems.get(ptIndex));

            subscriptions.add(RxView.clicks(textView).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (action != null) action.call(textView);
                }
            }));

            grid.addView(textView);

            // Registered once per option, each listener with its own flag, so adjustGridMargins
            // runs once per option on the first layout.
            grid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                private boolean inited = false;

                @Override
                public void onGlobalLayout() {
                    if (inited) {
                        return;
                    }

                    inited = true;
                    GridLayoutHelper.adjustGridMargins(grid);
                }
            });
        }


        categoryBox.addView(grid);
    }

    /**
     * Immutable pair set as the tag of category options. playType is null for options of a
     * non-primary category.
     */
    public static class PlayTypeTag {
        private final LotteryType lotteryType;
        private final IPlayTypeConfig playType;

        public static PlayTypeTag of(LotteryType lotteryType, IPlayTypeConfig playType) {
            return new PlayTypeTag(lotteryType, playType);
        }

        private PlayTypeTag(LotteryType lotteryType, IPlayTypeConfig playType) {
            this.lotteryType = lotteryType;
            this.playType = playType;
        }

        public LotteryType getLotteryType() {
            return lotteryType;
        }

        public IPlayTypeConfig getPlayType() {
            return playType;
        }
    }
}
