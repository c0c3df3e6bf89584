/*
 * Collects the setting module's layouts, view ids, strings, dimensions and colours as static int
 * fields in nested classes named after each resource type, each copying the same-named field of
 * this package's R. Code reads these names instead of R, so a renamed resource needs its line here
 * changed as well, or the class no longer compiles.
 */
package com.bratavik.lottery.setting;

/** The setting module's resources under the names its code reads, each equal to R's field. */
public final class SettingResources {
    /**
     * Layouts to inflate; the core_ entry is read from this package's R in the same way as the
     * setting_ entries.
     */
    public static final class Layout {
        public static final int core_region_item_text_view = R.layout.core_region_item_text_view;
        public static final int setting_activity_score_remind_setting = R.layout.setting_activity_score_remind_setting;
        public static final int setting_fragment = R.layout.setting_fragment;
        public static final int setting_list_item = R.layout.setting_list_item;
        public static final int setting_win007_fragment = R.layout.setting_win007_fragment;
    }

    /**
     * View ids, matched by the names the layouts declare; the score remind ids cover football and
     * basketball sound and vibration, red card and score popups, and two match ranges.
     */
    public static final class Id {
        public static final int bratavik_ui_page_header_title = R.id.bratavik_ui_page_header_title;
        public static final int core_header_button_left = R.id.core_header_button_left;
        public static final int setting_push_setting_container = R.id.setting_push_setting_container;
        public static final int setting_push_setting_item_select_vibration = R.id.setting_push_setting_item_select_vibration;
        public static final int setting_push_setting_item_title = R.id.setting_push_setting_item_title;
        public static final int setting_push_setting_tips = R.id.setting_push_setting_tips;
        public static final int setting_score_remind_setting_basketball_scores_sound = R.id.setting_score_remind_setting_basketball_scores_sound;
        public static final int setting_score_remind_setting_basketball_scores_vibration = R.id.setting_score_remind_setting_basketball_scores_vibration;
        public static final int setting_score_remind_setting_football_red_card_popup = R.id.setting_score_remind_setting_football_red_card_popup;
        public static final int setting_score_remind_setting_football_red_card_sound = R.id.setting_score_remind_setting_football_red_card_sound;
        public static final int setting_score_remind_setting_football_red_card_vibration = R.id.setting_score_remind_setting_football_red_card_vibration;
        public static final int setting_score_remind_setting_football_scores_popup = R.id.setting_score_remind_setting_football_scores_popup;
        public static final int setting_score_remind_setting_football_scores_sound = R.id.setting_score_remind_setting_football_scores_sound;
        public static final int setting_score_remind_setting_football_scores_vibration = R.id.setting_score_remind_setting_football_scores_vibration;
        public static final int setting_score_remind_setting_range_all_match = R.id.setting_score_remind_setting_range_all_match;
        public static final int setting_score_remind_setting_range_attention_match = R.id.setting_score_remind_setting_range_attention_match;
        public static final int settings_cb_sound_score = R.id.settings_cb_sound_score;
    }

    /**
     * String resource ids, not text; they have to be resolved with getString before they can be
     * shown.
     */
    public static final class Strings {
        public static final int setting_push_setting_error_config_not_found = R.string.setting_push_setting_error_config_not_found;
        public static final int setting_push_setting_error_setting_failed = R.string.setting_push_setting_error_setting_failed;
        public static final int setting_score_remind_setting = R.string.setting_score_remind_setting;
    }

    /**
     * Dimension ids; getDimensionPixelSize turns the separator and the region item paddings into
     * pixels for the current density.
     */
    public static final class Dimen {
        public static final int core_region_item_padding_left = R.dimen.core_region_item_padding_left;
        public static final int core_region_item_padding_right = R.dimen.core_region_item_padding_right;
        public static final int core_separator = R.dimen.core_separator;
        public static final int core_text_small = R.dimen.core_text_small;
    }

    /**
     * A colour resource id, which still has to be resolved to an ARGB value before it can be
     * applied to text.
     */
    public static final class Color {
        public static final int core_text_secondary = R.color.core_text_secondary;
    }

    /**
     * The private constructor, placed last in this class, keeps the holder from being
     * instantiated; only its nested classes are used.
     */
    private SettingResources() {
    }
}
