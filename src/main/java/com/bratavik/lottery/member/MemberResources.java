/*
 * Gathers Android resource ids that the member module's code reads into nested holder classes
 * grouped by resource kind, so callers write MemberResources.Drawable.member_wallet_cash rather
 * than reaching into R themselves. Every nested field is a public static final int read from R at
 * class load, so it always equals that R id and nothing here computes, caches or changes state.
 * The nested classes are only namespaces and the outer class cannot be instantiated. Several
 * holders overlap, so one R id can be reached under two aliases, and a resource renamed or removed
 * in XML stops this file from compiling until its alias is edited to match.
 */
package com.bratavik.lottery.member;

/**
 * The member module's resources under the names its code reads them by: each field is the R field of the same name.
 */
public final class MemberResources {
    /**
     * Private and empty so the class cannot be instantiated from outside; all content is static
     * and reached through the nested classes, so an instance would carry nothing.
     */
    private MemberResources() {
    }

    /**
     * Animation ids from R.anim, the kind that AnimationUtils.loadAnimation accepts. The core_
     * entry and the member_ entry both resolve through this module's R, so this holder compiles
     * only while both resources stay visible to the module.
     */
    public static final class Anim {
        public static final int core_indicator_ring_rotate = R.anim.core_indicator_ring_rotate;
        public static final int member_anim_cities = R.anim.member_anim_cities;
    }

    /**
     * The holder's name does not mark a separate resource kind: its one field is a drawable id
     * from R.drawable. Pass it where a drawable resource id is expected, such as
     * View.setBackgroundResource.
     */
    public static final class Background {
        public static final int member_cash_tab_bg = R.drawable.member_cash_tab_bg;
    }

    /**
     * Color ids from R.color. These are resource ids, not ARGB values: the colour itself must be
     * resolved first, for example with ContextCompat.getColor or Resources. A method that takes a
     * colour int, such as TextView.setTextColor(int), would read the id's bits as a colour if
     * handed one of these directly.
     */
    public static final class Color {
        public static final int core_main = R.color.core_main;
        public static final int core_separator = R.color.core_separator;
        public static final int core_text_primary = R.color.core_text_primary;
        public static final int core_text_remarkable = R.color.core_text_remarkable;
        public static final int core_text_remarkable2 = R.color.core_text_remarkable2;
        /**
         * Also present in ColorResources below. Both fields read R.color.core_text_remarkable4, so
         * they hold the same int and either alias gives the same colour.
         */
        public static final int core_text_remarkable4 = R.color.core_text_remarkable4;
        public static final int core_text_secondary = R.color.core_text_secondary;
        public static final int core_text_tertiary = R.color.core_text_tertiary;
        public static final int member_bank_default = R.color.member_bank_default;
        /**
         * member_cash_tab_text is the one member_ colour besides member_bank_default. If it is
         * declared as a colour state list rather than a single colour, it resolves through
         * ContextCompat.getColorStateList and not getColor.
         */
        public static final int member_cash_tab_text = R.color.member_cash_tab_text;
    }

    /**
     * A second colour holder over R.color. It overlaps Color on core_text_remarkable4 and adds
     * core_text_remarkable3, which Color lacks, so code that needs remarkable3 must take it from
     * here.
     */
    public static final class ColorResources {
        public static final int core_text_remarkable3 = R.color.core_text_remarkable3;
        public static final int core_text_remarkable4 = R.color.core_text_remarkable4;
    }

    /**
     * Dimension ids from R.dimen. The int is an id; the size in pixels comes from a lookup such as
     * Resources.getDimensionPixelSize, which applies the device density, so the raw field must
     * never be used as a pixel count.
     */
    public static final class Dimen {
        /**
         * Reads the same R.dimen field as Dimension.core_region_item_padding_left, so the two
         * aliases are equal and either resolves to the same padding.
         */
        public static final int core_region_item_padding_left = R.dimen.core_region_item_padding_left;
        public static final int core_region_separator = R.dimen.core_region_separator;
        public static final int core_spa_large = R.dimen.core_spa_large;
        public static final int core_spa_small = R.dimen.core_spa_small;
        /**
         * core_text_medium is also an R.dimen entry, so a text size must be resolved through
         * Resources as well. TextView.setTextSize(int, float) then needs the unit that matches how
         * the value was resolved, such as TypedValue.COMPLEX_UNIT_PX after getDimensionPixelSize.
         */
        public static final int core_text_medium = R.dimen.core_text_medium;
    }

    /**
     * Another holder over R.dimen. It shares the padding entry with Dimen and adds core_separator.
     * That is a different R field from Dimen.core_region_separator, so the two separator entries
     * are distinct resources and need not resolve to the same size.
     */
    public static final class Dimension {
        public static final int core_region_item_padding_left = R.dimen.core_region_item_padding_left;
        public static final int core_separator = R.dimen.core_separator;
    }

    /**
     * Drawable ids from R.drawable, drawn from core_, forum_ and member_ names alike. All of them
     * resolve through this module's R, and any can go to ImageView.setImageResource or
     * ContextCompat.getDrawable.
     */
    public static final class Drawable {
        public static final int core_button1 = R.drawable.core_button1;
        public static final int core_ic_drop_down_filter_popup_window_item_selected = R.drawable.core_ic_drop_down_filter_popup_window_item_selected;
        public static final int core_ic_state_pending = R.drawable.core_ic_state_pending;
        /**
         * core_icon_user_default sits beside the default and error drawables below, which are
         * kinds of image a view can show when no loaded picture is available.
         */
        public static final int core_icon_user_default = R.drawable.core_icon_user_default;
        public static final int core_widgets_region_item_bg_bottom = R.drawable.core_widgets_region_item_bg_bottom;
        public static final int core_widgets_region_item_bg_top = R.drawable.core_widgets_region_item_bg_top;
        public static final int forum_pic_error = R.drawable.forum_pic_error;
        public static final int member_article_image_default = R.drawable.member_article_image_default;
        /**
         * member_bank_default_bg is a drawable, while Color.member_bank_default above is a colour.
         * The two names differ only by the suffix and live in different R classes, so their ids
         * are not interchangeable.
         */
        public static final int member_bank_default_bg = R.drawable.member_bank_default_bg;
        public static final int member_default_payment_provider_logo = R.drawable.member_default_payment_provider_logo;
        public static final int member_message_del = R.drawable.member_message_del;
        public static final int member_wallet_arrow = R.drawable.member_wallet_arrow;
        public static final int member_wallet_cash = R.drawable.member_wallet_cash;
        public static final int member_wallet_diamond = R.drawable.member_wallet_diamond;
    }

    /**
     * A separate one-field holder over R.drawable. The field name coer_default_error must match
     * the R field exactly, so renaming the drawable in XML means editing this alias as well.
     */
    public static final class Drawables {
        public static final int coer_default_error = R.drawable.coer_default_error;
    }

    /**
     * View ids from R.id, compared with View.getId() or passed to findViewById. Android gives one
     * value to each id name, so every layout that declares the same name shares the value here,
     * and a lookup returns the first matching view in the tree searched.
     */
    public static final class Id {
        /**
         * The only bratavik_ entry. Like the core_, information_, recommend_app_ and user_ entries
         * further down, it lives in this holder beside the member_ ids and resolves through this
         * module's R.
         */
        public static final int bratavik_ui_web_view = R.id.bratavik_ui_web_view;
        /**
         * The four core_account_records_ ids and the three core_betting_records_ ids that follow
         * are core_ names. They compile here only while this module's R carries them.
         */
        public static final int core_account_records_money = R.id.core_account_records_money;
        public static final int core_account_records_state = R.id.core_account_records_state;
        public static final int core_account_records_time = R.id.core_account_records_time;
        public static final int core_account_records_type = R.id.core_account_records_type;
        public static final int core_activity_image_display_indicator = R.id.core_activity_image_display_indicator;
        public static final int core_activity_image_display_pager = R.id.core_activity_image_display_pager;
        public static final int core_betting_records_lottery = R.id.core_betting_records_lottery;
        public static final int core_betting_records_money = R.id.core_betting_records_money;
        public static final int core_betting_records_state = R.id.core_betting_records_state;
        /**
         * The core_ ids from here to core_tags_view_holder cover headers, list content, loading
         * state, tabs and tags. A name used in several layouts still maps to one value, so
         * findViewById must be called on the right root to pick the intended view.
         */
        public static final int core_expandable_list_query_params_container = R.id.core_expandable_list_query_params_container;
        public static final int core_header_button_left = R.id.core_header_button_left;
        public static final int core_header_button_right = R.id.core_header_button_right;
        public static final int core_list_content = R.id.core_list_content;
        public static final int core_loading_state = R.id.core_loading_state;
        public static final int core_tab_layout_item_tab_title = R.id.core_tab_layout_item_tab_title;
        public static final int core_tags_view_holder = R.id.core_tags_view_holder;
        /**
         * information_columnist_homepage_ ids, with the information_feedback_ ids after them. They
         * resolve through this module's R just as member_ ids do.
         */
        public static final int information_columnist_homepage_avatar = R.id.information_columnist_homepage_avatar;
        public static final int information_columnist_homepage_bar = R.id.information_columnist_homepage_bar;
        public static final int information_columnist_homepage_bio = R.id.information_columnist_homepage_bio;
        public static final int information_columnist_homepage_button_left = R.id.information_columnist_homepage_button_left;
        public static final int information_columnist_homepage_button_right = R.id.information_columnist_homepage_button_right;
        public static final int information_columnist_homepage_coordinator = R.id.information_columnist_homepage_coordinator;
        public static final int information_columnist_homepage_info = R.id.information_columnist_homepage_info;
        public static final int information_columnist_homepage_name = R.id.information_columnist_homepage_name;
        public static final int information_columnist_homepage_title = R.id.information_columnist_homepage_title;
        public static final int information_feedback_contact = R.id.information_feedback_contact;
        public static final int information_feedback_content = R.id.information_feedback_content;
        public static final int information_feedback_submit = R.id.information_feedback_submit;
        /**
         * member_ ids start here and run to member_username_list_item_name. Within a shared prefix
         * such as member_account_records_ or member_betting_records_, each entry is a distinct id,
         * so views in one layout never collide.
         */
        public static final int member_account_details_container = R.id.member_account_details_container;
        public static final int member_account_details_content = R.id.member_account_details_content;
        public static final int member_account_details_remark = R.id.member_account_details_remark;
        public static final int member_account_records_income_amount = R.id.member_account_records_income_amount;
        public static final int member_account_records_spending_amount = R.id.member_account_records_spending_amount;
        public static final int member_account_records_summary_container = R.id.member_account_records_summary_container;
        public static final int member_article_main_pager = R.id.member_article_main_pager;
        public static final int member_article_main_tab_layout = R.id.member_article_main_tab_layout;
        public static final int member_bank = R.id.member_bank;
        public static final int member_bank_area = R.id.member_bank_area;
        public static final int member_bank_area_group = R.id.member_bank_area_group;
        public static final int member_bank_branch = R.id.member_bank_branch;
        public static final int member_bank_branch_group = R.id.member_bank_branch_group;
        public static final int member_bank_card_list_add = R.id.member_bank_card_list_add;
        public static final int member_bank_card_list_container = R.id.member_bank_card_list_container;
        public static final int member_bank_content = R.id.member_bank_content;
        public static final int member_bank_list_item_img = R.id.member_bank_list_item_img;
        public static final int member_bank_list_item_name = R.id.member_bank_list_item_name;
        public static final int member_bank_list_item_recommend = R.id.member_bank_list_item_recommend;
        public static final int member_bank_number = R.id.member_bank_number;
        /**
         * The betting_records group mixes amount views with the member_betting_records_buy and
         * buy_root ids. A click handler comparing view.getId() against these works because each
         * alias equals its R.id value exactly.
         */
        public static final int member_betting_records_award_amount = R.id.member_betting_records_award_amount;
        public static final int member_betting_records_betting_amount = R.id.member_betting_records_betting_amount;
        public static final int member_betting_records_betting_scheme_count = R.id.member_betting_records_betting_scheme_count;
        public static final int member_betting_records_buy = R.id.member_betting_records_buy;
        public static final int member_betting_records_buy_root = R.id.member_betting_records_buy_root;
        public static final int member_betting_records_loading_state_buy_separator = R.id.member_betting_records_loading_state_buy_separator;
        public static final int member_betting_records_summary_container = R.id.member_betting_records_summary_container;
        public static final int member_binding_bank_arrow = R.id.member_binding_bank_arrow;
        public static final int member_binding_bank_name = R.id.member_binding_bank_name;
        public static final int member_binding_bank_submit = R.id.member_binding_bank_submit;
        public static final int member_binding_phone_number_submit = R.id.member_binding_phone_number_submit;
        public static final int member_cash_container = R.id.member_cash_container;
        public static final int member_cash_tab_charge = R.id.member_cash_tab_charge;
        public static final int member_cash_tab_detail = R.id.member_cash_tab_detail;
        public static final int member_cash_tab_drawing = R.id.member_cash_tab_drawing;
        public static final int member_cash_tab_separator = R.id.member_cash_tab_separator;
        public static final int member_change_password_confirm = R.id.member_change_password_confirm;
        public static final int member_change_password_confirm_label = R.id.member_change_password_confirm_label;
        public static final int member_change_password_new = R.id.member_change_password_new;
        public static final int member_change_password_new_label = R.id.member_change_password_new_label;
        public static final int member_change_password_new_title = R.id.member_change_password_new_title;
        public static final int member_change_password_now = R.id.member_change_password_now;
        public static final int member_change_password_now_label = R.id.member_change_password_now_label;
        public static final int member_change_password_now_region_container = R.id.member_change_password_now_region_container;
        public static final int member_change_password_now_region_title = R.id.member_change_password_now_region_title;
        public static final int member_change_password_submit = R.id.member_change_password_submit;
        /**
         * member_chase_details_item_ ids are separate from the header and summary chase_details
         * ids before them. Holding both sets apart lets a row view and the page header each be
         * looked up in their own root without clashing names.
         */
        public static final int member_chase_details_cancel = R.id.member_chase_details_cancel;
        public static final int member_chase_details_canceled_issue_amount = R.id.member_chase_details_canceled_issue_amount;
        public static final int member_chase_details_chased_issue_amount = R.id.member_chase_details_chased_issue_amount;
        public static final int member_chase_details_chased_money = R.id.member_chase_details_chased_money;
        public static final int member_chase_details_content = R.id.member_chase_details_content;
        public static final int member_chase_details_header = R.id.member_chase_details_header;
        public static final int member_chase_details_issue_amount = R.id.member_chase_details_issue_amount;
        public static final int member_chase_details_item_issue = R.id.member_chase_details_item_issue;
        public static final int member_chase_details_item_money = R.id.member_chase_details_item_money;
        public static final int member_chase_details_item_multiple = R.id.member_chase_details_item_multiple;
        public static final int member_chase_details_item_results = R.id.member_chase_details_item_results;
        public static final int member_chase_details_item_state = R.id.member_chase_details_item_state;
        public static final int member_chase_details_item_stop = R.id.member_chase_details_item_stop;
        public static final int member_chase_details_money = R.id.member_chase_details_money;
        public static final int member_chase_details_stop_if_won = R.id.member_chase_details_stop_if_won;
        public static final int member_chase_records_item_icon = R.id.member_chase_records_item_icon;
        public static final int member_chase_records_item_issue_state = R.id.member_chase_records_item_issue_state;
        public static final int member_chase_records_item_money_state = R.id.member_chase_records_item_money_state;
        public static final int member_chase_records_item_state = R.id.member_chase_records_item_state;
        public static final int member_choose_area = R.id.member_choose_area;
        public static final int member_choose_bank = R.id.member_choose_bank;
        public static final int member_choose_city = R.id.member_choose_city;
        public static final int member_choose_province = R.id.member_choose_province;
        public static final int member_diamond_main_pager = R.id.member_diamond_main_pager;
        public static final int member_diamond_main_tab = R.id.member_diamond_main_tab;
        /**
         * The member_drawing_ block runs to member_drawing_verify_verification_code and includes
         * the password, SMS code and verify_ entries. Each _region id is its own view, distinct
         * from the input id it shares a prefix with.
         */
        public static final int member_drawing_amount_draw = R.id.member_drawing_amount_draw;
        public static final int member_drawing_amount_useful = R.id.member_drawing_amount_useful;
        public static final int member_drawing_bank_arrow = R.id.member_drawing_bank_arrow;
        public static final int member_drawing_bank_container = R.id.member_drawing_bank_container;
        public static final int member_drawing_bank_name = R.id.member_drawing_bank_name;
        public static final int member_drawing_card_num = R.id.member_drawing_card_num;
        public static final int member_drawing_category_container = R.id.member_drawing_category_container;
        public static final int member_drawing_category_drawing = R.id.member_drawing_category_drawing;
        public static final int member_drawing_category_refund = R.id.member_drawing_category_refund;
        public static final int member_drawing_container = R.id.member_drawing_container;
        public static final int member_drawing_indicator = R.id.member_drawing_indicator;
        public static final int member_drawing_login_password = R.id.member_drawing_login_password;
        public static final int member_drawing_login_password_region = R.id.member_drawing_login_password_region;
        public static final int member_drawing_money_container = R.id.member_drawing_money_container;
        public static final int member_drawing_pager = R.id.member_drawing_pager;
        public static final int member_drawing_password_forget = R.id.member_drawing_password_forget;
        public static final int member_drawing_pay_password = R.id.member_drawing_pay_password;
        public static final int member_drawing_pay_password_region = R.id.member_drawing_pay_password_region;
        public static final int member_drawing_real_name = R.id.member_drawing_real_name;
        public static final int member_drawing_send_verification_code = R.id.member_drawing_send_verification_code;
        public static final int member_drawing_sms_code = R.id.member_drawing_sms_code;
        public static final int member_drawing_sms_code_region = R.id.member_drawing_sms_code_region;
        public static final int member_drawing_submit = R.id.member_drawing_submit;
        public static final int member_drawing_tips = R.id.member_drawing_tips;
        public static final int member_drawing_verify_bind_phone = R.id.member_drawing_verify_bind_phone;
        public static final int member_drawing_verify_bind_phone_label = R.id.member_drawing_verify_bind_phone_label;
        public static final int member_drawing_verify_send_verification_code = R.id.member_drawing_verify_send_verification_code;
        public static final int member_drawing_verify_submit = R.id.member_drawing_verify_submit;
        public static final int member_drawing_verify_title_phone = R.id.member_drawing_verify_title_phone;
        public static final int member_drawing_verify_verification_code = R.id.member_drawing_verify_verification_code;
        public static final int member_fund_info = R.id.member_fund_info;
        public static final int member_fund_info_balance = R.id.member_fund_info_balance;
        public static final int member_fund_info_user_name = R.id.member_fund_info_user_name;
        /**
         * Three separate identifying_code button ids follow, plain, modify_phone and unbind. Each
         * is its own R.id value, so handlers must compare against the specific one.
         */
        public static final int member_get_identifying_code = R.id.member_get_identifying_code;
        public static final int member_get_modify_phone_identifying_code = R.id.member_get_modify_phone_identifying_code;
        public static final int member_get_unbind_identifying_code = R.id.member_get_unbind_identifying_code;
        public static final int member_hotline_phone_number = R.id.member_hotline_phone_number;
        public static final int member_hotline_service_hours = R.id.member_hotline_service_hours;
        public static final int member_identifying_code = R.id.member_identifying_code;
        public static final int member_identifying_code_btn = R.id.member_identifying_code_btn;
        public static final int member_identifying_code_edit = R.id.member_identifying_code_edit;
        public static final int member_identity_container = R.id.member_identity_container;
        public static final int member_identity_edit = R.id.member_identity_edit;
        public static final int member_modify_phone_identifying_code = R.id.member_modify_phone_identifying_code;
        public static final int member_new_binding_phone_number = R.id.member_new_binding_phone_number;
        public static final int member_ok = R.id.member_ok;
        public static final int member_old_binding_phone_number = R.id.member_old_binding_phone_number;
        public static final int member_orders_category_betting = R.id.member_orders_category_betting;
        public static final int member_orders_category_chase = R.id.member_orders_category_chase;
        public static final int member_orders_category_container = R.id.member_orders_category_container;
        public static final int member_orders_container = R.id.member_orders_container;
        /**
         * Password, pay-password and phone ids. The _confirm and _title variants are separate ids,
         * so a confirm field is never found by the plain name.
         */
        public static final int member_password = R.id.member_password;
        public static final int member_password_confirm = R.id.member_password_confirm;
        public static final int member_password_confirm_title = R.id.member_password_confirm_title;
        public static final int member_password_title = R.id.member_password_title;
        public static final int member_pay_password = R.id.member_pay_password;
        public static final int member_pay_password_confirm = R.id.member_pay_password_confirm;
        public static final int member_pay_password_range_cash_payment = R.id.member_pay_password_range_cash_payment;
        public static final int member_pay_password_range_virtual_payment = R.id.member_pay_password_range_virtual_payment;
        public static final int member_pay_password_range_virtual_payment_container = R.id.member_pay_password_range_virtual_payment_container;
        public static final int member_pay_password_submit = R.id.member_pay_password_submit;
        public static final int member_phone_number = R.id.member_phone_number;
        public static final int member_phone_number_container = R.id.member_phone_number_container;
        public static final int member_phone_number_divider = R.id.member_phone_number_divider;
        public static final int member_phone_number_edit = R.id.member_phone_number_edit;
        public static final int member_phone_number_title = R.id.member_phone_number_title;
        public static final int member_real_name = R.id.member_real_name;
        public static final int member_real_name_divider = R.id.member_real_name_divider;
        public static final int member_real_name_edit = R.id.member_real_name_edit;
        public static final int member_real_name_title = R.id.member_real_name_title;
        /**
         * The member_recharge_ block includes the _clean ids next to account and money. Each is a
         * separate view id, not an alias of the field it sits beside.
         */
        public static final int member_recharge_bank_card_account = R.id.member_recharge_bank_card_account;
        public static final int member_recharge_bank_card_account_clean = R.id.member_recharge_bank_card_account_clean;
        public static final int member_recharge_bank_card_account_container = R.id.member_recharge_bank_card_account_container;
        public static final int member_recharge_bank_card_container = R.id.member_recharge_bank_card_container;
        public static final int member_recharge_bank_card_list_container = R.id.member_recharge_bank_card_list_container;
        public static final int member_recharge_container = R.id.member_recharge_container;
        public static final int member_recharge_desc = R.id.member_recharge_desc;
        public static final int member_recharge_loading_state = R.id.member_recharge_loading_state;
        public static final int member_recharge_main_item_desc = R.id.member_recharge_main_item_desc;
        public static final int member_recharge_main_item_icon = R.id.member_recharge_main_item_icon;
        public static final int member_recharge_main_item_name = R.id.member_recharge_main_item_name;
        public static final int member_recharge_main_recharge_way_container = R.id.member_recharge_main_recharge_way_container;
        public static final int member_recharge_money = R.id.member_recharge_money;
        public static final int member_recharge_money_clean = R.id.member_recharge_money_clean;
        public static final int member_recharge_submit = R.id.member_recharge_submit;
        public static final int member_recharge_tips = R.id.member_recharge_tips;
        public static final int member_refund_id = R.id.member_refund_id;
        public static final int member_refund_id_container = R.id.member_refund_id_container;
        public static final int member_refund_money = R.id.member_refund_money;
        public static final int member_refund_submit = R.id.member_refund_submit;
        public static final int member_refund_tips = R.id.member_refund_tips;
        /**
         * The register and retrieve ids that follow, including the alipay and success_route ones,
         * all compile against this module's R. Removing one from its layout removes the R field
         * and breaks this line first.
         */
        public static final int member_register_agree = R.id.member_register_agree;
        public static final int member_register_alipay_btn_submit = R.id.member_register_alipay_btn_submit;
        public static final int member_register_alipay_et_username = R.id.member_register_alipay_et_username;
        public static final int member_register_alipay_username = R.id.member_register_alipay_username;
        public static final int member_register_back = R.id.member_register_back;
        public static final int member_register_button = R.id.member_register_button;
        public static final int member_register_content = R.id.member_register_content;
        public static final int member_register_declare = R.id.member_register_declare;
        public static final int member_register_declare_container = R.id.member_register_declare_container;
        public static final int member_register_submit = R.id.member_register_submit;
        public static final int member_register_success_route_container = R.id.member_register_success_route_container;
        public static final int member_register_success_route_title = R.id.member_register_success_route_title;
        public static final int member_register_success_route_title_container = R.id.member_register_success_route_title_container;
        public static final int member_register_title = R.id.member_register_title;
        public static final int member_retrieve_next = R.id.member_retrieve_next;
        public static final int member_retrieve_ok = R.id.member_retrieve_ok;
        public static final int member_retrieve_password_back = R.id.member_retrieve_password_back;
        public static final int member_retrieve_password_button = R.id.member_retrieve_password_button;
        public static final int member_retrieve_password_content = R.id.member_retrieve_password_content;
        public static final int member_retrieve_password_title = R.id.member_retrieve_password_title;
        public static final int member_retrieve_success_back = R.id.member_retrieve_success_back;
        public static final int member_retrieve_success_button = R.id.member_retrieve_success_button;
        public static final int member_retrieve_success_title = R.id.member_retrieve_success_title;
        public static final int member_retrieve_success_username_list = R.id.member_retrieve_success_username_list;
        public static final int member_retrieve_username_back = R.id.member_retrieve_username_back;
        public static final int member_retrieve_username_list = R.id.member_retrieve_username_list;
        public static final int member_switch_phone_register = R.id.member_switch_phone_register;
        public static final int member_unbind_identifying_code = R.id.member_unbind_identifying_code;
        public static final int member_user_name = R.id.member_user_name;
        public static final int member_username = R.id.member_username;
        public static final int member_username_list_item_img = R.id.member_username_list_item_img;
        public static final int member_username_list_item_name = R.id.member_username_list_item_name;
        /**
         * recommend_app_ and user_ ids close the list apart from view_content. They resolve
         * through this module's R like the rest, so the same visibility rule applies.
         */
        public static final int recommend_app_tab_item_text = R.id.recommend_app_tab_item_text;
        public static final int recommend_app_user_main_container = R.id.recommend_app_user_main_container;
        public static final int user_bankinfo_default = R.id.user_bankinfo_default;
        public static final int user_bankinfo_delete = R.id.user_bankinfo_delete;
        public static final int user_bankinfo_item_bank_default = R.id.user_bankinfo_item_bank_default;
        public static final int user_bankinfo_item_bank_name = R.id.user_bankinfo_item_bank_name;
        public static final int user_bankinfo_item_bank_num = R.id.user_bankinfo_item_bank_num;
        public static final int user_bankinfo_item_bank_type = R.id.user_bankinfo_item_bank_type;
        public static final int user_bankinfo_item_img = R.id.user_bankinfo_item_img;
        public static final int user_change_pw_txt = R.id.user_change_pw_txt;
        public static final int user_drawing_money_clear = R.id.user_drawing_money_clear;
        public static final int user_forget_pw_txt = R.id.user_forget_pw_txt;
        public static final int user_pay_password_dismiss = R.id.user_pay_password_dismiss;
        public static final int user_pay_password_payment = R.id.user_pay_password_payment;
        public static final int user_pay_password_virtual_payment = R.id.user_pay_password_virtual_payment;
        public static final int user_pay_password_virtual_payment_container = R.id.user_pay_password_virtual_payment_container;
        /**
         * An unprefixed id name. Any layout in the build that declares view_content shares this
         * one value, so a lookup must be scoped to the intended root view.
         */
        public static final int view_content = R.id.view_content;
    }

    /**
     * Layout ids from R.layout, the values that LayoutInflater.inflate, DataBindingUtil.inflate or
     * Activity.setContentView take. The list mixes member_ layouts with core_, information_ and
     * recommend_app_ ones, and any layout renamed in XML must be renamed here to keep compiling.
     */
    public static final class Layout {
        public static final int core_tab_layout_item_tab = R.layout.core_tab_layout_item_tab;
        public static final int information_article_list_item = R.layout.information_article_list_item;
        public static final int information_author_list_item = R.layout.information_author_list_item;
        public static final int information_columnist_home_page = R.layout.information_columnist_home_page;
        public static final int information_feedback_fragment = R.layout.information_feedback_fragment;
        public static final int member_account_details = R.layout.member_account_details;
        public static final int member_account_records = R.layout.member_account_records;
        public static final int member_account_records_item = R.layout.member_account_records_item;
        public static final int member_activity_drawing_and_refund = R.layout.member_activity_drawing_and_refund;
        public static final int member_activity_orders = R.layout.member_activity_orders;
        public static final int member_area_choose_item = R.layout.member_area_choose_item;
        public static final int member_article_item = R.layout.member_article_item;
        public static final int member_article_main = R.layout.member_article_main;
        public static final int member_bank_card_list = R.layout.member_bank_card_list;
        public static final int member_bank_info_item = R.layout.member_bank_info_item;
        public static final int member_bank_list = R.layout.member_bank_list;
        public static final int member_bank_list_content = R.layout.member_bank_list_content;
        public static final int member_bankinfo_item = R.layout.member_bankinfo_item;
        public static final int member_betting_records = R.layout.member_betting_records;
        public static final int member_betting_records_item = R.layout.member_betting_records_item;
        /**
         * member_betting_records_loading_state is a layout id, separate from the
         * core_loading_state view id in Id. One names a layout file and the other a view, so they
         * are not interchangeable.
         */
        public static final int member_betting_records_loading_state = R.layout.member_betting_records_loading_state;
        public static final int member_binding_bank = R.layout.member_binding_bank;
        public static final int member_cash_main = R.layout.member_cash_main;
        public static final int member_change_password_not_pro = R.layout.member_change_password_not_pro;
        public static final int member_change_pay_range = R.layout.member_change_pay_range;
        public static final int member_chase_details_header = R.layout.member_chase_details_header;
        public static final int member_chase_details_item = R.layout.member_chase_details_item;
        public static final int member_chase_records_item = R.layout.member_chase_records_item;
        public static final int member_diamond_main = R.layout.member_diamond_main;
        public static final int member_drawing = R.layout.member_drawing;
        public static final int member_drawing_main = R.layout.member_drawing_main;
        public static final int member_drawing_verify = R.layout.member_drawing_verify;
        public static final int member_feedback = R.layout.member_feedback;
        public static final int member_feedback_item = R.layout.member_feedback_item;
        public static final int member_fund_info = R.layout.member_fund_info;
        public static final int member_help_and_feedback = R.layout.member_help_and_feedback;
        public static final int member_hotline = R.layout.member_hotline;
        public static final int member_image_display = R.layout.member_image_display;
        public static final int member_login_password = R.layout.member_login_password;
        public static final int member_message_item = R.layout.member_message_item;
        public static final int member_mine_files = R.layout.member_mine_files;
        public static final int member_mine_main = R.layout.member_mine_main;
        public static final int member_modify_binding_phone_number = R.layout.member_modify_binding_phone_number;
        public static final int member_pay_password_main = R.layout.member_pay_password_main;
        public static final int member_pay_password_set = R.layout.member_pay_password_set;
        public static final int member_recharge = R.layout.member_recharge;
        public static final int member_recharge_bank_account_list_item = R.layout.member_recharge_bank_account_list_item;
        public static final int member_recharge_main = R.layout.member_recharge_main;
        public static final int member_recharge_main_item = R.layout.member_recharge_main_item;
        public static final int member_recharge_with_bank_account = R.layout.member_recharge_with_bank_account;
        public static final int member_recommend_app_register = R.layout.member_recommend_app_register;
        public static final int member_refund = R.layout.member_refund;
        public static final int member_register = R.layout.member_register;
        public static final int member_register_by_alipay = R.layout.member_register_by_alipay;
        public static final int member_register_by_phone = R.layout.member_register_by_phone;
        public static final int member_register_fragment = R.layout.member_register_fragment;
        public static final int member_register_success = R.layout.member_register_success;
        public static final int member_register_success_route_item = R.layout.member_register_success_route_item;
        public static final int member_reset_password = R.layout.member_reset_password;
        public static final int member_retrieve_password = R.layout.member_retrieve_password;
        public static final int member_retrieve_password_fragment = R.layout.member_retrieve_password_fragment;
        public static final int member_retrieve_success_fragment = R.layout.member_retrieve_success_fragment;
        public static final int member_retrieve_user_name = R.layout.member_retrieve_user_name;
        public static final int member_retrieve_user_name_fragment = R.layout.member_retrieve_user_name_fragment;
        public static final int member_retrieve_username_success = R.layout.member_retrieve_username_success;
        public static final int member_security_center = R.layout.member_security_center;
        public static final int member_set_new_password = R.layout.member_set_new_password;
        public static final int member_slide_view = R.layout.member_slide_view;
        public static final int member_user_center_menu = R.layout.member_user_center_menu;
        public static final int member_user_drawback_history_item = R.layout.member_user_drawback_history_item;
        public static final int member_user_drawing_history_item = R.layout.member_user_drawing_history_item;
        public static final int member_user_idcard = R.layout.member_user_idcard;
        public static final int member_username_list_item = R.layout.member_username_list_item;
        public static final int member_wallet_main = R.layout.member_wallet_main;
        /**
         * recommend_app_tab_item is the only recommend_app_ layout. Its matching view id,
         * recommend_app_tab_item_text, lives in Id.
         */
        public static final int recommend_app_tab_item = R.layout.recommend_app_tab_item;
    }

    /**
     * Two drawable ids from R.drawable grouped apart from Drawable. As with Background, the holder
     * name does not mean a separate resource kind: both go wherever a drawable id is expected.
     */
    public static final class StatusResources {
        public static final int core_have_set = R.drawable.core_have_set;
        public static final int core_not_set = R.drawable.core_not_set;
    }

    /**
     * String ids from R.string, resolved with Context.getString or Resources.getString. Entries
     * are not in name order, with member_mine ahead of the core_ strings, so search by name when
     * looking for one.
     */
    public static final class StringResources {
        public static final int member_mine = R.string.member_mine;
        public static final int core_binding_bank_card = R.string.core_binding_bank_card;
        public static final int core_close_ok = R.string.core_close_ok;
        public static final int core_err_config_null = R.string.core_err_config_null;
        public static final int core_err_operation_failed = R.string.core_err_operation_failed;
        public static final int core_err_version_load_failed = R.string.core_err_version_load_failed;
        public static final int core_get_check_code_waiting = R.string.core_get_check_code_waiting;
        public static final int core_login_forget_password = R.string.core_login_forget_password;
        public static final int core_message = R.string.core_message;
        public static final int core_not_perfect = R.string.core_not_perfect;
        public static final int core_open_ok = R.string.core_open_ok;
        public static final int core_personal_identification = R.string.core_personal_identification;
        public static final int core_sending = R.string.core_sending;
        public static final int core_submitting = R.string.core_submitting;
        public static final int core_version_current = R.string.core_version_current;
        public static final int core_version_loading = R.string.core_version_loading;
        public static final int member_account_detail = R.string.member_account_detail;
        public static final int member_address = R.string.member_address;
        public static final int member_app_name = R.string.member_app_name;
        public static final int member_article_detail_title = R.string.member_article_detail_title;
        public static final int member_avatar = R.string.member_avatar;
        public static final int member_binding_bank_account_null = R.string.member_binding_bank_account_null;
        public static final int member_binding_bank_add = R.string.member_binding_bank_add;
        public static final int member_binding_bank_area_null = R.string.member_binding_bank_area_null;
        public static final int member_binding_bank_branch_null = R.string.member_binding_bank_branch_null;
        public static final int member_binding_bank_city_hint = R.string.member_binding_bank_city_hint;
        public static final int member_binding_bank_failure = R.string.member_binding_bank_failure;
        public static final int member_binding_bank_modify = R.string.member_binding_bank_modify;
        public static final int member_binding_bank_null = R.string.member_binding_bank_null;
        public static final int member_binding_bank_own_name_hint = R.string.member_binding_bank_own_name_hint;
        public static final int member_binding_phone = R.string.member_binding_phone;
        public static final int member_binding_phone_had = R.string.member_binding_phone_had;
        public static final int member_binding_phone_success = R.string.member_binding_phone_success;
        public static final int member_bio = R.string.member_bio;
        public static final int member_change_password = R.string.member_change_password;
        public static final int member_change_password_failure = R.string.member_change_password_failure;
        public static final int member_change_password_length_tips = R.string.member_change_password_length_tips;
        public static final int member_change_password_login_password_setting = R.string.member_change_password_login_password_setting;
        public static final int member_change_password_now = R.string.member_change_password_now;
        public static final int member_check_identify = R.string.member_check_identify;
        public static final int member_drawing_amount_not_enough = R.string.member_drawing_amount_not_enough;
        public static final int member_drawing_amount_useful_label = R.string.member_drawing_amount_useful_label;
        public static final int member_drawing_bank_account_null = R.string.member_drawing_bank_account_null;
        public static final int member_drawing_cancel_fail = R.string.member_drawing_cancel_fail;
        public static final int member_drawing_cancel_success = R.string.member_drawing_cancel_success;
        public static final int member_drawing_clean_fail = R.string.member_drawing_clean_fail;
        public static final int member_drawing_failure = R.string.member_drawing_failure;
        public static final int member_drawing_login_password_null = R.string.member_drawing_login_password_null;
        public static final int member_drawing_pay_password_null = R.string.member_drawing_pay_password_null;
        public static final int member_drawing_real_name_null = R.string.member_drawing_real_name_null;
        /**
         * Like every field here this is an id. If the string holds format placeholders, it is
         * filled through the getString(int, Object...) overload, which returns a formatted string.
         */
        public static final int member_drawing_rmb_fmt = R.string.member_drawing_rmb_fmt;
        public static final int member_drawing_sms_code_null = R.string.member_drawing_sms_code_null;
        public static final int member_drawing_verify_bind_phone_tip = R.string.member_drawing_verify_bind_phone_tip;
        public static final int member_drawing_verify_close = R.string.member_drawing_verify_close;
        public static final int member_drawing_verify_failure = R.string.member_drawing_verify_failure;
        public static final int member_drawing_verify_open = R.string.member_drawing_verify_open;
        public static final int member_err_cancel_chase_failure = R.string.member_err_cancel_chase_failure;
        public static final int member_err_not_login = R.string.member_err_not_login;
        public static final int member_err_register_failure = R.string.member_err_register_failure;
        public static final int member_err_send_sms_code_failure = R.string.member_err_send_sms_code_failure;
        public static final int member_err_suggestion_submit_failure = R.string.member_err_suggestion_submit_failure;
        public static final int member_hide_username_length_hint = R.string.member_hide_username_length_hint;
        public static final int member_hint_binding_phone = R.string.member_hint_binding_phone;
        public static final int member_identify_name_null = R.string.member_identify_name_null;
        public static final int member_identify_number_null = R.string.member_identify_number_null;
        public static final int member_identity_hide_username = R.string.member_identity_hide_username;
        public static final int member_identity_must = R.string.member_identity_must;
        public static final int member_logout_tips = R.string.member_logout_tips;
        public static final int member_mine_files = R.string.member_mine_files;
        public static final int member_pay_password_failure = R.string.member_pay_password_failure;
        public static final int member_pay_password_forget = R.string.member_pay_password_forget;
        public static final int member_pay_password_set_title = R.string.member_pay_password_set_title;
        public static final int member_phone_number_null = R.string.member_phone_number_null;
        public static final int member_phone_service = R.string.member_phone_service;
        public static final int member_phone_verify_code_null = R.string.member_phone_verify_code_null;
        public static final int member_postcode = R.string.member_postcode;
        public static final int member_qq = R.string.member_qq;
        public static final int member_register = R.string.member_register;
        public static final int member_register_success_route_title = R.string.member_register_success_route_title;
        public static final int member_register_success_title = R.string.member_register_success_title;
        public static final int member_registering = R.string.member_registering;
        public static final int member_retrieve_login_password = R.string.member_retrieve_login_password;
        public static final int member_retrieve_pay_password = R.string.member_retrieve_pay_password;
        public static final int member_sms_verify = R.string.member_sms_verify;
        public static final int member_suggestion_submit_tip = R.string.member_suggestion_submit_tip;
    }

    /**
     * A second string holder. member_drawing_cancel_fail also appears in StringResources, and both
     * read the same R.string field, so those aliases are equal. The other three entries exist only
     * here.
     */
    public static final class Strings {
        public static final int core_err_load_failure = R.string.core_err_load_failure;
        public static final int member_drawback_failure = R.string.member_drawback_failure;
        public static final int member_drawing_cancel_fail = R.string.member_drawing_cancel_fail;
        public static final int member_refund_cancel = R.string.member_refund_cancel;
    }

    /**
     * Style id from R.style, the kind passed as the theme argument of a Dialog constructor. The
     * lowercase style holder at the end reads the same R.style.core_dialog, so Style.core_dialog
     * and style.core_dialog are equal.
     */
    public static final class Style {
        public static final int core_dialog = R.style.core_dialog;
    }

    /**
     * Java names are case-sensitive, so this lowercase holder is a separate class from Id. Its one
     * field is not in Id, so it can only be reached as
     * MemberResources.id.member_version_update_webView.
     */
    public static final class id {
        public static final int member_version_update_webView = R.id.member_version_update_webView;
    }

    /**
     * Differs from Layout only in case. member_version_update appears here and not in Layout, so
     * it must be referenced through this lowercase holder.
     */
    public static final class layout {
        public static final int member_version_update = R.layout.member_version_update;
    }

    /**
     * Repeats Style.core_dialog under a lowercase holder. Both read R.style.core_dialog, so either
     * works, but a rename of that style must be applied to both.
     */
    public static final class style {
        public static final int core_dialog = R.style.core_dialog;
    }
}
