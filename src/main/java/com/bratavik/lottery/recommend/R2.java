/*
 * Copies ids from R of this same package, which needs no import, into nested holders. Some holders
 * use R's own type names (layout, id, string, drawable, mipmap, color, dimen, style, styleable),
 * and others use names of their own (RecommendLayouts, RecommendIds, Strings, Drawable2, Dimens,
 * Dimen, Color). Several names appear in two holders, and both copies read the same R field, so
 * either one gives the same value. A field whose R name does not exist stops compilation, so the
 * resource must exist before its line is added here. The styleable holder shares its arrays with R
 * instead of copying them.
 */
package com.bratavik.lottery.recommend;

/** Resource ids of this module as constants (in a normal build a copy of R), under the holder names its code reads. */
public final class R2 {
    /**
     * Layouts under a holder name of its own; three of them, recommend_pay_dialog,
     * recommend_user_data_main and recommend_user_main, also appear in the lowercase layout holder
     * and read the same R.layout fields.
     */
    public static final class RecommendLayouts {
        /**
         * A core_ layout listed among the recommend_ ones; like the rest, it resolves through this
         * package's R, so it must be reachable there under this exact name.
         */
        public static final int core_tab_layout_item_tab = R.layout.core_tab_layout_item_tab;
        public static final int recommend_app_my_recommend = R.layout.recommend_app_my_recommend;
        public static final int recommend_app_ranking_item = R.layout.recommend_app_ranking_item;
        public static final int recommend_app_recycler_item = R.layout.recommend_app_recycler_item;
        public static final int recommend_app_tab_item = R.layout.recommend_app_tab_item;
        public static final int recommend_app_user_main = R.layout.recommend_app_user_main;
        /**
         * This is a layout, unlike recommend_authentication in Strings and string: R.layout and
         * R.string are separate fields, so the two ids are not interchangeable.
         */
        public static final int recommend_authentication = R.layout.recommend_authentication;
        public static final int recommend_category_tab = R.layout.recommend_category_tab;
        public static final int recommend_content_detail = R.layout.recommend_content_detail;
        public static final int recommend_expert_item = R.layout.recommend_expert_item;
        /**
         * The filter screen's layouts share the recommend_filter_ prefix; the view ids they use
         * sit in RecommendIds, under the same prefix.
         */
        public static final int recommend_filter_checked_relative_layout = R.layout.recommend_filter_checked_relative_layout;
        public static final int recommend_filter_main = R.layout.recommend_filter_main;
        public static final int recommend_filter_option_item = R.layout.recommend_filter_option_item;
        public static final int recommend_filter_page = R.layout.recommend_filter_page;
        public static final int recommend_filter_page_item = R.layout.recommend_filter_page_item;
        public static final int recommend_filter_tab_item = R.layout.recommend_filter_tab_item;
        public static final int recommend_follow_expert_item = R.layout.recommend_follow_expert_item;
        public static final int recommend_fragment = R.layout.recommend_fragment;
        public static final int recommend_group_header = R.layout.recommend_group_header;
        public static final int recommend_main_fragment = R.layout.recommend_main_fragment;
        public static final int recommend_match_content = R.layout.recommend_match_content;
        /**
         * Has the same name as Strings.recommend_match_filter, but this one reads R.layout, so
         * passing it where a string id is expected would look up a different resource.
         */
        public static final int recommend_match_filter = R.layout.recommend_match_filter;
        public static final int recommend_match_list_info = R.layout.recommend_match_list_info;
        public static final int recommend_mine_follow_main = R.layout.recommend_mine_follow_main;
        public static final int recommend_mine_main = R.layout.recommend_mine_main;
        /**
         * Also present as layout.recommend_pay_dialog; both fields read
         * R.layout.recommend_pay_dialog, whose view ids are the recommend_pay_dialog_ entries in
         * id.
         */
        public static final int recommend_pay_dialog = R.layout.recommend_pay_dialog;
        public static final int recommend_ranking_list_item = R.layout.recommend_ranking_list_item;
        public static final int recommend_ranking_main = R.layout.recommend_ranking_main;
        public static final int recommend_recycler_item = R.layout.recommend_recycler_item;
        public static final int recommend_recycler_main = R.layout.recommend_recycler_main;
        public static final int recommend_statistics_data = R.layout.recommend_statistics_data;
        public static final int recommend_user_data = R.layout.recommend_user_data;
        public static final int recommend_user_data_main = R.layout.recommend_user_data_main;
        public static final int recommend_user_main = R.layout.recommend_user_main;
    }

    /**
     * View ids under a holder name of its own. recommend_filter_all and recommend_filter_inverse
     * read different R.id names from filter_all and filter_inverse in id, so the two pairs point
     * to different views.
     */
    public static final class RecommendIds {
        public static final int recommend_filter_all = R.id.recommend_filter_all;
        public static final int recommend_filter_inverse = R.id.recommend_filter_inverse;
        public static final int recommend_filter_item_content = R.id.recommend_filter_item_content;
        public static final int recommend_filter_item_title = R.id.recommend_filter_item_title;
        public static final int recommend_filter_page_container = R.id.recommend_filter_page_container;
        public static final int recommend_filter_pager = R.id.recommend_filter_pager;
        public static final int recommend_filter_tab = R.id.recommend_filter_tab;
        /**
         * recommend_tab_item_text differs from id.recommend_app_tab_item_text; each reads its own
         * R.id field.
         */
        public static final int recommend_tab_item_text = R.id.recommend_tab_item_text;
    }

    /**
     * Strings under a holder name of its own. Four of them, recommend_auth_tips,
     * recommend_authentication, recommend_button_auth and recommend_button_close, also sit in the
     * lowercase string holder with the same R values. core_ok appears only here, and core_cancel
     * only in string.
     */
    public static final class Strings {
        public static final int core_ok = R.string.core_ok;
        public static final int recommend_auth_tips = R.string.recommend_auth_tips;
        public static final int recommend_authentication = R.string.recommend_authentication;
        public static final int recommend_button_auth = R.string.recommend_button_auth;
        public static final int recommend_button_close = R.string.recommend_button_close;
        public static final int recommend_content_title = R.string.recommend_content_title;
        public static final int recommend_des = R.string.recommend_des;
        /**
         * A string, while RecommendLayouts.recommend_match_filter is a layout of the same name;
         * each reads its own R type.
         */
        public static final int recommend_match_filter = R.string.recommend_match_filter;
    }

    /**
     * Drawables under the name Drawable2; recommend_ic_user_default is also in the lowercase
     * drawable holder, and both read the same R field.
     */
    public static final class Drawable2 {
        public static final int core_icon_filter = R.drawable.core_icon_filter;
        public static final int core_list_separator = R.drawable.core_list_separator;
        public static final int core_list_separator_no_full = R.drawable.core_list_separator_no_full;
        public static final int core_list_wide_separator = R.drawable.core_list_wide_separator;
        public static final int recommend_ic_user_default = R.drawable.recommend_ic_user_default;
        /**
         * Two drawables whose names differ only in the last letter, g and h; each reads its own
         * R.drawable field.
         */
        public static final int recommend_team_foot_g = R.drawable.recommend_team_foot_g;
        public static final int recommend_team_foot_h = R.drawable.recommend_team_foot_h;
    }

    /**
     * Dimens holds three dimensions. Its core_spacing_extra_small equals
     * dimen.core_spacing_extra_small, while core_spa_medium and dimen.core_spacing_medium read two
     * separate R.dimen names, not one resource under two names.
     */
    public static final class Dimens {
        public static final int core_spa_medium = R.dimen.core_spa_medium;
        public static final int core_spacing_extra_small = R.dimen.core_spacing_extra_small;
        public static final int core_text_large = R.dimen.core_text_large;
    }

    /**
     * Singular Dimen, next to Dimens, holds one field from R.dimen. Color below has a field with
     * the same name, core_separator, read from R.color, so the two name different resource types
     * and cannot be swapped.
     */
    public static final class Dimen {
        public static final int core_separator = R.dimen.core_separator;
    }

    public static final class Color {
        public static final int core_separator = R.color.core_separator;
    }

    /**
     * Lowercase layout holder; each of its three layouts is also in RecommendLayouts and reads the
     * same R.layout field.
     */
    public static final class layout {
        public static final int recommend_pay_dialog = R.layout.recommend_pay_dialog;
        public static final int recommend_user_data_main = R.layout.recommend_user_data_main;
        public static final int recommend_user_main = R.layout.recommend_user_main;
    }

    /**
     * The main id holder mixes core_ and bratavik_ header ids, lottery_ ids, unprefixed ids and
     * recommend_ ids; none of its names repeats in RecommendIds.
     */
    public static final class id {
        /**
         * Image picker, text input and submit ids of the authentication screen; the
         * recommend_auth_ strings in string carry its messages.
         */
        public static final int auth_choose_pic = R.id.auth_choose_pic;
        public static final int auth_input = R.id.auth_input;
        public static final int auth_submit = R.id.auth_submit;
        public static final int bratavik_ui_page_header_title = R.id.bratavik_ui_page_header_title;
        /**
         * Left and right header button ids with core_ names, read from this package's R like every
         * other field.
         */
        public static final int core_header_button_left = R.id.core_header_button_left;
        public static final int core_header_button_right = R.id.core_header_button_right;
        public static final int core_tab_layout_item_tab_title = R.id.core_tab_layout_item_tab_title;
        public static final int filter_all = R.id.filter_all;
        public static final int filter_button_view = R.id.filter_button_view;
        public static final int filter_inverse = R.id.filter_inverse;
        public static final int filter_menu = R.id.filter_menu;
        public static final int images_container = R.id.images_container;
        public static final int lottery_checked_textview_name_view = R.id.lottery_checked_textview_name_view;
        public static final int lottery_recommend_group_header_separator = R.id.lottery_recommend_group_header_separator;
        public static final int lottery_recommend_group_header_txt = R.id.lottery_recommend_group_header_txt;
        public static final int lottery_recommend_hit = R.id.lottery_recommend_hit;
        public static final int lottery_recommend_hit_top_list = R.id.lottery_recommend_hit_top_list;
        public static final int lottery_recommend_popular_top_list = R.id.lottery_recommend_popular_top_list;
        public static final int lottery_recommend_profit = R.id.lottery_recommend_profit;
        public static final int lottery_recommend_search = R.id.lottery_recommend_search;
        /**
         * Ids with the mine_recommend_main_ prefix: app bar layout, data, data container, info,
         * pager, separator and tab layout.
         */
        public static final int mine_recommend_main_app_bar_layout = R.id.mine_recommend_main_app_bar_layout;
        public static final int mine_recommend_main_data = R.id.mine_recommend_main_data;
        public static final int mine_recommend_main_data_container = R.id.mine_recommend_main_data_container;
        public static final int mine_recommend_main_info = R.id.mine_recommend_main_info;
        public static final int mine_recommend_main_pager = R.id.mine_recommend_main_pager;
        public static final int mine_recommend_main_separator = R.id.mine_recommend_main_separator;
        public static final int mine_recommend_main_tab_layout = R.id.mine_recommend_main_tab_layout;
        /**
         * pager and tab_layout carry no module prefix; Android id names are shared across the app,
         * so any layout that declares the same name gets this same R.id value.
         */
        public static final int pager = R.id.pager;
        public static final int recommend_app_item_match_and_other = R.id.recommend_app_item_match_and_other;
        public static final int recommend_app_item_percent = R.id.recommend_app_item_percent;
        /**
         * recommend_app_my_recommend_ ids include three title and data pairs, for hit, income and
         * profit, next to bar layout, container, pager and tab ids.
         */
        public static final int recommend_app_my_recommend_bar_layout = R.id.recommend_app_my_recommend_bar_layout;
        public static final int recommend_app_my_recommend_data_container = R.id.recommend_app_my_recommend_data_container;
        public static final int recommend_app_my_recommend_hit_data = R.id.recommend_app_my_recommend_hit_data;
        public static final int recommend_app_my_recommend_hit_title = R.id.recommend_app_my_recommend_hit_title;
        public static final int recommend_app_my_recommend_income_data = R.id.recommend_app_my_recommend_income_data;
        public static final int recommend_app_my_recommend_income_title = R.id.recommend_app_my_recommend_income_title;
        public static final int recommend_app_my_recommend_moon_info = R.id.recommend_app_my_recommend_moon_info;
        public static final int recommend_app_my_recommend_pager = R.id.recommend_app_my_recommend_pager;
        public static final int recommend_app_my_recommend_profit_data = R.id.recommend_app_my_recommend_profit_data;
        public static final int recommend_app_my_recommend_profit_title = R.id.recommend_app_my_recommend_profit_title;
        public static final int recommend_app_my_recommend_tab = R.id.recommend_app_my_recommend_tab;
        /**
         * Same name as color.recommend_app_tab_item_text; one reads R.id and the other R.color, so
         * they are different ids.
         */
        public static final int recommend_app_tab_item_text = R.id.recommend_app_tab_item_text;
        public static final int recommend_app_user_main_avatar = R.id.recommend_app_user_main_avatar;
        public static final int recommend_app_user_main_bar = R.id.recommend_app_user_main_bar;
        public static final int recommend_app_user_main_bio = R.id.recommend_app_user_main_bio;
        public static final int recommend_app_user_main_btn = R.id.recommend_app_user_main_btn;
        public static final int recommend_app_user_main_container = R.id.recommend_app_user_main_container;
        public static final int recommend_app_user_main_coordinator = R.id.recommend_app_user_main_coordinator;
        /**
         * For each of the periods last10, last7days and last30days there is a hit id and a profit
         * id, each with a _text twin, plus one bare _text id per period: 3 × (2 + 2 + 1) = 15
         * period ids.
         */
        public static final int recommend_app_user_main_hit_last10 = R.id.recommend_app_user_main_hit_last10;
        public static final int recommend_app_user_main_hit_last10_text = R.id.recommend_app_user_main_hit_last10_text;
        public static final int recommend_app_user_main_hit_last30days = R.id.recommend_app_user_main_hit_last30days;
        public static final int recommend_app_user_main_hit_last30days_text = R.id.recommend_app_user_main_hit_last30days_text;
        public static final int recommend_app_user_main_hit_last7days = R.id.recommend_app_user_main_hit_last7days;
        public static final int recommend_app_user_main_hit_last7days_text = R.id.recommend_app_user_main_hit_last7days_text;
        public static final int recommend_app_user_main_hit_text = R.id.recommend_app_user_main_hit_text;
        public static final int recommend_app_user_main_info = R.id.recommend_app_user_main_info;
        public static final int recommend_app_user_main_last10_text = R.id.recommend_app_user_main_last10_text;
        public static final int recommend_app_user_main_last30days_text = R.id.recommend_app_user_main_last30days_text;
        public static final int recommend_app_user_main_last7days_text = R.id.recommend_app_user_main_last7days_text;
        public static final int recommend_app_user_main_name = R.id.recommend_app_user_main_name;
        public static final int recommend_app_user_main_profit_last10 = R.id.recommend_app_user_main_profit_last10;
        public static final int recommend_app_user_main_profit_last10_text = R.id.recommend_app_user_main_profit_last10_text;
        public static final int recommend_app_user_main_profit_last30days = R.id.recommend_app_user_main_profit_last30days;
        public static final int recommend_app_user_main_profit_last30days_text = R.id.recommend_app_user_main_profit_last30days_text;
        public static final int recommend_app_user_main_profit_last7days = R.id.recommend_app_user_main_profit_last7days;
        public static final int recommend_app_user_main_profit_last7days_text = R.id.recommend_app_user_main_profit_last7days_text;
        public static final int recommend_app_user_main_profit_text = R.id.recommend_app_user_main_profit_text;
        public static final int recommend_app_user_main_standing_info = R.id.recommend_app_user_main_standing_info;
        public static final int recommend_app_user_main_statistics = R.id.recommend_app_user_main_statistics;
        public static final int recommend_app_user_main_tags_view = R.id.recommend_app_user_main_tags_view;
        public static final int recommend_bottom_separator = R.id.recommend_bottom_separator;
        public static final int recommend_category_tab_button = R.id.recommend_category_tab_button;
        public static final int recommend_content = R.id.recommend_content;
        /**
         * recommend_content_detail_ ids cover avatar, name, attention and masterLevel, like and
         * not-like counts, an evaluate area with its container, a record area with audio, image
         * and tips, status, notice, tags and a webView.
         */
        public static final int recommend_content_detail_attention = R.id.recommend_content_detail_attention;
        public static final int recommend_content_detail_avatar = R.id.recommend_content_detail_avatar;
        public static final int recommend_content_detail_divider = R.id.recommend_content_detail_divider;
        public static final int recommend_content_detail_evaluate = R.id.recommend_content_detail_evaluate;
        public static final int recommend_content_detail_evaluate_container = R.id.recommend_content_detail_evaluate_container;
        public static final int recommend_content_detail_info_container = R.id.recommend_content_detail_info_container;
        public static final int recommend_content_detail_like_count = R.id.recommend_content_detail_like_count;
        public static final int recommend_content_detail_masterLevel = R.id.recommend_content_detail_masterLevel;
        public static final int recommend_content_detail_name = R.id.recommend_content_detail_name;
        public static final int recommend_content_detail_not_like_count = R.id.recommend_content_detail_not_like_count;
        public static final int recommend_content_detail_notice = R.id.recommend_content_detail_notice;
        public static final int recommend_content_detail_record = R.id.recommend_content_detail_record;
        public static final int recommend_content_detail_record_audio = R.id.recommend_content_detail_record_audio;
        public static final int recommend_content_detail_record_container = R.id.recommend_content_detail_record_container;
        public static final int recommend_content_detail_record_img = R.id.recommend_content_detail_record_img;
        public static final int recommend_content_detail_record_tips = R.id.recommend_content_detail_record_tips;
        public static final int recommend_content_detail_status = R.id.recommend_content_detail_status;
        public static final int recommend_content_detail_tags_view = R.id.recommend_content_detail_tags_view;
        public static final int recommend_content_detail_user_container = R.id.recommend_content_detail_user_container;
        public static final int recommend_content_detail_webView = R.id.recommend_content_detail_webView;
        /**
         * Footer and header each have an edit id and a mine id; only the header also has help.
         */
        public static final int recommend_footer = R.id.recommend_footer;
        public static final int recommend_footer_edit = R.id.recommend_footer_edit;
        public static final int recommend_footer_mine = R.id.recommend_footer_mine;
        public static final int recommend_header = R.id.recommend_header;
        public static final int recommend_header_edit = R.id.recommend_header_edit;
        public static final int recommend_header_help = R.id.recommend_header_help;
        public static final int recommend_header_mine = R.id.recommend_header_mine;
        /**
         * recommend_item_ ids for list rows: analysisName, match_and_other, other, name container
         * and three dividers or separators.
         */
        public static final int recommend_item_analysisName = R.id.recommend_item_analysisName;
        public static final int recommend_item_match_and_other = R.id.recommend_item_match_and_other;
        public static final int recommend_item_match_divider = R.id.recommend_item_match_divider;
        public static final int recommend_item_name_container = R.id.recommend_item_name_container;
        public static final int recommend_item_other = R.id.recommend_item_other;
        public static final int recommend_item_separator = R.id.recommend_item_separator;
        public static final int recommend_item_user_divider = R.id.recommend_item_user_divider;
        public static final int recommend_list_item_container = R.id.recommend_list_item_container;
        public static final int recommend_main_app_bar_layout = R.id.recommend_main_app_bar_layout;
        public static final int recommend_main_categories_container = R.id.recommend_main_categories_container;
        public static final int recommend_main_container = R.id.recommend_main_container;
        public static final int recommend_main_content = R.id.recommend_main_content;
        public static final int recommend_main_filter = R.id.recommend_main_filter;
        public static final int recommend_main_header = R.id.recommend_main_header;
        public static final int recommend_main_profit_order_by = R.id.recommend_main_profit_order_by;
        /**
         * recommend_match_item_ ids split home and guest into Logo, Name and RankingText, plus
         * matchDateText, matchName and matchNo; the recommend_publish_ match ids further down
         * repeat that split under their own names.
         */
        public static final int recommend_match_content_analysis = R.id.recommend_match_content_analysis;
        public static final int recommend_match_detail_record_time = R.id.recommend_match_detail_record_time;
        public static final int recommend_match_item_guestLogo = R.id.recommend_match_item_guestLogo;
        public static final int recommend_match_item_guestName = R.id.recommend_match_item_guestName;
        public static final int recommend_match_item_guestRankingText = R.id.recommend_match_item_guestRankingText;
        public static final int recommend_match_item_homeLogo = R.id.recommend_match_item_homeLogo;
        public static final int recommend_match_item_homeName = R.id.recommend_match_item_homeName;
        public static final int recommend_match_item_homeRankingText = R.id.recommend_match_item_homeRankingText;
        public static final int recommend_match_item_matchDateText = R.id.recommend_match_item_matchDateText;
        public static final int recommend_match_item_matchName = R.id.recommend_match_item_matchName;
        public static final int recommend_match_item_matchNo = R.id.recommend_match_item_matchNo;
        /**
         * Close, diamonds and money ids of the pay dialog, whose layout is
         * RecommendLayouts.recommend_pay_dialog.
         */
        public static final int recommend_pay_dialog_close = R.id.recommend_pay_dialog_close;
        public static final int recommend_pay_dialog_diamonds = R.id.recommend_pay_dialog_diamonds;
        public static final int recommend_pay_dialog_money = R.id.recommend_pay_dialog_money;
        /**
         * recommend_publish_ ids: four options, fee, generalize, limit and top, each with a _btn
         * and a _txt id; fee alone also has a bare id and a container.
         */
        public static final int recommend_publish_fee = R.id.recommend_publish_fee;
        public static final int recommend_publish_fee_btn = R.id.recommend_publish_fee_btn;
        public static final int recommend_publish_fee_container = R.id.recommend_publish_fee_container;
        public static final int recommend_publish_fee_txt = R.id.recommend_publish_fee_txt;
        public static final int recommend_publish_generalize_btn = R.id.recommend_publish_generalize_btn;
        public static final int recommend_publish_generalize_txt = R.id.recommend_publish_generalize_txt;
        public static final int recommend_publish_group_container = R.id.recommend_publish_group_container;
        public static final int recommend_publish_info = R.id.recommend_publish_info;
        public static final int recommend_publish_limit_btn = R.id.recommend_publish_limit_btn;
        public static final int recommend_publish_limit_txt = R.id.recommend_publish_limit_txt;
        public static final int recommend_publish_matchDateText = R.id.recommend_publish_matchDateText;
        public static final int recommend_publish_matchName = R.id.recommend_publish_matchName;
        public static final int recommend_publish_matchNo = R.id.recommend_publish_matchNo;
        public static final int recommend_publish_match_guestLogo = R.id.recommend_publish_match_guestLogo;
        public static final int recommend_publish_match_guestName = R.id.recommend_publish_match_guestName;
        public static final int recommend_publish_match_guestRankingText = R.id.recommend_publish_match_guestRankingText;
        public static final int recommend_publish_match_homeLogo = R.id.recommend_publish_match_homeLogo;
        public static final int recommend_publish_match_homeName = R.id.recommend_publish_match_homeName;
        public static final int recommend_publish_match_homeRankingText = R.id.recommend_publish_match_homeRankingText;
        public static final int recommend_publish_radio_group = R.id.recommend_publish_radio_group;
        /**
         * Recording controls of the publish screen: record, audio with a title, container, img,
         * restart, time and tips.
         */
        public static final int recommend_publish_record = R.id.recommend_publish_record;
        public static final int recommend_publish_record_audio = R.id.recommend_publish_record_audio;
        public static final int recommend_publish_record_audio_title = R.id.recommend_publish_record_audio_title;
        public static final int recommend_publish_record_container = R.id.recommend_publish_record_container;
        public static final int recommend_publish_record_img = R.id.recommend_publish_record_img;
        public static final int recommend_publish_record_restart = R.id.recommend_publish_record_restart;
        public static final int recommend_publish_record_time = R.id.recommend_publish_record_time;
        public static final int recommend_publish_record_tips = R.id.recommend_publish_record_tips;
        public static final int recommend_publish_submit = R.id.recommend_publish_submit;
        public static final int recommend_publish_top_btn = R.id.recommend_publish_top_btn;
        public static final int recommend_publish_top_txt = R.id.recommend_publish_top_txt;
        public static final int recommend_publish_write_analysis_title = R.id.recommend_publish_write_analysis_title;
        /**
         * Pager and tab layout of the user data screen, whose layout is recommend_user_data_main.
         */
        public static final int recommend_user_data_main_pager = R.id.recommend_user_data_main_pager;
        public static final int recommend_user_data_main_tab_layout = R.id.recommend_user_data_main_tab_layout;
        public static final int tab_layout = R.id.tab_layout;
        /**
         * user_main_ ids lack the recommend_ prefix; user_main_triangle goes with
         * drawable.recommend_user_main_triangle.
         */
        public static final int user_main_app_bar_layout = R.id.user_main_app_bar_layout;
        public static final int user_main_collapsing_toolbar_layout = R.id.user_main_collapsing_toolbar_layout;
        public static final int user_main_container = R.id.user_main_container;
        public static final int user_main_data = R.id.user_main_data;
        public static final int user_main_data_container = R.id.user_main_data_container;
        public static final int user_main_info = R.id.user_main_info;
        public static final int user_main_triangle = R.id.user_main_triangle;
    }

    /**
     * Lowercase string holder. Four names repeat entries in Strings, and five messages cover the
     * authentication and upload flow: input empty, input too long, image empty, submitted, and
     * upload error.
     */
    public static final class string {
        public static final int core_cancel = R.string.core_cancel;
        public static final int recommend_auth_tips = R.string.recommend_auth_tips;
        public static final int recommend_authentication = R.string.recommend_authentication;
        public static final int recommend_button_auth = R.string.recommend_button_auth;
        public static final int recommend_button_close = R.string.recommend_button_close;
        /**
         * recommend_button_topup, recommend_confirm_pay and recommend_topup_tips exist only here,
         * not in Strings.
         */
        public static final int recommend_button_topup = R.string.recommend_button_topup;
        public static final int recommend_confirm_pay = R.string.recommend_confirm_pay;
        public static final int recommend_err_share_info_null = R.string.recommend_err_share_info_null;
        public static final int recommend_topup_tips = R.string.recommend_topup_tips;
        public static final int recommend_auth_input_empty = R.string.recommend_auth_input_empty;
        public static final int recommend_auth_input_long = R.string.recommend_auth_input_long;
        public static final int recommend_auth_image_empty = R.string.recommend_auth_image_empty;
        public static final int recommend_auth_submitted = R.string.recommend_auth_submitted;
        public static final int recommend_upload_error = R.string.recommend_upload_error;
    }

    /**
     * Lowercase drawable holder; recommend_ic_add_follow and recommend_ic_followed are two
     * separate images, and recommend_ic_user_default repeats Drawable2's entry.
     */
    public static final class drawable {
        public static final int recommend_app_gray_button = R.drawable.recommend_app_gray_button;
        public static final int recommend_app_remark_button = R.drawable.recommend_app_remark_button;
        public static final int recommend_app_tab_item_bg = R.drawable.recommend_app_tab_item_bg;
        public static final int recommend_button_with_renarkable_border = R.drawable.recommend_button_with_renarkable_border;
        public static final int recommend_ic_add_follow = R.drawable.recommend_ic_add_follow;
        public static final int recommend_ic_edit = R.drawable.recommend_ic_edit;
        public static final int recommend_ic_followed = R.drawable.recommend_ic_followed;
        public static final int recommend_ic_user_default = R.drawable.recommend_ic_user_default;
        public static final int recommend_user_main_triangle = R.drawable.recommend_user_main_triangle;
    }

    /**
     * These read R.mipmap, not R.drawable; an image moved between mipmap and drawable resources
     * needs its line moved to the matching holder, or compilation fails.
     */
    public static final class mipmap {
        /**
         * recommend_app_edit is a mipmap, while recommend_ic_edit in drawable is a separate
         * drawable resource.
         */
        public static final int recommend_app_edit = R.mipmap.recommend_app_edit;
        /**
         * Paired mipmaps: recommend_ic_diamonds with a gray variant, and recommend_ic_won with
         * recommend_ic_not_won.
         */
        public static final int recommend_ic_diamonds = R.mipmap.recommend_ic_diamonds;
        public static final int recommend_ic_gray_diamonds = R.mipmap.recommend_ic_gray_diamonds;
        public static final int recommend_ic_not_won = R.mipmap.recommend_ic_not_won;
        public static final int recommend_ic_won = R.mipmap.recommend_ic_won;
    }

    /**
     * Lowercase color holder with eight colors: seven core_ or home_ ones plus
     * recommend_app_tab_item_text. Color above holds only core_separator.
     */
    public static final class color {
        public static final int core_text_blue = R.color.core_text_blue;
        public static final int core_text_mask = R.color.core_text_mask;
        public static final int core_text_primary = R.color.core_text_primary;
        public static final int core_text_secondary = R.color.core_text_secondary;
        public static final int core_text_tertiary = R.color.core_text_tertiary;
        public static final int core_transparent = R.color.core_transparent;
        public static final int home_page_bg = R.color.home_page_bg;
        public static final int recommend_app_tab_item_text = R.color.recommend_app_tab_item_text;
    }

    /**
     * Lowercase dimen holder; core_spacing_extra_small repeats Dimens, and
     * recommend_auth_image_size is the only recommend_ dimension.
     */
    public static final class dimen {
        public static final int core_spacing_extra_small = R.dimen.core_spacing_extra_small;
        public static final int core_spacing_medium = R.dimen.core_spacing_medium;
        public static final int core_text_small = R.dimen.core_text_small;
        public static final int recommend_auth_image_size = R.dimen.recommend_auth_image_size;
    }

    /**
     * The only style copied here, core_dialog.
     */
    public static final class style {
        public static final int core_dialog = R.style.core_dialog;
    }

    /**
     * Attribute arrays and their indexes, in the form used with obtainStyledAttributes.
     */
    public static final class styleable {
        /**
         * Assigns the array reference from R.styleable, so this field and R.styleable.Checkable
         * are one array, and a change to an element through either is seen through both.
         */
        public static final int[] Checkable = R.styleable.Checkable;
        /**
         * An index into Checkable, not a resource id: with a TypedArray from
         * obtainStyledAttributes(attrs, Checkable), getBoolean(Checkable_checked, default) reads
         * the checked attribute.
         */
        public static final int Checkable_checked = R.styleable.Checkable_checked;
        /**
         * Shares its array with R.styleable.core_label_editText like Checkable; the five index
         * fields below are positions in it for label, labelColor, labelSize, labelSpacing and
         * labelStyle.
         */
        public static final int[] core_label_editText = R.styleable.core_label_editText;
        public static final int core_label_editText_label = R.styleable.core_label_editText_label;
        public static final int core_label_editText_labelColor = R.styleable.core_label_editText_labelColor;
        public static final int core_label_editText_labelSize = R.styleable.core_label_editText_labelSize;
        public static final int core_label_editText_labelSpacing = R.styleable.core_label_editText_labelSpacing;
        public static final int core_label_editText_labelStyle = R.styleable.core_label_editText_labelStyle;
    }
}
