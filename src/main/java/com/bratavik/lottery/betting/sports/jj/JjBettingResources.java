/*
 * Gathers the resource ids that the Jczq, Jclq and Bjdc betting screens read into nested holders
 * by kind: colors, dimensions, drawables, view ids, layouts and strings. With no import of R,
 * every R here resolves to the class R in this same package,
 * com.bratavik.lottery.betting.sports.jj, so the values follow that class. No holder keeps state;
 * callers read the static fields. Dimen and Dimens both carry betting_sports_option_dan_width from
 * the same R.dimen field, so the two always agree.
 */
package com.bratavik.lottery.betting.sports.jj;

/**
 * The resource ids that the Jczq, Jclq and Bjdc betting screens read, as fields of this module's R.
 */
public final class JjBettingResources {
    /**
     * Private, so this class serves only as a namespace for the holders and no code outside it can
     * create an instance.
     */
    private JjBettingResources() {
    }

    /**
     * All seventeen ids read R.color, the core_ ones included, so they resolve through this
     * package's R rather than the core package's R class.
     */
    public static final class Colors {
        public static final int betting_sports_dialog_mix_option_jclq_big_small_bg = R.color.betting_sports_dialog_mix_option_jclq_big_small_bg;
        public static final int betting_sports_dialog_mix_option_jclq_win_goals_bg = R.color.betting_sports_dialog_mix_option_jclq_win_goals_bg;
        public static final int betting_sports_dialog_mix_option_jczq_goals_bg = R.color.betting_sports_dialog_mix_option_jczq_goals_bg;
        public static final int betting_sports_dialog_mix_option_jczq_h_toto_guest_bg = R.color.betting_sports_dialog_mix_option_jczq_h_toto_guest_bg;
        public static final int betting_sports_dialog_mix_option_jczq_h_toto_home_bg = R.color.betting_sports_dialog_mix_option_jczq_h_toto_home_bg;
        public static final int betting_sports_dialog_mix_option_jczq_hf_toto_bg = R.color.betting_sports_dialog_mix_option_jczq_hf_toto_bg;
        public static final int betting_sports_dialog_mix_option_jczq_score_bg = R.color.betting_sports_dialog_mix_option_jczq_score_bg;
        public static final int betting_sports_dialog_mix_option_jczq_toto_bg = R.color.betting_sports_dialog_mix_option_jczq_toto_bg;
        public static final int betting_sports_dialog_mix_option_jczq_2x1_bg = R.color.betting_sports_dialog_mix_option_jczq_2x1_bg;
        public static final int betting_sports_option_odds_selector = R.color.betting_sports_option_odds_selector;
        public static final int betting_sports_option_rf_text_above = R.color.betting_sports_option_rf_text_above;
        public static final int betting_sports_option_rf_text_below = R.color.betting_sports_option_rf_text_below;
        public static final int betting_sports_option_rf_text_normal = R.color.betting_sports_option_rf_text_normal;
        public static final int betting_sports_option_zf_text = R.color.betting_sports_option_zf_text;
        public static final int core_text_primary = R.color.core_text_primary;
        public static final int core_text_remarkable = R.color.core_text_remarkable;
        public static final int core_text_remarkable2 = R.color.core_text_remarkable2;
    }

    /**
     * Eight dimension ids from R.dimen; its betting_sports_option_dan_width is the same field
     * Dimens holds, so either holder gives the same id.
     */
    public static final class Dimen {
        public static final int betting_sports_dialog_mix_option_play_type_option_height = R.dimen.betting_sports_dialog_mix_option_play_type_option_height;
        public static final int betting_sports_dialog_mix_option_play_type_title_width = R.dimen.betting_sports_dialog_mix_option_play_type_title_width;
        public static final int betting_sports_option_dan_width = R.dimen.betting_sports_option_dan_width;
        public static final int betting_sports_option_extra_width = R.dimen.betting_sports_option_extra_width;
        public static final int betting_sports_option_rf_width = R.dimen.betting_sports_option_rf_width;
        public static final int betting_sports_option_stroke_width = R.dimen.betting_sports_option_stroke_width;
        public static final int core_text_extra_small = R.dimen.core_text_extra_small;
        public static final int core_text_small = R.dimen.core_text_small;
    }

    /**
     * Repeats a single name from Dimen and reads the same R.dimen field, so
     * Dimens.betting_sports_option_dan_width and Dimen.betting_sports_option_dan_width are always
     * equal ints.
     */
    public static final class Dimens {
        public static final int betting_sports_option_dan_width = R.dimen.betting_sports_option_dan_width;
    }

    /**
     * Drawable ids from R.drawable; the three betting_sports_option_rf_bg_ names share a stem with
     * the three rf_text_ colors in Colors, each set ending in above, below or normal.
     */
    public static final class Drawables {
        public static final int betting_single_pass_icon = R.drawable.betting_single_pass_icon;
        public static final int betting_sports_option_rf_bg_above = R.drawable.betting_sports_option_rf_bg_above;
        public static final int betting_sports_option_rf_bg_below = R.drawable.betting_sports_option_rf_bg_below;
        public static final int betting_sports_option_rf_bg_normal = R.drawable.betting_sports_option_rf_bg_normal;
    }

    /**
     * Fourteen view ids from R.id; the header names bratavik_ui_page_header_title and
     * core_header_button_left are read through this package's R like the rest, so they take
     * whatever ids that R assigns to those names.
     */
    public static final class Id {
        public static final int betting_sports_bjdc_options_goals_bottom_half_view = R.id.betting_sports_bjdc_options_goals_bottom_half_view;
        public static final int betting_sports_bjdc_options_goals_top_half_view = R.id.betting_sports_bjdc_options_goals_top_half_view;
        public static final int betting_sports_dialog_option_lose = R.id.betting_sports_dialog_option_lose;
        public static final int betting_sports_dialog_option_title = R.id.betting_sports_dialog_option_title;
        public static final int betting_sports_dialog_option_win = R.id.betting_sports_dialog_option_win;
        public static final int betting_sports_jclq_options_h_win_lose_view = R.id.betting_sports_jclq_options_h_win_lose_view;
        public static final int betting_sports_option_match_id_tags = R.id.betting_sports_option_match_id_tags;
        public static final int betting_sports_option_mix_mini_tags = R.id.betting_sports_option_mix_mini_tags;
        public static final int betting_sports_option_view_dan = R.id.betting_sports_option_view_dan;
        public static final int bratavik_ui_page_header_title = R.id.bratavik_ui_page_header_title;
        public static final int core_header_button_left = R.id.core_header_button_left;
        public static final int sports_betting_container = R.id.sports_betting_container;
        public static final int sports_betting_match_type_filter = R.id.sports_betting_match_type_filter;
        public static final int sports_betting_reference_data_filter = R.id.sports_betting_reference_data_filter;
    }

    /**
     * Two layout ids from R.layout; being ids of layout resources, they are what a LayoutInflater
     * or setContentView takes, unlike the view ids in Id.
     */
    public static final class Layout {
        public static final int betting_sports_activity_sports_betting = R.layout.betting_sports_activity_sports_betting;
        public static final int betting_sports_dialog_two_one_option = R.layout.betting_sports_dialog_two_one_option;
    }

    /**
     * Two string ids from R.string; as ints they still need a Context or Resources lookup to
     * become text.
     */
    public static final class Strings {
        public static final int betting_error_lottery_betting_not_found = R.string.betting_error_lottery_betting_not_found;
        public static final int betting_sports_error_match_null = R.string.betting_sports_error_match_null;
    }
}
