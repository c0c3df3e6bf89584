/*
 * Builds a themed dialog in three steps. onAttach reads sizes, colors and backgrounds from a style
 * that the activity theme points to. onCreate applies the dialog style and unpacks the title and
 * buttons from the arguments. onCreateView assembles an optional title header, the body supplied
 * by the subclass and a button bar inside the configured layout's container. Button clicks go
 * through one shared listener to onButtonClicked, which posts a ButtonClickedEvent through the
 * base class. The order onAttach, onCreate, onCreateView matters, because each step reads fields
 * the previous one filled.
 */
package com.bratavik.android.ui.dialogs;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.UiResources;
import com.bratavik.android.ui.utils.DensityUtil;

import java.util.ArrayList;

public abstract class CustomDialogFragment extends BaseDialogFragment {

    /**
     * Pixel width of the dialog container. It stays 0 when no custom style is found, and
     * onCreateView then leaves the layout width untouched.
     */
    private int dialogWidth;

    private int dialogStyle;

    private int dialogLayout;

    private int titleTextSize;

    private int titleTextColor;

    private int separatorColor;

    private int bodyPaddingLeft;

    private int bodyPaddingTop;

    private int bodyPaddingRight;

    private int bodyPaddingBottom;

    private int buttonBorderColor;

    private int buttonBorderSize;

    private int buttonHeight;

    private int buttonTextSize;

    private int buttonTextColor;

    private int buttonBackground;

    private int buttonBackgroundBottom;

    private int buttonBackgroundLeft;

    private int buttonBackgroundRight;

    private String title;

    private ArrayList<ButtonItem> buttons;

    protected int getDialogWidth() {
        return dialogWidth;
    }

    /**
     * Called from onCreate with a copy of the arguments. Subclasses override it to read extra keys
     * and should call super so the title and buttons are still read.
     */
    protected void restoreArguments(Bundle args) {
        title = args.getString(KEY_TITLE);
        buttons = args.getParcelableArrayList(KEY_BUTTONS);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Resources res = activity.getResources();
        assert res != null;
        Resources.Theme theme = activity.getTheme();
        // Each early return below leaves every style field at its zero default.
        if (theme == null) {
            return;
        }
        TypedArray themeArray = theme.obtainStyledAttributes(UiResources.Styleables.Bratavik_Theme_CustomDialogFragment);
        if (themeArray == null) {
            return;
        }
        // This theme attribute names a style resource, and the attributes below are read from that
        // style; each default applies when the style leaves its attribute out.
        int customStyle = themeArray.getResourceId(UiResources.Styleables.Bratavik_Theme_CustomDialogFragment_dialogFragmentStyle, 0);
        if (customStyle == 0) {
            return;
        }
        TypedArray a = theme.obtainStyledAttributes(customStyle, UiResources.Styleables.Bratavik_CustomDialogFragment);
        if (a == null) {
            return;
        }
        dialogStyle = a.getResourceId(UiResources.Styleables.Bratavik_CustomDialogFragment_dialogStyle, 0);
        int horizontalSpacing = a.getDimensionPixelSize(UiResources.Styleables.Bratavik_CustomDialogFragment_spacingHorizontal, DensityUtil.dip2px(activity, 50));
        // Screen width minus the combined horizontal spacing. For example, on a 1080px-wide
        // display where the spacing resolves to 150px, the dialog is 930px wide.
        dialogWidth = res.getDisplayMetrics().widthPixels - horizontalSpacing;
        dialogLayout = a.getResourceId(UiResources.Styleables.Bratavik_CustomDialogFragment_dialogLayout, 0);
        titleTextSize = a.getDimensionPixelSize(UiResources.Styleables.Bratavik_CustomDialogFragment_dialogTitleTextSize, DensityUtil.dip2px(activity, 16));
        titleTextColor = a.getColor(UiResources.Styleables.Bratavik_CustomDialogFragment_dialogTitleTextColor, 0xFF333333);
        separatorColor = a.getColor(UiResources.Styleables.Bratavik_CustomDialogFragment_dialogSeparatorColor, 0xFFC0C0C0);
        bodyPaddingLeft = a.getDimensionPixelSize(UiResources.Styleables.Bratavik_CustomDialogFragment_bodyPaddingLeft, DensityUtil.dip2px(activity, 16));
        bodyPaddingTop = a.getDimensionPixelSize(UiResources.Styleables.Bratavik_CustomDialogFragment_bodyPaddingTop, DensityUtil.dip2px(activity, 21));
        bodyPaddingRight = a.getDimensionPixelSize(UiResources.Styleables.Bratavik_CustomDialogFragment_bodyPaddingRight, DensityUtil.dip2px(activity, 16));
        bodyPaddingBottom = a.getDimensionPixelSize(UiResources.Styleables.Bratavik_CustomDialogFragment_bodyPaddingBottom, DensityUtil.dip2px(activity, 21));
        buttonBorderColor = a.getColor(UiResources.Styleables.Bratavik_CustomDialogFragment_buttonBorderColor, 0xFFC0C0C0);
        // Falls back to a single raw pixel rather than a density-scaled size.
        buttonBorderSize = a.getDimensionPixelSize(UiResources.Styleables.Bratavik_CustomDialogFragment_buttonBorderSize, 1);
        buttonHeight = a.getDimensionPixelSize(UiResources.Styleables.Bratavik_CustomDialogFragment_buttonHeight, DensityUtil.dip2px(activity, 44));
        buttonTextSize = a.getDimensionPixelSize(UiResources.Styleables.Bratavik_CustomDialogFragment_buttonTextSize, DensityUtil.dip2px(activity, 14));
        buttonTextColor = a.getColor(UiResources.Styleables.Bratavik_CustomDialogFragment_buttonTextColor, 0xFF333333);
        // Background resource IDs default to 0 and are passed to setBackgroundResource unchanged
        // in createButtonBar.
        buttonBackground = a.getResourceId(UiResources.Styleables.Bratavik_CustomDialogFragment_buttonBackground, 0);
        buttonBackgroundBottom = a.getResourceId(UiResources.Styleables.Bratavik_CustomDialogFragment_buttonBackgroundBottom, 0);
        buttonBackgroundLeft = a.getResourceId(UiResources.Styleables.Bratavik_CustomDialogFragment_buttonBackgroundLeft, 0);
        buttonBackgroundRight = a.getResourceId(UiResources.Styleables.Bratavik_CustomDialogFragment_buttonBackgroundRight, 0);
        themeArray.recycle();
        a.recycle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run here, before the dialog is created, because onCreateDialog reads getTheme().
        // dialogStyle was filled in onAttach, which runs before onCreate.
        setStyle(STYLE_NORMAL, dialogStyle);
        Bundle args = getArguments();
        // A missing or empty bundle skips restoring, leaving title and buttons null, so neither a
        // header nor a button bar is built.
        if(args != null && !args.isEmpty()){
            restoreArguments(new Bundle(args));
        }
    }

    protected void onButtonClicked(@NonNull ButtonItem item) {
        postEvent(new ButtonClickedEvent(item.getId(), item.getText()));
        // The cancel button and buttons marked to dismiss on click close the dialog here. All
        // others leave dismissal to the listener, after the event has been posted.
        if (item.getId() == BaseDialogFragment.CANCEL_BUTTON_ID || item.isDismissOnClick()) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. The layout must have a FrameLayout root containing a
        // LinearLayout with the container ID; otherwise null is returned and the dialog gets no
        // content view.
        FrameLayout root = (FrameLayout) inflater.inflate(dialogLayout, null);
        if (root == null) {
            return null;
        }
        LinearLayout dialog = (LinearLayout) root.findViewById(UiResources.Ids.bratavik_ui_custom_dialog_container);
        if (dialog == null) {
            return null;
        }
        if (getDialogWidth() > NONE) { //修改宽度
            // If the container has no layout params yet, new ones are set with the computed width
            // and a wrapped height; otherwise only the width is replaced.
            ViewGroup.LayoutParams lp = dialog.getLayoutParams();
            if (lp == null) {
                dialog.setLayoutParams(new LinearLayout.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                lp.width = getDialogWidth();
            }
        }

        // Children are appended in the order header, one-pixel separator, body, footer. The
        // separator comes only with a header, so a dialog without a title starts with the body.
        View header = createHeader(inflater, dialog, savedInstanceState);
        if (header != null) {
            header.setId(UiResources.Ids.bratavik_ui_custom_dialog_header);
            // Replaces any padding the header had with 9dp, as converted by DensityUtil, at top
            // and bottom and none at the sides.
            header.setPadding(0, DensityUtil.dip2px(getActivity(), 9), 0, DensityUtil.dip2px(getActivity(), 9));
            dialog.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            View sep = new View(inflater.getContext());
            sep.setBackgroundColor(separatorColor);
            dialog.addView(sep, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        View body = createBody(inflater, dialog, savedInstanceState);
        if (body != null) {
            body.setId(UiResources.Ids.bratavik_ui_custom_dialog_body);
            body.setPadding(bodyPaddingLeft, bodyPaddingTop, bodyPaddingRight, bodyPaddingBottom);
            // Weight 1 gives the body whatever height the container has left.
            dialog.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        View footer = createFooter(inflater, dialog, savedInstanceState);
        if (footer != null) {
            footer.setId(UiResources.Ids.bratavik_ui_custom_dialog_footer);
            dialog.addView(footer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

    protected abstract View createBody(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Returns null when no title was supplied, which also leaves out the separator in
     * onCreateView.
     */
    protected View createHeader(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        TextView tv = new TextView(inflater.getContext());
        tv.setTextColor(titleTextColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        tv.setGravity(Gravity.CENTER);
        tv.setText(title);
        return tv;
    }

    protected View createFooter(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createButtonBar(inflater, container, savedInstanceState);
    }

    /**
     * Returns null when there are no buttons. Exactly two buttons sit side by side; one button, or
     * three or more, are stacked vertically. The bar is wrapped in a vertical layout under a top
     * border line buttonBorderSize thick.
     */
    protected View createButtonBar(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (buttons == null || buttons.isEmpty()) {
            return null;
        }
        // One listener serves every button. It recovers the ButtonItem from the view tag set in
        // createButton and ignores views that don't carry one.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object tag = view.getTag(UiResources.Ids.bratavik_ui_tags_custom_dialog_button);
                if (tag == null || !(tag instanceof ButtonItem)) {
                    return;
                }
                onButtonClicked((ButtonItem) tag);
            }
        };
        LinearLayout buttonBar = new LinearLayout(inflater.getContext());
        // Three buttons A, B and C give A, line, B, line, C, with A and B on buttonBackground and
        // C on buttonBackgroundBottom. A single button also gets the bottom background.
        if (buttons.size() == 1 || buttons.size() > 2) {
            buttonBar.setOrientation(LinearLayout.VERTICAL);
            Button button;
            int background;
            int buttonCount = buttons.size();
            for (int index = 0; index < buttonCount; index++) {
                if (index > 0) {
                    View splitter = new View(inflater.getContext());
                    splitter.setBackgroundColor(buttonBorderColor);
                    buttonBar.addView(splitter, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonBorderSize));
                }
                if (index == buttonCount - 1) {
                    background = buttonBackgroundBottom;
                } else {
                    background = buttonBackground;
                }
                button = createButton(inflater, buttonBar, savedInstanceState, buttons.get(index));
                button.setBackgroundResource(background);
                button.setOnClickListener(listener);
                buttonBar.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight));
            }
        } else {
            buttonBar.setOrientation(LinearLayout.HORIZONTAL);
            Button button;
            int background;
            int buttonCount = buttons.size();
            for (int index = 0; index < buttonCount; index++) {
                if (index > 0) { //添加分界线
                    View splitter = new View(inflater.getContext());
                    splitter.setBackgroundColor(buttonBorderColor);
                    buttonBar.addView(splitter, new LinearLayout.LayoutParams(buttonBorderSize, buttonHeight));
                }
                // With two buttons, index 0 takes the left background and index 1, being the last,
                // takes the right one.
                if (index == 0) {
                    background = buttonBackgroundLeft;
                } else if (index == buttonCount - 1) {
                    background = buttonBackgroundRight;
                } else {
                    background = buttonBackground;
                }
                button = createButton(inflater, buttonBar, savedInstanceState, buttons.get(index));
                button.setBackgroundResource(background);
                button.setOnClickListener(listener);
                // Width 0 with weight 1 splits the row evenly between the buttons after the
                // splitter's fixed width.
                buttonBar.addView(button, new LinearLayout.LayoutParams(0, buttonHeight, 1));
            }
        }

        LinearLayout header = new LinearLayout(inflater.getContext());
        header.setOrientation(LinearLayout.VERTICAL);
        View sep = new View(inflater.getContext());
        sep.setBackgroundColor(buttonBorderColor);
        header.addView(sep, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonBorderSize));
        header.addView(buttonBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return header;
    }

    protected Button createButton(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, ButtonItem item) {
        Button button = new Button(inflater.getContext());
        button.setTag(UiResources.Ids.bratavik_ui_tags_custom_dialog_button, item);
        // Text size is applied in raw pixels, as read from the theme.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        button.setText(item.getText());
        // A non-zero style is treated as a color resource ID and resolved; style 0 (NONE) uses the
        // themed button text color.
        button.setTextColor(item.getStyle() != NONE ? getResources().getColor(item.getStyle()) : buttonTextColor);
        if (item.isDismissOnClick()) {
            // Buttons that dismiss on click get faux bold text.
            button.getPaint().setFakeBoldText(true);
        }
        return button;
    }

}
