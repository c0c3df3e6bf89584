/*
 * Gathers the main module's resource IDs into holder classes grouped by resource kind. Each
 * constant is set from the field of the same name in the R class of this package, since the file
 * imports no other R. Callers read them as, for example, AppStrings.layout.main_activity_welcome.
 */
package com.bratavik.lottery.main;

/**
 * Resources of the main module under the names its code reads them by (the R fields of the same
 * name); the code spells the nested classes both in lower case and capitalised.
 */
public final class AppStrings {
    /**
     * The private constructor means the holder itself is never instantiated, so only its static
     * constants are read.
     */
    private AppStrings() {
    }

    public static final class layout {
        public static final int main_activity_welcome = R.layout.main_activity_welcome;
        public static final int main_fragment_betting = R.layout.main_fragment_betting;
        public static final int main_fragment_score = R.layout.main_fragment_score;
        public static final int main_lottery_item = R.layout.main_lottery_item;
    }

    /**
     * Java is case-sensitive, so Layout and layout are separate classes. A constant must be read
     * through the class that declares it: AppStrings.Layout.main_web_activity compiles, but
     * AppStrings.layout.main_web_activity does not.
     */
    public static final class Layout {
        public static final int main_header_web_fragment = R.layout.main_header_web_fragment;
        public static final int main_web_activity = R.layout.main_web_activity;
    }

    public static final class id {
        public static final int main_activity_welcome_des = R.id.main_activity_welcome_des;
        public static final int main_activity_welcome_image = R.id.main_activity_welcome_image;
        public static final int main_activity_welcome_logo = R.id.main_activity_welcome_logo;
        public static final int main_activity_welcome_skip = R.id.main_activity_welcome_skip;
        public static final int score_main_fragment = R.id.score_main_fragment;
    }

    /**
     * Id is a separate group from id above. Each value here is a view ID for findViewById, not a
     * view.
     */
    public static final class Id {
        public static final int bratavik_ui_page_header_title = R.id.bratavik_ui_page_header_title;
        public static final int core_header_button_left = R.id.core_header_button_left;
        public static final int core_header_button_right = R.id.core_header_button_right;
        public static final int header = R.id.header;
        public static final int main_web_container = R.id.main_web_container;
    }

    public static final class string {
        public static final int betting_chart = R.string.betting_chart;
        public static final int betting_error_lottery_betting_not_found = R.string.betting_error_lottery_betting_not_found;
        public static final int core_err_network_connection = R.string.core_err_network_connection;
        public static final int main_betting_declare = R.string.main_betting_declare;
        public static final int main_betting_result_title = R.string.main_betting_result_title;
    }

    /**
     * core_exit_reminder is a string resource ID, not the text itself. It must be resolved, for
     * example with getString, before it can be shown.
     */
    public static final class Strings {
        public static final int core_exit_reminder = R.string.core_exit_reminder;
    }

    public static final class drawable {
        public static final int core_lottery_jzdg = R.drawable.core_lottery_jzdg;
        public static final int core_lottery_sfgg = R.drawable.core_lottery_sfgg;
    }
}
