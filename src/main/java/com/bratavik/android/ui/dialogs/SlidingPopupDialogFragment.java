/*
 * Builds a vertical popup dialog that slides in from one edge: a title header, a body supplied by
 * a subclass and capped to the screen height, and a footer row of buttons. onAttach reads colors,
 * sizes, paddings and the four slide animations from the theme into fields. onCreate applies the
 * dialog style and reads the title, buttons and direction from the arguments. onCreateView picks
 * the window animation and stacks the pieces, and onStart sizes the window to the full display
 * width and pins it to the top or bottom. The nested Builder stores the direction as an enum
 * ordinal that readArguments turns back into a DirectionType, and each button click posts an event
 * and may dismiss the dialog.
 */
package com.bratavik.android.ui.dialogs;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.ui.UiResources;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialog.DialogProvider;
import com.bratavik.android.ui.dialog.ErrorMessageProvider;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.android.ui.utils.UiUtil;

import java.util.ArrayList;

/**
 * Base class for sliding popup dialog fragment.
 */
public abstract class SlidingPopupDialogFragment extends BaseDialogFragment {

    /**
     * Prefixing with the simple class name keeps the direction key apart from other argument keys
     * in the same Bundle.
     */
    private static final String keyPrefix = SlidingPopupDialogFragment.class.getSimpleName() + "_";
    private static final String directionKey = keyPrefix + "DIRECTION";

    /**
     * Filled by readArguments; an empty title means no header, and a null or empty button list
     * means no footer.
     */
    private CharSequence title;
    private ArrayList<ButtonItem> buttons;
    private DirectionType direction;
    /**
     * Set by createButton when an item's id equals OK_BUTTON_ID; it stays null when no such item
     * was built.
     */
    private Button positiveButton;

    /**
     * The styling fields below are filled in onAttach. If the theme, either attribute array or the
     * widget style is missing, they all keep the int default of zero, so colors are fully
     * transparent and sizes are zero.
     */
    private int dialogStyle;
    private int animationTopStyle;
    private int animationBottomStyle;
    private int animationLeftStyle;
    private int animationRightStyle;
    private int headerTextSize;
    private int headerTextColor;
    private int headerHeight;
    /**
     * headerBg, bodyBg, footerBg and the two separator colors hold ARGB color ints, not resource
     * ids.
     */
    private int headerBg;
    private int headerSeparatorSize;
    private int headerSeparatorColor;
    private int bodyBg;
    private int bodyPaddingLeft;
    private int bodyPaddingTop;
    private int bodyPaddingRight;
    private int bodyPaddingBottom;
    private int footerHeight;
    private int footerBg;
    private int footerSeparatorSize;
    private int footerSeparatorColor;
    /**
     * buttonBg and buttonTextColor hold resource ids, unlike the color ints above, and 0 means
     * unset.
     */
    private int buttonBg;
    private int buttonTextSize;
    private int buttonTextColor;

    /**
     * Called from onCreate with a copy of the arguments. The direction is stored as an ordinal, so
     * reordering the DirectionType constants changes how stored arguments decode; a missing key
     * reads as 0, the first constant.
     */
    protected void readArguments(Bundle args) {
        title = args.getCharSequence(KEY_TITLE);
        buttons = args.getParcelableArrayList(KEY_BUTTONS);
        direction = DirectionType.values()[args.getInt(directionKey)];
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Resources resources = activity.getResources();
        assert resources != null;

        Resources.Theme theme = activity.getTheme();
        if (theme == null) {
            return;
        }

        // This is a two-step lookup: the theme attribute names a widget style, and that style
        // holds the actual values. Each early return leaves every styling field at zero.
        TypedArray themeTa = theme.obtainStyledAttributes(UiResources.Style.Bratavik_Theme_SlidingPopupDialogFragment);
        if (themeTa == null) {
            return;
        }

        int widgetStyle = themeTa.getResourceId(UiResources.Style.Bratavik_Theme_SlidingPopupDialogFragment_slidingPopupDialogFragmentStyle, 0);
        // Recycled before the second lookup because only the style id is needed from it.
        themeTa.recycle();
        if (widgetStyle == 0) {
            return;
        }

        TypedArray ta = theme.obtainStyledAttributes(widgetStyle, UiResources.Style.Bratavik_SlidingPopupDialogFragment);
        if (ta == null) {
            return;
        }

        dialogStyle = ta.getResourceId(UiResources.Style.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogStyle, 0);
        animationTopStyle = ta.getResourceId(UiResources.Style.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogAnimationInFromTopStyle, 0);
        animationBottomStyle = ta.getResourceId(UiResources.Style.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogAnimationInFromBottomStyle, 0);
        animationLeftStyle = ta.getResourceId(UiResources.Style.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogAnimationInFromLeftStyle, 0);
        animationRightStyle = ta.getResourceId(UiResources.Style.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogAnimationInFromRightStyle, 0);
        // Fallbacks apply only when the style leaves an attribute unset. Most dimension fallbacks
        // go through DensityUtil.dip2px, while the separator fallbacks of 1 are raw pixels.
        headerTextSize = ta.getDimensionPixelSize(UiResources.Style.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogHeaderTextSize, DensityUtil.dip2px(activity, 14));
        headerTextColor = ta.getColor(UiResources.Style.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogHeaderTextColor, 0xFF333333);
        headerHeight = ta.getDimensionPixelSize(UiResources.Style.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogHeaderHeight, DensityUtil.dip2px(activity, 39));
        headerBg = ta.getColor(UiResources.Style.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogHeaderBg, 0xFFFFFFFF);
        headerSeparatorSize = ta.getDimensionPixelSize(UiResources.Style.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogHeaderSeparatorSize, 1);
        headerSeparatorColor = ta.getColor(UiResources.Style.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogHeaderSeparatorColor, 0xFFC0C0C0);
        // -1 equals 0xFFFFFFFF, so the body and footer fall back to opaque white.
        bodyBg = ta.getColor(UiResources.Style.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogBodyBg, -1);
        bodyPaddingLeft = ta.getDimensionPixelSize(UiResources.Style.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogBodyPaddingLeft, DensityUtil.dip2px(activity, 10));
        bodyPaddingTop = ta.getDimensionPixelSize(UiResources.Style.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogBodyPaddingTop, DensityUtil.dip2px(activity, 10));
        bodyPaddingRight = ta.getDimensionPixelSize(UiResources.Style.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogBodyPaddingRight, DensityUtil.dip2px(activity, 10));
        bodyPaddingBottom = ta.getDimensionPixelSize(UiResources.Style.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogBodyPaddingBottom, DensityUtil.dip2px(activity, 10));
        footerHeight = ta.getDimensionPixelSize(UiResources.Style.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogFooterHeight, DensityUtil.dip2px(activity, 55));
        footerBg = ta.getColor(UiResources.Style.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogFooterBg, -1);
        footerSeparatorSize = ta.getDimensionPixelSize(UiResources.Style.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogFooterSeparatorSize, 1);
        footerSeparatorColor = ta.getColor(UiResources.Style.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogFooterSeparatorColor, 0xFFC0C0C0);
        buttonBg = ta.getResourceId(UiResources.Style.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogButtonBg, 0);
        buttonTextSize = ta.getDimensionPixelSize(UiResources.Style.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogButtonTextSize, DensityUtil.dip2px(activity, 14));
        // Read as a resource id and resolved to a color in createButton, not read as a color int.
        buttonTextColor = ta.getResourceId(UiResources.Style.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogButtonTextColor, 0);

        ta.recycle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // dialogStyle was filled in onAttach, which runs before onCreate in the fragment
        // lifecycle, so the style is known here.
        setStyle(STYLE_NORMAL, dialogStyle);

        Bundle args = getArguments();
        if (args == null || args.isEmpty()) {
            return;
        }

        // A copy is passed so that changes made to it in readArguments do not touch the bundle
        // returned by getArguments().
        readArguments(new Bundle(args));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Left and Right only choose an animation here; onStart sets gravity only for Top and
        // Bottom.
        switch (direction) {
            case Top:
                getDialog().getWindow().setWindowAnimations(animationTopStyle);
                break;
            case Bottom:
                getDialog().getWindow().setWindowAnimations(animationBottomStyle);
                break;
            case Left:
                getDialog().getWindow().setWindowAnimations(animationLeftStyle);
                break;
            case Right:
                getDialog().getWindow().setWindowAnimations(animationRightStyle);
                break;
        }

        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // The same LinearLayout is passed to every hook as the container, so a hook may add views
        // of its own before its returned view is appended.
        final View header = createHeader(inflater, linearLayout, savedInstanceState);
        if (header != null) {
            header.setBackgroundColor(headerBg);
            linearLayout.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        }

        final View body = createBody(inflater, linearLayout, savedInstanceState);
        if (body != null) {
            // The header separator goes in only when both a header and a body exist.
            if (header != null) {
                View separator = new View(inflater.getContext());
                separator.setBackgroundColor(headerSeparatorColor);
                linearLayout.addView(separator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerSeparatorSize));
            }

            body.setBackgroundColor(bodyBg);
            applyBodyPadding(body);
            linearLayout.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Caps the body once, after its first layout. The listener removes itself first, so
            // the resize below, which causes another layout, does not run it again. Example: with
            // a maximum of 1500 px, a body measured at 1800 px is cut to 1500 px, while one at
            // 1200 px keeps wrap-content.
            body.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    body.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    Integer maxHeight = getMaxBodyHeight();
                    if (maxHeight == null) {
                        return;
                    }

                    int height = body.getMeasuredHeight();
                    if (height > maxHeight) {
                        body.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight));
                    }
                }
            });
        }

        // The footer is appended last, so any separator that createFooter added to the container
        // sits between the body and the footer.
        final View footer = createFooter(inflater, linearLayout, savedInstanceState);
        if (footer != null) {
            footer.setBackgroundColor(footerBg);
            linearLayout.addView(footer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight));
        }

        return linearLayout;
    }

    protected void applyBodyPadding(View body) {
        body.setPadding(bodyPaddingLeft, bodyPaddingTop, bodyPaddingRight, bodyPaddingBottom);
    }

    /**
     * Returns null when the fragment is detached, which leaves the body uncapped. Otherwise it
     * subtracts the header height, header separator, footer height, status bar height and the
     * ErrorMessageProvider header height from the display height. Example: 1920 - 78 - 1 - 110 -
     * 50 - 0 = 1681 px.
     */
    protected Integer getMaxBodyHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        if (getActivity() == null) {
            return null;
        }

        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels - headerHeight - headerSeparatorSize - footerHeight - UiUtil.getStatusBarHeight(getActivity()) - ServiceLocator.get(ErrorMessageProvider.class).getHeaderHeight();
    }

    /**
     * This runs after super.onStart has shown the dialog, so the layout set here fixes the final
     * window size: full display width, with the height wrapping the content.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            getDialog().getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
            switch (direction) {
                case Top://顶部Dialog的处理
                    getDialog().getWindow().setGravity(Gravity.TOP);
                    // With TOP gravity, the y offset moves the window down from the top edge by
                    // the ErrorMessageProvider header height.
                    attributes.y = ServiceLocator.get(ErrorMessageProvider.class).getHeaderHeight();
                    getDialog().getWindow().setAttributes(attributes);
                    break;
                case Bottom://底部的Dialog的处理
                    getDialog().getWindow().setGravity(Gravity.BOTTOM);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract View createBody(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Returns a plain centered TextView, or null when the title is null or empty, which drops both
     * the header and its separator. The text size is set in px because headerTextSize is already
     * in pixels.
     */
    protected View createHeader(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (TextUtils.isEmpty(title)) {
            return null;
        }

        TextView textView = new TextView(inflater.getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerTextSize);
        textView.setTextColor(headerTextColor);
        textView.setGravity(Gravity.CENTER);
        textView.setText(title);
        return textView;
    }

    /**
     * An overridable hook; by default the footer is the button bar or nothing.
     */
    protected View createFooter(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View buttonBar = createButtonBar(inflater, container, savedInstanceState);
        if (buttonBar != null) {
            return buttonBar;
        }

        return null;
    }

    /**
     * Builds one horizontal row where each button has width 0 and weight 1, so the buttons share
     * the space evenly, with a 10 dp spacer between neighbours. Example: three items give button,
     * spacer, button, spacer, button. The footer separator is added straight into the container
     * before the row is returned.
     */
    protected View createButtonBar(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (buttons == null || buttons.isEmpty()) {
            return null;
        }

        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button carries its item as a tag under a fixed id, so one listener serves
                // all buttons.
                Object tag = v.getTag(UiResources.Id.bratavik_ui_tag_sliding_popup_dialog_button);
                if (tag == null || !(tag instanceof ButtonItem)) {
                    return;
                }

                onButtonClicked((ButtonItem) tag);
            }
        };

        LinearLayout linear = new LinearLayout(inflater.getContext());
        linear.setPadding(DensityUtil.dip2px(getActivity(), 10), DensityUtil.dip2px(getActivity(), 8), DensityUtil.dip2px(getActivity(), 10), DensityUtil.dip2px(getActivity(), 8));

        int count = buttons.size();
        for (int i = 0; i < count; ++i) {
            if (i > 0) {
                linear.addView(new View(inflater.getContext()), new LinearLayout.LayoutParams(DensityUtil.dip2px(getActivity(), 10), 1));
            }

            Button button = createButton(inflater, buttons.get(i));
            button.setOnClickListener(listener);
            linear.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        View separator = new View(inflater.getContext());
        separator.setBackgroundColor(footerSeparatorColor);
        container.addView(separator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerSeparatorSize));
        return linear;
    }

    /**
     * Item values override the style. A color other than -1 replaces buttonBg as the background
     * resource, and a non-zero style replaces buttonTextColor as a color resource id. Items that
     * dismiss on click are drawn in fake bold.
     */
    protected Button createButton(LayoutInflater inflater, ButtonItem item) {
        Button button = new Button(inflater.getContext());
        button.setBackgroundResource(item.getColor() != -1 ? item.getColor() : buttonBg);
        button.setTag(UiResources.Id.bratavik_ui_tag_sliding_popup_dialog_button, item);
        button.setPadding(0, DensityUtil.dip2px(getActivity(), 10), 0, DensityUtil.dip2px(getActivity(), 10));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        button.setText(item.getText());
        int textColorRes = item.getStyle() != 0 ? item.getStyle() : buttonTextColor;
        if (textColorRes != 0) {
            button.setTextColor(getResources().getColor(textColorRes));
        }
        if (item.isDismissOnClick()) {
            button.getPaint().setFakeBoldText(true);
        }

        // Keeps a reference so callers can reach the OK button through getPositiveButton.
        if (item.getId() == OK_BUTTON_ID) {
            positiveButton = button;
        }

        return button;
    }

    /**
     * Posts the click first, so the event goes out even when the dialog closes right after.
     */
    protected void onButtonClicked(@NonNull ButtonItem item) {
        postEvent(new ButtonClickedEvent(item.getId(), item.getText()));
        // The item with id Integer.MIN_VALUE and items marked to dismiss on click close the
        // dialog here.
        if (item.getId() == CANCEL_BUTTON_ID || item.isDismissOnClick()) {
            dismiss();
        }
    }

    /**
     * Returns null until createButton has built the OK button, which happens during onCreateView
     * and only when an OK item was added.
     */
    public Button getPositiveButton() {
        return positiveButton;
    }

    /**
     * Each builder fixes the slide direction when it is constructed. putArguments writes that
     * direction next to the base arguments so readArguments can restore it.
     */
    public static abstract class Builder<T extends Builder, E extends SlidingPopupDialogFragment> extends DialogBuilder {
        private final DirectionType direction;

        protected Builder(@NonNull DirectionType direction) {
            super();
            this.direction = direction;
        }

        /**
         * Routes the base OK-button call through setPositiveButtonText, so the button gets the
         * DialogProvider's positive colors.
         */
        @Override
        public DialogBuilder addOkButtonWithText(String text) {
            return setPositiveButtonText(text);
        }

        /**
         * Adds an item with OK_BUTTON_ID and false for the boolean flag, taking its text color and
         * background from the DialogProvider. The result is cast to the builder's own type for
         * chaining.
         */
        public T setPositiveButtonText(String text) {
            return (T) addButtonFull(OK_BUTTON_ID,
                    text, false, ServiceLocator.get(DialogProvider.class).getPositiveButtonTextColor(),
                    ServiceLocator.get(DialogProvider.class).getPositiveButtonBackground());
        }

        @Override
        protected void putArguments(Bundle args) {
            super.putArguments(args);

            // readArguments turns this ordinal back into a constant by indexing
            // DirectionType.values().
            args.putInt(directionKey, direction.ordinal());
        }
    }

}
