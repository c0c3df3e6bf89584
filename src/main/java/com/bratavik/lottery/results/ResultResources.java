/*
 * Gives the results module's views Java names for its animations, colours, dimensions, drawables,
 * view ids and layouts, with one nested class per resource type. Each field copies the value of
 * the same-named field in this package's R class, so the numbers are whatever the resource build
 * assigns and change with it; nothing here computes or checks them.
 */
package com.bratavik.lottery.results;

/** Resource ids of the results module under the names its views use; each equals the R field of the same name. */
public final class ResultResources {

    /**
     * The private constructor keeps the holder from being instantiated; only the static fields of
     * the nested classes are meant to be read.
     */
    private ResultResources() {
    }

    /**
     * Animation ids copied from R.anim. Like every nested class here, it holds only static final
     * ints, so each value is fixed once the nested class is initialized and stays the same for the
     * life of the process.
     */
    public static final class Anim {
        public static final int core_rotate_animation = R.anim.core_rotate_animation;
        public static final int fragment_anim_down = R.anim.fragment_anim_down;
        public static final int fragment_anim_up = R.anim.fragment_anim_up;
    }

    /**
     * These are colour resource ids, not colour values: callers still have to resolve them through
     * Resources before use, and passing one straight to a setter that expects an ARGB int would
     * paint with the id's number.
     */
    public static final class Color {
        public static final int core_item_bg_normal = R.color.core_item_bg_normal;
        public static final int core_separator = R.color.core_separator;
        public static final int core_text_remarkable = R.color.core_text_remarkable;
        public static final int core_text_secondary = R.color.core_text_secondary;
        public static final int core_white = R.color.core_white;
        /**
         * The zone border and poker entries sit next to the core_ ones, and every one of them is
         * read from the R that this package references without qualification.
         */
        public static final int results_ball_zone_1_border = R.color.results_ball_zone_1_border;
        public static final int results_ball_zone_2_border = R.color.results_ball_zone_2_border;
        public static final int results_poker_black = R.color.results_poker_black;
        public static final int results_poker_red = R.color.results_poker_red;
    }

    /**
     * Dimension resource ids; a caller turns them into pixels with getDimension or
     * getDimensionPixelSize, so the values here carry no unit.
     */
    public static final class Dimen {
        public static final int core_spacing_large = R.dimen.core_spacing_large;
        public static final int core_text_extra_large = R.dimen.core_text_extra_large;
        public static final int core_text_medium = R.dimen.core_text_medium;
        public static final int core_text_small = R.dimen.core_text_small;
    }

    /**
     * Drawable ids, including up/down variants of the rotate arrow and the gray triangle. They are
     * paired only by name, and any switching between them happens in the views that read these
     * fields.
     */
    public static final class Drawable {
        public static final int core_list_separator = R.drawable.core_list_separator;
        public static final int core_list_wide_separator = R.drawable.core_list_wide_separator;
        public static final int core_rotate_arrow = R.drawable.core_rotate_arrow;
        public static final int core_rotate_arrow_up = R.drawable.core_rotate_arrow_up;
        public static final int core_triangle_gray_down = R.drawable.core_triangle_gray_down;
        public static final int core_triangle_gray_up = R.drawable.core_triangle_gray_up;
        public static final int results_ic_bjdc = R.drawable.results_ic_bjdc;
        public static final int results_ic_jclq = R.drawable.results_ic_jclq;
        public static final int results_ic_jczq = R.drawable.results_ic_jczq;
        public static final int results_oval_bg = R.drawable.results_oval_bg;
        public static final int results_round_bg = R.drawable.results_round_bg;
        public static final int results_zc_bg = R.drawable.results_zc_bg;
    }

    /**
     * View ids. Each name must stay identical to the id declared in a layout, because each line
     * reads R.id under that name, and a rename on one side stops the build.
     */
    public static final class Id {
        public static final int core_header_button_right = R.id.core_header_button_right;
        public static final int core_list_content = R.id.core_list_content;
        public static final int core_loading_state = R.id.core_loading_state;
        public static final int core_tab_layout_item_tab_title = R.id.core_tab_layout_item_tab_title;
        public static final int result_add = R.id.result_add;
        public static final int result_add_count = R.id.result_add_count;
        public static final int result_add_money = R.id.result_add_money;
        public static final int result_award = R.id.result_award;
        public static final int result_back_button = R.id.result_back_button;
        public static final int result_base = R.id.result_base;
        public static final int result_base_award_img = R.id.result_base_award_img;
        public static final int result_base_award_lottery_name = R.id.result_base_award_lottery_name;
        public static final int result_base_award_remark = R.id.result_base_award_remark;
        public static final int result_base_award_time = R.id.result_base_award_time;
        public static final int result_count = R.id.result_count;
        public static final int result_header = R.id.result_header;
        public static final int result_header_collect = R.id.result_header_collect;
        public static final int result_header_date = R.id.result_header_date;
        public static final int result_info_item_header = R.id.result_info_item_header;
        public static final int result_info_item_issue = R.id.result_info_item_issue;
        public static final int result_info_item_lottery = R.id.result_info_item_lottery;
        public static final int result_info_item_result = R.id.result_info_item_result;
        /**
         * The entries are sorted alphabetically, which puts result_ names before results_ names.
         * The two prefixes are separate resources, so result_header and results_header_text, for
         * example, are different ids.
         */
        public static final int result_info_jc_detail_container = R.id.result_info_jc_detail_container;
        public static final int result_info_jc_detail_guest_name = R.id.result_info_jc_detail_guest_name;
        public static final int result_info_jc_detail_home_name = R.id.result_info_jc_detail_home_name;
        public static final int result_info_jc_detail_img_container = R.id.result_info_jc_detail_img_container;
        public static final int result_info_jc_detail_layout = R.id.result_info_jc_detail_layout;
        public static final int result_info_jc_detail_lottery_image = R.id.result_info_jc_detail_lottery_image;
        public static final int result_info_jc_detail_score = R.id.result_info_jc_detail_score;
        public static final int result_line1 = R.id.result_line1;
        public static final int result_line2 = R.id.result_line2;
        public static final int result_list_detail = R.id.result_list_detail;
        public static final int result_list_item_arrow = R.id.result_list_item_arrow;
        public static final int result_list_item_award_time = R.id.result_list_item_award_time;
        public static final int result_list_item_issue = R.id.result_list_item_issue;
        public static final int result_list_item_result = R.id.result_list_item_result;
        public static final int result_money = R.id.result_money;
        public static final int results_all_score = R.id.results_all_score;
        public static final int results_award_time = R.id.results_award_time;
        public static final int results_container = R.id.results_container;
        public static final int results_date = R.id.results_date;
        public static final int results_detail_header = R.id.results_detail_header;
        public static final int results_details = R.id.results_details;
        public static final int results_details_group = R.id.results_details_group;
        public static final int results_details_item_name = R.id.results_details_item_name;
        public static final int results_details_item_value = R.id.results_details_item_value;
        public static final int results_dialog_footer_cancel_view = R.id.results_dialog_footer_cancel_view;
        public static final int results_guest_result = R.id.results_guest_result;
        public static final int results_guest_team = R.id.results_guest_team;
        public static final int results_half_score = R.id.results_half_score;
        public static final int results_header_text = R.id.results_header_text;
        public static final int results_home_result = R.id.results_home_result;
        public static final int results_home_team = R.id.results_home_team;
        public static final int results_index = R.id.results_index;
        public static final int results_issue = R.id.results_issue;
        /**
         * The pager and tab layout ids use the results_list_main prefix while the layout is named
         * result_list_main; the names are used exactly as declared.
         */
        public static final int results_list_main_pager = R.id.results_list_main_pager;
        public static final int results_list_main_tab_layout = R.id.results_list_main_tab_layout;
        public static final int results_pattern = R.id.results_pattern;
        public static final int results_results = R.id.results_results;
        public static final int results_sale_group = R.id.results_sale_group;
        public static final int results_sale_name = R.id.results_sale_name;
        public static final int results_sale_value = R.id.results_sale_value;
        public static final int results_score = R.id.results_score;
        public static final int results_sum = R.id.results_sum;
    }

    /**
     * Layout ids for inflation. The five layouts that R2.layout also lists hold the same value
     * here, because both classes copy the same R field, so either name inflates the same layout.
     */
    public static final class Layout {
        public static final int core_tab_layout_item_tab = R.layout.core_tab_layout_item_tab;
        public static final int result_info_jc_detail = R.layout.result_info_jc_detail;
        public static final int result_jj_detail_item = R.layout.result_jj_detail_item;
        public static final int result_jj_header = R.layout.result_jj_header;
        public static final int result_jj_item = R.layout.result_jj_item;
        public static final int result_list_item = R.layout.result_list_item;
        public static final int result_list_main = R.layout.result_list_main;
        public static final int result_main = R.layout.result_main;
        public static final int results_details_item = R.layout.results_details_item;
        public static final int results_dialog_footer_cancel = R.layout.results_dialog_footer_cancel;
        public static final int results_digit_base_header = R.layout.results_digit_base_header;
        public static final int results_digit_content = R.layout.results_digit_content;
        public static final int results_gold4_header = R.layout.results_gold4_header;
        public static final int results_gold4_item = R.layout.results_gold4_item;
        public static final int results_jj_item = R.layout.results_jj_item;
        public static final int results_list_item = R.layout.results_list_item;
        public static final int results_main = R.layout.results_main;
        public static final int results_main_item_base = R.layout.results_main_item_base;
        public static final int results_quick_item = R.layout.results_quick_item;
        public static final int results_supper_details_item = R.layout.results_supper_details_item;
        public static final int results_supper_lotter_header = R.layout.results_supper_lotter_header;
        public static final int results_supper_lotter_lastest_item = R.layout.results_supper_lotter_lastest_item;
        public static final int results_toto14_header = R.layout.results_toto14_header;
        public static final int results_toto14_item = R.layout.results_toto14_item;
        public static final int results_toto6_header = R.layout.results_toto6_header;
        public static final int results_toto6_item = R.layout.results_toto6_item;
        public static final int results_zc_content = R.layout.results_zc_content;
        public static final int results_zc_details_item = R.layout.results_zc_details_item;
        /**
         * Removing a layout file leaves this line pointing at a missing R field, so the class
         * stops compiling until the entry is deleted too; the same holds for every field in every
         * nested class.
         */
        public static final int results_zc_sale_detail_item = R.layout.results_zc_sale_detail_item;
    }
}
