/*
 * Groups the push module's resource ids into nested holder classes by kind: colors, view ids,
 * layouts, dimensions, styles, drawables and shapes. Every field outside Styles is a fixed integer
 * literal, so each must equal the id the resource build assigns to the same name; if the resources
 * change and these are not updated, lookups resolve to a wrong or missing resource. The Styles
 * fields read the generated R class instead. Every class here has a private constructor, so these
 * are pure constant holders.
 */
package com.bratavik.android.push;

public final class AppResources {

    /**
     * Literal color ids for notification text; each must match the id the resource build gives the
     * same name.
     */
    public static final class Colors {
        public static final int bratavik_push_text_primary = 0x7f05006f;
        public static final int bratavik_push_text_remarkable = 0x7f050070;
        public static final int bratavik_push_text_remarkable2 = 0x7f050071;
        public static final int bratavik_push_text_secondary = 0x7f050072;
        public static final int bratavik_push_text_tertiary = 0x7f050073;

        private Colors() {
        }
    }

    /**
     * View ids looked up inside the notification layouts; a stale value points at no view or at a
     * different one.
     */
    public static final class Ids {
        public static final int push_notification_content = 0x7f080542;
        public static final int push_notification_logo = 0x7f080543;
        public static final int push_notification_score_guest_name = 0x7f080544;
        public static final int push_notification_score_guest_red_card = 0x7f080545;
        public static final int push_notification_score_guest_red_card_icon = 0x7f080546;
        public static final int push_notification_score_guest_score = 0x7f080547;
        public static final int push_notification_score_home_name = 0x7f080548;
        public static final int push_notification_score_home_red_card = 0x7f080549;
        public static final int push_notification_score_home_red_card_icon = 0x7f08054a;
        public static final int push_notification_score_home_score = 0x7f08054b;
        public static final int push_notification_score_match_name = 0x7f08054c;
        public static final int push_notification_score_match_title = 0x7f08054d;
        public static final int push_notification_score_state = 0x7f08054e;
        public static final int push_notification_title = 0x7f08054f;

        private Ids() {
        }
    }

    /**
     * Layouts, one for the match notification and one for the normal notification.
     */
    public static final class Layouts {
        /**
         * Literal layout ids, one per notification kind; update them together with the layout
         * resources, like the other literals.
         */
        public static final int bratavik_push_notification_match = 0x7f0a0060;
        public static final int bratavik_push_notification_normal = 0x7f0a0061;

        private Layouts() {
        }
    }

    public static final class Dimens {
        public static final int bratavik_push_notification_logo_width = 0x7f06006b;
        public static final int bratavik_push_notification_padding = 0x7f06006c;
        public static final int bratavik_push_notification_red_card_width = 0x7f06006d;
        public static final int bratavik_push_notification_separator = 0x7f06006e;
        public static final int bratavik_push_notification_text_extra_small = 0x7f06006f;
        public static final int bratavik_push_notification_text_medium = 0x7f060070;
        public static final int bratavik_push_notification_text_small = 0x7f060071;

        private Dimens() {
        }
    }

    /**
     * Text styles for notification title, content and primary text. Type 0x0f, the one after the
     * string type, cannot be kept (see README), so these read R.
     */
    public static final class Styles {
        /**
         * Unlike the literal ids above, these take whatever value the generated R class holds, so
         * they follow the resource build on their own.
         */
        public static final int bratavik_push_notification_content = R.style.bratavik_push_notification_content;
        public static final int bratavik_push_notification_text_primary = R.style.bratavik_push_notification_text_primary;
        public static final int bratavik_push_notification_title = R.style.bratavik_push_notification_title;

        private Styles() {
        }
    }

    public static final class Drawables {
        public static final int bratavik_push_red_card = 0x7f0c0005;

        private Drawables() {
        }
    }

    public static final class Shapes {
        public static final int bratavik_push_notification_red_card_shape = 0x7f070095;

        private Shapes() {
        }
    }

    /**
     * Private constructor; each nested holder does the same, so none of these classes can be
     * created from outside.
     */
    private AppResources() {

    }
}
