/*
 * Shows the Fast3 sum bet as a grid of sum options plus four big/small/odd/even tool buttons, all
 * driven by one shared Selection. restoreState restores or creates the selection and finds the
 * play-type config. onViewCreated renders the highlighted description, builds the grid and
 * publishes a summary on every selection change. onDestroyView releases everything those steps
 * subscribed. bindOptions and getOptionValues turn three random numbers into a selected total, and
 * getSelectedEntries turns the selection into bet entries.
 */
package com.bratavik.lottery.betting.digit.quick.k3.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.lottery.betting.cache.CacheCleaner;
import com.bratavik.lottery.betting.digit.utils.DigitTextHelper;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.IDigitOptions;
import com.bratavik.lottery.betting.digit.models.IndexPath;
import com.bratavik.lottery.betting.digit.models.MissItem;
import com.bratavik.lottery.betting.digit.models.Selection;
import com.bratavik.lottery.betting.digit.models.Summary;
import com.bratavik.lottery.betting.digit.quick.R;
import com.bratavik.lottery.betting.digit.quick.k3.models.K3Categories;
import com.bratavik.lottery.betting.digit.quick.k3.models.K3PlayType;
import com.bratavik.lottery.betting.digit.views.DigitBettingFragment;
import com.bratavik.lottery.betting.digit.views.DigitBettingFragment2;
import com.bratavik.lottery.betting.digit.widgets.RectDigitOptionView;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.core.binding.Bindings;
import com.bratavik.lottery.core.models.BasicData;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class K3SumFragment extends DigitBettingFragment {
	/**
	 * Bundle key under which the selection survives recreation.
	 */
	private static final String SELECTION_KEY = "SELECTION";

	/**
	 * The sum options form a single group, so every IndexPath here uses group 0.
	 */
	private static final int DEFAULT_INDEX = 0;
	private static final K3PlayType PLAY_TYPE = K3PlayType.SUM;

	/**
	 * Both the option rows and the tool row use four columns, one tool button per column.
	 */
	private static final int COLUMN_COUNT = 4;

	/**
	 * Shared state: every option view, tool button and summary subscription reads or changes this
	 * one selection.
	 */
	private Selection selection;
	/**
	 * Config entry whose play type equals SUM's id. Its description feeds the intro text, and its
	 * compound flag decides how entries are built.
	 */
	private BasicData.DigitPlayTypeConfig playTypeConfig;

	/**
	 * Starts empty so that onDestroyView can unsubscribe even when onViewCreated returned before
	 * building the grid.
	 */
	private Subscription optionsSubscription = Subscriptions.empty();

	private Subscription selectionSubscription = Subscriptions.empty();

	public static K3SumFragment newInstance(ContentEntry contentEntry) {
		K3SumFragment fragment = new K3SumFragment();
		fragment.setArguments(createArguments(contentEntry));
		return fragment;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(SELECTION_KEY, this.selection);
	}

	@Override
	protected void restoreState(Bundle savedInstanceState, Bundle arguments) {
		super.restoreState(savedInstanceState, arguments);
		if (savedInstanceState != null) {
			// A saved selection takes priority; otherwise a fresh one is sized by the play type's
			// required max count.
			this.selection = savedInstanceState.getParcelable(SELECTION_KEY);
		}
		if (this.selection == null) {
			this.selection = new Selection(PLAY_TYPE.getRequiredMaxCount());
		}
		if (getDigitBettingConfig() == null) {
			// Without a betting config the fragment finishes and playTypeConfig stays unset.
			// onViewCreated repeats the same check so it never reads it.
			finish();
			return;
		}
		this.playTypeConfig = getDigitBettingConfig().getPlayTypes().firstMatch(new Func1<BasicData.DigitPlayTypeConfig, Boolean>() {
			@Override
			public Boolean call(BasicData.DigitPlayTypeConfig playTypeConfig) {
				return PLAY_TYPE.getId() == playTypeConfig.getPlayType();
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.k3_options_sum, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (getDigitBettingConfig() == null) {
			return;
		}
		final PublishSubject eventSubject = getEventSubject();
		TextView intro = (TextView) view.findViewById(R.id.betting_digit_play_type_intro);
		GridLayout optionsContainer = (GridLayout) view.findViewById(R.id.k3_options_sum_content);
		String desc = this.playTypeConfig.getDesc();
		// Highlight every "{...}" part of the description, then drop the braces
		Pattern pattern = Pattern.compile("(\\{[^\\}]+\\})");
		// The matcher scans the unchanged description, while each found "{...}" is replaced in
		// desc. The colour is masked to its RGB part, so an opaque 0xFF123456 becomes #123456.
		Matcher matcher = pattern.matcher(desc);
		while (matcher.find()) {
			String match = matcher.group(1);
			desc = desc.replace(match, String.format("<font color='#%1$06X'>%2$s</font>", getActivity().getResources().getColor(R.color.betting_digit_text_remarkable) & 0xFFFFFF, match));
		}
		// The braces ended up inside the font tags, so they are stripped only after every match
		// has been wrapped.
		intro.setText(Html.fromHtml(desc.replace("{", "").replace("}", "")));
		layoutOptions(optionsContainer, COLUMN_COUNT);

		CompositeSubscription selectionSubscription = new CompositeSubscription();
		this.selectionSubscription = selectionSubscription;
		selectionSubscription.add(
				this.selection.contentObservable().startWith(this.selection.getContent()).subscribe(new Action1<Content>() {
					@Override
					public void call(Content content) {
						onContentChanged(content);
					}

					public void onContentChanged(Content content) {
						eventSubject.onNext(DigitBettingFragment2.KeySummaryEvent.create(getBettingCategory(), summarize(content)));
					}
				}));
	}

	@Override
	public void onDestroyView() {
		// Drops the option views' state, click, miss and tool bindings together with the summary
		// binding. The next onViewCreated builds them again.
		this.optionsSubscription.unsubscribe();
		this.selectionSubscription.unsubscribe();
		super.onDestroyView();
	}

	private void layoutOptions(@NonNull GridLayout optionsContainer, int columnCount) {
		Context context = getActivity();
		Resources resources = context.getResources();
		int columnSpace = resources.getDimensionPixelSize(R.dimen.k3_options_column_space);
		int rowSpace1 = resources.getDimensionPixelSize(R.dimen.k3_options_row_space1);
		int rowSpace2 = resources.getDimensionPixelSize(R.dimen.k3_options_row_space2);
		int optionHeight = resources.getDimensionPixelSize(R.dimen.k3_options_height);
		int toolHeight = resources.getDimensionPixelSize(R.dimen.k3_options_tool_height);
		final IDigitOptions options = PLAY_TYPE.getOptions();
		final int optionCount = options.getOptionCount(DEFAULT_INDEX);
		// The options are split into two halves. paddingCount shifts the second half so that it
		// starts at column 0 of a new row, and maxRow is that row. For example, with 14 options
		// and 4 columns: middle 7, padding 4 - 3 = 1, maxRow 2, so option 7 lands at row 2, column
		// 0.
		int middle = optionCount / 2;
		int paddingCount = optionsContainer.getColumnCount() - middle % optionsContainer.getColumnCount();
		int maxRow = middle / optionsContainer.getColumnCount() + 1;

		DisplayMetrics outMetric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetric);
		final int screenWidth = outMetric.widthPixels;
		// Widths use the columnCount argument while positions use the grid's own column count. For
		// example, 1080 px wide, 20 px padding on each side and 10 px gaps gives (1080 - 40 - 30)
		// / 4 = 252 px per column.
		int columnWidth = (screenWidth - optionsContainer.getPaddingLeft() - optionsContainer.getPaddingRight() - (columnCount - 1) * columnSpace) / columnCount;

		CompositeSubscription optionsSubscription = new CompositeSubscription();
		this.optionsSubscription = optionsSubscription;
		// Declared outside the loop so that its last value places the tool row right under the
		// final option row.
		int row = 0;
		for (int i = 0; i < optionCount; i++) {
			int column;
			final IndexPath path = IndexPath.create(DEFAULT_INDEX, i);
			RectDigitOptionView optionView = new RectDigitOptionView(context);
			optionView.setOption(options.getOption(path));
			// The prize label is taken by option position, so SUM_PRIZE_ARR needs one entry per
			// option.
			optionView.setDesc(getString(R.string.k3_option_prize, K3PlayType.SUM_PRIZE_ARR.get(i)));
			optionsSubscription.add(
					this.selection.contentObservable().startWith(this.selection.getContent()).subscribe(new Action1<Content>() {
						@Override
						public void call(Content content) {
							onContentChanged(content);
						}

						public void onContentChanged(Content content) {
							optionView.setOptionState(content.getState(path));
						}
					}));
			optionsSubscription.add(RxView.clicks(optionView).subscribe(new Action1<Void>() {
				@Override
				public void call(Void v) {
					onClick(v);
				}

				public void onClick(Void p) {
					// A tap toggles only this option. That change also reaches the manual-change
					// listener below, which clears the tool buttons.
					CacheCleaner.clean();
					selection.toggle(path);
				}
			}));
			// The miss text is recomputed for this path each time the view model publishes new
			// miss items, starting with the current ones.
			optionsSubscription.add(getViewModel().getMissItemsObservable().startWith(getViewModel().getMissItemsObservable().get()).subscribe(new Action1<ArrayWrapper<MissItem>>() {
				@Override
				public void call(ArrayWrapper<MissItem> missItems) {
					onMissChanged(missItems);
				}

				public void onMissChanged(ArrayWrapper<MissItem> missItems) {
					optionView.setMissText(DigitTextHelper.getMissText(missItems, PLAY_TYPE.getId(), path));
				}
			}));
			// The second half of the options starts on a new row, aligned to the right
			if (i < middle) {
				row = i / optionsContainer.getColumnCount();
				column = i % optionsContainer.getColumnCount();
			} else {
				row = (i + paddingCount) / optionsContainer.getColumnCount();
				column = (i + paddingCount) % optionsContainer.getColumnCount();
			}
			GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(GridLayout.spec(row), GridLayout.spec(column));
			layoutParams.height = optionHeight;
			layoutParams.width = columnWidth;
			// Top margin is 0 on the first row, rowSpace2 on the row where the second half starts,
			// and rowSpace1 elsewhere. The last column gets no right gap.
			layoutParams.setMargins(0, row == 0 ? 0 : row == maxRow ? rowSpace2 : rowSpace1, column != optionsContainer.getColumnCount() - 1 ? columnSpace : 0, 0);
			optionsContainer.addView(optionView, layoutParams);
		}
		// The two tool groups: null means nothing in that group is picked.
		final ValueSubject<SizeType> sizeValue = ValueSubject.create();
		final ValueSubject<ParityType> parityValue = ValueSubject.create();
		// Picks the option paths the tools describe, by index rather than by label: indexes below
		// 7 count as small and even indexes as even. SMALL plus EVEN keeps indexes 0, 2, 4 and 6.
		// With neither tool set every path fails, so the selection is just cleared.
		final Func1<IndexPath, Boolean> indexFilter = new Func1<IndexPath, Boolean>() {
			@Override
			public Boolean call(IndexPath path) {
				boolean result = sizeValue.get() != null || parityValue.get() != null;
				if (sizeValue.get() != null) {
					result &= (path.getIndex() < 7) == SizeType.SMALL.equals(sizeValue.get());
				}
				if (parityValue.get() != null) {
					result &= (path.getIndex() % 2 == 0) == ParityType.EVEN.equals(parityValue.get());
				}
				return result;
			}
		};
		// Marks selection changes made by the tools, so that the listener below does not
		// immediately reset the tool state that caused them.
		final AtomicBoolean updating = new AtomicBoolean(false);
		// A manual change of the selection clears the size and parity tools
		optionsSubscription.add(this.selection.contentObservable().subscribe(new Action1<Content>() {
			@Override
			public void call(Content content) {

				onContentChanged(content);
			}

			public void onContentChanged(Content content) {
				if (updating.get()) {
					return;
				}
				sizeValue.set(null);
				parityValue.set(null);
			}
		}));
		final int toolRow = row + 1;
		final Func1<Integer, GridLayout.LayoutParams> toolParamsFactory = new Func1<Integer, GridLayout.LayoutParams>() {
			@Override
			public GridLayout.LayoutParams call(Integer column) {
				return createParams(column);
			}

			public GridLayout.LayoutParams createParams(Integer column) {
				GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(GridLayout.spec(toolRow), GridLayout.spec(column));
				layoutParams.height = toolHeight;
				layoutParams.width = columnWidth;
				// Same margin rule as the options, except that the tool row always gets the larger
				// rowSpace2 top gap.
				layoutParams.setMargins(0, rowSpace2, column != optionsContainer.getColumnCount() - 1 ? columnSpace : 0, 0);
				return layoutParams;
			}
		};
		final Action0 clearAction = new Action0() {
			@Override
			public void call() {
				// The flag is set around the replacement so that the emission it triggers is
				// ignored by the manual-change listener.
				updating.set(true);
				selection.clearAndSelectedMany(options.indexPaths().filter(indexFilter).toArray());
				updating.set(false);
			}
		};
		// Big and small share sizeValue, and odd and even share parityValue, so within a group
		// only one button can be on.
		optionsSubscription.add(createToolItem(optionsContainer, toolParamsFactory, clearAction, 0, sizeValue, SizeType.BIG));
		optionsSubscription.add(createToolItem(optionsContainer, toolParamsFactory, clearAction, 1, sizeValue, SizeType.SMALL));
		optionsSubscription.add(createToolItem(optionsContainer, toolParamsFactory, clearAction, 2, parityValue, ParityType.ODD));
		optionsSubscription.add(createToolItem(optionsContainer, toolParamsFactory, clearAction, 3, parityValue, ParityType.EVEN));
	}

	/**
	 * Inflates one tool button, labels it and keeps its selected look equal to "the group's value
	 * is this label", applied at once through replayLast. A tap toggles the label in or out of its
	 * group and then reapplies the filter through onSelected. The returned subscription holds both
	 * bindings for the caller to release.
	 */
	private static <T extends LabeledOption> Subscription createToolItem(@NonNull GridLayout container, @NonNull Func1<Integer, GridLayout.LayoutParams> paramsFactory, @NonNull final Action0 onSelected, int columnIndex, @NonNull final ValueSubject<T> selectedValue, @NonNull final T label) {
		CompositeSubscription toolItemSubscription = new CompositeSubscription();
		TextView text = (TextView) LayoutInflater.from(container.getContext()).inflate(R.layout.k3_tool_item_view, container, false);
		text.setText(label.getLabel());
		toolItemSubscription.add(Bindings.bind(text).selected.bind(selectedValue.replayLast().map(new Func1<LabeledOption, Boolean>() {
			@Override
			public Boolean call(LabeledOption option) {
				return isSelected(option);
			}

			public Boolean isSelected(LabeledOption option) {
				return label == option;
			}
		})));
		toolItemSubscription.add(RxView.clicks(text).subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				onClick(aVoid);
			}

			public void onClick(Void p) {
				// Tapping the active button clears its group. Tapping the other button in the
				// group switches the group to it.
				selectedValue.set(selectedValue.get() != label ? label : null);
				onSelected.call();
			}
		}));
		container.addView(text, paramsFactory.call(columnIndex));
		return toolItemSubscription;
	}

	@Override
	protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
		return K3PlayFragment.class;
	}

	@NonNull
	@Override
	public IDigitBettingCategory getBettingCategory() {
		return K3Categories.Sum;
	}

	@Override
	protected void resetSelection() {
		this.selection.clear();
	}

	@Override
	protected void bindOptions(@NonNull ArrayWrapper<Integer> options) {
		StringBuilder result = new StringBuilder();
		int sum = 0;
		// Adds the drawn numbers. For example, 2, 5 and 6 give 13, and the option whose text is
		// "13" then becomes the only selected path.
		for (int v : options) {
			if (result.length() > 0) {
				result.append(" + ");
			}
			result.append(v);
			sum += v;
		}
		final String sumText = String.valueOf(sum);
		final IDigitOptions digitOptions = PLAY_TYPE.getOptions();
		IndexPath selectedPath = digitOptions.indexPaths().firstMatch(new Func1<IndexPath, Boolean>() {
			@Override
			public Boolean call(IndexPath indexPath) {
				return sumText.equals(digitOptions.getOption(indexPath));
			}
		});
		this.selection.clearAndSelectedMany(selectedPath);
	}

	@NonNull
	@Override
	protected ArrayWrapper<Integer> getOptionValues() {
		Random rand = new Random();
		Integer[] values = new Integer[3];
		int sum = 0;
		for (int i = 0; i < values.length; i++) {
			// Keep the total of the three numbers away from 3 and 18
			if (i == values.length - 1 && (sum == 2 || sum == 12)) {
				if (sum == 2) {
					values[i] = K3PlayType.NUMBER_ARR.get(rand.nextInt(K3PlayType.NUMBER_ARR.size() - 1) + 1);
				} else {
					values[i] = K3PlayType.NUMBER_ARR.get(rand.nextInt(K3PlayType.NUMBER_ARR.size() - 1));
				}
			} else {
				values[i] = K3PlayType.NUMBER_ARR.get(rand.nextInt(K3PlayType.NUMBER_ARR.size()));
			}
			sum += values[i];
		}
		return ArrayWrapper.of(values);
	}

	@NonNull
	@Override
	protected Summary getSummary() {
		return summarize(this.selection.getContent());
	}

	@Nullable
	@Override
	protected ArrayWrapper<ContentEntry> getSelectedEntries() {
		int units = PLAY_TYPE.calcUnits(this.selection.getContent());
		// No units means nothing can be bet, and callers get null instead of an empty array.
		if (units == 0) {
			return null;
		}
		Content content = this.selection.getContent();
		// Compound mode sends the whole selection as one entry. Otherwise PLAY_TYPE.split produces
		// one entry per piece.
		if (this.playTypeConfig.isCompoundMode()) {
			return ArrayWrapper.of(new ContentEntry[]{ContentEntry.create(PLAY_TYPE, content)});
		}
		ArrayWrapper<Content> contents = PLAY_TYPE.split(content);
		ContentEntry[] contentEntries = new ContentEntry[contents.size()];
		for (int i = 0, count = contents.size(); i < count; i++) {
			contentEntries[i] = ContentEntry.create(PLAY_TYPE, contents.get(i));
		}
		return ArrayWrapper.of(contentEntries);
	}

	@Override
	protected void selectEntry(@NonNull ContentEntry entry) {
		// Loads a chosen entry's content back into the shared selection for editing.
		this.selection.resetWithContent(entry.getContent());
	}

	@NonNull
	private static Summary summarize(@NonNull Content content) {
		// The summary pairs the bet unit count with the prize range, both computed by the play
		// type from the same content.
		return new Summary(PLAY_TYPE.calcUnits(content), PLAY_TYPE.calcPrizeRange(content));
	}

	/**
	 * Lets createToolItem handle size and parity buttons with one generic method.
	 */
	private static interface LabeledOption {
		String getLabel();
	}

	private static enum ParityType implements LabeledOption {
		/**
		 * Labels shown on the parity tool buttons.
		 */
		ODD("单"), EVEN("双");
		private final String label;

		ParityType(String label) {
			this.label = label;
		}

		@Override
		public String getLabel() {
			return this.label;
		}
	}

	private static enum SizeType implements LabeledOption {
		/**
		 * Labels shown on the size tool buttons.
		 */
		BIG("大"), SMALL("小");
		private final String label;

		SizeType(String label) {
			this.label = label;
		}

		@Override
		public String getLabel() {
			return this.label;
		}
	}
}
