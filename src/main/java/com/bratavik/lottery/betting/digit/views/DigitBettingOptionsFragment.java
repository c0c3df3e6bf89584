/*
 * Base fragment for the number-picking screen of one play type. restoreState rebuilds the
 * category, play type and selection from saved state or arguments, and looks up the matching
 * play-type config. onViewCreated then builds one grid per option section. Each grid's
 * NormalOptionAdapter shares the same Selection object, and a subscription to that selection's
 * content posts a summary event on the bus for every change. getSelectedEntries turns the current
 * content into bet entries, and the view code relies on the fields that restoreState sets.
 */
package com.bratavik.lottery.betting.digit.views;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.digit.R;
import com.bratavik.lottery.betting.digit.adapters.NormalOptionAdapter;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.models.Selection;
import com.bratavik.lottery.betting.digit.models.Summary;
import com.bratavik.lottery.core.models.BasicData;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 用于玩法选号界面的基类.
 */
public abstract class DigitBettingOptionsFragment extends DigitBettingFragment {

    /**
     * Compared with calcUnits in getSelectedEntries: zero units means there is nothing to bet.
     */
    private static final int ZERO = 0;

    /**
     * 当前彩票类别键, 值为 IDigitBettingCategory
     */
    private static final String KEY_CATEGORY = "CATEGORY";

    /**
     * 当前玩法键, 值为 IDigitPlayType
     */
    private static final String KEY_PLAY_TYPE = "PLAY_TYPE";

    /**
     * 当前选号键, 值为 Selection
     */
    private static final String KEY_SELECTION = "SELECTION";

    /**
     * 当前彩票种类
     */
    private IDigitBettingCategory category;

    /**
     * 当前玩法
     */
    protected IDigitPlayType playType;

    /**
     * 当前玩法支持的玩法配置
     */
    private BasicData.DigitPlayTypeConfig playTypeConfig;

    /**
     * 当前投注选号
     */
    protected Selection selection;

    /**
     * 每行订阅信息
     */
    protected Subscription areaSubscription = Subscriptions.empty();

    /**
     * 当前选号订阅信息.
     */
    private Subscription contentSubscription = Subscriptions.empty();

    /**
     * 创建一个包含指定信息的 {@link Bundle} 对象
     *
     * @param category  彩票类别
     * @param playType  玩法
     * @param content   选号信息
     */
    protected static Bundle createArguments(IDigitBettingCategory category, IDigitPlayType playType, ContentEntry content) {
        // Starts from the base class bundle, which holds the content entry, and adds the category
        // and play type under this class's keys.
        Bundle arguments = createArguments(content);
        arguments.putParcelable(KEY_CATEGORY, category);
        arguments.putParcelable(KEY_PLAY_TYPE, playType);
        return arguments;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The selection is written here, but restoreState reads it back only from a saved state
        // and never from arguments, so a fresh fragment starts with a new selection.
        outState.putParcelable(KEY_CATEGORY, category);
        outState.putParcelable(KEY_PLAY_TYPE, playType);
        outState.putParcelable(KEY_SELECTION, selection);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);

        // Without a betting config the fragment finishes, and onViewCreated checks the same
        // condition so it builds no views.
        if (getDigitBettingConfig() == null) {
            finish();
            return;
        }

        // A saved state takes priority over the arguments, so after a rotation the category and
        // play type come from outState, not from the original bundle.
        final Bundle args = savedInstanceState == null ? arguments : savedInstanceState;

        category = args.getParcelable(KEY_CATEGORY);
        playType = args.getParcelable(KEY_PLAY_TYPE);
        if (savedInstanceState != null) {
            selection = savedInstanceState.getParcelable(KEY_SELECTION);
        }
        // Null either on a first start or when the saved state held no selection; either way a
        // fresh one is built from the play type.
        if (selection == null) {
            selection = createSelection(playType);
        }
        // Picks the first config whose play type equals playType.getId(); the result is read later
        // for the intro text and for the compound-mode check.
        playTypeConfig = getDigitBettingConfig().getPlayTypes().firstMatch(new Func1<BasicData.DigitPlayTypeConfig, Boolean>() {
            @Override
            public Boolean call(BasicData.DigitPlayTypeConfig playTypeConfig) {
                return playType.getId() == playTypeConfig.getPlayType();
            }
        });
    }

    /**
     * 根据特定的玩法创建选号.
     */
    protected Selection createSelection(IDigitPlayType playType) {
        // Subclasses may override this to build a different selection; the default passes the play
        // type's required max count to the constructor.
        return new Selection(playType.getRequiredMaxCount());
    }

    @Override
    @NonNull
    public IDigitBettingCategory getBettingCategory() {
        return category;
    }

    @Override
    protected void resetSelection() {
        // Clears the selection in place rather than replacing it, so the adapters and the content
        // subscription that hold this same object keep working.
        selection.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.betting_digit_options, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Matches the finish() path in restoreState, where the fields stay unset.
        if (getDigitBettingConfig() == null) {
            return;
        }

        final PublishSubject<BusEvent> subject = getEventSubject();
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.betting_digit_selection_scroll_view);
        // Subclasses turn the intro off by overriding shouldShowIntro; otherwise the config's
        // description is rendered as HTML.
        if (shouldShowIntro()) {
            TextView intro = (TextView) view.findViewById(R.id.betting_digit_play_type_intro);
            intro.setText(Html.fromHtml(formatDescription(playTypeConfig)));
        }
        addSectionViews(scrollView);

        CompositeSubscription subscription = new CompositeSubscription();
        // Kept in a field so onDestroyView can stop the summary updates.
        contentSubscription = subscription;
        // startWith emits the current content at once, so a summary is posted on view creation and
        // not only after the first change.
        subscription.add(selection.contentObservable().startWith(selection.getContent()).subscribe(new Action1<Content>() {
            @Override
            public void call(Content content) {
                subject.onNext(DigitBettingFragment2.KeySummaryEvent.create(getBettingCategory(), createSummary(content)));
            }
        }));
    }

    @Override
    public void onDestroyView() {
        // 注销掉所有的行号码订阅
        areaSubscription.unsubscribe();
        // Stops the summary stream; a new one is created when the view is rebuilt.
        contentSubscription.unsubscribe();
        super.onDestroyView();
    }

    /**
     * 向指定 ViewGroup 中添加本玩法所有的选号区 View
     */
    protected void addSectionViews(ScrollView scrollView) {
        // A single section gets an 8-column grid with no title, placed straight into the
        // ScrollView. Several sections get 7-column titled grids inside one vertical LinearLayout,
        // because a ScrollView takes only one direct child; for example, 3 sections give three
        // grids titled getLineName(0), (1) and (2).
        int sectionCount = playType.getOptions().getSectionCount();
        if (sectionCount == 1) {
            scrollView.addView(createSectionView(scrollView, 8, 0, false));
        }
        else {
            LinearLayout sectionContainer = new LinearLayout(getActivity());
            sectionContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            sectionContainer.setOrientation(LinearLayout.VERTICAL);
            for (int section = 0; section < sectionCount; section++) {
                sectionContainer.addView(createSectionView(sectionContainer, 7, section, true));
            }
            scrollView.addView(sectionContainer);
        }
    }

    /**
     * 创建一个新的选号区 View.
     */
    private View createSectionView(ViewGroup parent, int numColumns, int section, boolean showTitle) {
        View sectionView = LayoutInflater.from(getActivity()).inflate(R.layout.betting_digit_options_selection, parent, false);
        GridView gridView = (GridView) sectionView.findViewById(R.id.betting_digit_options_selection_area);
        if (showTitle) {
            sectionView.findViewById(R.id.betting_digit_options_selection_container).setVisibility(View.VISIBLE);
            // A null line name leaves the title view as the layout defines it.
            String sectionName = playType.getLineName(section);
            if (sectionName != null) {
                ((TextView) sectionView.findViewById(R.id.betting_digit_options_selection_title)).setText(sectionName);
            }
        }

        // Each section's adapter gets its own composite. The field groups all of them.
        CompositeSubscription subscription = new CompositeSubscription();
        // Each call wraps the previous field value together with the new composite, starting from
        // Subscriptions.empty(), so after n sections one unsubscribe on the field cancels all n
        // adapters.
        areaSubscription = new CompositeSubscription(areaSubscription, subscription);
        gridView.setNumColumns(numColumns);
        // The adapter gets the shared selection and its own section index, so taps in any grid
        // update the one content that drives the summary.
        gridView.setAdapter(new NormalOptionAdapter(getActivity(), selection, playType, section,  getViewModel(), subscription));
        return sectionView;
    }

    @Override
    protected void bindOptions(@NonNull ArrayWrapper<Integer> options) {
        // Ignores the given options and replaces the content with the play type's random pick,
        // which the content subscription then turns into a new summary.
        selection.resetWithContent(playType.random());
    }

    @Override
    @NonNull
    protected Summary getSummary() {
        return createSummary(selection.getContent());
    }

    @Override
    @Nullable
    protected ArrayWrapper<ContentEntry> getSelectedEntries() {
        if (playType.calcUnits(selection.getContent()) == ZERO) {
            return null;
        }

        // In compound mode the whole content becomes one entry; otherwise split yields one content
        // per single bet, so three split contents give three entries.
        if (playTypeConfig.isCompoundMode()) {
            return ArrayWrapper.of(new ContentEntry[]{ContentEntry.create(playType, selection.getContent())});
        }

        ArrayWrapper<Content> contents = playType.split(selection.getContent());
        ContentEntry[] entries = new ContentEntry[contents.size()];
        for (int i = 0, size = contents.size(); i < size; i++) {
            entries[i] = ContentEntry.create(playType, contents.get(i));
        }
        return ArrayWrapper.of(entries);
    }

    @Override
    protected void selectEntry(@NonNull ContentEntry entry) {
        // Loading an entry replaces the selection's content, which the adapters and the summary
        // stream observe.
        selection.resetWithContent(entry.getContent());
    }

    @NonNull
    private Summary createSummary(@NonNull Content content) {
        // The summary pairs the number of bet units with the prize range for the same content.
        return new Summary(playType.calcUnits(content), playType.calcPrizeRange(content));
    }

    @NonNull
    @Override
    protected ArrayWrapper<Integer> getOptionValues() {
        return null;
    }

    /**
     * Hook for subclasses; returning false keeps the intro view untouched.
     */
    protected boolean shouldShowIntro() {
        return true;
    }
}
