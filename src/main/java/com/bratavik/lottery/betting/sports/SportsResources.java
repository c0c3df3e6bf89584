/*
 * Maps every resource id the sports screens read onto a plain int constant, grouped by resource
 * kind into nested holder classes. Several kinds appear under two or three spellings (Color,
 * Colors and color; Dimen, Dimens and dimen; Drawable and Drawables; Id and id; String, Strings
 * and string). A value listed in more than one holder points at the same R field, so either copy
 * gives the same id. Editing one copy does not update the others.
 */
package com.bratavik.lottery.betting.sports;

/**
 * Resource ids of the sports betting screens under the names their code uses; each equals the R field
 * of the same name. The nested classes keep every spelling the code reads.
 */
public final class SportsResources {

    /**
     * The private constructor keeps the outer class from being instantiated; it serves only as a
     * namespace for the nested holders.
     */
    private SportsResources() {
    }

    /**
     * Colors under the singular spelling. The two option selectors, core_text_primary and
     * core_text_remarkable carry the same R values as the entries of the same name in Colors.
     * core_text_tertiary is repeated in the lowercase color class.
     */
    public static final class Color {
        public static final int betting_sports_option_odds_selector = R.color.betting_sports_option_odds_selector;
        public static final int betting_sports_option_text_selector = R.color.betting_sports_option_text_selector;
        public static final int core_text_primary = R.color.core_text_primary;
        public static final int core_text_remarkable = R.color.core_text_remarkable;
        public static final int core_text_tertiary = R.color.core_text_tertiary;
        public static final int core_white = R.color.core_white;
    }

    /**
     * Colors under the plural spelling. Besides the entries it shares with Color, it alone holds
     * the match news, mix confirm, no sale, rf normal, options background and disabled text
     * colors.
     */
    public static final class Colors {
        public static final int betting_sports_match_news_text = R.color.betting_sports_match_news_text;
        public static final int betting_sports_option_mix_confirm_text_selector = R.color.betting_sports_option_mix_confirm_text_selector;
        public static final int betting_sports_option_no_sale_text = R.color.betting_sports_option_no_sale_text;
        public static final int betting_sports_option_odds_selector = R.color.betting_sports_option_odds_selector;
        public static final int betting_sports_option_rf_text_normal = R.color.betting_sports_option_rf_text_normal;
        public static final int betting_sports_option_text_selector = R.color.betting_sports_option_text_selector;
        public static final int betting_sports_options_bg = R.color.betting_sports_options_bg;
        public static final int core_text_disabled = R.color.core_text_disabled;
        public static final int core_text_primary = R.color.core_text_primary;
        public static final int core_text_remarkable = R.color.core_text_remarkable;
    }

    /**
     * Dimensions under the singular spelling: the play type option height and title width of the
     * mix option dialog, the option stroke width, the drop down width and three text sizes.
     */
    public static final class Dimen {
        public static final int betting_sports_dialog_mix_option_play_type_option_height = R.dimen.betting_sports_dialog_mix_option_play_type_option_height;
        public static final int betting_sports_dialog_mix_option_play_type_title_width = R.dimen.betting_sports_dialog_mix_option_play_type_title_width;
        /**
         * The same R value is listed in Dimens and in the lowercase dimen class, so a change to
         * where it points must be made in all three copies.
         */
        public static final int betting_sports_option_stroke_width = R.dimen.betting_sports_option_stroke_width;
        public static final int core_drop_down_width = R.dimen.core_drop_down_width;
        public static final int core_text_extra_extra_small = R.dimen.core_text_extra_extra_small;
        public static final int core_text_medium = R.dimen.core_text_medium;
        /**
         * core_text_small is repeated in Dimens and dimen with the same R value.
         */
        public static final int core_text_small = R.dimen.core_text_small;
    }

    /**
     * Dimensions under the plural spelling: option height, the height and title width of a match
     * news item, and the match reference data height, plus the stroke width and two text sizes.
     */
    public static final class Dimens {
        public static final int betting_sports_option_height = R.dimen.betting_sports_option_height;
        public static final int betting_sports_option_match_news_item_height = R.dimen.betting_sports_option_match_news_item_height;
        public static final int betting_sports_option_match_news_item_title_width = R.dimen.betting_sports_option_match_news_item_title_width;
        public static final int betting_sports_option_match_reference_data_height = R.dimen.betting_sports_option_match_reference_data_height;
        public static final int betting_sports_option_stroke_width = R.dimen.betting_sports_option_stroke_width;
        public static final int core_text_extra_small = R.dimen.core_text_extra_small;
        public static final int core_text_small = R.dimen.core_text_small;
    }

    /**
     * Drawables under the singular spelling; betting_sports_option_bg is also listed in Drawables.
     */
    public static final class Drawable {
        public static final int betting_sports_option_bg = R.drawable.betting_sports_option_bg;
        public static final int core_border = R.drawable.core_border;
    }

    /**
     * Drawables under the plural spelling: the option background in its normal, no sale and rf
     * states, and the gray and green triangle arrows.
     */
    public static final class Drawables {
        public static final int betting_sports_option_bg = R.drawable.betting_sports_option_bg;
        public static final int betting_sports_option_no_sale_bg = R.drawable.betting_sports_option_no_sale_bg;
        public static final int betting_sports_option_normal = R.drawable.betting_sports_option_normal;
        public static final int betting_sports_option_rf_bg_normal = R.drawable.betting_sports_option_rf_bg_normal;
        public static final int core_triangle_gray_down = R.drawable.core_triangle_gray_down;
        public static final int core_triangle_gray_up = R.drawable.core_triangle_gray_up;
        public static final int core_triangle_green_up = R.drawable.core_triangle_green_up;
    }

    /**
     * View ids of the sports screens, ordered by name. The bonus optimize page reads the amount
     * field, bonus type row, item content, selected list, multiple, prize and summary ids from
     * this class.
     */
    public static final class Id {
        public static final int betting_category_container = R.id.betting_category_container;
        public static final int betting_edit_text_multiple = R.id.betting_edit_text_multiple;
        public static final int betting_options_clear = R.id.betting_options_clear;
        public static final int betting_options_confirm = R.id.betting_options_confirm;
        public static final int betting_options_container = R.id.betting_options_container;
        public static final int betting_options_help = R.id.betting_options_help;
        public static final int betting_options_recommend = R.id.betting_options_recommend;
        public static final int betting_options_recommend_flag = R.id.betting_options_recommend_flag;
        public static final int betting_self_buy = R.id.betting_self_buy;
        public static final int betting_sports_betting_choose = R.id.betting_sports_betting_choose;
        public static final int betting_sports_betting_choose_separator = R.id.betting_sports_betting_choose_separator;
        public static final int betting_sports_betting_confirm_container = R.id.betting_sports_betting_confirm_container;
        public static final int betting_sports_betting_confirm_end_sale_time = R.id.betting_sports_betting_confirm_end_sale_time;
        public static final int betting_sports_betting_confirm_tips = R.id.betting_sports_betting_confirm_tips;
        public static final int betting_sports_betting_confirm_tips_close = R.id.betting_sports_betting_confirm_tips_close;
        public static final int betting_sports_betting_confirm_tips_container = R.id.betting_sports_betting_confirm_tips_container;
        public static final int betting_sports_betting_tips = R.id.betting_sports_betting_tips;
        /**
         * The EditText from which ClassicBettingBonusOptimizeFragment reads the amount it spreads
         * over the single bets; its text starts as the scheme cost.
         */
        public static final int betting_sports_bonus_optimize_amount = R.id.betting_sports_bonus_optimize_amount;
        public static final int betting_sports_button_bonus_optimize = R.id.betting_sports_button_bonus_optimize;
        public static final int betting_sports_button_pass_mode = R.id.betting_sports_button_pass_mode;
        public static final int betting_sports_dialog_bonus_optional = R.id.betting_sports_dialog_bonus_optional;
        /**
         * Container whose children, in order, are the tappable optimize type labels.
         * ClassicBettingBonusOptimizeFragment binds child i to OptimizeType value i, so there must
         * be no more children than enum values.
         */
        public static final int betting_sports_dialog_bonus_types = R.id.betting_sports_dialog_bonus_types;
        public static final int betting_sports_dialog_match_types = R.id.betting_sports_dialog_match_types;
        public static final int betting_sports_dialog_match_types_title = R.id.betting_sports_dialog_match_types_title;
        public static final int betting_sports_dialog_mix_option_root = R.id.betting_sports_dialog_mix_option_root;
        public static final int betting_sports_dialog_pass_mode_multiple_pass_types = R.id.betting_sports_dialog_pass_mode_multiple_pass_types;
        public static final int betting_sports_dialog_pass_mode_normal_pass_types = R.id.betting_sports_dialog_pass_mode_normal_pass_types;
        public static final int betting_sports_dialog_summary = R.id.betting_sports_dialog_summary;
        /**
         * In a bonus optimize row, this TextView receives the legs of one single bet, one line per
         * match.
         */
        public static final int betting_sports_item_content = R.id.betting_sports_item_content;
        public static final int betting_sports_item_dan = R.id.betting_sports_item_dan;
        public static final int betting_sports_item_delete = R.id.betting_sports_item_delete;
        public static final int betting_sports_item_matchName = R.id.betting_sports_item_matchName;
        public static final int betting_sports_item_matchNum = R.id.betting_sports_item_matchNum;
        public static final int betting_sports_item_swipe = R.id.betting_sports_item_swipe;
        public static final int betting_sports_item_team = R.id.betting_sports_item_team;
        public static final int betting_sports_match_filter_all = R.id.betting_sports_match_filter_all;
        public static final int betting_sports_match_filter_award_title = R.id.betting_sports_match_filter_award_title;
        public static final int betting_sports_match_filter_award_types = R.id.betting_sports_match_filter_award_types;
        public static final int betting_sports_match_filter_five_league = R.id.betting_sports_match_filter_five_league;
        public static final int betting_sports_match_filter_five_league_divider = R.id.betting_sports_match_filter_five_league_divider;
        public static final int betting_sports_match_filter_inverse = R.id.betting_sports_match_filter_inverse;
        public static final int betting_sports_match_filter_match_title = R.id.betting_sports_match_filter_match_title;
        public static final int betting_sports_match_filter_match_types = R.id.betting_sports_match_filter_match_types;
        public static final int betting_sports_match_filter_odd_title = R.id.betting_sports_match_filter_odd_title;
        public static final int betting_sports_match_filter_odd_types = R.id.betting_sports_match_filter_odd_types;
        public static final int betting_sports_match_filter_option_item_count = R.id.betting_sports_match_filter_option_item_count;
        public static final int betting_sports_match_filter_option_item_name = R.id.betting_sports_match_filter_option_item_name;
        public static final int betting_sports_match_filter_show_hot_only = R.id.betting_sports_match_filter_show_hot_only;
        public static final int betting_sports_match_info = R.id.betting_sports_match_info;
        public static final int betting_sports_match_news_container = R.id.betting_sports_match_news_container;
        public static final int betting_sports_match_news_instruction = R.id.betting_sports_match_news_instruction;
        public static final int betting_sports_match_reference_data_odds1 = R.id.betting_sports_match_reference_data_odds1;
        public static final int betting_sports_match_reference_data_odds2 = R.id.betting_sports_match_reference_data_odds2;
        public static final int betting_sports_match_reference_data_odds3 = R.id.betting_sports_match_reference_data_odds3;
        /**
         * The ListView of the bonus optimize page, filled by its unit adapter with one row per
         * single bet.
         */
        public static final int betting_sports_match_selected_list = R.id.betting_sports_match_selected_list;
        public static final int betting_sports_normal_pass_type = R.id.betting_sports_normal_pass_type;
        public static final int betting_sports_option_match_id_tags = R.id.betting_sports_option_match_id_tags;
        public static final int betting_sports_option_match_info_url_tags = R.id.betting_sports_option_match_info_url_tags;
        public static final int betting_sports_option_schedule_id_tags = R.id.betting_sports_option_schedule_id_tags;
        public static final int betting_sports_option_view_bottom_placeholder = R.id.betting_sports_option_view_bottom_placeholder;
        public static final int betting_sports_option_view_match_info = R.id.betting_sports_option_view_match_info;
        public static final int betting_sports_option_view_match_news = R.id.betting_sports_option_view_match_news;
        /**
         * In a bonus optimize row, shows the unit's multiple with the 倍 suffix.
         */
        public static final int betting_sports_option_view_multiple = R.id.betting_sports_option_view_multiple;
        public static final int betting_sports_option_view_option = R.id.betting_sports_option_view_option;
        /**
         * In a bonus optimize row, shows the unit's prize times its multiple, to two decimals.
         */
        public static final int betting_sports_option_view_prize = R.id.betting_sports_option_view_prize;
        public static final int betting_sports_option_view_reference_data = R.id.betting_sports_option_view_reference_data;
        public static final int betting_sports_option_view_team = R.id.betting_sports_option_view_team;
        public static final int betting_sports_options_live_scores = R.id.betting_sports_options_live_scores;
        public static final int betting_sports_options_match_type_filter = R.id.betting_sports_options_match_type_filter;
        public static final int betting_sports_pass_mode_click = R.id.betting_sports_pass_mode_click;
        public static final int betting_sports_pass_mode_cover = R.id.betting_sports_pass_mode_cover;
        public static final int betting_sports_pass_mode_separator = R.id.betting_sports_pass_mode_separator;
        public static final int betting_sports_prize_rough_estimate_info = R.id.betting_sports_prize_rough_estimate_info;
        public static final int betting_sports_probability_confirm_bar = R.id.betting_sports_probability_confirm_bar;
        public static final int betting_sports_probability_confirm_close = R.id.betting_sports_probability_confirm_close;
        public static final int betting_sports_probability_confirm_del = R.id.betting_sports_probability_confirm_del;
        public static final int betting_sports_probability_confirm_list = R.id.betting_sports_probability_confirm_list;
        public static final int betting_sports_probability_confirm_selected = R.id.betting_sports_probability_confirm_selected;
        public static final int betting_sports_probability_confirm_submit = R.id.betting_sports_probability_confirm_submit;
        public static final int betting_sports_probability_del = R.id.betting_sports_probability_del;
        public static final int betting_sports_probability_dialog_item_del = R.id.betting_sports_probability_dialog_item_del;
        public static final int betting_sports_probability_dialog_item_divider = R.id.betting_sports_probability_dialog_item_divider;
        public static final int betting_sports_probability_dialog_item_guestTeam = R.id.betting_sports_probability_dialog_item_guestTeam;
        public static final int betting_sports_probability_dialog_item_homeTeam = R.id.betting_sports_probability_dialog_item_homeTeam;
        public static final int betting_sports_probability_dialog_item_result1 = R.id.betting_sports_probability_dialog_item_result1;
        public static final int betting_sports_probability_dialog_item_result2 = R.id.betting_sports_probability_dialog_item_result2;
        public static final int betting_sports_probability_dialog_item_result3 = R.id.betting_sports_probability_dialog_item_result3;
        public static final int betting_sports_probability_dialog_item_vs = R.id.betting_sports_probability_dialog_item_vs;
        public static final int betting_sports_probability_item_vs = R.id.betting_sports_probability_item_vs;
        public static final int betting_sports_probability_recycler_tips = R.id.betting_sports_probability_recycler_tips;
        public static final int betting_sports_probability_selected_list = R.id.betting_sports_probability_selected_list;
        public static final int betting_sports_probability_submit = R.id.betting_sports_probability_submit;
        /**
         * On the bonus optimize page, the summary line with the unit count, total cost and the
         * lowest and highest expected prize.
         */
        public static final int betting_sports_summary = R.id.betting_sports_summary;
        public static final int betting_sports_summary_container = R.id.betting_sports_summary_container;
        public static final int betting_sports_team_1 = R.id.betting_sports_team_1;
        public static final int betting_sports_team_2 = R.id.betting_sports_team_2;
        public static final int betting_sports_view_holder_match_news_tags = R.id.betting_sports_view_holder_match_news_tags;
        /**
         * Ids with the bratavik_ui_ and core_ prefixes are listed here too, so sports code reaches
         * every id through this holder.
         */
        public static final int bratavik_ui_page_header_title = R.id.bratavik_ui_page_header_title;
        public static final int core_header_button_left = R.id.core_header_button_left;
        public static final int sports_betting_match_type_filter = R.id.sports_betting_match_type_filter;
        public static final int sports_betting_probability_container = R.id.sports_betting_probability_container;
    }

    /**
     * Layout ids inflated by the sports screens.
     */
    public static final class Layout {
        public static final int betting_sports = R.layout.betting_sports;
        public static final int betting_sports_probability_activity = R.layout.betting_sports_probability_activity;
        public static final int betting_sports_classic = R.layout.betting_sports_classic;
        public static final int betting_sports_comfirm_item = R.layout.betting_sports_comfirm_item;
        public static final int betting_sports_dialog_filter_option = R.layout.betting_sports_dialog_filter_option;
        public static final int betting_sports_dialog_mix_option = R.layout.betting_sports_dialog_mix_option;
        public static final int betting_sports_dialog_pass_mode = R.layout.betting_sports_dialog_pass_mode;
        public static final int betting_sports_jj_comfirm_fragment = R.layout.betting_sports_jj_comfirm_fragment;
        public static final int betting_sports_match_filter_option = R.layout.betting_sports_match_filter_option;
        public static final int betting_sports_match_filter_option_item = R.layout.betting_sports_match_filter_option_item;
        public static final int betting_sports_match_info_view = R.layout.betting_sports_match_info_view;
        public static final int betting_sports_match_news_view = R.layout.betting_sports_match_news_view;
        public static final int betting_sports_match_reference_data = R.layout.betting_sports_match_reference_data;
        public static final int betting_sports_probability_comfirm_dialog = R.layout.betting_sports_probability_comfirm_dialog;
        public static final int betting_sports_probability_comfirm_dialog_item = R.layout.betting_sports_probability_comfirm_dialog_item;
        public static final int betting_sports_probability_recycler_item = R.layout.betting_sports_probability_recycler_item;
        public static final int betting_sports_probability_recycler_main = R.layout.betting_sports_probability_recycler_main;
        /**
         * Page layout that ClassicBettingBonusOptimizeFragment inflates in onCreateView. It must
         * contain the amount, summary, selected list and bonus type ids, because onViewCreated
         * calls methods on those views at once.
         */
        public static final int betting_sports_bonus_optimize = R.layout.betting_sports_bonus_optimize;
        /**
         * Row layout for the bonus optimize list. It must contain the item content, multiple and
         * prize ids that each row sets.
         */
        public static final int betting_sports_bonus_optimize_item = R.layout.betting_sports_bonus_optimize_item;
        public static final int betting_sports_team_view = R.layout.betting_sports_team_view;
        public static final int core_dialog_optional_item = R.layout.core_dialog_optional_item;
    }

    /**
     * Inside SportsResources this nested class hides java.lang.String, so any code added to the
     * outer class that needs the JDK type must write java.lang.String. Outside it is reached as
     * SportsResources.String. It holds error tips, the end sale time, the bonus optimize and prize
     * estimate texts, and core_calculate.
     */
    public static final class String {
        public static final int betting_end_sale_time = R.string.betting_end_sale_time;
        public static final int betting_err_pass_mode_null_tips = R.string.betting_err_pass_mode_null_tips;
        public static final int betting_err_selected_null_tips = R.string.betting_err_selected_null_tips;
        public static final int betting_error_betting_config_not_found = R.string.betting_error_betting_config_not_found;
        public static final int betting_sports_betting_bonus_optimize = R.string.betting_sports_betting_bonus_optimize;
        public static final int betting_sports_error_betting_selected_match_not_enough = R.string.betting_sports_error_betting_selected_match_not_enough;
        public static final int betting_sports_error_dialog_match_type_selected_null = R.string.betting_sports_error_dialog_match_type_selected_null;
        public static final int betting_sports_error_prize_rough_estimate_failed = R.string.betting_sports_error_prize_rough_estimate_failed;
        public static final int betting_sports_error_selected_match_not_enough = R.string.betting_sports_error_selected_match_not_enough;
        public static final int betting_sports_prize_rough_estimate_info = R.string.betting_sports_prize_rough_estimate_info;
        public static final int core_calculate = R.string.core_calculate;
    }

    /**
     * Strings under the plural spelling: option labels for dan and the mix modes, popup and dialog
     * texts, the summary, and the shared close, select all, inverse select and OK texts.
     */
    public static final class Strings {
        public static final int betting_error_probability_config_not_found = R.string.betting_error_probability_config_not_found;
        public static final int betting_option_dan = R.string.betting_option_dan;
        public static final int betting_option_mix = R.string.betting_option_mix;
        public static final int betting_option_mix_mini = R.string.betting_option_mix_mini;
        public static final int betting_option_mix_mini_selected = R.string.betting_option_mix_mini_selected;
        public static final int betting_option_popup = R.string.betting_option_popup;
        public static final int betting_sports_betting_news_null = R.string.betting_sports_betting_news_null;
        public static final int betting_sports_dialog_match_type_info = R.string.betting_sports_dialog_match_type_info;
        public static final int betting_sports_error_pass_type_null = R.string.betting_sports_error_pass_type_null;
        public static final int betting_sports_summary = R.string.betting_sports_summary;
        public static final int bratavik_ui_close = R.string.bratavik_ui_close;
        public static final int bratavik_ui_sliding_popup_dialog_button_all_select = R.string.bratavik_ui_sliding_popup_dialog_button_all_select;
        public static final int bratavik_ui_sliding_popup_dialog_button_inverse_select = R.string.bratavik_ui_sliding_popup_dialog_button_inverse_select;
        public static final int core_ok = R.string.core_ok;
    }

    /**
     * The lowercase color holder has one entry, equal to the core_text_tertiary entry of Color.
     */
    public static final class color {
        public static final int core_text_tertiary = R.color.core_text_tertiary;
    }

    /**
     * Lowercase dimensions: the option extra width and mix mini width appear only here. The option
     * height, stroke width and two text sizes repeat entries of Dimen or Dimens.
     */
    public static final class dimen {
        public static final int betting_sports_option_extra_width = R.dimen.betting_sports_option_extra_width;
        public static final int betting_sports_option_height = R.dimen.betting_sports_option_height;
        public static final int betting_sports_option_mix_mini_width = R.dimen.betting_sports_option_mix_mini_width;
        public static final int betting_sports_option_stroke_width = R.dimen.betting_sports_option_stroke_width;
        public static final int core_text_extra_small = R.dimen.core_text_extra_small;
        public static final int core_text_small = R.dimen.core_text_small;
    }

    /**
     * The lowercase drawable holder has only the core list separator.
     */
    public static final class drawable {
        public static final int core_list_separator = R.drawable.core_list_separator;
    }

    /**
     * The lowercase id holder has only the mix mini tags id, which is not in Id.
     */
    public static final class id {
        public static final int betting_sports_option_mix_mini_tags = R.id.betting_sports_option_mix_mini_tags;
    }

    /**
     * Lowercase string ids. betting_sports_error_betting_selected_match_not_enough equals the
     * entry of the same name in String.
     */
    public static final class string {
        public static final int betting_sports_error_betting_selected_match_not_enough = R.string.betting_sports_error_betting_selected_match_not_enough;
        public static final int betting_sports_error_match_type_null = R.string.betting_sports_error_match_type_null;
        public static final int betting_sports_error_reference_data_null = R.string.betting_sports_error_reference_data_null;
        public static final int core_err_load_failure = R.string.core_err_load_failure;
    }
}
