/*
 * Builds the Android views for each tab of a match analysis screen from one MatchAnalysisData.
 * createAnalysisColumnView picks a builder by column type and sport. Table tabs turn model lists
 * into rows of CharSequence cells and pass them, with enum column descriptors that implement
 * ScoreColumnInfo, to AnalysisTableViews. Match-result tabs instead create MatchResultDataView
 * widgets that fetch through the fragment, which must implement MatchDataSource. Each builder
 * returns AnalysisTableViews' no-data view when its data is absent. Most column enums compute
 * pixel widths from AppEnvironment's context when the enum is first loaded, so that context must
 * be available before then.
 */
package com.bratavik.lottery.match.analysis;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.android.ui.utils.UiUtil;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.match.R;
import com.bratavik.lottery.match.analysisapi.MatchDataSource;
import com.bratavik.lottery.match.analysisapi.ScoreColumnInfo;
import com.bratavik.lottery.match.defines.MatchAnalysisColumnType;
import com.bratavik.lottery.match.defines.MatchResultType;
import com.bratavik.lottery.match.models.AnalysisMatchInfo;
import com.bratavik.lottery.match.models.FutureMatchInfo;
import com.bratavik.lottery.match.models.LayOffInfo;
import com.bratavik.lottery.match.models.MatchAnalysisData;
import com.bratavik.lottery.match.models.MatchBoardInfo;
import com.bratavik.lottery.match.widgets.MatchResultDataView;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

public final class MatchAnalysisViews {
	/**
	 * Routes one column type to its builder. For Scoreboard, Football gets MatchAnalysisView and
	 * Basketball gets ScoreboardViews; any other sport falls into the HistoryMatch case. sportType
	 * must be non-null for Scoreboard, because equals is called on it. A column type with no case
	 * here returns null.
	 */
	public static View createAnalysisColumnView(Activity activity, BaseLotteryFragment fragment,
			CompositeSubscription compositeSubscription, SerialSubscription serialSubscription, SportType sportType,
			int scheduleId, AnalysisMatchInfo matchInfo, MatchAnalysisData data, MatchAnalysisColumnType columnType) {
		switch (columnType) {
			case Scoreboard:
				if (sportType.equals(SportType.Football)) {
					return MatchAnalysisView.createView(activity, matchInfo, data);
				}
				if (sportType.equals(SportType.Basketball)) {
					return ScoreboardViews.createScoreboardView(activity, matchInfo, data);
				}
				// Other sport types fall through to the history match view
			case HistoryMatch:
				// The history data only decides between the no-data view and the result view. The
				// result view loads its own content through the fragment with the History query
				// type.
				return data.getHistoryMatch() == null ? AnalysisTableViews.createNoDataView(activity) :
						createMatchResultView(activity, fragment, compositeSubscription, serialSubscription, sportType,
								scheduleId,
								MatchResultDataView.QueryType.History, R.id.match_analysis_history_match_container);
			case RecentMatch:
				return createRecentMatchView(activity, fragment, compositeSubscription, serialSubscription, sportType,
						scheduleId,
						matchInfo, data);
			case InjurySituation:
				return createInjuryView(activity, data);
			case FutureMatch:
				return createFutureMatchView(activity, matchInfo, data);
			case Recommendation:
				return createRecommendationView(activity, data);
		}
		return null;
	}

	/**
	 * Builds one lay-off table per side that has data, home first. Both tables use LayOffColumn
	 * for header and body and are titled with that side's name. The no-data view is returned only
	 * when both sides are null.
	 */
	public static View createInjuryView(Activity activity, MatchAnalysisData data) {
		if (data.getGuestLayOff() == null && data.getHomeLayOff() == null) {
			return AnalysisTableViews.createNoDataView(activity);
		}
		LinearLayout columnContainer = new LinearLayout(activity);
		columnContainer.setOrientation(LinearLayout.VERTICAL);
		// Set to 1 once the home table is added, so the 1px divider is inserted only when both
		// tables are shown.
		int showHomeData = 0;
		if (data.getHomeLayOff() != null) {
			AnalysisTableViews.buildTableFromCharSequences(activity, columnContainer, LayOffColumn.values(), LayOffColumn.values(),
					toLayOffRows(data.getHomeLayOff().getLayOff()), data.getHomeLayOff().getName());
			showHomeData = 1;
		}
		if (data.getGuestLayOff() != null) {
			if (showHomeData > 0) {
				columnContainer.addView(AnalysisTableViews.createDividerView(activity),
						new LayoutParams(LayoutParams.MATCH_PARENT, 1));
			}
			AnalysisTableViews.buildTableFromCharSequences(activity, columnContainer, LayOffColumn.values(), LayOffColumn.values(),
					toLayOffRows(data.getGuestLayOff().getLayOff()), data.getGuestLayOff().getName());
		}
		return columnContainer;
	}

	/**
	 * Each LayOffInfo becomes one row of five cells in LayOffColumn order: date text, player,
	 * position, reason, remark. An empty wrapper gives an empty list; a null wrapper cannot be
	 * iterated.
	 */
	public static List<List<CharSequence>> toLayOffRows(ArrayWrapper<LayOffInfo> layOff) {
		List<List<CharSequence>> rows = new ArrayList<List<CharSequence>>();
		for (LayOffInfo item : layOff) {
			List<CharSequence> row = new ArrayList<CharSequence>();
			row.add(item.getDateText());
			row.add(item.getPlayer());
			row.add(item.getPosition());
			row.add(item.getReason());
			row.add(item.getRemark());
			rows.add(row);
		}
		return rows;
	}

	/**
	 * Adds a table only when boardInfo and its details are both non-null; otherwise parent is left
	 * unchanged. The same columns serve as header and body columns, and the detail strings go in
	 * as they are.
	 */
	public static void addMatchBoardRows(Context context, LinearLayout parent, ScoreColumnInfo[] columns,
			MatchBoardInfo boardInfo, String title) {
		if (boardInfo != null && boardInfo.getDetails() != null) {
			// A non-empty match name is appended to the title in full-width parentheses; otherwise
			// the plain title is used.
			String tableTitle = !TextUtils.isEmpty(boardInfo.getMatchName())
					? title + "\uff08" + boardInfo.getMatchName() + "\uff09" : title;
			AnalysisTableViews.buildTableFromStrings(context, parent, columns, columns, boardInfo.getDetails(), tableTitle);
		}
	}

	/**
	 * Five lay-off columns in the same order as the cells from toLayOffRows. Each has a null
	 * width, a span of 1 and no third value, so none has a fixed pixel size.
	 */
	public enum LayOffColumn implements ScoreColumnInfo {
		Date("日期", null, 1),
		Player("球员", null, 1),
		Position("位置", null, 1),
		Reason("原因", null, 1),
		Comment("备注", null, 1);

		private final String label;
		private final Integer width;
		private final Integer span;

		LayOffColumn(String label, Integer width, Integer span) {
			this.label = label;
			this.width = width;
			this.span = span;
		}

		@Override
		public String getLabel() {
			return label;
		}

		@Override
		public Integer getFirstValue() {
			return width;
		}

		@Override
		public Integer getSecondValue() {
			return span;
		}

		@Override
		public Integer getThirdValue() {
			return null;
		}
	}

	/**
	 * Stacks, top to bottom: home team title, divider, home result view, divider, guest team
	 * title, divider, guest result view. Both result views are added whenever at least one side
	 * has data, even if the other side's data is null. A null matchInfo gives null titles rather
	 * than failing.
	 */
	public static View createRecentMatchView(Activity activity, BaseLotteryFragment fragment,
			CompositeSubscription compositeSubscription, SerialSubscription serialSubscription, SportType sportType,
			int scheduleId,
			AnalysisMatchInfo matchInfo,
			MatchAnalysisData data) {
		if (data.getHomeMatch() == null && data.getGuestMatch() == null) {
			return AnalysisTableViews.createNoDataView(activity);
		}
		LinearLayout columnContainer = new LinearLayout(activity);
		columnContainer.setOrientation(LinearLayout.VERTICAL);
		columnContainer.addView(
				AnalysisTableViews.createTitleView(activity, matchInfo == null ? null : matchInfo.getHomeTeam()),
				new LayoutParams(LayoutParams.MATCH_PARENT, AnalysisTableViews.subclassTitleHeight));
		columnContainer.addView(AnalysisTableViews.createDividerView(activity),
				new LayoutParams(LayoutParams.MATCH_PARENT, AnalysisTableViews.separatorHeight));
		columnContainer.addView(
				createMatchResultView(activity, fragment, compositeSubscription, serialSubscription, sportType,
						scheduleId, MatchResultDataView.QueryType.Home,
						R.id.match_analysis_home_match_container),
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		columnContainer.addView(AnalysisTableViews.createDividerView(activity),
				new LayoutParams(LayoutParams.MATCH_PARENT, AnalysisTableViews.separatorHeight));
		columnContainer.addView(
				AnalysisTableViews.createTitleView(activity, matchInfo == null ? null : matchInfo.getGuestTeam()),
				new LayoutParams(LayoutParams.MATCH_PARENT, AnalysisTableViews.subclassTitleHeight));
		columnContainer.addView(AnalysisTableViews.createDividerView(activity),
				new LayoutParams(LayoutParams.MATCH_PARENT, AnalysisTableViews.separatorHeight));
		columnContainer.addView(
				createMatchResultView(activity, fragment, compositeSubscription, serialSubscription, sportType,
						scheduleId, MatchResultDataView.QueryType.Guest,
						R.id.match_analysis_guest_match_container),
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return columnContainer;
	}

	/**
	 * The fragment is cast to MatchDataSource, so a fragment that does not implement it throws
	 * ClassCastException here. The returned view fills itself later through the subscriptions it
	 * is given.
	 */
	public static View createMatchResultView(Activity activity, BaseLotteryFragment fragment,
			CompositeSubscription compositeSubscription, SerialSubscription serialSubscription, SportType sportType,
			int scheduleId,
			MatchResultDataView.QueryType queryType, int queryContextResId) {
		MatchResultDataView matchResultDataView = new MatchResultDataView(activity);
		matchResultDataView
				.initialize(activity, compositeSubscription, serialSubscription, sportType, scheduleId,
						queryType,
						(MatchDataSource) fragment);
		return matchResultDataView;
	}

	/**
	 * The no-data view is returned only when both future lists are null or empty. A side whose
	 * list is non-null but empty still gets a table with no rows if the other side has data.
	 * Headers use the four MatchBoardColumn entries, while rows use the six FutureMatchColumn
	 * entries.
	 */
	public static View createFutureMatchView(Activity activity, AnalysisMatchInfo matchInfo, MatchAnalysisData data) {
		if (ArrayWrapper.isNullOrEmpty(data.getHomeFutureMatch())
				&& ArrayWrapper.isNullOrEmpty(data.getGuestFutureMatch())) {
			return AnalysisTableViews.createNoDataView(activity);
		}
		LinearLayout columnContainer = new LinearLayout(activity);
		columnContainer.setOrientation(LinearLayout.VERTICAL);
		// Flags that the home table was added, so the 1px divider appears only between two tables.
		int showHomeData = 0;
		if (data.getHomeFutureMatch() != null) {
			AnalysisTableViews.buildTableFromCharSequences(activity,
					columnContainer,
					MatchBoardColumn.values(),
					FutureMatchColumn.values(),
					toFutureMatchRows(activity, data.getHomeFutureMatch()),
					matchInfo == null ? null : matchInfo.getHomeTeam());
			showHomeData = 1;
		}
		if (data.getGuestFutureMatch() != null) {
			if (showHomeData > 0) {
				columnContainer.addView(AnalysisTableViews.createDividerView(activity),
						new LayoutParams(LayoutParams.MATCH_PARENT, 1));
			}
			AnalysisTableViews.buildTableFromCharSequences(activity,
					columnContainer,
					MatchBoardColumn.values(),
					FutureMatchColumn.values(),
					toFutureMatchRows(activity, data.getGuestFutureMatch()),
					matchInfo == null ? null : matchInfo.getGuestTeam());
		}
		return columnContainer;
	}

	/**
	 * Gives each future match six cells in FutureMatchColumn order: date, match name, home name,
	 * VS label, guest name, days apart. Team names are fitted to half of the screen width left
	 * after the four fixed-width columns.
	 */
	public static List<List<CharSequence>> toFutureMatchRows(Activity activity, ArrayWrapper<FutureMatchInfo> data) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Width left for each team name after the fixed-width columns
		int visibleCellWidth = (metrics.widthPixels
				- FutureMatchColumn.Time.getFirstValue()
				- FutureMatchColumn.MatchGame.getFirstValue()
				- FutureMatchColumn.VS.getFirstValue()
				- FutureMatchColumn.SpanDays.getFirstValue()) / 2;
		// One styled TextView is reused as the measuring template for every name, so fitting uses
		// the same text style as the table cells.
		TextView cellNameView = AnalysisTableViews.createStyledCellView(activity, null, null);
		List<List<CharSequence>> rows = new ArrayList<List<CharSequence>>();
		for (FutureMatchInfo item : data) {
			List<CharSequence> row = new ArrayList<CharSequence>();
			row.add(item.getDateText());
			row.add(item.getMatchName());
			// Exactly one of the two names per row is coloured: the home name when isHome() is
			// true, the guest name otherwise.
			row.add(highlightText(activity, UiUtil.getTextViewText(item.getHomeTeam(), cellNameView, visibleCellWidth),
					item.isHome()));
			// The VS cell shows the column label text, not model data.
			row.add(FutureMatchColumn.VS.getLabel());
			row.add(highlightText(activity, UiUtil.getTextViewText(item.getGuestTeam(), cellNameView, visibleCellWidth),
					!item.isHome()));
			// The numeric gap is stored as its decimal string, for example 3 becomes "3".
			row.add(String.valueOf(item.getSpanDays()));
			rows.add(row);
		}
		return rows;
	}

	/**
	 * The span covers the whole text, because start is always 0 on a fresh builder. When highlighted
	 * is false the text is returned uncoloured.
	 */
	public static SpannableStringBuilder highlightText(Context activity, String text, boolean highlighted) {
		SpannableStringBuilder b = new SpannableStringBuilder();
		int start = b.length();
		b.append(text);
		if (highlighted) {
			b.setSpan(new ForegroundColorSpan(
							activity.getResources().getColor(R.color.core_text_remarkable)),
					start, b.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return b;
	}

	/**
	 * Returns the no-data view unless the recommendation has a non-empty details list. It then
	 * builds a table with no title, using RecommendationColumn for header and body. A non-empty
	 * description follows as a padded text block.
	 */
	public static View createRecommendationView(Context activity, MatchAnalysisData data) {
		if (data.getRecommendation() == null || data.getRecommendation().getDetails() == null
				|| data.getRecommendation().getDetails().isEmpty()) {
			return AnalysisTableViews.createNoDataView(activity);
		}
		LinearLayout columnContainer = new LinearLayout(activity);
		columnContainer.setOrientation(LinearLayout.VERTICAL);
		boolean hasContent = false;
		if (data.getRecommendation().getDetails() != null) {
			AnalysisTableViews.buildTableFromCharSequences(activity,
					columnContainer,
					RecommendationColumn.values(),
					RecommendationColumn.values(),
					toRecommendationRows(activity, data.getRecommendation().getDetails()),
					null);
			hasContent = true;
		}
		if (!TextUtils.isEmpty(data.getRecommendation().getDesc())) {
			// The 1px divider separates the description from the table above it.
			if (hasContent) {
				columnContainer.addView(AnalysisTableViews.createDividerView(activity),
						new LayoutParams(LayoutParams.MATCH_PARENT, 1));
			}
			columnContainer.addView(createRecommendationText(activity, data.getRecommendation().getDesc()),
					new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		return columnContainer;
	}

	/**
	 * Each inner list becomes one row: a null cell for the Spacer column, the team from index 0,
	 * and coloured result strings from indexes 1 and 2. Null or empty inner lists are skipped.
	 * Lists with fewer than three entries are dropped entirely, because each size check continues
	 * before rows.add; for example, ["A","WD"] yields no row.
	 */
	public static List<List<CharSequence>> toRecommendationRows(Context activity,
			ArrayWrapper<ArrayWrapper<String>> details) {
		List<List<CharSequence>> rows = new ArrayList<List<CharSequence>>();
		for (ArrayWrapper<String> item : details) {
			if (ArrayWrapper.isNullOrEmpty(item)) {
				continue;
			}
			List<CharSequence> row = new ArrayList<CharSequence>();
			// Keeps cell positions aligned with RecommendationColumn, whose first entry is the
			// unlabeled Spacer.
			row.add(null);
			if (item.size() < 1) {
				continue;
			}
			row.add(item.get(0));
			if (item.size() < 2) {
				continue;
			}
			row.add(buildResultText(activity, item.get(1)));
			if (item.size() < 3) {
				continue;
			}
			row.add(buildResultText(activity, item.get(2)));
			rows.add(row);
		}
		return rows;
	}

	/**
	 * Colours each character separately: W, D and L map to the Win, Draw and Lose ids, and any
	 * other character gets a null id. Each character is then coloured by
	 * AnalysisTableViews.getMatchResultColor. For example, "WDL" gives three one-character spans
	 * in the win, draw and lose colours. resultList must be non-null, since toCharArray is called
	 * on it.
	 */
	public static SpannableStringBuilder buildResultText(Context activity, String resultList) {
		SpannableStringBuilder b = new SpannableStringBuilder();
		for (char r : resultList.toCharArray()) {
			String text = String.valueOf(r);
			Integer resultId = null;
			if ("W".equals(text)) {
				resultId = MatchResultType.Win.getId();
			} else if ("D".equals(text)) {
				resultId = MatchResultType.Draw.getId();
			} else if ("L".equals(text)) {
				resultId = MatchResultType.Lose.getId();
			}
			// start is taken before the append, so each span covers just the character appended in
			// this iteration.
			int start = b.length();
			b.append(text);
			b.setSpan(new ForegroundColorSpan(AnalysisTableViews.getMatchResultColor(activity, resultId)), start,
					b.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return b;
	}

	/**
	 * Text size is read as a pixel dimension and applied with COMPLEX_UNIT_PX, so it is not scaled
	 * a second time. Padding is 8dp left and right and 3dp top and bottom, with a 1.1 line-spacing
	 * multiplier.
	 */
	public static View createRecommendationText(Context activity, String text) {
		TextView recommendationText = new TextView(activity);
		recommendationText.setText(text);
		recommendationText
				.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						activity.getResources()
								.getDimension(R.dimen.core_text_small));
		recommendationText.setTextColor(activity.getResources().getColor(R.color.core_text_primary));
		recommendationText
				.setBackgroundColor(
						activity.getResources().getColor(R.color.match_analysis_recommendation_text_bg));
		recommendationText.setPadding(DensityUtil.dip2px(activity, 8), DensityUtil.dip2px(activity, 3),
				DensityUtil.dip2px(activity, 8),
				DensityUtil.dip2px(activity, 3));
		recommendationText.setLineSpacing(0, 1.1f);
		return recommendationText;
	}

	/**
	 * Four recommendation columns matching toRecommendationRows' cell order. getFirstValue is null
	 * for every entry except Spacer. getSecondValue returns span, which is 1 for all entries, and
	 * getThirdValue returns weight, which is set only for Team (19).
	 */
	public enum RecommendationColumn implements ScoreColumnInfo {
		Spacer(null, 1, null) {
			@Override
			public Integer getFirstValue() {
				// Computed from AppEnvironment's context on each call, so Spacer has a 10dp fixed
				// width while the other entries have none.
				return DensityUtil.dip2px(AppEnvironment.getContext(), 10);
			}
		},
		Team("球队", 1, 19),
		RecentRoute("近期盘路", 1, null),
		RecentTrend("近况走势", 1, null);
		private final String label;
		private final Integer span;
		private final Integer weight;

		RecommendationColumn(String label, Integer span, Integer weight) {
			this.label = label;
			this.span = span;
			this.weight = weight;
		}

		@Override
		public String getLabel() {
			return label;
		}

		@Override
		public Integer getFirstValue() {
			return null;
		}

		@Override
		public Integer getSecondValue() {
			return span;
		}

		@Override
		public Integer getThirdValue() {
			return weight;
		}
	}

	/**
	 * Six body columns in the same order as toFutureMatchRows' cells. Time, MatchGame, VS and
	 * SpanDays have fixed pixel widths computed once at class load. The two team columns have no
	 * width, a span of 1 and weights 21 and 19. toFutureMatchRows subtracts exactly these four
	 * fixed widths when sizing team names.
	 */
	public enum FutureMatchColumn implements ScoreColumnInfo {
		Time("时间", DensityUtil.dip2px(AppEnvironment.getContext(), 43), null, null),
		MatchGame("赛事", DensityUtil.dip2px(AppEnvironment.getContext(), 60), null, null),
		HomeTeam("主队", null, 1, 21),
		VS("VS", DensityUtil.dip2px(AppEnvironment.getContext(), 25), null, null),
		GuestTeam("客队", null, 1, 19),
		SpanDays("相隔", DensityUtil.dip2px(AppEnvironment.getContext(), 35), null, null);
		private final Integer width;
		private final Integer span;
		private final Integer weight;
		private final String label;

		FutureMatchColumn(String label, Integer width, Integer span, Integer weight) {
			this.label = label;
			this.width = width;
			this.span = span;
			this.weight = weight;
		}

		@Override
		public String getLabel() {
			return label;
		}

		@Override
		public Integer getFirstValue() {
			return width;
		}

		@Override
		public Integer getSecondValue() {
			return span;
		}

		@Override
		public Integer getThirdValue() {
			return weight;
		}
	}

	/**
	 * Four header columns for the future-match tables. Time, MatchGame and SpanDays use the same
	 * dp widths as their FutureMatchColumn counterparts, and Team has no width and a span of 1.
	 * getThirdValue is always null.
	 */
	public enum MatchBoardColumn implements ScoreColumnInfo {
		Time("时间", DensityUtil.dip2px(AppEnvironment.getContext(), 43), null),
		MatchGame("赛事", DensityUtil.dip2px(AppEnvironment.getContext(), 60), null),
		Team("对阵", null, 1),
		SpanDays("相隔", DensityUtil.dip2px(AppEnvironment.getContext(), 35), null);
		private final Integer width;
		private final Integer span;
		private final String label;

		MatchBoardColumn(String label, Integer width, Integer span) {
			this.label = label;
			this.width = width;
			this.span = span;
		}

		@Override
		public String getLabel() {
			return label;
		}

		@Override
		public Integer getFirstValue() {
			return width;
		}

		@Override
		public Integer getSecondValue() {
			return span;
		}

		@Override
		public Integer getThirdValue() {
			return null;
		}
	}
}
