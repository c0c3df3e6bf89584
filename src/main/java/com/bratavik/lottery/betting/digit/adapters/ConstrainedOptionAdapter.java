/*
 * Feeds a list or grid with the options of one of two lines of a play type, and caps how many
 * options can be picked on that line. Each cell shows its option, follows the selection's content
 * stream to draw its state, and toggles the option on click unless the line already holds maxCount
 * picks. Cell subscriptions go into the caller's composite and are also tied to the view by its
 * tag, so a recycled view drops its old bindings before it is bound again.
 */
package com.bratavik.lottery.betting.digit.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.lottery.betting.digit.R;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.IDigitOptions;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.models.IndexPath;
import com.bratavik.lottery.betting.digit.models.Selection;
import com.bratavik.lottery.betting.digit.widgets.DigitOptionView;
import com.jakewharton.rxbinding.view.RxView;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 定长选号选项适配器。
 */
public class ConstrainedOptionAdapter extends BaseAdapter {

    private final Context context;
    private final Selection selection;
    private final IDigitPlayType playType;
    private final IDigitOptions options;
    private final boolean isFirstSection;
    /**
     * Line the options come from: 0 for the first section and 1 for the second; it is used in
     * every IndexPath this adapter builds.
     */
    private final int lineIndex;
    /**
     * Upper bound on optional plus required picks on this line, checked only when a tap would add
     * a new option.
     */
    private final int maxCount;
    /**
     * Owned by the caller; every cell composite is added here, so unsubscribing it ends all cell
     * bindings at once.
     */
    private final CompositeSubscription subscriptions;

    public ConstrainedOptionAdapter(Context context,
                                    Selection selection,
                                    IDigitPlayType playType,
                                    boolean isFirstSection,
                                    int maxCount,
                                    CompositeSubscription subscriptions) {
        this.context = context;
        this.selection = selection;
        this.playType = playType;
        this.options = playType.getOptions();
        this.isFirstSection = isFirstSection;
        this.maxCount = maxCount;
        this.subscriptions = subscriptions;
        this.lineIndex = this.isFirstSection ? 0 : 1;
    }

    @Override
    public int getCount() {
        return options.getOptionCount(lineIndex);
    }

    @Override
    public Object getItem(int position) {
        return options.getOption(IndexPath.create(lineIndex, position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final IndexPath path = IndexPath.create(lineIndex, position);

        final DigitOptionView optionView;
        // A recycled cell is reused, but its previous bindings are removed first; removing from a
        // CompositeSubscription also unsubscribes, so old listeners stop updating a view that now
        // shows another position.
        if (convertView instanceof DigitOptionView) {
            optionView = (DigitOptionView) convertView;
            Object tag = optionView.getTag();
            if (tag instanceof Subscription) {
                subscriptions.remove((Subscription) tag);
            }
        } else {
            optionView = new DigitOptionView(context);
        }
        final CompositeSubscription cellSubscriptions = new CompositeSubscription();
        optionView.setIsHaveMiss(false);
        optionView.setOptionBackground(context.getResources().getDrawable(isFirstSection ?
                R.drawable.betting_digit_two_selection_first_selection_option_bg
                : R.drawable.betting_digit_two_selection_second_selection_option_bg));
        optionView.setOption(options.getOption(path));

        // startWith pushes the current content first, so the cell draws its state at once instead
        // of waiting for the next change.
        cellSubscriptions.add(selection.contentObservable().startWith(selection.getContent())
                .subscribe(new Action1<Content>() {
                    @Override
                    public void call(Content content) {
                        optionView.setOptionState(content.getState(path));
                    }
                }));
        cellSubscriptions.add(RxView.clicks(optionView)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Deselecting is always allowed, and adding is refused once the line
                        // reaches the cap; e.g. with maxCount 6 and 4 optional plus 2 required
                        // already picked, a tap on a new option shows the message and leaves the
                        // selection unchanged.
                        if (!selection.isSelected(path) && selection.getContent().getOptionalArray(lineIndex).size()
                                + selection.getContent().getRequiredArray(lineIndex).size()
                                >= maxCount) {
                            AppUtil.showMessage(context, String.format("%s不能超过%d个",
                                    playType.getLineName(lineIndex), maxCount));
                            return;
                        }

                        // Runs only for accepted taps, just before the selection changes.
                        com.bratavik.lottery.betting.cache.CacheCleaner.clean();
                        selection.toggle(path);
                    }
                }));
        subscriptions.add(cellSubscriptions);
        // The tag lets the next getView that receives this view find and drop these bindings.
        optionView.setTag(cellSubscriptions);
        return optionView;
    }
}
