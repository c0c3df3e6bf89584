/*
 * Collects the resource ids used by the traditional pool screens as static ints in lowercase
 * holders named after R's own inner classes: color, dimen, id, layout and string. With no import,
 * each R here is the R class of this package, com.bratavik.lottery.betting.sports.tradition, so
 * core_ names resolve through it as well. No holder keeps state, and ResourceIds cannot be
 * instantiated.
 */
package com.bratavik.lottery.betting.sports.tradition;

/**
 * Resource ids of the traditional pool screens under the names their code uses; each equals the R field of the same name.
 */
public final class ResourceIds {

    /**
     * Private, so the class acts only as a namespace and no code outside it can create an
     * instance.
     */
    private ResourceIds() {
    }

    public static final class color {
        public static final int core_text_primary = R.color.core_text_primary;
        public static final int core_text_tertiary = R.color.core_text_tertiary;
    }

    /**
     * Four dimension ids; betting_sports_option_dan_width also appears in JjBettingResources, but
     * here it reads this package's R, a different class from the R of the jj package.
     */
    public static final class dimen {
        public static final int betting_sports_option_dan_width = R.dimen.betting_sports_option_dan_width;
        public static final int core_text_extra_small = R.dimen.core_text_extra_small;
        public static final int core_text_medium = R.dimen.core_text_medium;
        public static final int core_text_small = R.dimen.core_text_small;
    }

    /**
     * Fourteen view ids from R.id; these name items inside layouts, so they are not
     * interchangeable with the layout ids in the layout holder below.
     */
    public static final class id {
        public static final int betting_end_sale_date = R.id.betting_end_sale_date;
        public static final int betting_issue_info = R.id.betting_issue_info;
        public static final int betting_issue_none = R.id.betting_issue_none;
        public static final int betting_sports_go_in = R.id.betting_sports_go_in;
        public static final int betting_sports_match_list = R.id.betting_sports_match_list;
        public static final int betting_sports_option_match_id_tags = R.id.betting_sports_option_match_id_tags;
        public static final int betting_sports_option_match_info_url_tags = R.id.betting_sports_option_match_info_url_tags;
        public static final int betting_sports_option_schedule_id_tags = R.id.betting_sports_option_schedule_id_tags;
        public static final int betting_sports_option_view_match_info = R.id.betting_sports_option_view_match_info;
        public static final int betting_sports_option_view_option = R.id.betting_sports_option_view_option;
        public static final int betting_sports_option_view_team = R.id.betting_sports_option_view_team;
        public static final int betting_sports_team_1 = R.id.betting_sports_team_1;
        public static final int betting_sports_team_2 = R.id.betting_sports_team_2;
        public static final int core_list_content = R.id.core_list_content;
    }

    /**
     * Three layout ids from R.layout, the kind a LayoutInflater takes.
     */
    public static final class layout {
        public static final int betting_sports_team_view = R.layout.betting_sports_team_view;
        public static final int betting_sports_tradition_betting_confirm = R.layout.betting_sports_tradition_betting_confirm;
        public static final int betting_sports_tradition_issue_info = R.layout.betting_sports_tradition_issue_info;
    }

    /**
     * Six string ids from R.string; the two issue_info names share a stem with
     * layout.betting_sports_tradition_issue_info and id.betting_issue_info. As ints they become
     * text only through a Context or Resources lookup.
     */
    public static final class string {
        public static final int betting_error_betting_config_not_found = R.string.betting_error_betting_config_not_found;
        public static final int betting_sports_error_reference_data_null = R.string.betting_sports_error_reference_data_null;
        public static final int betting_sports_tradition_error_betting_selected_match_not_enough = R.string.betting_sports_tradition_error_betting_selected_match_not_enough;
        public static final int betting_sports_tradition_error_no_issue = R.string.betting_sports_tradition_error_no_issue;
        public static final int betting_sports_tradition_issue_info_end_sale_time = R.string.betting_sports_tradition_issue_info_end_sale_time;
        public static final int betting_sports_tradition_issue_info_issue_suffix = R.string.betting_sports_tradition_issue_info_issue_suffix;
    }
}
