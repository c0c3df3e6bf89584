/*
 * Collects the guess screens' resource ids into nested classes, one per resource type, and assigns
 * each constant from the field of the same name in the imported R class. Nothing is computed: a
 * field reads R's value when its nested class is initialized, and a resource renamed or removed in
 * R makes this class fail to compile at that field. The numbers come from the resource build and
 * may change from one build to the next. Store or compare them only within one running app, and
 * never persist them.
 */
package com.bratavik.lottery.guess;

import com.cwin28.zixun.R;

/**
 * The guess screens' resource ids, each the app R's field of the same name.
 */
public final class GuessResourceIds {

    /**
     * Color resource ids; resolve them through the app's Resources or a color helper rather than
     * passing them where a color value in ARGB form is expected, since both are plain ints and the
     * compiler cannot tell them apart.
     */
    public static final class ColorRes {
        public static final int color_guess_bg_gray = R.color.color_guess_bg_gray;
        public static final int color_guess_bg_normal = R.color.color_guess_bg_normal;
        public static final int color_guess_divider = R.color.color_guess_divider;
        public static final int color_guess_text_gray = R.color.color_guess_text_gray;
        public static final int color_guess_text_yellow = R.color.color_guess_text_yellow;
        public static final int core_text_remarkable2 = R.color.core_text_remarkable2;
        public static final int core_text_remarkable3 = R.color.core_text_remarkable3;
        public static final int core_white = R.color.core_white;
        /**
         * Unlike the other entries here, this one may name a color state list, which gives a color
         * per view state, so it suits setTextColor with a ColorStateList better than a
         * single-color lookup.
         */
        public static final int lottery_guess_store_txt_selector = R.color.lottery_guess_store_txt_selector;
    }

    /**
     * Drawable resource ids, for calls such as setImageResource or setBackgroundResource.
     */
    public static final class DrawableRes {
        public static final int lottery_guess_divider = R.drawable.lottery_guess_divider;
        /**
         * Both selector entries are drawable resources, so the view that shows them picks the
         * image from its own state, such as selected or pressed, without code swapping ids.
         */
        public static final int lottery_guess_prize_icon_selector = R.drawable.lottery_guess_prize_icon_selector;
        public static final int lottery_guess_prop_icon_selector = R.drawable.lottery_guess_prop_icon_selector;
    }

    /**
     * View ids, for findViewById and for telling views apart in click handlers. One id may be
     * declared in more than one layout, so a lookup finds the first matching view in the subtree
     * it searches, not a particular layout's view.
     */
    public static final class IdRes {
        public static final int betting_sports_match_filter_all = R.id.betting_sports_match_filter_all;
        public static final int betting_sports_match_filter_h_divider = R.id.betting_sports_match_filter_h_divider;
        public static final int betting_sports_match_filter_inverse = R.id.betting_sports_match_filter_inverse;
        public static final int betting_sports_match_filter_v_divider = R.id.betting_sports_match_filter_v_divider;
        public static final int guess_dialog_close = R.id.guess_dialog_close;
        public static final int guess_dialog_dismiss = R.id.guess_dialog_dismiss;
        public static final int guess_dialog_edit = R.id.guess_dialog_edit;
        public static final int guess_dialog_image = R.id.guess_dialog_image;
        public static final int guess_dialog_submit = R.id.guess_dialog_submit;
        public static final int guess_dialog_tips = R.id.guess_dialog_tips;
        public static final int guess_dialog_txt = R.id.guess_dialog_txt;
        public static final int guess_store_main_bean = R.id.guess_store_main_bean;
        public static final int guess_store_main_can_exchangeBean_bean = R.id.guess_store_main_can_exchangeBean_bean;
        public static final int guess_store_main_footer_container = R.id.guess_store_main_footer_container;
        public static final int lottery_giving_diamond_container = R.id.lottery_giving_diamond_container;
        public static final int lottery_giving_diamond_count = R.id.lottery_giving_diamond_count;
        public static final int lottery_giving_diamond_submit = R.id.lottery_giving_diamond_submit;
        public static final int lottery_giving_diamond_username = R.id.lottery_giving_diamond_username;
        public static final int lottery_guess_add_forecast_bonus = R.id.lottery_guess_add_forecast_bonus;
        public static final int lottery_guess_advertisement_pager = R.id.lottery_guess_advertisement_pager;
        public static final int lottery_guess_app_bar_layout = R.id.lottery_guess_app_bar_layout;
        public static final int lottery_guess_bean_content = R.id.lottery_guess_bean_content;
        public static final int lottery_guess_bean_detail_header = R.id.lottery_guess_bean_detail_header;
        public static final int lottery_guess_beans_amount = R.id.lottery_guess_beans_amount;
        public static final int lottery_guess_betting_amount_txt = R.id.lottery_guess_betting_amount_txt;
        public static final int lottery_guess_betting_pass_type = R.id.lottery_guess_betting_pass_type;
        public static final int lottery_guess_buy_history_pager = R.id.lottery_guess_buy_history_pager;
        public static final int lottery_guess_buy_history_tab = R.id.lottery_guess_buy_history_tab;
        public static final int lottery_guess_buy_text = R.id.lottery_guess_buy_text;
        public static final int lottery_guess_buy_time_text = R.id.lottery_guess_buy_time_text;
        public static final int lottery_guess_check_in_webView = R.id.lottery_guess_check_in_webView;
        public static final int lottery_guess_close_btn = R.id.lottery_guess_close_btn;
        public static final int lottery_guess_color_bean_detail = R.id.lottery_guess_color_bean_detail;
        public static final int lottery_guess_common_dialog_dismiss = R.id.lottery_guess_common_dialog_dismiss;
        public static final int lottery_guess_common_dialog_guide = R.id.lottery_guess_common_dialog_guide;
        public static final int lottery_guess_common_dialog_image = R.id.lottery_guess_common_dialog_image;
        public static final int lottery_guess_common_dialog_pay_pwd = R.id.lottery_guess_common_dialog_pay_pwd;
        public static final int lottery_guess_common_dialog_submit = R.id.lottery_guess_common_dialog_submit;
        public static final int lottery_guess_common_dialog_tips = R.id.lottery_guess_common_dialog_tips;
        public static final int lottery_guess_common_dialog_txt = R.id.lottery_guess_common_dialog_txt;
        public static final int lottery_guess_confirm_bar = R.id.lottery_guess_confirm_bar;
        public static final int lottery_guess_content_click = R.id.lottery_guess_content_click;
        public static final int lottery_guess_content_detail = R.id.lottery_guess_content_detail;
        public static final int lottery_guess_content_text = R.id.lottery_guess_content_text;
        public static final int lottery_guess_dialog_add = R.id.lottery_guess_dialog_add;
        public static final int lottery_guess_dialog_betting_2x1 = R.id.lottery_guess_dialog_betting_2x1;
        public static final int lottery_guess_dialog_betting_3x1 = R.id.lottery_guess_dialog_betting_3x1;
        public static final int lottery_guess_dialog_betting_clear = R.id.lottery_guess_dialog_betting_clear;
        public static final int lottery_guess_dialog_betting_result = R.id.lottery_guess_dialog_betting_result;
        public static final int lottery_guess_dialog_betting_single = R.id.lottery_guess_dialog_betting_single;
        public static final int lottery_guess_dialog_multiple = R.id.lottery_guess_dialog_multiple;
        public static final int lottery_guess_dialog_pay_pwd_container = R.id.lottery_guess_dialog_pay_pwd_container;
        /**
         * These six ids are separate constants. Don't reach one from another by adding to its
         * number; list them when code needs to loop over them.
         */
        public static final int lottery_guess_dialog_result_1 = R.id.lottery_guess_dialog_result_1;
        public static final int lottery_guess_dialog_result_2 = R.id.lottery_guess_dialog_result_2;
        public static final int lottery_guess_dialog_result_3 = R.id.lottery_guess_dialog_result_3;
        public static final int lottery_guess_dialog_result_4 = R.id.lottery_guess_dialog_result_4;
        public static final int lottery_guess_dialog_result_5 = R.id.lottery_guess_dialog_result_5;
        public static final int lottery_guess_dialog_result_6 = R.id.lottery_guess_dialog_result_6;
        public static final int lottery_guess_dialog_result_delete = R.id.lottery_guess_dialog_result_delete;
        public static final int lottery_guess_dialog_result_title = R.id.lottery_guess_dialog_result_title;
        public static final int lottery_guess_dialog_subtract = R.id.lottery_guess_dialog_subtract;
        public static final int lottery_guess_diamond_detail_container = R.id.lottery_guess_diamond_detail_container;
        public static final int lottery_guess_diamond_detail_date = R.id.lottery_guess_diamond_detail_date;
        public static final int lottery_guess_diamond_detail_diamond = R.id.lottery_guess_diamond_detail_diamond;
        public static final int lottery_guess_diamond_detail_diamond_container = R.id.lottery_guess_diamond_detail_diamond_container;
        public static final int lottery_guess_diamond_detail_diamond_icon = R.id.lottery_guess_diamond_detail_diamond_icon;
        public static final int lottery_guess_diamond_detail_title = R.id.lottery_guess_diamond_detail_title;
        public static final int lottery_guess_expand_text = R.id.lottery_guess_expand_text;
        public static final int lottery_guess_hot_prizes = R.id.lottery_guess_hot_prizes;
        /**
         * The hot prize ids come in two numbered sets, each with its own image, name and tips ids;
         * code that fills the first set needs the matching _1 ids for all three views.
         */
        public static final int lottery_guess_hot_prizes_1 = R.id.lottery_guess_hot_prizes_1;
        public static final int lottery_guess_hot_prizes_2 = R.id.lottery_guess_hot_prizes_2;
        public static final int lottery_guess_hot_prizes_image_1 = R.id.lottery_guess_hot_prizes_image_1;
        public static final int lottery_guess_hot_prizes_image_2 = R.id.lottery_guess_hot_prizes_image_2;
        public static final int lottery_guess_hot_prizes_link_name = R.id.lottery_guess_hot_prizes_link_name;
        public static final int lottery_guess_hot_prizes_name_1 = R.id.lottery_guess_hot_prizes_name_1;
        public static final int lottery_guess_hot_prizes_name_2 = R.id.lottery_guess_hot_prizes_name_2;
        public static final int lottery_guess_hot_prizes_tips_1 = R.id.lottery_guess_hot_prizes_tips_1;
        public static final int lottery_guess_hot_prizes_tips_2 = R.id.lottery_guess_hot_prizes_tips_2;
        public static final int lottery_guess_hot_prizes_title = R.id.lottery_guess_hot_prizes_title;
        public static final int lottery_guess_main_store = R.id.lottery_guess_main_store;
        public static final int lottery_guess_main_title = R.id.lottery_guess_main_title;
        public static final int lottery_guess_main_user_centre = R.id.lottery_guess_main_user_centre;
        public static final int lottery_guess_match_list_pager = R.id.lottery_guess_match_list_pager;
        public static final int lottery_guess_my_guess = R.id.lottery_guess_my_guess;
        public static final int lottery_guess_my_guess_click = R.id.lottery_guess_my_guess_click;
        /**
         * Container ids like this one usually receive child views built at run time, so the layout
         * that declares them may hold nothing else in that spot.
         */
        public static final int lottery_guess_my_guess_item_container = R.id.lottery_guess_my_guess_item_container;
        public static final int lottery_guess_my_prize = R.id.lottery_guess_my_prize;
        public static final int lottery_guess_pass_mode_text = R.id.lottery_guess_pass_mode_text;
        public static final int lottery_guess_play_about = R.id.lottery_guess_play_about;
        public static final int lottery_guess_prize_detail_date = R.id.lottery_guess_prize_detail_date;
        public static final int lottery_guess_prize_detail_icon = R.id.lottery_guess_prize_detail_icon;
        public static final int lottery_guess_prize_detail_prize = R.id.lottery_guess_prize_detail_prize;
        public static final int lottery_guess_prize_detail_status = R.id.lottery_guess_prize_detail_status;
        public static final int lottery_guess_prize_detail_title = R.id.lottery_guess_prize_detail_title;
        public static final int lottery_guess_share_prizes = R.id.lottery_guess_share_prizes;
        public static final int lottery_guess_sign_up_match = R.id.lottery_guess_sign_up_match;
        public static final int lottery_guess_sign_up_match_image = R.id.lottery_guess_sign_up_match_image;
        public static final int lottery_guess_sign_up_match_link_name = R.id.lottery_guess_sign_up_match_link_name;
        public static final int lottery_guess_sign_up_match_title = R.id.lottery_guess_sign_up_match_title;
        public static final int lottery_guess_store_header_date = R.id.lottery_guess_store_header_date;
        public static final int lottery_guess_store_list_item_buy = R.id.lottery_guess_store_list_item_buy;
        public static final int lottery_guess_store_list_item_icon = R.id.lottery_guess_store_list_item_icon;
        public static final int lottery_guess_store_list_item_tips = R.id.lottery_guess_store_list_item_tips;
        public static final int lottery_guess_store_list_item_title = R.id.lottery_guess_store_list_item_title;
        public static final int lottery_guess_store_main_content = R.id.lottery_guess_store_main_content;
        public static final int lottery_guess_store_main_tab = R.id.lottery_guess_store_main_tab;
        public static final int lottery_guess_submit = R.id.lottery_guess_submit;
        public static final int lottery_guess_tab_item_text = R.id.lottery_guess_tab_item_text;
        public static final int lottery_guess_toolbar_tab_basketball = R.id.lottery_guess_toolbar_tab_basketball;
        public static final int lottery_guess_toolbar_tab_filter = R.id.lottery_guess_toolbar_tab_filter;
        public static final int lottery_guess_toolbar_tab_football = R.id.lottery_guess_toolbar_tab_football;
        public static final int lottery_guess_won_text = R.id.lottery_guess_won_text;
    }

    /**
     * Layout resource ids, for LayoutInflater.inflate or setContentView; each names a whole XML
     * layout, not a single view.
     */
    public static final class LayoutRes {
        public static final int lottery_gift_of_diamond = R.layout.lottery_gift_of_diamond;
        public static final int lottery_guess_bean_detail = R.layout.lottery_guess_bean_detail;
        public static final int lottery_guess_betting_dialog = R.layout.lottery_guess_betting_dialog;
        public static final int lottery_guess_buy_history_content = R.layout.lottery_guess_buy_history_content;
        public static final int lottery_guess_check_in = R.layout.lottery_guess_check_in;
        public static final int lottery_guess_common_dialog = R.layout.lottery_guess_common_dialog;
        public static final int lottery_guess_dialog_match_list_item = R.layout.lottery_guess_dialog_match_list_item;
        /**
         * Kept exactly as R spells it. The field name has to match R's field name, or this line
         * stops compiling.
         */
        public static final int lottery_guess_diamod_detail = R.layout.lottery_guess_diamod_detail;
        public static final int lottery_guess_diamond_detail_item = R.layout.lottery_guess_diamond_detail_item;
        public static final int lottery_guess_exchange_dialog = R.layout.lottery_guess_exchange_dialog;
        public static final int lottery_guess_homepage = R.layout.lottery_guess_homepage;
        public static final int lottery_guess_my_guess_content_item = R.layout.lottery_guess_my_guess_content_item;
        /**
         * Also kept as R spells it, for the same reason as the line above.
         */
        public static final int lottery_guess_my_guest_content = R.layout.lottery_guess_my_guest_content;
        public static final int lottery_guess_prize_detail_item = R.layout.lottery_guess_prize_detail_item;
        public static final int lottery_guess_store_content = R.layout.lottery_guess_store_content;
        public static final int lottery_guess_store_list_item = R.layout.lottery_guess_store_list_item;
        public static final int lottery_guess_store_main = R.layout.lottery_guess_store_main;
        public static final int lottery_guess_tab_item = R.layout.lottery_guess_tab_item;
        public static final int lottery_guess_user_centre = R.layout.lottery_guess_user_centre;
    }

    /**
     * Mipmap resource ids: images the build supplies per screen density, loaded through the same
     * calls as drawables.
     */
    public static final class MipmapRes {
        public static final int lottery_give_diamond = R.mipmap.lottery_give_diamond;
        public static final int lottery_guess_add_diamond_icon = R.mipmap.lottery_guess_add_diamond_icon;
        public static final int lottery_guess_betting_result_btn_bg = R.mipmap.lottery_guess_betting_result_btn_bg;
        public static final int lottery_guess_check_btn = R.mipmap.lottery_guess_check_btn;
        public static final int lottery_guess_color_bean = R.mipmap.lottery_guess_color_bean;
        public static final int lottery_guess_confirm_btn = R.mipmap.lottery_guess_confirm_btn;
        public static final int lottery_guess_content_down = R.mipmap.lottery_guess_content_down;
        /**
         * The down and up images are two separate resources. Code that toggles between them swaps
         * the id itself, since neither is a selector.
         */
        public static final int lottery_guess_content_up = R.mipmap.lottery_guess_content_up;
        public static final int lottery_guess_diamond_default = R.mipmap.lottery_guess_diamond_default;
        public static final int lottery_guess_success_btn = R.mipmap.lottery_guess_success_btn;
        public static final int lottery_guess_used_diamond_icon = R.mipmap.lottery_guess_used_diamond_icon;
    }

    /**
     * String resource ids, for getString or setText; the text comes from the resources of the
     * current locale.
     */
    public static final class StringRes {
        public static final int guess_top_up_tips = R.string.guess_top_up_tips;
    }

    /**
     * Attribute ids of a styleable: each array lists attribute resource ids, and each int is a
     * position in its array, as used with obtainStyledAttributes and the TypedArray getters.
     */
    public static final class StyleableRes {
        /**
         * Plain assignment shares R's array object, so the final modifier fixes only the
         * reference; writing to an element here changes what R's field shows too.
         */
        public static final int[] Bratavik_SlidingPopupDialogFragment = R.styleable.Bratavik_SlidingPopupDialogFragment;
        /**
         * An index into the array above, not an attribute id; pass it to TypedArray getters such
         * as getResourceId after obtainStyledAttributes has used that array.
         */
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogAnimationInFromBottomStyle = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogAnimationInFromBottomStyle;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogStyle = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogStyle;
        /**
         * A second styleable, with its own array and its own index field.
         */
        public static final int[] Bratavik_Theme_SlidingPopupDialogFragment = R.styleable.Bratavik_Theme_SlidingPopupDialogFragment;
        /**
         * An index valid only for the array on the line above; using it with the other styleable's
         * TypedArray reads the wrong attribute or one out of range.
         */
        public static final int Bratavik_Theme_SlidingPopupDialogFragment_slidingPopupDialogFragmentStyle = R.styleable.Bratavik_Theme_SlidingPopupDialogFragment_slidingPopupDialogFragmentStyle;
    }

    /**
     * Style resource ids, for themes of dialogs or views; this class name is lower case, unlike
     * the other nested classes, and callers must spell it that way.
     */
    public static final class style {
        public static final int core_dialog = R.style.core_dialog;
    }
}
