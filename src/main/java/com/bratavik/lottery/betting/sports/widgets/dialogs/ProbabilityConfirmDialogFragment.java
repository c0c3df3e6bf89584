/*
 * Shows a bottom-anchored list of probability items, lets the user delete single rows or clear all
 * of them, and reports the outcome as a ProbabilityConfirmResult event. ProbabilityConfirmBuilder
 * writes the item list and the option names into the arguments bundle, onCreate reads them back,
 * and onViewCreated attaches an adapter that renders each item by using its forecast values as
 * indexes into those names and into the item's odds. onAttach reads the theme and window animation
 * from styled attributes before onCreate applies them. The adapter and the clear action both
 * change the same items list in place, and each result event carries that list.
 */
package com.bratavik.lottery.betting.sports.widgets.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jakewharton.rxbinding.view.RxView;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.betting.sports.R;
import com.bratavik.lottery.betting.sports.binding.ProbabilityConfirmDialogBinding;
import com.bratavik.lottery.betting.sports.binding.ProbabilityConfirmDialogItemBinding;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ProbabilityDataItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Defines probability {@link BaseDialogFragment}.
 */
public class ProbabilityConfirmDialogFragment extends BaseDialogFragment {
    protected static final String PREFIX = "ProbabilityConfirmDialogFragment_";

    /**
     * Argument keys shared by ProbabilityConfirmBuilder.putArguments and readArguments; both sides
     * must use the same key or the value reads back as null.
     */
    protected static final String LIST_ARGUMENT = PREFIX + "List";
    protected static final String OPTION_ARGUMENT = PREFIX + "Option";

    /**
     * Stays 0 when any theme lookup in onAttach returns early, and onCreateView passes it to
     * setWindowAnimations as it is.
     */
    private int animationStyle;

    /**
     * Read in onAttach and applied in onCreate, which runs after onAttach, so the value is ready
     * before the dialog is built.
     */
    private int themeStyle;

    private ProbabilityConfirmDialogBinding binding;

    private ArrayList<ProbabilityDataItem> items;

    private String[] optionNames;

    /**
     * The "#" pattern formats a number with no fraction digits, so an rf of 1.0 becomes "1" and
     * -2.0 becomes "-2".
     */
    private final DecimalFormat rfFormat = new DecimalFormat("#");

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Each early return leaves themeStyle and animationStyle at 0.
        Resources.Theme theme = context.getTheme();
        if (theme == null) {
            return;
        }

        // Read current dialog's theme
        TypedArray attributes = theme.obtainStyledAttributes(R.styleable.Bratavik_Theme_SlidingPopupDialogFragment);
        if (attributes == null) {
            return;
        }

        // This is the first stage of a two-stage lookup: the theme attribute gives a style
        // resource, and the second obtainStyledAttributes call reads the dialog values from that
        // style.
        int themeResourceId =
                attributes.getResourceId(R.styleable.Bratavik_Theme_SlidingPopupDialogFragment_slidingPopupDialogFragmentStyle, 0);
        // A missing style reference recycles the outer attributes before giving up.
        if (themeResourceId == 0) {
            attributes.recycle();
            return;
        }

        // Read values.
        TypedArray dialogAttributes = theme.obtainStyledAttributes(themeResourceId, R.styleable.Bratavik_SlidingPopupDialogFragment);
        if (dialogAttributes == null) {
            return;
        }

        this.themeStyle =
                dialogAttributes.getResourceId(R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogStyle, 0);

        this.animationStyle =
                dialogAttributes.getResourceId(R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogAnimationInFromBottomStyle, 0);

        // Release
        attributes.recycle();
        dialogAttributes.recycle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only has effect before the dialog is created, which is why it is called here
        // and not in onCreateView.
        setStyle(0, themeStyle);

        Bundle arguments = getArguments();
        if (arguments == null || arguments.isEmpty()) {
            return;
        }
        // Arguments are read from a copy of the bundle, and an empty or missing bundle leaves
        // items and optionNames unset.
        readArguments(new Bundle(arguments));
    }

    protected void readArguments(Bundle arguments) {
        this.items = arguments.getParcelableArrayList(LIST_ARGUMENT);
        this.optionNames = arguments.getStringArray(OPTION_ARGUMENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window animations are applied while the view is created, before the dialog is shown.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(animationStyle);
        }

        final View view = inflater.inflate(R.layout.betting_sports_probability_comfirm_dialog, container, false);
        binding = ProbabilityConfirmDialogBinding.bind(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            if (getDialog().getWindow() == null) {
                return;
            }

            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Gives the window the full screen width with a height that wraps its content,
            // anchored to the bottom edge. An exception from any of these calls is printed and
            // ignored.
            getDialog().getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        binding.confirmList.setLayoutManager(linearLayoutManager);
        binding.confirmList.setAdapter(new ItemAdapter());
        binding.closeButton.setOnClickListener(this::onCloseClicked);
        binding.deleteButton.setOnClickListener(this::onClearClicked);
        binding.selectedText.setOnClickListener(this::onDismissClicked);
        binding.submitButton.setOnClickListener(this::onConfirmClicked);
        // The first title always shows the selected count, even for fewer than two items. Only
        // refreshTitle, called after a removal, switches to the minimum-count prompt.
        binding.selectedText.setText(buildSelectedTitle(items.size()));
    }

    private void onCloseClicked(View button) {
        dismiss();
    }

    private void onClearClicked(View button) {
        clearAndDismiss();
    }

    private void onDismissClicked(View button) {
        dismiss();
    }

    private void onConfirmClicked(View button) {
        confirmAndDismiss();
    }

    private void refreshTitle() {
        // Fewer than two items shows the "select at least 2 matches" prompt. For example, with 3
        // items, deleting one shows "selected 2", and deleting another shows the prompt.
        CharSequence text = items.size() < 2 ? buildMinCountTitle() : buildSelectedTitle(items.size());
        binding.selectedText.setText(text);
    }

    private SpannableStringBuilder buildMinCountTitle() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("至少选择");

        // The span covers only the digits, so the number is coloured and the text around it is
        // not.
        int worldPointStart = spannableStringBuilder.length();
        spannableStringBuilder.append(String.format(Locale.getDefault(), "%d", 2));

        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.core_text_remarkable3)),
                worldPointStart,
                spannableStringBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.append("场赛事");

        return spannableStringBuilder;
    }

    private SpannableStringBuilder buildSelectedTitle(int count) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("已选择");

        int worldPointStart = spannableStringBuilder.length();
        spannableStringBuilder.append(String.format(Locale.getDefault(), "%d", count));

        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.core_text_remarkable3)),
                worldPointStart,
                spannableStringBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.append("场赛事");

        return spannableStringBuilder;
    }

    /**
     * Clears the shared list in place, so the event posted by dismiss carries an empty list.
     */
    private void clearAndDismiss() {
        items.clear();

        dismiss();
    }

    /**
     * Posts a confirmed result, and then dismiss posts a non-confirmed result with the same list,
     * so subscribers receive two events and must check isConfirmed.
     */
    private void confirmAndDismiss() {
        postEvent(ProbabilityConfirmResult.create(items, true));

        dismiss();
    }

    @Override
    public void dismiss() {
        // Every dismissal path (close button, title tap, clear, and removing the last row) posts
        // this non-confirmed result before the dialog closes.
        postEvent(ProbabilityConfirmResult.create(items, false));
        super.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel, such as back or a touch outside the dialog, also reports the current list as
        // not confirmed.
        postEvent(ProbabilityConfirmResult.create(items, false));
        super.onCancel(dialog);
    }

    public final class ViewHolderItem extends RecyclerView.ViewHolder {

        private ViewHolderItem(View itemView) {
            super(itemView);
        }
    }

    /**
     * Reads and removes entries directly in the fragment's items list, so the row count always
     * follows that list.
     */
    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Reassigned in both inflateItem and bindItem, so it refers to the row being bound only
         * while bindItem runs.
         */
        private ProbabilityConfirmDialogItemBinding bindingItem;
        private ValueSubject<Integer> clickSubject = ValueSubject.create(-1);

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem(((ViewHolderItem) holder), position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateItem(parent, viewType);
        }

        @Override
        public int getItemCount() {
            // A null list means no rows.
            return items == null ? 0 : items.size();
        }

        public ViewHolderItem inflateItem(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.betting_sports_probability_comfirm_dialog_item, viewGroup, false);
            // Attaching the binding to the view lets bindItem fetch it again later with
            // DataBindingUtil.getBinding.
            bindingItem = DataBindingUtil.bind(view);
            return new ViewHolderItem(view);
        }

        public void bindItem(ViewHolderItem holder, final int position) {
            final ProbabilityDataItem item = items.get(position);

            // Use the binding of the holder being bound.
            bindingItem = DataBindingUtil.getBinding(holder.itemView);

            // throttleFirst passes only the first delete tap in each one-second window. The
            // position is captured at bind time, so rows after a removal must be rebound to get
            // their new positions.
            RxView.clicks(bindingItem.deleteIcon)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(v -> onItemClicked(position, v));

            bindingItem.homeTeamText.setText(buildRfLabel(item.getHomeTeam(), item.getRf()));
            bindingItem.guestTeamText.setText(item.getGuestTeam());

            // Up to three forecasts are shown, and each value indexes both optionNames and the
            // odds array. For example, forecast [0, 2] with odds {1.8, 3.2, 4.1} shows "name0
            // 1.80" and "name2 4.10", and hides the third check.
            int forecastCount = item.getForecast().size();
            if (forecastCount > 0) {
                bindingItem.result1Check.setVisibility(View.VISIBLE);
                int option = item.getForecast().get(0);
                bindingItem.result1Check.setText(optionNames[option] + " " + String.format(Locale.getDefault(), "%1$.2f", item.getOdds()[option]));
            } else {
                bindingItem.result1Check.setVisibility(View.GONE);
            }

            if (forecastCount > 1) {
                bindingItem.result2Check.setVisibility(View.VISIBLE);
                int option = item.getForecast().get(1);
                bindingItem.result2Check.setText(optionNames[option] + " " + String.format(Locale.getDefault(), "%1$.2f", item.getOdds()[option]));
            } else {
                bindingItem.result2Check.setVisibility(View.GONE);
            }

            if (forecastCount > 2) {
                bindingItem.result3Check.setVisibility(View.VISIBLE);
                int option = item.getForecast().get(2);
                bindingItem.result3Check.setText(optionNames[option] + " " + String.format(Locale.getDefault(), "%1$.2f", item.getOdds()[option]));
            } else {
                bindingItem.result3Check.setVisibility(View.GONE);
            }
        }

        private void onItemClicked(int position, Void value) {
            removeItem(position);
        }

        /**
         * A null rf shows only the team name. Otherwise the name is followed by the rf in
         * parentheses, coloured by sign: a positive value gets a "+" and the remarkable colour
         * (e.g. "Team(+1)"), a negative value uses remarkable2 with its own minus sign, and zero
         * uses the primary colour.
         */
        private SpannableStringBuilder buildRfLabel(String teamName, Float rf) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            if (rf == null) {
                return spannableStringBuilder.append(teamName);
            }
            spannableStringBuilder.append(teamName).append("(");

            int rfStart = spannableStringBuilder.length();
            String rfText = rfFormat.format(rf);
            int color = ContextCompat.getColor(getActivity(), R.color.core_text_primary);
            if (rf > 0) {
                rfText = "+" + rfText;
                color = ContextCompat.getColor(getActivity(), R.color.core_text_remarkable);
            } else if (rf < 0) {
                color = ContextCompat.getColor(getActivity(), R.color.core_text_remarkable2);
            }
            spannableStringBuilder.append(rfText);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(color),
                    rfStart,
                    spannableStringBuilder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableStringBuilder.append(")");
            return spannableStringBuilder;
        }

        /**
         * Removing the last item dismisses the dialog instead of updating the list. Otherwise
         * notifyItemRangeChanged rebinds the rows from position onward so their captured click
         * positions shift down by one.
         */
        private void removeItem(int position) {
            items.remove(position);

            if (items.size() < 1) {
                dismiss();
            } else {
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, getItemCount());

                refreshTitle();
            }
        }
    }

    /**
     * Holds the same list instance the dialog changed, not a snapshot.
     */
    public final static class ProbabilityConfirmResult implements Event {
        private ArrayList<ProbabilityDataItem> items;

        private boolean confirmed;

        public static ProbabilityConfirmResult create(ArrayList<ProbabilityDataItem> items, boolean confirmed) {
            return new ProbabilityConfirmResult(items, confirmed);
        }

        public ProbabilityConfirmResult(ArrayList<ProbabilityDataItem> items, boolean confirmed) {
            this.items = items;
            this.confirmed = confirmed;
        }

        public ArrayList<ProbabilityDataItem> getItems() {
            return items;
        }

        public boolean isConfirmed() {
            return confirmed;
        }
    }

    public static final class ProbabilityConfirmBuilder extends DialogBuilder {
        private ArrayList<ProbabilityDataItem> items;

        private ISportsOption[] options;

        @Override
        protected DialogBuilder self() {
            return typedSelf();
        }

        public static ProbabilityConfirmBuilder create(ArrayList<ProbabilityDataItem> items, ISportsOption[] options) {
            return new ProbabilityConfirmBuilder(items, options);
        }

        public ProbabilityConfirmBuilder(ArrayList<ProbabilityDataItem> items, ISportsOption[] options) {
            this.items = items;
            this.options = options;
        }

        @Override
        protected Class<ProbabilityConfirmDialogFragment> getDialogClass() {
            return ProbabilityConfirmDialogFragment.class;
        }

        @Override
        protected void putArguments(Bundle arguments) {
            super.putArguments(arguments);

            // The list is stored as it is. The dialog reads it back from the bundle and then
            // removes entries from that list.
            arguments.putParcelableArrayList(LIST_ARGUMENT, items);

            // Reduces the options to their names in array order, so an option's index here must
            // match the index used in each item's forecast and odds.
            String[] optionName = new String[options.length];
            for (int i = 0; i < options.length; i++) {
                optionName[i] = options[i].getName();
            }
            arguments.putStringArray(OPTION_ARGUMENT, optionName);
        }

        protected ProbabilityConfirmBuilder typedSelf() {
            return this;
        }
    }
}
