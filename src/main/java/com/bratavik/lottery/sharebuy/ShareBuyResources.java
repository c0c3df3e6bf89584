/*
 * Gives the share-buy code its layout, view id, string, color and dimension resource ids as static
 * int constants, one nested holder per resource kind, each field copied from the matching R entry
 * of the same name. Besides the sharebuy ids, the holders also carry shared ids such as the core
 * header buttons, page header title, core text colors and core text sizes, all read through the
 * same R.
 */
package com.bratavik.lottery.sharebuy;

/** Resource ids of the share-buy screens under the holder names their code reads. */
public final class ShareBuyResources {
    /**
     * Layout ids, including the core optional-item dialog row beside the share-buy activities,
     * fragments and list rows.
     */
    public static final class ShareBuyLayouts {
        public static final int core_dialog_optional_item = R.layout.core_dialog_optional_item;
        public static final int sharebuy_activity_main = R.layout.sharebuy_activity_main;
        public static final int sharebuy_activity_search = R.layout.sharebuy_activity_search;
        public static final int sharebuy_category_fragment = R.layout.sharebuy_category_fragment;
        public static final int sharebuy_filter_fragment = R.layout.sharebuy_filter_fragment;
        public static final int sharebuy_filter_view = R.layout.sharebuy_filter_view;
        public static final int sharebuy_radiobutton3state = R.layout.sharebuy_radiobutton3state;
        public static final int sharebuy_scheme_item = R.layout.sharebuy_scheme_item;
        public static final int sharebuy_scheme_list = R.layout.sharebuy_scheme_list;
    }

    /**
     * View ids looked up in those layouts, covering the page header and its left and right buttons
     * as well as the share-buy containers, search input and scheme row fields.
     */
    public static final class ShareBuyIds {
        public static final int bratavik_ui_page_header_title = R.id.bratavik_ui_page_header_title;
        public static final int core_header_button_left = R.id.core_header_button_left;
        public static final int core_header_button_right = R.id.core_header_button_right;
        public static final int sharebuy_category_config = R.id.sharebuy_category_config;
        public static final int sharebuy_category_recommend = R.id.sharebuy_category_recommend;
        public static final int sharebuy_container = R.id.sharebuy_container;
        public static final int sharebuy_filter_container = R.id.sharebuy_filter_container;
        public static final int sharebuy_scheme_item_guarantee_text = R.id.sharebuy_scheme_item_guarantee_text;
        public static final int sharebuy_scheme_item_organizer = R.id.sharebuy_scheme_item_organizer;
        public static final int sharebuy_scheme_item_organizer_level = R.id.sharebuy_scheme_item_organizer_level;
        public static final int sharebuy_scheme_item_secrecy_type = R.id.sharebuy_scheme_item_secrecy_type;
        public static final int sharebuy_scheme_item_surplus = R.id.sharebuy_scheme_item_surplus;
        public static final int sharebuy_scheme_item_total_cost = R.id.sharebuy_scheme_item_total_cost;
        public static final int sharebuy_scheme_option_item_lottery_name = R.id.sharebuy_scheme_option_item_lottery_name;
        public static final int sharebuy_scheme_option_item_progress = R.id.sharebuy_scheme_option_item_progress;
        public static final int sharebuy_search_container = R.id.sharebuy_search_container;
        public static final int sharebuy_search_input = R.id.sharebuy_search_input;
    }

    /**
     * String ids for the recommend category, the filter label and the scheme row's guarantee,
     * surplus, total cost and currency texts.
     */
    public static final class ShareBuyStrings {
        public static final int sharebuy_category_recommend = R.string.sharebuy_category_recommend;
        public static final int sharebuy_filter = R.string.sharebuy_filter;
        public static final int sharebuy_scheme_guarantee = R.string.sharebuy_scheme_guarantee;
        public static final int sharebuy_scheme_surplus = R.string.sharebuy_scheme_surplus;
        public static final int sharebuy_scheme_total_cost = R.string.sharebuy_scheme_total_cost;
        public static final int sharebuy_scheme_yuan = R.string.sharebuy_scheme_yuan;
    }

    /**
     * Color ids: three core text colors plus the share-buy progress background.
     */
    public static final class ShareBuyColors {
        public static final int core_text_primary = R.color.core_text_primary;
        public static final int core_text_remarkable3 = R.color.core_text_remarkable3;
        public static final int core_text_tertiary = R.color.core_text_tertiary;
        public static final int share_buy_progress_bg = R.color.share_buy_progress_bg;
    }

    /**
     * Dimension ids: the core header size and three core text sizes.
     */
    public static final class ShareBuyDimens {
        public static final int core_header = R.dimen.core_header;
        public static final int core_text_extra_small = R.dimen.core_text_extra_small;
        public static final int core_text_medium = R.dimen.core_text_medium;
        public static final int core_text_small = R.dimen.core_text_small;
    }
}
