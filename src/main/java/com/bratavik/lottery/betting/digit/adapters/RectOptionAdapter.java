package com.bratavik.lottery.betting.digit.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.cache.CacheCleaner;
import com.bratavik.lottery.betting.digit.utils.DigitTextHelper;
import com.bratavik.lottery.betting.digit.datasource.BettingDataSource;
import com.bratavik.lottery.betting.digit.R;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.IDigitOptions;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.models.IndexPath;
import com.bratavik.lottery.betting.digit.models.MissItem;
import com.bratavik.lottery.betting.digit.models.Selection;
import com.bratavik.lottery.betting.digit.widgets.RectDigitOptionView;
import com.jakewharton.rxbinding.view.RxView;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 长方形选项。
 */
public class RectOptionAdapter extends BaseAdapter {

    private final Context context;
    private final Selection selection;
    private final IDigitPlayType playType;
    private final IDigitOptions options;
    /**
     * Indexed by position in getView, so it needs at least getCount() entries or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    private final int[] prizes;
    private final BettingDataSource dataSource;
    private final CompositeSubscription subscriptions;

    public RectOptionAdapter(Context context,
                             Selection selection,
                             IDigitPlayType playType,
                             int[] prizes,
                             BettingDataSource dataSource,
                             CompositeSubscription subscriptions) {
        this.context = context;
        this.selection = selection;
        this.playType = playType;
        this.options = this.playType.getOptions();
        this.prizes = prizes;
        this.dataSource = dataSource;
        this.subscriptions = subscriptions;
    }

    @Override
    public int getCount() {
        // Only the first line of the options is listed.
        return options.getOptionCount(0);
    }

    @Override
    public Object getItem(int position) {
        return options.getOption(IndexPath.create(0, position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final IndexPath path = IndexPath.create(0, position);

        final RectDigitOptionView optionView = new RectDigitOptionView(context);
        optionView.setOption(options.getOption(path));
        // The prize for position i is prizes[i], formatted into the prize string resource.
        optionView.setDesc(context.getString(R.string.betting_digit_option_prize, prizes[position]));

        // A handed-back cell's subscriptions end here; the new cell keeps its own in its tag.
        if (convertView != null && convertView.getTag() instanceof CompositeSubscription) {
            subscriptions.remove((CompositeSubscription) convertView.getTag());
        }
        // Each cell gets its own composite, so ending one cell's bindings leaves the others
        // running.
        final CompositeSubscription cell = new CompositeSubscription();
        optionView.setTag(cell);
        subscriptions.add(cell);

        cell.add(selection.contentObservable().startWith(selection.getContent())
                .subscribe(new Action1<Content>() {
                    @Override
                    public void call(Content content) {
                        optionView.setOptionState(content.getState(path));
                    }
                }));
        // Taps toggle the option with no limit on the count.
        cell.add(RxView.clicks(optionView)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        CacheCleaner.clean();
                        selection.toggle(path);
                    }
                }));
        // Seeded with the current miss items, so the text appears before the next update.
        cell.add(dataSource.getMissItemsObservable().startWith(dataSource.getMissItemsObservable().get())
                .subscribe(new Action1<ArrayWrapper<MissItem>>() {
                    @Override
                    public void call(ArrayWrapper<MissItem> missItems) {
                        optionView.setMissText(DigitTextHelper
                                .getMissText(missItems, playType.getId(), path));
                    }
                }));

        return optionView;
    }
}
