/*
 * Collects the framework's layout, id, string, style and styleable resource numbers into nested
 * holder classes, so its code can name them through one class. Every field only reads the R field
 * of the same name, so the values are set by resource generation, not here. Nested classes whose
 * names differ only in case or number (Layouts and layout; Ids, Id and id; Styles and Style;
 * Styleables, styleable and Styleable) are separate classes, and a few names appear in more than
 * one of them with the same value. There are no methods and no state beyond these constants.
 */
package com.bratavik.android.ui;

/**
 * The framework's resources under the names its code uses; each field is the R field of the same name.
 */
public final class UiResources {

    /**
     * Its only field has the same name as Ids.bratavik_ui_network_connection_tips, but this one
     * reads R.layout and that one reads R.id. The two numbers belong to different resource types,
     * so one cannot stand in for the other.
     */
    public static final class Layouts {
        public static final int bratavik_ui_network_connection_tips = R.layout.bratavik_ui_network_connection_tips;
    }

    /**
     * A class separate from Layouts; Java allows both because class names are case-sensitive. Each
     * nested holder is initialised on its own, so reading a field here does not load the other
     * holders.
     */
    public static final class layout {
        /**
         * A layout resource number, for inflation, not a view id.
         */
        public static final int bratavik_ui_fragment_activity = R.layout.bratavik_ui_fragment_activity;
        public static final int bratavik_ui_recycler = R.layout.bratavik_ui_recycler;
        public static final int bratavik_ui_suspend_expandable_recycler = R.layout.bratavik_ui_suspend_expandable_recycler;
    }

    /**
     * bratavik_ui_recycler_group_title is in Ids, Id and id, and bratavik_ui_web_view,
     * bratavik_ui_recycler_view and bratavik_ui_recycler_group_indicator are each in two of these
     * classes. Every copy reads the same R.id field, so either spelling gives the same int.
     */
    public static final class Ids {
        /**
         * These four ids share the bratavik_ui_custom_dialog prefix and differ only in their last
         * word: body, container, footer and header.
         */
        public static final int bratavik_ui_custom_dialog_body = R.id.bratavik_ui_custom_dialog_body;
        public static final int bratavik_ui_custom_dialog_container = R.id.bratavik_ui_custom_dialog_container;
        public static final int bratavik_ui_custom_dialog_footer = R.id.bratavik_ui_custom_dialog_footer;
        public static final int bratavik_ui_custom_dialog_header = R.id.bratavik_ui_custom_dialog_header;
        /**
         * An R.id value; Layouts.bratavik_ui_network_connection_tips, with the same name, is the
         * layout.
         */
        public static final int bratavik_ui_network_connection_tips = R.id.bratavik_ui_network_connection_tips;
        public static final int bratavik_ui_recycler_group_indicator = R.id.bratavik_ui_recycler_group_indicator;
        public static final int bratavik_ui_recycler_group_title = R.id.bratavik_ui_recycler_group_title;
        public static final int bratavik_ui_recycler_view = R.id.bratavik_ui_recycler_view;
        public static final int bratavik_ui_setting = R.id.bratavik_ui_setting;
        public static final int bratavik_ui_tags_custom_dialog_button = R.id.bratavik_ui_tags_custom_dialog_button;
        public static final int bratavik_ui_web_view = R.id.bratavik_ui_web_view;
        public static final int bratavik_ui_web_view_back = R.id.bratavik_ui_web_view_back;
    }

    /**
     * Another holder of R.id values, apart from Ids and id. Its bratavik_ui_recycler_group_title
     * and bratavik_ui_web_view equal the fields of the same name in the other id holders.
     */
    public static final class Id {
        public static final int bratavik_ui_dialog_single_selection_sliding_popup_option_checked = R.id.bratavik_ui_dialog_single_selection_sliding_popup_option_checked;
        public static final int bratavik_ui_dialog_single_selection_sliding_popup_option_name = R.id.bratavik_ui_dialog_single_selection_sliding_popup_option_name;
        /**
         * Same value as Ids.bratavik_ui_recycler_group_title and
         * id.bratavik_ui_recycler_group_title.
         */
        public static final int bratavik_ui_recycler_group_title = R.id.bratavik_ui_recycler_group_title;
        public static final int bratavik_ui_tag_sliding_popup_dialog_button = R.id.bratavik_ui_tag_sliding_popup_dialog_button;
        public static final int bratavik_ui_tag_sliding_popup_dialog_button_all = R.id.bratavik_ui_tag_sliding_popup_dialog_button_all;
        public static final int bratavik_ui_tag_sliding_popup_dialog_button_inverse = R.id.bratavik_ui_tag_sliding_popup_dialog_button_inverse;
        public static final int bratavik_ui_web_view = R.id.bratavik_ui_web_view;
    }

    /**
     * The lower-case id holder. Four of its eight names also appear in Ids, with equal values.
     */
    public static final class id {
        public static final int bratavik_ui_fragment_activity_container = R.id.bratavik_ui_fragment_activity_container;
        public static final int bratavik_ui_page_header_container = R.id.bratavik_ui_page_header_container;
        public static final int bratavik_ui_page_header_title = R.id.bratavik_ui_page_header_title;
        public static final int bratavik_ui_recycler_group_indicator = R.id.bratavik_ui_recycler_group_indicator;
        public static final int bratavik_ui_recycler_group_title = R.id.bratavik_ui_recycler_group_title;
        public static final int bratavik_ui_recycler_pull_view = R.id.bratavik_ui_recycler_pull_view;
        public static final int bratavik_ui_recycler_suspend_bar_container = R.id.bratavik_ui_recycler_suspend_bar_container;
        public static final int bratavik_ui_recycler_view = R.id.bratavik_ui_recycler_view;
    }

    /**
     * These are resource numbers, not text. The text comes from Context.getString or
     * Resources.getText, or from an API that takes a string resource id, such as
     * TextView.setText(int).
     */
    public static final class Strings {
        public static final int bratavik_ui_cancel = R.string.bratavik_ui_cancel;
        public static final int bratavik_ui_close = R.string.bratavik_ui_close;
        public static final int bratavik_ui_dialog_prestrain_activity_default_tips = R.string.bratavik_ui_dialog_prestrain_activity_default_tips;
        public static final int bratavik_ui_download_completed_tips = R.string.bratavik_ui_download_completed_tips;
        public static final int bratavik_ui_download_notification_tips = R.string.bratavik_ui_download_notification_tips;
        public static final int bratavik_ui_download_progress = R.string.bratavik_ui_download_progress;
        public static final int bratavik_ui_err_download_path_get_file = R.string.bratavik_ui_err_download_path_get_file;
        public static final int bratavik_ui_err_image_file_null = R.string.bratavik_ui_err_image_file_null;
        public static final int bratavik_ui_err_load_failure = R.string.bratavik_ui_err_load_failure;
        public static final int bratavik_ui_err_no_camera = R.string.bratavik_ui_err_no_camera;
        public static final int bratavik_ui_ok = R.string.bratavik_ui_ok;
    }

    /**
     * Holds R.style values, which Android APIs that take a theme or style resource id accept.
     */
    public static final class Styles {
        public static final int Bratavik_UI_Theme_Transparent = R.style.Bratavik_UI_Theme_Transparent;
    }

    /**
     * Despite its name, every field here reads R.styleable, not R.style. Each int[] is an
     * attribute array, and each int names a position in the array whose name prefixes it.
     */
    public static final class Style {
        /**
         * Assigning an array copies only the reference, so this field and
         * R.styleable.Bratavik_SlidingPopupDialogFragment are one array object.
         */
        public static final int[] Bratavik_SlidingPopupDialogFragment = R.styleable.Bratavik_SlidingPopupDialogFragment;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogAnimationInFromBottomStyle = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogAnimationInFromBottomStyle;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogAnimationInFromLeftStyle = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogAnimationInFromLeftStyle;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogAnimationInFromRightStyle = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogAnimationInFromRightStyle;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogAnimationInFromTopStyle = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogAnimationInFromTopStyle;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogBodyBg = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogBodyBg;
        /**
         * To read one attribute, obtain a TypedArray with context.obtainStyledAttributes(attrs,
         * Style.Bratavik_SlidingPopupDialogFragment) and pass this index to its getters, for
         * example getDimensionPixelSize(index, 0), where 0 is returned when the attribute is
         * unset.
         */
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogBodyPaddingBottom = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogBodyPaddingBottom;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogBodyPaddingLeft = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogBodyPaddingLeft;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogBodyPaddingRight = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogBodyPaddingRight;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogBodyPaddingTop = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogBodyPaddingTop;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogButtonBg = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogButtonBg;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogButtonTextColor = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogButtonTextColor;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogButtonTextSize = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogButtonTextSize;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogFooterBg = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogFooterBg;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogFooterHeight = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogFooterHeight;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogFooterSeparatorColor = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogFooterSeparatorColor;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogFooterSeparatorSize = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogFooterSeparatorSize;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogHeaderBg = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogHeaderBg;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogHeaderHeight = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogHeaderHeight;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogHeaderSeparatorColor = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogHeaderSeparatorColor;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogHeaderSeparatorSize = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogHeaderSeparatorSize;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogHeaderTextColor = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogHeaderTextColor;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogHeaderTextSize = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogHeaderTextSize;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogStyle = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogStyle;
        /**
         * A second attribute array with its own index fields. Its index below is a position in
         * this array, not in Bratavik_SlidingPopupDialogFragment.
         */
        public static final int[] Bratavik_Theme_SlidingPopupDialogFragment = R.styleable.Bratavik_Theme_SlidingPopupDialogFragment;
        public static final int Bratavik_Theme_SlidingPopupDialogFragment_slidingPopupDialogFragmentStyle = R.styleable.Bratavik_Theme_SlidingPopupDialogFragment_slidingPopupDialogFragmentStyle;
    }

    /**
     * Holds the Bratavik_CustomDialogFragment and Bratavik_Theme_CustomDialogFragment entries; the
     * other styleable holders keep theirs in styleable, Styleable and Style.
     */
    public static final class Styleables {
        /**
         * The same array object as the R.styleable field, not a copy. The index fields from here
         * to spacingHorizontal are positions in it.
         */
        public static final int[] Bratavik_CustomDialogFragment = R.styleable.Bratavik_CustomDialogFragment;
        public static final int Bratavik_CustomDialogFragment_bodyPaddingBottom = R.styleable.Bratavik_CustomDialogFragment_bodyPaddingBottom;
        public static final int Bratavik_CustomDialogFragment_bodyPaddingLeft = R.styleable.Bratavik_CustomDialogFragment_bodyPaddingLeft;
        public static final int Bratavik_CustomDialogFragment_bodyPaddingRight = R.styleable.Bratavik_CustomDialogFragment_bodyPaddingRight;
        public static final int Bratavik_CustomDialogFragment_bodyPaddingTop = R.styleable.Bratavik_CustomDialogFragment_bodyPaddingTop;
        public static final int Bratavik_CustomDialogFragment_buttonBackground = R.styleable.Bratavik_CustomDialogFragment_buttonBackground;
        public static final int Bratavik_CustomDialogFragment_buttonBackgroundBottom = R.styleable.Bratavik_CustomDialogFragment_buttonBackgroundBottom;
        public static final int Bratavik_CustomDialogFragment_buttonBackgroundLeft = R.styleable.Bratavik_CustomDialogFragment_buttonBackgroundLeft;
        public static final int Bratavik_CustomDialogFragment_buttonBackgroundRight = R.styleable.Bratavik_CustomDialogFragment_buttonBackgroundRight;
        public static final int Bratavik_CustomDialogFragment_buttonBorderColor = R.styleable.Bratavik_CustomDialogFragment_buttonBorderColor;
        public static final int Bratavik_CustomDialogFragment_buttonBorderSize = R.styleable.Bratavik_CustomDialogFragment_buttonBorderSize;
        public static final int Bratavik_CustomDialogFragment_buttonHeight = R.styleable.Bratavik_CustomDialogFragment_buttonHeight;
        public static final int Bratavik_CustomDialogFragment_buttonTextColor = R.styleable.Bratavik_CustomDialogFragment_buttonTextColor;
        public static final int Bratavik_CustomDialogFragment_buttonTextSize = R.styleable.Bratavik_CustomDialogFragment_buttonTextSize;
        /**
         * Like every index field, this is a position within Bratavik_CustomDialogFragment, not a
         * layout resource number. The layout comes from the TypedArray, for example through
         * getResourceId(index, 0).
         */
        public static final int Bratavik_CustomDialogFragment_dialogLayout = R.styleable.Bratavik_CustomDialogFragment_dialogLayout;
        public static final int Bratavik_CustomDialogFragment_dialogSeparatorColor = R.styleable.Bratavik_CustomDialogFragment_dialogSeparatorColor;
        public static final int Bratavik_CustomDialogFragment_dialogStyle = R.styleable.Bratavik_CustomDialogFragment_dialogStyle;
        public static final int Bratavik_CustomDialogFragment_dialogTitleTextColor = R.styleable.Bratavik_CustomDialogFragment_dialogTitleTextColor;
        public static final int Bratavik_CustomDialogFragment_dialogTitleTextSize = R.styleable.Bratavik_CustomDialogFragment_dialogTitleTextSize;
        public static final int Bratavik_CustomDialogFragment_spacingHorizontal = R.styleable.Bratavik_CustomDialogFragment_spacingHorizontal;
        /**
         * Its only index field, Bratavik_Theme_CustomDialogFragment_dialogFragmentStyle, is a
         * position in this array, not in Bratavik_CustomDialogFragment.
         */
        public static final int[] Bratavik_Theme_CustomDialogFragment = R.styleable.Bratavik_Theme_CustomDialogFragment;
        public static final int Bratavik_Theme_CustomDialogFragment_dialogFragmentStyle = R.styleable.Bratavik_Theme_CustomDialogFragment_dialogFragmentStyle;
    }

    /**
     * The lower-case styleable holder keeps the RecyclerFragment and ExpandableRecyclerFragment
     * arrays. Each index field sits just after the array it indexes.
     */
    public static final class styleable {
        public static final int[] Bratavik_ExpandableRecyclerFragment = R.styleable.Bratavik_ExpandableRecyclerFragment;
        public static final int Bratavik_ExpandableRecyclerFragment_expandableRecyclerFragmentGroupLayout = R.styleable.Bratavik_ExpandableRecyclerFragment_expandableRecyclerFragmentGroupLayout;
        public static final int Bratavik_ExpandableRecyclerFragment_expandableRecyclerFragmentItemDivider = R.styleable.Bratavik_ExpandableRecyclerFragment_expandableRecyclerFragmentItemDivider;
        public static final int Bratavik_ExpandableRecyclerFragment_expandableRecyclerFragmentLastDivider = R.styleable.Bratavik_ExpandableRecyclerFragment_expandableRecyclerFragmentLastDivider;
        public static final int Bratavik_ExpandableRecyclerFragment_expandableRecyclerFragmentSuspendBarLayout = R.styleable.Bratavik_ExpandableRecyclerFragment_expandableRecyclerFragmentSuspendBarLayout;
        /**
         * The five index fields that follow, down to recyclerFragmentLoadStateLayout, are
         * positions in this array.
         */
        public static final int[] Bratavik_RecyclerFragment = R.styleable.Bratavik_RecyclerFragment;
        public static final int Bratavik_RecyclerFragment_recyclerFragmentFirstDivider = R.styleable.Bratavik_RecyclerFragment_recyclerFragmentFirstDivider;
        public static final int Bratavik_RecyclerFragment_recyclerFragmentItemDivider = R.styleable.Bratavik_RecyclerFragment_recyclerFragmentItemDivider;
        public static final int Bratavik_RecyclerFragment_recyclerFragmentLastDivider = R.styleable.Bratavik_RecyclerFragment_recyclerFragmentLastDivider;
        public static final int Bratavik_RecyclerFragment_recyclerFragmentLoadMoreStateLayout = R.styleable.Bratavik_RecyclerFragment_recyclerFragmentLoadMoreStateLayout;
        public static final int Bratavik_RecyclerFragment_recyclerFragmentLoadStateLayout = R.styleable.Bratavik_RecyclerFragment_recyclerFragmentLoadStateLayout;
        public static final int[] Bratavik_Theme_ExpandableRecyclerFragment = R.styleable.Bratavik_Theme_ExpandableRecyclerFragment;
        public static final int Bratavik_Theme_ExpandableRecyclerFragment_expandableRecyclerFragmentStyle = R.styleable.Bratavik_Theme_ExpandableRecyclerFragment_expandableRecyclerFragmentStyle;
        public static final int[] Bratavik_Theme_RecyclerFragment = R.styleable.Bratavik_Theme_RecyclerFragment;
        public static final int Bratavik_Theme_RecyclerFragment_recyclerFragmentStyle = R.styleable.Bratavik_Theme_RecyclerFragment_recyclerFragmentStyle;
    }

    /**
     * The capitalised Styleable holder keeps only the SingleSelectionSlidingPopupDialogFragment
     * arrays and their index fields.
     */
    public static final class Styleable {
        public static final int[] Bratavik_SingleSelectionSlidingPopupDialogFragment = R.styleable.Bratavik_SingleSelectionSlidingPopupDialogFragment;
        public static final int Bratavik_SingleSelectionSlidingPopupDialogFragment_singleSelectionSlidingPopupDialogOptionLayout = R.styleable.Bratavik_SingleSelectionSlidingPopupDialogFragment_singleSelectionSlidingPopupDialogOptionLayout;
        public static final int Bratavik_SingleSelectionSlidingPopupDialogFragment_singleSelectionSlidingPopupDialogOptionSeparatorColor = R.styleable.Bratavik_SingleSelectionSlidingPopupDialogFragment_singleSelectionSlidingPopupDialogOptionSeparatorColor;
        public static final int Bratavik_SingleSelectionSlidingPopupDialogFragment_singleSelectionSlidingPopupDialogOptionSeparatorSize = R.styleable.Bratavik_SingleSelectionSlidingPopupDialogFragment_singleSelectionSlidingPopupDialogOptionSeparatorSize;
        public static final int[] Bratavik_Theme_SingleSelectionSlidingPopupDialogFragment = R.styleable.Bratavik_Theme_SingleSelectionSlidingPopupDialogFragment;
        public static final int Bratavik_Theme_SingleSelectionSlidingPopupDialogFragment_singleSelectionSlidingPopupDialogFragmentStyle = R.styleable.Bratavik_Theme_SingleSelectionSlidingPopupDialogFragment_singleSelectionSlidingPopupDialogFragmentStyle;
    }

    /**
     * No instances of the outer class can be made; all access is through the static fields.
     */
    private UiResources() {
    }
}
