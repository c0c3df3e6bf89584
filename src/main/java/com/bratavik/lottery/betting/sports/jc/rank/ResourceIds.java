/*
 * Collects, as static int fields in nested holder classes, the resource ids that the champion
 * betting screens look up, grouped by resource kind: dimensions, drawables, view ids, a layout
 * group, an animation, colors and strings. Every value is read from the R class of the parent
 * package com.bratavik.lottery.betting.sports, imported above, not from an R in the rank package.
 * Callers only read these fields, and ResourceIds itself cannot be constructed. Some kinds appear
 * twice under names that differ only in case, and a name held by both, such as core_text_medium,
 * gives the same id from either.
 */
package com.bratavik.lottery.betting.sports.jc.rank;

import com.bratavik.lottery.betting.sports.R;

/**
 * Resource ids of the champion betting screens under the names their code uses; each equals the R field of the same name.
 */
public final class ResourceIds {

    /**
     * Private, so ResourceIds works only as a namespace for its nested holders and no code outside
     * it can create an instance.
     */
    private ResourceIds() {
    }

    /**
     * Holds two text-size dimension ids; its core_text_medium reads the same R.dimen field as the
     * lowercase dimen holder, so the two constants are always equal.
     */
    public static final class Dimen {
        public static final int core_text_medium = R.dimen.core_text_medium;
        public static final int core_text_small = R.dimen.core_text_small;
    }

    /**
     * Holds one drawable id under its R name; none of its names recur in the lowercase drawable
     * holder, so the two drawable holders never overlap.
     */
    public static final class Drawables {
        public static final int betting_sports_jc_rank_team_logo_default = R.drawable.betting_sports_jc_rank_team_logo_default;
    }

    /**
     * Four view ids that share the betting_sports_jc_rank_option prefix with the single id in
     * Layout; the lowercase id holder carries the other view ids and repeats none of these.
     */
    public static final class Id {
        public static final int betting_sports_jc_rank_option_logo = R.id.betting_sports_jc_rank_option_logo;
        public static final int betting_sports_jc_rank_option_name = R.id.betting_sports_jc_rank_option_name;
        public static final int betting_sports_jc_rank_option_odds = R.id.betting_sports_jc_rank_option_odds;
        public static final int betting_sports_jc_rank_option_root = R.id.betting_sports_jc_rank_option_root;
    }

    public static final class Layout {
        public static final int betting_sports_jc_rank_option = R.layout.betting_sports_jc_rank_option;
    }

    /**
     * The only holder here that reads R.anim, an inner class of R separate from the layout and
     * drawable ones, so its id names an animation resource.
     */
    public static final class anim {
        public static final int betting_right_to_left_animation = R.anim.betting_right_to_left_animation;
    }

    public static final class color {
        public static final int core_text_primary = R.color.core_text_primary;
        public static final int core_text_remarkable = R.color.core_text_remarkable;
    }

    /**
     * Repeats only core_text_medium and reads the same R.dimen field as Dimen, so moving a call
     * site from one holder to the other changes no value.
     */
    public static final class dimen {
        public static final int core_text_medium = R.dimen.core_text_medium;
    }

    public static final class drawable {
        public static final int core_drop_down_item_bg = R.drawable.core_drop_down_item_bg;
        public static final int core_rotate_arrow = R.drawable.core_rotate_arrow;
        public static final int core_rotate_arrow_up = R.drawable.core_rotate_arrow_up;
    }

    /**
     * The larger set of view ids, mixing betting, header and core list names; each still reads the
     * imported parent-package R, so names starting core_ or bratavik_ui_ resolve through that same
     * R.
     */
    public static final class id {
        public static final int betting_options_clear = R.id.betting_options_clear;
        public static final int betting_options_confirm = R.id.betting_options_confirm;
        public static final int betting_options_container = R.id.betting_options_container;
        public static final int betting_sports_betting_tips = R.id.betting_sports_betting_tips;
        public static final int betting_sports_jc_rank_options_issues_info = R.id.betting_sports_jc_rank_options_issues_info;
        public static final int betting_sports_jc_rank_options_issues_info_container = R.id.betting_sports_jc_rank_options_issues_info_container;
        public static final int betting_sports_option_view_name = R.id.betting_sports_option_view_name;
        public static final int betting_sports_option_view_odds = R.id.betting_sports_option_view_odds;
        public static final int betting_sports_option_view_prize = R.id.betting_sports_option_view_prize;
        public static final int betting_sports_option_view_remove = R.id.betting_sports_option_view_remove;
        public static final int betting_sports_prize_rough_estimate_info = R.id.betting_sports_prize_rough_estimate_info;
        public static final int betting_sports_selected_list = R.id.betting_sports_selected_list;
        public static final int bratavik_ui_page_header_title = R.id.bratavik_ui_page_header_title;
        public static final int core_header_button_left = R.id.core_header_button_left;
        public static final int core_list_content = R.id.core_list_content;
        public static final int jc_rank_betting_container = R.id.jc_rank_betting_container;
    }

    public static final class layout {
        public static final int betting_sports_jc_rank = R.layout.betting_sports_jc_rank;
        public static final int betting_sports_jc_rank_activity_betting = R.layout.betting_sports_jc_rank_activity_betting;
        public static final int betting_sports_jc_rank_betting_confirm = R.layout.betting_sports_jc_rank_betting_confirm;
        public static final int betting_sports_jc_rank_betting_confirm_selected_item = R.layout.betting_sports_jc_rank_betting_confirm_selected_item;
        public static final int betting_sports_jc_rank_options = R.layout.betting_sports_jc_rank_options;
    }

    /**
     * String ids read from R.string; as ints they turn into text only through a Context or
     * Resources lookup such as getString.
     */
    public static final class string {
        public static final int betting_error_betting_config_not_found = R.string.betting_error_betting_config_not_found;
        public static final int betting_sports_error_dialog_match_type_selected_null = R.string.betting_sports_error_dialog_match_type_selected_null;
        public static final int betting_sports_error_prize_rough_estimate_failed = R.string.betting_sports_error_prize_rough_estimate_failed;
        public static final int betting_sports_prize_rough_estimate_info = R.string.betting_sports_prize_rough_estimate_info;
        public static final int core_calculate = R.string.core_calculate;
    }
}
