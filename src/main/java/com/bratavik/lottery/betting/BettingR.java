/*
 * Gives the betting module's views their resource ids through static holder classes, one per group
 * of names. Each field is read from the R class of this same package, which the unqualified name R
 * resolves to because no other R is imported. The groups overlap in kind: ids sit in both IdRes
 * and id, layouts in both LayoutRes and layout, and strings in both StringRes and string. A lookup
 * must therefore use the holder that lists the name.
 */
package com.bratavik.lottery.betting;

/** Resource ids of the betting module under the names its views use; each equals the R field of the same name. */
public final class BettingR {

    /**
     * Only the static holders are used; no instance is ever made.
     */
    private BettingR() {
    }

    /**
     * Ids named for the more-function dialog's play help and results entries, and for the
     * share-buy dialog's buy cost, commission rate, guarantee cost and secrecy type.
     */
    public static final class IdRes {
        public static final int betting_dialog_betting_more_function_play_help = R.id.betting_dialog_betting_more_function_play_help;
        public static final int betting_dialog_betting_more_function_results = R.id.betting_dialog_betting_more_function_results;
        public static final int betting_dialog_share_buy_buy_cost = R.id.betting_dialog_share_buy_buy_cost;
        public static final int betting_dialog_share_buy_commission_rate = R.id.betting_dialog_share_buy_commission_rate;
        public static final int betting_dialog_share_buy_guarantee_cost = R.id.betting_dialog_share_buy_guarantee_cost;
        public static final int betting_dialog_share_buy_secrecy_type = R.id.betting_dialog_share_buy_secrecy_type;
    }

    /**
     * Layouts of the more-function and share-buy dialogs, plus core_dialog_optional_item.
     */
    public static final class LayoutRes {
        public static final int betting_dialog_betting_more_function = R.layout.betting_dialog_betting_more_function;
        public static final int betting_dialog_share_buy = R.layout.betting_dialog_share_buy;
        public static final int core_dialog_optional_item = R.layout.core_dialog_optional_item;
    }

    /**
     * Strings named for a missing commission rate, the more-function title, a missing betting
     * config error, starting a share buy, the share-buy cost and its confirmation.
     */
    public static final class StringRes {
        public static final int betting_commission_rate_null = R.string.betting_commission_rate_null;
        public static final int betting_dialog_betting_more_function_title = R.string.betting_dialog_betting_more_function_title;
        public static final int betting_error_betting_config_not_found = R.string.betting_error_betting_config_not_found;
        public static final int betting_originate_share_buy = R.string.betting_originate_share_buy;
        public static final int betting_share_buy_buy_cost = R.string.betting_share_buy_buy_cost;
        public static final int betting_share_buy_confirm = R.string.betting_share_buy_confirm;
    }

    /**
     * Colors named for the lottery details scheme content, its share-buy progress bar and the
     * no-data text, together with core_ border and text colors.
     */
    public static final class color {
        public static final int betting_lottery_details_scheme_content_table_title_bg = R.color.betting_lottery_details_scheme_content_table_title_bg;
        public static final int betting_lottery_details_scheme_content_tips = R.color.betting_lottery_details_scheme_content_tips;
        public static final int betting_lottery_details_scheme_content_won_zone_1 = R.color.betting_lottery_details_scheme_content_won_zone_1;
        public static final int betting_lottery_details_scheme_content_won_zone_2 = R.color.betting_lottery_details_scheme_content_won_zone_2;
        public static final int betting_lottery_details_share_buy_progress = R.color.betting_lottery_details_share_buy_progress;
        public static final int betting_lottery_details_share_buy_progress_bg = R.color.betting_lottery_details_share_buy_progress_bg;
        public static final int betting_lottery_details_share_buy_progress_text = R.color.betting_lottery_details_share_buy_progress_text;
        public static final int betting_no_data_text = R.color.betting_no_data_text;
        /**
         * This reads R.color.core_border; drawable.core_border below reads R.drawable.core_border,
         * a separate resource of the same name.
         */
        public static final int core_border = R.color.core_border;
        public static final int core_text_primary = R.color.core_text_primary;
        public static final int core_text_remarkable = R.color.core_text_remarkable;
        public static final int core_text_secondary = R.color.core_text_secondary;
        public static final int core_text_tertiary = R.color.core_text_tertiary;
    }

    /**
     * Dimensions of the separator and of the text sizes from extra small to extra extra large.
     */
    public static final class dimen {
        public static final int core_separator = R.dimen.core_separator;
        public static final int core_text_extra_extra_large = R.dimen.core_text_extra_extra_large;
        public static final int core_text_extra_small = R.dimen.core_text_extra_small;
        public static final int core_text_medium = R.dimen.core_text_medium;
        public static final int core_text_small = R.dimen.core_text_small;
    }

    /**
     * Drawables named for the scheme content button, a border, a button, an edit text, a small
     * help icon and two rotate arrows.
     */
    public static final class drawable {
        public static final int betting_lottery_details_scheme_content_button = R.drawable.betting_lottery_details_scheme_content_button;
        public static final int core_border = R.drawable.core_border;
        public static final int core_button3 = R.drawable.core_button3;
        public static final int core_edit_text = R.drawable.core_edit_text;
        public static final int core_help_small = R.drawable.core_help_small;
        public static final int core_rotate_arrow = R.drawable.core_rotate_arrow;
        /**
         * A separate resource from core_rotate_arrow, though the names differ only by the suffix.
         */
        public static final int core_rotate_arrow_up = R.drawable.core_rotate_arrow_up;
    }

    /**
     * Ids of the lottery details screen: the join and buy controls with their containers, the
     * costs, two info lines and their container, the logo, the name, the share-buy progress, the
     * sale end time, the expandable group title and the scheme list header.
     */
    public static final class id {
        public static final int betting_join_share_buy = R.id.betting_join_share_buy;
        public static final int betting_lottery_details_buy_lottery = R.id.betting_lottery_details_buy_lottery;
        public static final int betting_lottery_details_buy_lottery_container = R.id.betting_lottery_details_buy_lottery_container;
        public static final int betting_lottery_details_cost = R.id.betting_lottery_details_cost;
        public static final int betting_lottery_details_expandable_list_group_title = R.id.betting_lottery_details_expandable_list_group_title;
        public static final int betting_lottery_details_info_1 = R.id.betting_lottery_details_info_1;
        public static final int betting_lottery_details_info_2 = R.id.betting_lottery_details_info_2;
        public static final int betting_lottery_details_info_container = R.id.betting_lottery_details_info_container;
        public static final int betting_lottery_details_join_share_buy_container = R.id.betting_lottery_details_join_share_buy_container;
        public static final int betting_lottery_details_join_share_buy_cost = R.id.betting_lottery_details_join_share_buy_cost;
        public static final int betting_lottery_details_lottery_logo = R.id.betting_lottery_details_lottery_logo;
        public static final int betting_lottery_details_lottery_name = R.id.betting_lottery_details_lottery_name;
        public static final int betting_lottery_details_share_buy_progress = R.id.betting_lottery_details_share_buy_progress;
        public static final int betting_lottery_details_share_end_sale_time = R.id.betting_lottery_details_share_end_sale_time;
        public static final int betting_scheme_content_details_list_header = R.id.betting_scheme_content_details_list_header;
    }

    /**
     * Layouts of the lottery details screen, its two expandable list group rows and the suspended
     * sales view.
     */
    public static final class layout {
        public static final int betting_lottery_details = R.layout.betting_lottery_details;
        public static final int betting_lottery_details_expandable_list_group = R.layout.betting_lottery_details_expandable_list_group;
        public static final int betting_lottery_details_expandable_list_pinner_group = R.layout.betting_lottery_details_expandable_list_pinner_group;
        public static final int betting_suspended_sales = R.layout.betting_suspended_sales;
    }

    /**
     * Strings named for the sale end, the no-data state and two scheme content messages.
     */
    public static final class string {
        public static final int betting_end_sale = R.string.betting_end_sale;
        public static final int betting_lottery_details_no_data = R.string.betting_lottery_details_no_data;
        public static final int betting_lottery_details_scheme_content_has_more_no_open = R.string.betting_lottery_details_scheme_content_has_more_no_open;
        public static final int betting_lottery_details_scheme_content_unknown_lottery = R.string.betting_lottery_details_scheme_content_unknown_lottery;
    }
}
