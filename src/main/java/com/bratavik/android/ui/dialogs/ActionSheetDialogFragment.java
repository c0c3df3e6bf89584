/*
 * Builds a sliding sheet body as a scrolling vertical list with one row per option from the
 * builder's arguments. readArguments fills options and selected, and onAttach reads the row layout
 * and separator look from the theme. createBody then inflates each row, puts a separator between
 * neighbouring rows, and wires each row to post an ActionSheetResult carrying its own option when
 * tapped.
 */
package com.bratavik.android.ui.dialogs;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratavik.android.core.classes.KeyValueInfo;
import com.bratavik.android.ui.UiResources;
import com.bratavik.android.ui.dialogs.actionsheet.ActionSheetBuilder;
import com.bratavik.android.ui.dialogs.actionsheet.ActionSheetResult;

import java.util.ArrayList;

/**
 * A sliding sheet that lists options (the selected one checked) above a cancel button; a tap on
 * an option reaches the page as an ActionSheetResult. Built by ActionSheetBuilder.
 */
public class ActionSheetDialogFragment extends SlidingPopupDialogFragment {

    /**
     * Null when the arguments held no options list; createBody then builds an empty list inside
     * the scroll view.
     */
    private ArrayList<KeyValueInfo> options;
    private KeyValueInfo selected;
    /**
     * Stays 0 unless the theme names a style. createBody inflates every row from this id.
     */
    private int optionLayoutId;
    /**
     * Separator height in pixels and its ARGB color. These initial values are kept for any
     * attribute the theme's style leaves unset.
     */
    private int separatorSize = 1;
    private int separatorColor = 0xffc0c0c0;

    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);
        options = args.getParcelableArrayList(ActionSheetBuilder.KEY_OPTIONS);
        selected = args.getParcelable(ActionSheetBuilder.KEY_SELECTED);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Resources.Theme theme = activity.getTheme();
        // The lookup takes two steps: the activity theme gives a style resource, and that style
        // holds the option attributes. Each TypedArray is recycled as soon as it has been read.
        TypedArray themeArray = theme.obtainStyledAttributes(UiResources.Styleable.Bratavik_Theme_SingleSelectionSlidingPopupDialogFragment);
        int style = themeArray.getResourceId(UiResources.Styleable.Bratavik_Theme_SingleSelectionSlidingPopupDialogFragment_singleSelectionSlidingPopupDialogFragmentStyle, 0);
        themeArray.recycle();
        // With no style in the theme, the layout id stays 0 and both separator defaults are kept.
        if (style == 0) {
            return;
        }
        TypedArray a = theme.obtainStyledAttributes(style, UiResources.Styleable.Bratavik_SingleSelectionSlidingPopupDialogFragment);
        optionLayoutId = a.getResourceId(UiResources.Styleable.Bratavik_SingleSelectionSlidingPopupDialogFragment_singleSelectionSlidingPopupDialogOptionLayout, 0);
        separatorSize = a.getDimensionPixelSize(UiResources.Styleable.Bratavik_SingleSelectionSlidingPopupDialogFragment_singleSelectionSlidingPopupDialogOptionSeparatorSize, separatorSize);
        separatorColor = a.getColor(UiResources.Styleable.Bratavik_SingleSelectionSlidingPopupDialogFragment_singleSelectionSlidingPopupDialogOptionSeparatorColor, separatorColor);
        a.recycle();
    }

    @Override
    protected View createBody(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (options != null) {
            for (int i = 0; i < options.size(); i++) {
                // Separators go only between rows, so n options give n-1 separators. For example,
                // three options add row, separator, row, separator, row.
                if (i > 0) {
                    View separator = new View(inflater.getContext());
                    separator.setBackgroundColor(separatorColor);
                    list.addView(separator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, separatorSize));
                }
                // Declared final so the click lambda captures this row's own option rather than
                // the loop index.
                final KeyValueInfo option = options.get(i);
                // Passing the list as parent without attaching gives the row layout params from
                // the list; addView then attaches it at the bottom.
                View view = inflater.inflate(optionLayoutId, list, false);
                ((TextView) view.findViewById(UiResources.Id.bratavik_ui_dialog_single_selection_sliding_popup_option_name))
                        .setText(String.valueOf(option.getValue()));
                // The check mark shows only on the row whose option equals selected; when selected
                // is null, no row is checked.
                view.findViewById(UiResources.Id.bratavik_ui_dialog_single_selection_sliding_popup_option_checked)
                        .setVisibility(option.equals(selected) ? View.VISIBLE : View.GONE);
                view.setOnClickListener(v -> postEvent(new ActionSheetResult(option)));
                list.addView(view);
            }
        }
        return scrollView;
    }

    @Override
    protected void applyBodyPadding(View body) {
        // Zero padding replaces the base body padding, so rows and separators reach the body's
        // edges.
        body.setPadding(0, 0, 0, 0);
    }
}
