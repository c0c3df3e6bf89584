/*
 * Exposes the core module's resource ids as static int fields, plus a few int arrays, grouped in
 * nested holders by resource kind, each read from the R class of this package,
 * com.bratavik.lottery.core, since no R is imported. Several kinds come in two holders whose names
 * differ in style, such as Layout and layout, Id and id, DrawableIds and drawable, ColorRes and
 * color, DimenRes and dimen; a name present in both reads the same R field and so yields the same
 * id. Every constructor here is private, so the fields are reached only statically.
 */
package com.bratavik.lottery.core;

/**
 * Resource ids of the core module under the names its code reads, each equal to R's field.
 */
public final class AppResources
{
    /**
     * Private, like the constructor of each nested holder, so no code outside this class can
     * create one; it serves only as a namespace.
     */
    private AppResources()
    {
    }

    /**
     * Twenty-seven layout ids from R.layout; core_expandable_list_group and
     * core_expandable_list_pinner_group also sit in the lowercase layout holder and give the same
     * ids there.
     */
    public static final class Layout
    {
        public static final int core_category_tab = R.layout.core_category_tab;
        public static final int core_custom_drawerlayout = R.layout.core_custom_drawerlayout;
        public static final int core_custom_keyboard_item = R.layout.core_custom_keyboard_item;
        public static final int core_debug_set = R.layout.core_debug_set;
        public static final int core_dialog_progress = R.layout.core_dialog_progress;
        public static final int core_drop_down_filter_popup_window_item = R.layout.core_drop_down_filter_popup_window_item;
        public static final int core_expandable_list_group = R.layout.core_expandable_list_group;
        public static final int core_expandable_list_pinner_group = R.layout.core_expandable_list_pinner_group;
        public static final int core_header_button_back = R.layout.core_header_button_back;
        public static final int core_header_button_character = R.layout.core_header_button_character;
        public static final int core_header_button_help = R.layout.core_header_button_help;
        public static final int core_header_button_user_info = R.layout.core_header_button_user_info;
        public static final int core_header_title = R.layout.core_header_title;
        public static final int core_header_title_optional = R.layout.core_header_title_optional;
        public static final int core_list_query = R.layout.core_list_query;
        public static final int core_load_more_state = R.layout.core_load_more_state;
        public static final int core_load_state = R.layout.core_load_state;
        public static final int core_menu_popup_window = R.layout.core_menu_popup_window;
        public static final int core_paging_failed = R.layout.core_paging_failed;
        public static final int core_paging_load_more = R.layout.core_paging_load_more;
        public static final int core_paging_pending = R.layout.core_paging_pending;
        public static final int core_query_filter = R.layout.core_query_filter;
        public static final int core_region_info_display_view = R.layout.core_region_info_display_view;
        public static final int core_simple_text = R.layout.core_simple_text;
        public static final int core_view_region_switch = R.layout.core_view_region_switch;
        public static final int core_view_region_tips = R.layout.core_view_region_tips;
        public static final int core_web = R.layout.core_web;

        /**
         * Private so the holder is reached only through its static fields.
         */
        private Layout()
        {
        }
    }

    /**
     * Six layout ids, two of them repeating Layout's core_expandable_list_group and
     * core_expandable_list_pinner_group; the other four, such as core_login_fragment, appear only
     * here.
     */
    public static final class layout
    {
        public static final int core_expandable_list = R.layout.core_expandable_list;
        public static final int core_expandable_list_group = R.layout.core_expandable_list_group;
        public static final int core_expandable_list_pinner_group = R.layout.core_expandable_list_pinner_group;
        public static final int core_expandable_list_query = R.layout.core_expandable_list_query;
        public static final int core_image_cycle_view = R.layout.core_image_cycle_view;
        public static final int core_login_fragment = R.layout.core_login_fragment;

        private layout()
        {
        }
    }

    /**
     * Forty view ids from R.id; core_expandable_list_group_title and core_loading_state also sit
     * in the lowercase id holder with the same values.
     */
    public static final class Id
    {
        /**
         * Reads R.id.content of this package's R; the platform's android.R.id.content is a
         * separate field, and the two need not be equal.
         */
        public static final int content = R.id.content;
        public static final int core_custom_keyboard_item_delete = R.id.core_custom_keyboard_item_delete;
        public static final int core_custom_keyboard_item_text = R.id.core_custom_keyboard_item_text;
        public static final int core_debug_set_current_url = R.id.core_debug_set_current_url;
        public static final int core_debug_set_set_url = R.id.core_debug_set_set_url;
        public static final int core_debug_set_urls_container = R.id.core_debug_set_urls_container;
        public static final int core_drop_down_filter_popup_window_item = R.id.core_drop_down_filter_popup_window_item;
        public static final int core_expandable_list_group_title = R.id.core_expandable_list_group_title;
        public static final int core_ist_query_params_container = R.id.core_ist_query_params_container;
        public static final int core_load_more_state_stub_failed = R.id.core_load_more_state_stub_failed;
        public static final int core_load_more_state_stub_load_more = R.id.core_load_more_state_stub_load_more;
        public static final int core_load_more_state_stub_pending = R.id.core_load_more_state_stub_pending;
        public static final int core_loading_state = R.id.core_loading_state;
        public static final int core_loading_state_button = R.id.core_loading_state_button;
        public static final int core_loading_state_container = R.id.core_loading_state_container;
        public static final int core_loading_state_empty_predicate_container = R.id.core_loading_state_empty_predicate_container;
        public static final int core_loading_state_icon = R.id.core_loading_state_icon;
        public static final int core_loading_state_subtext = R.id.core_loading_state_subtext;
        public static final int core_loading_state_text = R.id.core_loading_state_text;
        public static final int core_menu_popup_window_indicator = R.id.core_menu_popup_window_indicator;
        public static final int core_menu_popup_window_menu = R.id.core_menu_popup_window_menu;
        public static final int core_paging_empty_operate = R.id.core_paging_empty_operate;
        public static final int core_paging_empty_tips = R.id.core_paging_empty_tips;
        public static final int core_paging_load_more_failed = R.id.core_paging_load_more_failed;
        public static final int core_pending_indicator = R.id.core_pending_indicator;
        public static final int core_query_filter_root = R.id.core_query_filter_root;
        public static final int core_region_info_display_view_content = R.id.core_region_info_display_view_content;
        public static final int core_region_info_display_view_info = R.id.core_region_info_display_view_info;
        public static final int core_region_info_display_view_root = R.id.core_region_info_display_view_root;
        public static final int core_region_info_display_view_title = R.id.core_region_info_display_view_title;
        public static final int core_simple_text = R.id.core_simple_text;
        public static final int core_view_region_switch_button = R.id.core_view_region_switch_button;
        public static final int core_view_region_switch_text = R.id.core_view_region_switch_text;
        public static final int core_view_region_tips_label_text = R.id.core_view_region_tips_label_text;
        public static final int core_view_region_tips_text = R.id.core_view_region_tips_text;
        public static final int core_web_progress = R.id.core_web_progress;
        public static final int ids_index = R.id.ids_index;
        public static final int image_loader_tag_id = R.id.image_loader_tag_id;
        public static final int left_drawer = R.id.left_drawer;
        public static final int right_drawer = R.id.right_drawer;

        private Id()
        {
        }
    }

    /**
     * Seventeen view ids from R.id; core_expandable_list_group_title and core_loading_state repeat
     * entries of Id and read the same fields, while names like
     * core_expandable_list_query_params_container exist only here.
     */
    public static final class id
    {
        public static final int adv_pager = R.id.adv_pager;
        public static final int core_expandable_list_group_title = R.id.core_expandable_list_group_title;
        public static final int core_expandable_list_query_params_container = R.id.core_expandable_list_query_params_container;
        public static final int core_list_content = R.id.core_list_content;
        public static final int core_list_pull = R.id.core_list_pull;
        public static final int core_loading_state = R.id.core_loading_state;
        public static final int core_login_button = R.id.core_login_button;
        public static final int core_login_close = R.id.core_login_close;
        public static final int core_login_edit_container = R.id.core_login_edit_container;
        public static final int core_login_help = R.id.core_login_help;
        public static final int core_login_password = R.id.core_login_password;
        public static final int core_login_register = R.id.core_login_register;
        public static final int core_login_title = R.id.core_login_title;
        public static final int core_login_username = R.id.core_login_username;
        public static final int core_login_username_more = R.id.core_login_username_more;
        public static final int core_login_username_region = R.id.core_login_username_region;
        public static final int viewGroup = R.id.viewGroup;

        private id()
        {
        }
    }

    /**
     * Fifteen string ids from R.string; as ints they become text only through a Context or
     * Resources lookup such as getString.
     */
    public static final class StringIds
    {
        public static final int core_about = R.string.core_about;
        public static final int core_declare = R.string.core_declare;
        public static final int core_err_activate_failure = R.string.core_err_activate_failure;
        public static final int core_err_network_connection = R.string.core_err_network_connection;
        public static final int core_err_share_info_null = R.string.core_err_share_info_null;
        public static final int core_help_center = R.string.core_help_center;
        public static final int core_loading = R.string.core_loading;
        public static final int core_meta_data_is_app_store_review = R.string.core_meta_data_is_app_store_review;
        public static final int core_meta_data_name_app_type = R.string.core_meta_data_name_app_type;
        public static final int core_meta_data_name_client_type = R.string.core_meta_data_name_client_type;
        public static final int core_paging_empty_operate = R.string.core_paging_empty_operate;
        public static final int core_paging_load_more_operate = R.string.core_paging_load_more_operate;
        public static final int core_records_empty = R.string.core_records_empty;
        public static final int core_share = R.string.core_share;
        public static final int core_reload = R.string.core_reload;

        private StringIds()
        {
        }
    }

    /**
     * Nineteen drawable ids from R.drawable; core_rotate_arrow and core_rotate_arrow_up also sit
     * in the lowercase drawable holder with equal values.
     */
    public static final class DrawableIds
    {
        public static final int core_button2 = R.drawable.core_button2;
        public static final int core_help_small = R.drawable.core_help_small;
        public static final int core_ic_drop_down_filter_popup_window_item_selected = R.drawable.core_ic_drop_down_filter_popup_window_item_selected;
        public static final int core_icon_state_empty = R.drawable.core_icon_state_empty;
        public static final int core_icon_state_failed = R.drawable.core_icon_state_failed;
        public static final int core_icon_state_pending = R.drawable.core_icon_state_pending;
        public static final int core_item_bg = R.drawable.core_item_bg;
        public static final int core_item_clickable_bg = R.drawable.core_item_clickable_bg;
        public static final int core_list_separator = R.drawable.core_list_separator;
        public static final int core_rotate_arrow = R.drawable.core_rotate_arrow;
        public static final int core_rotate_arrow_up = R.drawable.core_rotate_arrow_up;
        public static final int core_ic_share_copy = R.drawable.core_ic_share_copy;
        public static final int core_ic_share_qq = R.drawable.core_ic_share_qq;
        public static final int core_ic_share_qzone = R.drawable.core_ic_share_qzone;
        public static final int core_ic_share_sinaweibo = R.drawable.core_ic_share_sinaweibo;
        public static final int core_ic_share_sms = R.drawable.core_ic_share_sms;
        public static final int core_ic_share_tencentweibo = R.drawable.core_ic_share_tencentweibo;
        public static final int core_ic_share_wechat = R.drawable.core_ic_share_wechat;
        public static final int core_ic_share_wechatmoments = R.drawable.core_ic_share_wechatmoments;

        private DrawableIds()
        {
        }
    }

    /**
     * Repeats only the two rotate-arrow ids of DrawableIds, reading the same R.drawable fields, so
     * the two holders never disagree on them.
     */
    public static final class drawable
    {
        public static final int core_rotate_arrow = R.drawable.core_rotate_arrow;
        public static final int core_rotate_arrow_up = R.drawable.core_rotate_arrow_up;

        private drawable()
        {
        }
    }

    /**
     * Reads R.mipmap, an inner class of R separate from R.drawable; a resource under this name is
     * found only there, not through either drawable holder.
     */
    public static final class mipmap
    {
        public static final int core_list_ad_default = R.mipmap.core_list_ad_default;

        private mipmap()
        {
        }
    }

    /**
     * Nine color ids from R.color; core_white is also in the lowercase color holder. These are
     * ids, so the color value itself still needs a Resources or Context lookup.
     */
    public static final class ColorRes
    {
        public static final int core_main = R.color.core_main;
        public static final int core_region_bg = R.color.core_region_bg;
        public static final int core_region_separator = R.color.core_region_separator;
        public static final int core_separator = R.color.core_separator;
        public static final int core_text_primary = R.color.core_text_primary;
        public static final int core_text_remarkable3 = R.color.core_text_remarkable3;
        public static final int core_text_secondary = R.color.core_text_secondary;
        public static final int core_transparent = R.color.core_transparent;
        public static final int core_white = R.color.core_white;

        private ColorRes()
        {
        }
    }

    /**
     * Carries only core_white, the same R.color field as ColorRes.core_white, so both give one id.
     */
    public static final class color
    {
        public static final int core_white = R.color.core_white;

        private color()
        {
        }
    }

    /**
     * Nine dimension ids; core_header is repeated in the lowercase dimen holder. The ints are ids,
     * and their sizes come from a Resources lookup such as getDimensionPixelSize.
     */
    public static final class DimenRes
    {
        public static final int core_drop_down_item_height = R.dimen.core_drop_down_item_height;
        public static final int core_drop_down_item_separator_padding = R.dimen.core_drop_down_item_separator_padding;
        public static final int core_header = R.dimen.core_header;
        public static final int core_separator = R.dimen.core_separator;
        public static final int core_spacing_extra_small = R.dimen.core_spacing_extra_small;
        public static final int core_spacing_medium = R.dimen.core_spacing_medium;
        public static final int core_text_large = R.dimen.core_text_large;
        public static final int core_text_medium = R.dimen.core_text_medium;
        public static final int core_text_small = R.dimen.core_text_small;

        private DimenRes()
        {
        }
    }

    /**
     * Only core_header, equal to DimenRes.core_header because both read R.dimen.core_header.
     */
    public static final class dimen
    {
        public static final int core_header = R.dimen.core_header;

        private dimen()
        {
        }
    }

    /**
     * The single animation id, read from R.anim; it is an id to pass to an animation loader, not
     * an animation object.
     */
    public static final class AnimRes
    {
        public static final int core_indicator_ring_rotate = R.anim.core_indicator_ring_rotate;

        private AnimRes()
        {
        }
    }

    /**
     * One style id from R.style; it shares its name with Layout.core_dialog_progress but lives in
     * a different R inner class, so the two ints name separate resources.
     */
    public static final class StyleRes
    {
        public static final int core_dialog_progress = R.style.core_dialog_progress;

        private StyleRes()
        {
        }
    }

    /**
     * Mixes int arrays, which list the attributes a styleable declares, with int indexes into
     * those arrays; an index such as Checkable_checked is used on the TypedArray obtained with its
     * matching array.
     */
    public static final class StyleableRes
    {
        /**
         * Assigning an array copies only the reference, so this field and R.styleable.Checkable
         * are one array object; a write to an element through either is seen through both.
         */
        public static final int[] Checkable = R.styleable.Checkable;
        /**
         * Position of the checked attribute within Checkable; a TypedArray obtained by
         * obtainStyledAttributes with Checkable is read as getBoolean(Checkable_checked,
         * fallback).
         */
        public static final int Checkable_checked = R.styleable.Checkable_checked;
        /**
         * Attribute array whose indexes, by R's styleable naming, are the three
         * core_region_region_ fields below; those indexes hold only against a TypedArray built
         * from this array.
         */
        public static final int[] core_region = R.styleable.core_region;
        /**
         * Attribute array for the six core_region_info_display_view_ indexes that follow, from
         * displayInfo to titleSize.
         */
        public static final int[] core_region_info_display_view = R.styleable.core_region_info_display_view;
        public static final int core_region_info_display_view_displayInfo = R.styleable.core_region_info_display_view_displayInfo;
        public static final int core_region_info_display_view_displayTitle = R.styleable.core_region_info_display_view_displayTitle;
        public static final int core_region_info_display_view_infoColor = R.styleable.core_region_info_display_view_infoColor;
        public static final int core_region_info_display_view_titleColor = R.styleable.core_region_info_display_view_titleColor;
        public static final int core_region_info_display_view_titleIcon = R.styleable.core_region_info_display_view_titleIcon;
        public static final int core_region_info_display_view_titleSize = R.styleable.core_region_info_display_view_titleSize;
        public static final int core_region_region_desc = R.styleable.core_region_region_desc;
        public static final int core_region_region_status = R.styleable.core_region_region_status;
        public static final int core_region_region_title = R.styleable.core_region_region_title;
        /**
         * Attribute array matching the last two indexes, core_region_tips_region_tips and
         * core_region_tips_region_tips_color.
         */
        public static final int[] core_region_tips = R.styleable.core_region_tips;
        public static final int core_region_tips_region_tips = R.styleable.core_region_tips_region_tips;
        public static final int core_region_tips_region_tips_color = R.styleable.core_region_tips_region_tips_color;

        private StyleableRes()
        {
        }
    }
}
