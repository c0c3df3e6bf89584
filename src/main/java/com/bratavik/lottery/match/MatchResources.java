/*
 * Collects the match module's resource IDs into nested holder classes, one per resource kind, each
 * constant set from the field of the same name in this package's R class. The lower-case groups
 * use R's own nested names; Layout, Id, Strings, Color, Drawable and DrawableIds are separate
 * classes holding further entries of those kinds. There are no methods or shared state: the JVM
 * initialises each nested class separately the first time one of its constants is read. A few
 * names appear in two groups; both copies read the same R field, so they hold the same value.
 */
package com.bratavik.lottery.match;

/** The match module's resources under the names its code reads, each equal to R's field. */
public final class MatchResources {
    /**
     * These are layout resource IDs, meant for a LayoutInflater's inflate or for setContentView;
     * the int only names the layout and is not a view.
     */
    public static final class layout {
        /**
         * Each initializer names an R field directly. If a resource is renamed or deleted, the
         * matching line here must change with it, or this class no longer compiles.
         */
        public static final int core_list = R.layout.core_list;
        public static final int core_menu_popup_window = R.layout.core_menu_popup_window;
        public static final int information_match_filter_fragment = R.layout.information_match_filter_fragment;
        public static final int information_score_fragment = R.layout.information_score_fragment;
        public static final int match_activity_scheme_score = R.layout.match_activity_scheme_score;
        public static final int match_analysis_expandable = R.layout.match_analysis_expandable;
        public static final int match_analysis_expandable_index = R.layout.match_analysis_expandable_index;
        public static final int match_analysis_expandable_list_group = R.layout.match_analysis_expandable_list_group;
        public static final int match_analysis_expandable_list_pinner_group = R.layout.match_analysis_expandable_list_pinner_group;
        public static final int match_analysis_match_player_data = R.layout.match_analysis_match_player_data;
        public static final int match_analysis_web = R.layout.match_analysis_web;
        public static final int match_expandable_list_group = R.layout.match_expandable_list_group;
        public static final int match_index_item = R.layout.match_index_item;
        public static final int match_main_score = R.layout.match_main_score;
        public static final int match_score_match_change_toast = R.layout.match_score_match_change_toast;
        public static final int match_score_match_filter_option = R.layout.match_score_match_filter_option;
        public static final int match_score_match_filter_option_item = R.layout.match_score_match_filter_option_item;
        public static final int match_score_match_item = R.layout.match_score_match_item;
        public static final int match_score_match_red_card_toast = R.layout.match_score_match_red_card_toast;
        public static final int match_score_match_result_score = R.layout.match_score_match_result_score;
        public static final int match_score_scheme_score = R.layout.match_score_scheme_score;
    }

    /**
     * These are view IDs for findViewById. A lookup returns a view only when it searches a
     * hierarchy inflated from a layout that uses that ID; otherwise it returns null.
     */
    public static final class id {
        public static final int bratavik_ui_page_header_title = R.id.bratavik_ui_page_header_title;
        public static final int core_header_button_left = R.id.core_header_button_left;
        public static final int core_header_button_right = R.id.core_header_button_right;
        /**
         * core_list_content also appears in Id below. Both copies read R.id.core_list_content, so
         * either path gives the same value.
         */
        public static final int core_list_content = R.id.core_list_content;
        /**
         * core_loading_state is duplicated in Id in the same way, with an equal value.
         */
        public static final int core_loading_state = R.id.core_loading_state;
        public static final int core_menu_popup_window_indicator = R.id.core_menu_popup_window_indicator;
        public static final int core_menu_popup_window_menu = R.id.core_menu_popup_window_menu;
        public static final int lottery_match_index_header = R.id.lottery_match_index_header;
        public static final int lottery_match_index_header_container = R.id.lottery_match_index_header_container;
        public static final int match_activity_scheme_score_container = R.id.match_activity_scheme_score_container;
        public static final int match_activity_score_pager_indicator = R.id.match_activity_score_pager_indicator;
        public static final int match_analysis_expandable_list_group_title = R.id.match_analysis_expandable_list_group_title;
        public static final int match_attention_amount = R.id.match_attention_amount;
        public static final int match_expandable_list_arrow = R.id.match_expandable_list_arrow;
        public static final int match_expandable_list_delete = R.id.match_expandable_list_delete;
        public static final int match_expandable_list_group_title = R.id.match_expandable_list_group_title;
        public static final int match_guest_player_first_container = R.id.match_guest_player_first_container;
        public static final int match_guest_player_reserve_container = R.id.match_guest_player_reserve_container;
        public static final int match_home_player_first_container = R.id.match_home_player_first_container;
        public static final int match_home_player_reserve_container = R.id.match_home_player_reserve_container;
        public static final int match_index_item_changeIndicator = R.id.match_index_item_changeIndicator;
        public static final int match_index_item_data_change = R.id.match_index_item_data_change;
        public static final int match_index_item_data_container = R.id.match_index_item_data_container;
        public static final int match_index_item_data_current_container = R.id.match_index_item_data_current_container;
        public static final int match_index_item_data_initial_container = R.id.match_index_item_data_initial_container;
        public static final int match_index_item_name = R.id.match_index_item_name;
        public static final int match_scheme_amount = R.id.match_scheme_amount;
        public static final int match_score_guest_score = R.id.match_score_guest_score;
        public static final int match_score_guest_team = R.id.match_score_guest_team;
        public static final int match_score_home_score = R.id.match_score_home_score;
        public static final int match_score_home_team = R.id.match_score_home_team;
        public static final int match_score_match_ads_container = R.id.match_score_match_ads_container;
        public static final int match_score_match_analysis = R.id.match_score_match_analysis;
        public static final int match_score_match_attention = R.id.match_score_match_attention;
        public static final int match_score_match_attention_click = R.id.match_score_match_attention_click;
        public static final int match_score_match_bottom = R.id.match_score_match_bottom;
        public static final int match_score_match_change_guest_red_card = R.id.match_score_match_change_guest_red_card;
        public static final int match_score_match_change_guest_score = R.id.match_score_match_change_guest_score;
        public static final int match_score_match_change_guest_team = R.id.match_score_match_change_guest_team;
        public static final int match_score_match_change_home_red_card = R.id.match_score_match_change_home_red_card;
        public static final int match_score_match_change_home_score = R.id.match_score_match_change_home_score;
        public static final int match_score_match_change_home_team = R.id.match_score_match_change_home_team;
        public static final int match_score_match_change_match_name = R.id.match_score_match_change_match_name;
        public static final int match_score_match_change_match_no = R.id.match_score_match_change_match_no;
        public static final int match_score_match_change_time = R.id.match_score_match_change_time;
        /**
         * Views in different rows of a list may share one of these IDs. findViewById on a row's
         * own view returns that row's view; on a common parent it returns the first match.
         */
        public static final int match_score_match_click_top = R.id.match_score_match_click_top;
        public static final int match_score_match_filter_all = R.id.match_score_match_filter_all;
        public static final int match_score_match_filter_inverse = R.id.match_score_match_filter_inverse;
        public static final int match_score_match_filter_match_types = R.id.match_score_match_filter_match_types;
        public static final int match_score_match_filter_option_item_count = R.id.match_score_match_filter_option_item_count;
        public static final int match_score_match_filter_option_item_name = R.id.match_score_match_filter_option_item_name;
        public static final int match_score_match_half_score = R.id.match_score_match_half_score;
        public static final int match_score_match_half_score_win007 = R.id.match_score_match_half_score_win007;
        public static final int match_score_match_id = R.id.match_score_match_id;
        public static final int match_score_match_info = R.id.match_score_match_info;
        public static final int match_score_match_odds1 = R.id.match_score_match_odds1;
        public static final int match_score_match_odds2 = R.id.match_score_match_odds2;
        public static final int match_score_match_odds3 = R.id.match_score_match_odds3;
        public static final int match_score_match_state = R.id.match_score_match_state;
        public static final int match_score_match_video = R.id.match_score_match_video;
        public static final int match_score_pager = R.id.match_score_pager;
        public static final int match_score_result_header_container = R.id.match_score_result_header_container;
        public static final int match_score_result_header_option = R.id.match_score_result_header_option;
        public static final int match_score_scheme_score_content = R.id.match_score_scheme_score_content;
        public static final int match_score_scheme_score_not_login = R.id.match_score_scheme_score_not_login;
        public static final int match_score_scheme_score_not_login_button = R.id.match_score_scheme_score_not_login_button;
        public static final int match_score_scheme_score_scheme_details_container = R.id.match_score_scheme_score_scheme_details_container;
        public static final int match_score_scheme_score_schemes = R.id.match_score_scheme_score_schemes;
        public static final int match_score_scheme_score_schemes_container = R.id.match_score_scheme_score_schemes_container;
        /**
         * Like every entry here, this is an app resource ID. That is the kind of key
         * View.setTag(int, Object) accepts if the constant is used that way.
         */
        public static final int match_score_tag_is_match_completed = R.id.match_score_tag_is_match_completed;
    }

    /**
     * These are string resource IDs. They are turned into text with getString, or passed as they
     * are to TextView.setText(int), which resolves them itself.
     */
    public static final class string {
        public static final int core_err_load_failure = R.string.core_err_load_failure;
        public static final int core_ok = R.string.core_ok;
        public static final int match_analysis_cup_rank = R.string.match_analysis_cup_rank;
        public static final int match_analysis_no_data = R.string.match_analysis_no_data;
        public static final int match_error_config_not_found = R.string.match_error_config_not_found;
        /**
         * match_error_match_type_null is also declared in Strings. Both read
         * R.string.match_error_match_type_null, so the two constants are equal.
         */
        public static final int match_error_match_type_null = R.string.match_error_match_type_null;
        public static final int match_error_reference_data_null = R.string.match_error_reference_data_null;
    }

    /**
     * These are color resource IDs, not ARGB values. Passing one straight to setTextColor(int)
     * would treat the ID as a color, so it must first be resolved, for example with
     * ContextCompat.getColor.
     */
    public static final class color {
        public static final int core_border = R.color.core_border;
        public static final int core_text_primary = R.color.core_text_primary;
        public static final int core_text_remarkable = R.color.core_text_remarkable;
        public static final int core_text_remarkable3 = R.color.core_text_remarkable3;
        public static final int core_white = R.color.core_white;
        /**
         * Names with the information_ or recommend_app_ prefix are still read from this package's
         * R, the same as the match_ entries.
         */
        public static final int information_text_remarkable3 = R.color.information_text_remarkable3;
        public static final int information_text_remarkable5 = R.color.information_text_remarkable5;
        public static final int information_text_secondary = R.color.information_text_secondary;
        public static final int match_analysis_data_reduce = R.color.match_analysis_data_reduce;
        public static final int match_analysis_data_rises = R.color.match_analysis_data_rises;
        public static final int match_analysis_index_change_popup_window_bg_even = R.color.match_analysis_index_change_popup_window_bg_even;
        public static final int match_analysis_index_change_popup_window_bg_odd = R.color.match_analysis_index_change_popup_window_bg_odd;
        public static final int match_analysis_index_change_popup_window_border = R.color.match_analysis_index_change_popup_window_border;
        public static final int match_analysis_index_change_popup_window_text = R.color.match_analysis_index_change_popup_window_text;
        public static final int match_analysis_index_tab_text = R.color.match_analysis_index_tab_text;
        public static final int match_analysis_match_event_time_bg = R.color.match_analysis_match_event_time_bg;
        public static final int match_analysis_match_result_draw = R.color.match_analysis_match_result_draw;
        public static final int match_analysis_match_result_lose = R.color.match_analysis_match_result_lose;
        public static final int match_analysis_match_result_win = R.color.match_analysis_match_result_win;
        public static final int match_analysis_no_data_text = R.color.match_analysis_no_data_text;
        public static final int match_analysis_subclass_title_bg = R.color.match_analysis_subclass_title_bg;
        public static final int match_analysis_subclass_title_text = R.color.match_analysis_subclass_title_text;
        public static final int match_score_scheme_score_content_no_result = R.color.match_score_scheme_score_content_no_result;
        public static final int match_score_scheme_score_content_no_won = R.color.match_score_scheme_score_content_no_won;
        public static final int match_score_scheme_score_content_title = R.color.match_score_scheme_score_content_title;
        public static final int match_score_scheme_score_content_won = R.color.match_score_scheme_score_content_won;
        public static final int match_score_score_goals = R.color.match_score_score_goals;
        public static final int match_text_remarkable = R.color.match_text_remarkable;
        public static final int match_text_remarkable2 = R.color.match_text_remarkable2;
        public static final int match_text_remarkable3 = R.color.match_text_remarkable3;
        public static final int recommend_app_text_primary = R.color.recommend_app_text_primary;
        public static final int recommend_app_text_remarkable = R.color.recommend_app_text_remarkable;
    }

    /**
     * These are drawable resource IDs. They are resolved with getDrawable or passed to methods
     * such as setImageResource and setBackgroundResource.
     */
    public static final class drawable {
        public static final int core_item_clickable_bg = R.drawable.core_item_clickable_bg;
        public static final int core_item_no_indicator_bg = R.drawable.core_item_no_indicator_bg;
        /**
         * core_rotate_arrow here reads R.drawable, and mipmap below has a field of the same name
         * that reads R.mipmap. They are different resource kinds with their own IDs, so the group
         * a caller reads from decides which image it gets.
         */
        public static final int core_rotate_arrow = R.drawable.core_rotate_arrow;
        public static final int core_rotate_arrow_up = R.drawable.core_rotate_arrow_up;
        public static final int match_analysis_index_tab_bg = R.drawable.match_analysis_index_tab_bg;
        public static final int match_guest_player = R.drawable.match_guest_player;
        public static final int match_home_player = R.drawable.match_home_player;
        public static final int match_ic_live = R.drawable.match_ic_live;
        public static final int match_ic_video_collect = R.drawable.match_ic_video_collect;
        public static final int match_icon_basketball = R.drawable.match_icon_basketball;
        /**
         * match_icon_football is also declared in DrawableIds. Both read
         * R.drawable.match_icon_football, so the values are equal.
         */
        public static final int match_icon_football = R.drawable.match_icon_football;
        public static final int match_triangle_black_up = R.drawable.match_triangle_black_up;
    }

    /**
     * These are dimension resource IDs, not sizes. getDimensionPixelSize returns whole pixels and
     * getDimension returns a float, both scaled for the device's screen density.
     */
    public static final class dimen {
        public static final int core_category_option_superscript_size = R.dimen.core_category_option_superscript_size;
        public static final int core_drop_down_item_height = R.dimen.core_drop_down_item_height;
        public static final int core_drop_down_item_separator_padding = R.dimen.core_drop_down_item_separator_padding;
        public static final int core_drop_down_width = R.dimen.core_drop_down_width;
        public static final int core_separator = R.dimen.core_separator;
        public static final int core_text_extra_extra_small = R.dimen.core_text_extra_extra_small;
        public static final int core_text_extra_small = R.dimen.core_text_extra_small;
        public static final int core_text_medium = R.dimen.core_text_medium;
        public static final int core_text_small = R.dimen.core_text_small;
        public static final int match_analysis_subclass_title_height = R.dimen.match_analysis_subclass_title_height;
        public static final int match_analysis_table_content_row_height = R.dimen.match_analysis_table_content_row_height;
        public static final int match_analysis_table_row_height = R.dimen.match_analysis_table_row_height;
        public static final int match_analysis_table_title_row_height = R.dimen.match_analysis_table_title_row_height;
        /**
         * Each value here is still an ID, so adding two of these constants gives no meaningful
         * length. Each one must be resolved before any arithmetic.
         */
        public static final int match_score_scheme_score_jj_content_sides_padding = R.dimen.match_score_scheme_score_jj_content_sides_padding;
        public static final int match_score_scheme_score_list_margin = R.dimen.match_score_scheme_score_list_margin;
    }

    /**
     * This mipmap ID is separate from drawable.core_rotate_arrow even though the two share a name.
     */
    public static final class mipmap {
        public static final int core_rotate_arrow = R.mipmap.core_rotate_arrow;
    }

    /**
     * Raw resources are packaged as-is. They are read as a stream through
     * Resources.openRawResource, or passed by ID to APIs that accept a raw resource.
     */
    public static final class raw {
        public static final int match_score_basketball_goal = R.raw.match_score_basketball_goal;
        public static final int match_score_football_goal = R.raw.match_score_football_goal;
        public static final int match_score_football_red_card = R.raw.match_score_football_red_card;
    }

    /**
     * Layout is a separate class from layout above because Java names are case-sensitive. These
     * two layouts must be read through MatchResources.Layout.
     */
    public static final class Layout {
        public static final int core_expandable_list = R.layout.core_expandable_list;
        public static final int match_score_match_team = R.layout.match_score_match_team;
    }

    /**
     * Id repeats core_list_content and core_loading_state from id and adds four IDs found only
     * here.
     */
    public static final class Id {
        public static final int core_list_content = R.id.core_list_content;
        public static final int core_loading_state = R.id.core_loading_state;
        public static final int match_score_match_red_card = R.id.match_score_match_red_card;
        public static final int match_score_match_rf = R.id.match_score_match_rf;
        public static final int match_score_match_team = R.id.match_score_match_team;
        public static final int match_score_match_team_logo = R.id.match_score_match_team_logo;
    }

    /**
     * Strings holds one entry, the same value as string.match_error_match_type_null.
     */
    public static final class Strings {
        public static final int match_error_match_type_null = R.string.match_error_match_type_null;
    }

    /**
     * Color holds two more color IDs, kept apart from color. Like those, they must be resolved to
     * a color value before they are applied.
     */
    public static final class Color {
        public static final int match_rf_negative = R.color.match_rf_negative;
        public static final int match_rf_plus = R.color.match_rf_plus;
    }

    /**
     * Drawable is a separate class from drawable. Its IDs are resolved the same way, with
     * getDrawable or setImageResource.
     */
    public static final class Drawable {
        public static final int match_change_player = R.drawable.match_change_player;
        public static final int match_goal = R.drawable.match_goal;
        public static final int match_ic_guest_team = R.drawable.match_ic_guest_team;
        public static final int match_ic_home_team = R.drawable.match_ic_home_team;
        public static final int match_own_goal = R.drawable.match_own_goal;
        public static final int match_penalty_kick = R.drawable.match_penalty_kick;
        public static final int match_red_card = R.drawable.match_red_card;
        public static final int match_score_score_goals = R.drawable.match_score_score_goals;
        public static final int match_score_score_normal = R.drawable.match_score_score_normal;
        public static final int match_yellow_2_red = R.drawable.match_yellow_2_red;
        public static final int match_yellow_card = R.drawable.match_yellow_card;
    }

    /**
     * DrawableIds holds a single entry, equal to drawable.match_icon_football because both read
     * the same R field.
     */
    public static final class DrawableIds {
        public static final int match_icon_football = R.drawable.match_icon_football;
    }
}
