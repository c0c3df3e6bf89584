/*
 * Sliding popup dialog that shows a scrollable list of options, marks the current one with a check
 * view, and posts a SelectedOption event when a row is tapped; a footer cancel button dismisses
 * it. The Builder writes the option list and the current selection into the arguments bundle under
 * keys built from keyPrefix, and readArguments reads them back into options and selectedOption.
 * onAttach reads the row layout, separator height and separator color from the theme style.
 * createBody uses these values when it inflates one row per option, so onAttach has to run before
 * the body is built.
 */
package com.bratavik.lottery.results.views;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.classes.KeyValueInfo;
import com.bratavik.android.ui.UiResources;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.SlidingPopupDialogFragment;
import com.bratavik.lottery.results.ResultResources;

import java.util.ArrayList;

/**
 * 单项选择
 */
public class SingleSelectionSlidingPopupDialogFragment extends SlidingPopupDialogFragment {
    protected static final String keyPrefix = SingleSelectionSlidingPopupDialogFragment.class.getSimpleName() + "_";
    /**
     * Key of the option list. Builder.putArguments writes it and readArguments reads it back.
     */
    private static String optionsKey = keyPrefix + "OPTIONS";
    /**
     * Key of the preselected option. It is written only when a selection was given, so
     * readArguments first checks containsKey.
     */
    private static String currentCategoryKey = keyPrefix + "CURRENT_CATEGORY_ID";

    /**
     * ArrayWrapper around the options read from the arguments. It stays null when no list was
     * passed, and createBody then adds no rows.
     */
    private ArrayWrapper<KeyValueInfo> options;
    /**
     * Compared with equals against each option to decide which row shows its check view. When it
     * is null, no row is checked.
     */
    private KeyValueInfo selectedOption;
    /**
     * Row layout resource read in onAttach. It stays 0 when onAttach returns before reading the
     * option style.
     */
    private int optionLayoutId;
    /**
     * Separator height in pixels. It is 1 when the style lacks the attribute, and 0 when onAttach
     * returns before reading the style.
     */
    private int optionSeparatorSize;
    /**
     * Separator color. It falls back to 0xffc0c0c0 when the style lacks the attribute, and stays 0
     * when onAttach returns early.
     */
    private int optionSeparatorColor;

    /**
     * Holds the options and the selection next to the base dialog settings until putArguments
     * copies them into the fragment arguments.
     */
    public static class Builder extends SlidingPopupDialogFragment.Builder {
        private ArrayList<KeyValueInfo> options;
        private KeyValueInfo selected;

        public Builder(@NonNull DirectionType dialogType, @NonNull ArrayList<KeyValueInfo> options, KeyValueInfo selected) {
            super(dialogType);
            this.options = options;
            this.selected = selected;
        }

        /**
         * Returns this builder through getBuilder, so the base class's chained setters hand back
         * this same Builder instance.
         */
        @Override
        protected BaseDialogFragment.DialogBuilder self() {
            return getBuilder();
        }

        /**
         * The cast to Builder assumes that setMessage returns the instance supplied by self().
         */
        public static Builder create(@NonNull DirectionType dialogType, CharSequence message, ArrayList<KeyValueInfo> options, KeyValueInfo selected) {
            return (Builder)new Builder(dialogType, options, selected).setMessage(message);
        }

        protected Builder getBuilder() {
            return this;
        }

        @Override
        protected Class<SingleSelectionSlidingPopupDialogFragment> getDialogClass() {
            return SingleSelectionSlidingPopupDialogFragment.class;
        }

        /**
         * The option list is always written, even when it is null. The selection is written only
         * when it is non-null, which lets readArguments tell whether there is a preselection.
         */
        @Override
        protected void putArguments(Bundle outArguments) {
            super.putArguments(outArguments);
            outArguments.putParcelableArrayList(SingleSelectionSlidingPopupDialogFragment.optionsKey, options);
            if (selected != null)
                outArguments.putParcelable(SingleSelectionSlidingPopupDialogFragment.currentCategoryKey, selected);
        }
    }

    /**
     * Event posted by onOptionClick. It carries the tapped option and never holds null.
     */
    public static class SelectedOption implements BaseDialogFragment.Event {
        @NonNull
        private final KeyValueInfo option;

        public SelectedOption(@NonNull KeyValueInfo option) {
            this.option = option;
        }

        public static SelectedOption of(@NonNull KeyValueInfo option) {
            return new SelectedOption(option);
        }

        @NonNull
        public KeyValueInfo getOption() {
            return option;
        }
    }

    /**
     * Reads back what Builder.putArguments wrote. The option list is copied into an array before
     * it is wrapped. selectedOption changes only when its key is present, so a missing key keeps
     * any earlier value.
     */
    @Override
    protected void readArguments(Bundle savedInstanceState) {
        super.readArguments(savedInstanceState);

        ArrayList<KeyValueInfo> options = savedInstanceState.getParcelableArrayList(optionsKey);
        if (options != null)
            this.options = ArrayWrapper.wrap(options.toArray(new KeyValueInfo[options.size()]));

        if (savedInstanceState.containsKey(currentCategoryKey))
            this.selectedOption = savedInstanceState.getParcelable(currentCategoryKey);
    }

    /**
     * Resolves the style in two steps: a theme attribute names a style resource, and that style's
     * attributes give the row layout, separator size and color. A null theme, a null TypedArray or
     * a style id of 0 makes it return early and leaves the fields at their current values. Each
     * TypedArray that was obtained is recycled on the path taken.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Resources resources = activity.getResources();
        assert resources != null;

        Resources.Theme theme = activity.getTheme();
        if (theme == null)
            return;

        TypedArray styledAttributes = theme.obtainStyledAttributes(UiResources.Styleable.Bratavik_Theme_SingleSelectionSlidingPopupDialogFragment);
        if (styledAttributes == null)
            return;

        // A value of 0 means the theme does not set the dialog style attribute.
        int styleId = styledAttributes.getResourceId(UiResources.Styleable.Bratavik_Theme_SingleSelectionSlidingPopupDialogFragment_singleSelectionSlidingPopupDialogFragmentStyle, 0);
        if (styleId == 0) {
            styledAttributes.recycle();
            return;
        }

        TypedArray optionAttributes = theme.obtainStyledAttributes(styleId, UiResources.Styleable.Bratavik_SingleSelectionSlidingPopupDialogFragment);
        if (optionAttributes == null) {
            styledAttributes.recycle();
            return;
        }

        optionLayoutId = optionAttributes.getResourceId(UiResources.Styleable.Bratavik_SingleSelectionSlidingPopupDialogFragment_singleSelectionSlidingPopupDialogOptionLayout, 0);
        optionSeparatorSize = optionAttributes.getDimensionPixelSize(UiResources.Styleable.Bratavik_SingleSelectionSlidingPopupDialogFragment_singleSelectionSlidingPopupDialogOptionSeparatorSize, 1);
        optionSeparatorColor = optionAttributes.getColor(UiResources.Styleable.Bratavik_SingleSelectionSlidingPopupDialogFragment_singleSelectionSlidingPopupDialogOptionSeparatorColor, 0xffc0c0c0);

        styledAttributes.recycle();
        optionAttributes.recycle();
    }

    /**
     * Puts a vertical LinearLayout inside a ScrollView, so long lists can scroll. Separators go
     * only before rows with index above 0, so n options give n rows and n-1 separators; for
     * example, 3 options give row, separator, row, separator, row.
     */
    @Override
    protected View createBody(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        LinearLayout linearLayout = new LinearLayout(inflater.getContext());
        scrollView.addView(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        if (!ArrayWrapper.isNullOrEmpty(this.options)) {

            for (int i = 0; i < this.options.size(); ++i) {
                if (i > 0) {
                    View separatorView = new View(inflater.getContext());
                    separatorView.setBackgroundColor(optionSeparatorColor);

                    linearLayout.addView(separatorView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, optionSeparatorSize));
                }

                KeyValueInfo item = this.options.get(i);

                // Each option's value is cast to CharSequence, so a value of any other type throws
                // ClassCastException here.
                View itemView = createOptionView((CharSequence) item.getValue(), (this.selectedOption != null && this.selectedOption.equals(item)));

                // The lambda captures this iteration's item, so each row reports its own option.
                itemView.setOnClickListener((view) -> onOptionClick(item, view));

                linearLayout.addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }

        return scrollView;
    }

    /**
     * Only posts the event; the dialog is not dismissed here.
     */
    private void onOptionClick(KeyValueInfo option, View view) {
        postEvent(SelectedOption.of(option));
    }

    /**
     * Inflates the row with no parent, so its layout params come from the addView call in
     * createBody. The layout must contain both the name and the check ids, or findViewById returns
     * null and the next line throws.
     */
    private View createOptionView(CharSequence option, boolean selected) {
        View view = LayoutInflater.from(getActivity()).inflate(this.optionLayoutId, null, false);

        TextView textView = (TextView)view.findViewById(UiResources.Id.bratavik_ui_dialog_single_selection_sliding_popup_option_name);
        View checkImageView = view.findViewById(UiResources.Id.bratavik_ui_dialog_single_selection_sliding_popup_option_checked);

        textView.setText(option);
        checkImageView.setVisibility(selected ? View.VISIBLE : View.GONE);

        return view;
    }

    @Override
    protected void applyBodyPadding(View body) {
        // Sets the body's padding to zero on all four sides, in place of the base class padding,
        // so rows and separators span the full width.
        body.setPadding(0, 0, 0, 0);
    }

    @Override
    protected View createFooter(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated footer layout must contain the cancel view id; its click dismisses the
        // dialog.
        View footView =  inflater.inflate(ResultResources.Layout.results_dialog_footer_cancel, container, false);
        footView.findViewById(ResultResources.Id.results_dialog_footer_cancel_view).setOnClickListener((view) -> onCancelClick(view));
        return footView;
    }

    private void onCancelClick(View view) {
        dismiss();
    }
}
