/*
 * Feeds the options of one section to a list or grid, and each cell shows the option, its
 * selection state and a miss count. Every getView call builds a fresh cell and binds three streams
 * to it: selection content redraws its state, clicks toggle the option, and the data source's miss
 * items update its miss text. Bindings are kept per view in a weak map and in the caller's
 * composite. When a view comes back as convertView, its bindings are looked up and unsubscribed.
 */
package com.bratavik.lottery.betting.digit.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.cache.CacheCleaner;
import com.bratavik.lottery.betting.digit.utils.DigitTextHelper;
import com.bratavik.lottery.betting.digit.datasource.BettingDataSource;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.IDigitOptions;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.models.IndexPath;
import com.bratavik.lottery.betting.digit.models.MissItem;
import com.bratavik.lottery.betting.digit.models.Selection;
import com.bratavik.lottery.betting.digit.widgets.DigitOptionView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.Map;
import java.util.WeakHashMap;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class NormalOptionAdapter extends BaseAdapter {

    private final Context context;
    private final Selection selection;
    private final IDigitPlayType playType;
    private final IDigitOptions options;
    /**
     * Line of the options shown, used as the first part of every IndexPath.
     */
    private final int section;
    private final BettingDataSource dataSource;
    private CompositeSubscription subscriptions;
    /**
     * Maps each created cell to its composite so a handed-back view can be unbound; weak keys let
     * views that are dropped without coming back fall out of the map.
     */
    private final Map<View, Subscription> cellSubscriptions = new WeakHashMap<>();

    public NormalOptionAdapter(Context context,
                               Selection selection,
                               IDigitPlayType playType,
                               int section,
                               BettingDataSource dataSource,
                               CompositeSubscription subscriptions) {
        this.context = context;
        this.selection = selection;
        this.playType = playType;
        this.options = this.playType.getOptions();
        this.section = section;
        this.dataSource = dataSource;
        // Every subscription made in getView goes into this composite, which the caller owns, so
        // they end when the caller unsubscribes it, or earlier when their cell is handed back.
        this.subscriptions = subscriptions;
    }

    @Override
    public int getCount() {
        return options.getOptionCount(section);
    }

    @Override
    public Object getItem(int position) {
        return options.getOption(IndexPath.create(section, position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final IndexPath path = IndexPath.create(section, position);

        // convertView is not reused for display, but its bindings are ended here so the discarded
        // view stops reacting to content and miss updates.
        if (convertView != null) {
            Subscription old = cellSubscriptions.remove(convertView);
            if (old != null) {
                subscriptions.remove(old);
            }
        }

        final DigitOptionView optionView = new DigitOptionView(context);
        optionView.setOption(options.getOption(path));

        final CompositeSubscription cellSubscription = new CompositeSubscription();
        subscriptions.add(cellSubscription);
        cellSubscriptions.put(optionView, cellSubscription);

        // startWith emits the current content first, so the state is drawn as soon as the cell is
        // built.
        cellSubscription.add(selection.contentObservable().startWith(selection.getContent())
                .subscribe(new Action1<Content>() {
                    @Override
                    public void call(Content content) {
                        optionView.setOptionState(content.getState(path));
                    }
                }));

        cellSubscription.add(RxView.clicks(optionView)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        // Every tap toggles the option; this adapter applies no limit on the
                        // count.
                        CacheCleaner.clean();
                        selection.toggle(path);
                    }
                }));

        // The miss stream is seeded with its current value through get(), so the miss text is set
        // before any later update arrives.
        cellSubscription.add(dataSource.getMissItemsObservable().startWith(dataSource.getMissItemsObservable().get())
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
