/*
 * Binds one football or basketball match row of a score list. ScoreMatchViewHolder looks up every
 * child view once, hides the analysis views, shows one of two half-score views depending on the
 * partner-app flag, and attaches click handlers that read the holder's current data when tapped.
 * bindScoreItem is the per-row entry point: it stores the item, then fills attention, match
 * number, title and time, state, teams, scores, half score, video icon, odds and ads.
 * Sport-specific work goes to MatchScoreNotifier for football and BasketballScoreHelper for
 * basketball. isMatchCompleted and isMatchNotStarted classify a state code by the sport of the
 * score lottery type, and they drive both the attention rules and the page argument passed on
 * navigation.
 */
package com.bratavik.lottery.match.analysis;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.popup.AdHelper;
import com.bratavik.lottery.core.widgets.holder.DataViewHolder;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.defines.BasketballMatchState;
import com.bratavik.lottery.match.defines.FootballMatchState;
import com.bratavik.lottery.match.defines.MatchChangeType;
import com.bratavik.lottery.match.defines.ScoreLotteryType;
import com.bratavik.lottery.match.models.ScoreInfo;
import com.bratavik.lottery.match.score.AttentionMatchManager;
import com.bratavik.lottery.match.widgets.ScoreTeamView;

import java.util.Date;
import java.util.List;

import rx.functions.Action0;

public final class ScoreItemBinder {
	/**
	 * 赛事列表项的ViewHolder.
	 */
	public static class ScoreMatchViewHolder extends DataViewHolder<View, ScoreInfo> {
		
		private final TextView matchIdView;
		private final CheckedTextView attentionView;
		private final View attentionClickView;
		private final TextView matchInfoView;
		private final TextView halfScoreView;
		private final TextView partnerHalfScoreView;
		private final TextView stateView;
		private final ScoreTeamView homeTeamView;
		private final TextView homeScoreView;
		private final ScoreTeamView guestTeamView;
		private final TextView guestScoreView;
		private final ImageView videoView;
		
		private final TextView odds1View;
		private final TextView odds2View;
		private final TextView odds3View;
		
		/**
		 * Passed to AdHelper.showAds during each bind.
		 */
		private final LinearLayout adsContainer;
		
		// 赛事分析相关
		private final View clickTopView;
		private final View bottomView;
		private final LinearLayout analysisView;
		
		/**
		 * All listeners capture the row view and the lottery type once. They look up getData()
		 * only when tapped, so a reused holder acts on whatever item was last bound.
		 */
		public ScoreMatchViewHolder(ViewGroup parent, View view, final ScoreLotteryType type) {
			super(parent, view);
			matchIdView = (TextView) view.findViewById(MatchResources.id.match_score_match_id);
			attentionView = (CheckedTextView) view.findViewById(MatchResources.id.match_score_match_attention);
			attentionClickView = view.findViewById(MatchResources.id.match_score_match_attention_click);
			matchInfoView = (TextView) view.findViewById(MatchResources.id.match_score_match_info);
			halfScoreView = (TextView) view.findViewById(MatchResources.id.match_score_match_half_score);
			partnerHalfScoreView = (TextView) view.findViewById(MatchResources.id.match_score_match_half_score_win007);
			stateView = (TextView) view.findViewById(MatchResources.id.match_score_match_state);
			homeScoreView = (TextView) view.findViewById(MatchResources.id.match_score_home_score);
			homeTeamView = (ScoreTeamView) view.findViewById(MatchResources.id.match_score_home_team);
			guestScoreView = (TextView) view.findViewById(MatchResources.id.match_score_guest_score);
			guestTeamView = (ScoreTeamView) view.findViewById(MatchResources.id.match_score_guest_team);
			videoView = (ImageView) view.findViewById(MatchResources.id.match_score_match_video);
			
			odds1View = (TextView) view.findViewById(MatchResources.id.match_score_match_odds1);
			odds2View = (TextView) view.findViewById(MatchResources.id.match_score_match_odds2);
			odds3View = (TextView) view.findViewById(MatchResources.id.match_score_match_odds3);
			
			adsContainer = (LinearLayout) view.findViewById(MatchResources.id.match_score_match_ads_container);

			clickTopView = view.findViewById(MatchResources.id.match_score_match_click_top);
			bottomView = view.findViewById(MatchResources.id.match_score_match_bottom);
			analysisView = (LinearLayout) view.findViewById(MatchResources.id.match_score_match_analysis);
			
			// 隐藏赛事分析相关视图.
			clickTopView.setVisibility(View.GONE);
			bottomView.setVisibility(View.GONE);
			analysisView.setVisibility(View.GONE);
			// Exactly one of the two half-score views is visible. bindScoreItem writes into the
			// same one, picked by the same flag.
			halfScoreView.setVisibility(AppEnvironment.isPartnerApp() ? View.GONE : View.VISIBLE);
			partnerHalfScoreView.setVisibility(AppEnvironment.isPartnerApp() ? View.VISIBLE : View.GONE);
			view.setOnClickListener(clickedView -> openMatchInfo(view, type, clickedView));
			clickTopView.setOnClickListener(clickedView -> openMatchAnalysis(view, type, clickedView));
			bottomView.setOnClickListener(clickedView -> openLiveDetail(view, type, clickedView));
			attentionClickView.setOnClickListener(clickedView -> toggleAttention(type, view, clickedView));
		}

		/**
		 * Returns when no data is bound. The partner app opens the detail screen with 2 for
		 * matches not yet started and 1 otherwise. Other builds open the plain match screen with
		 * no page argument.
		 */
		private void openMatchInfo(View view, ScoreLotteryType type, View clickedView) {
			if (getData() == null) {
				return;
			}
			if (AppEnvironment.isPartnerApp()) {
				view.getContext().startActivity(ServiceLocator.get(IntentFactory.class).openSportMatchDetail(type.getSportType(),
						getData().getScheduleId(), getData().getMatchInfoUrl(), isMatchNotStarted(getData().getState(), type) ? 2 : 1));
			} else {
				view.getContext().startActivity(ServiceLocator.get(IntentFactory.class).openSportMatch(type.getSportType(),
						getData().getScheduleId(), getData().getMatchInfoUrl()));
			}
		}
		
		/**
		 * Same as the partner branch of openMatchInfo, except that a match not yet started passes
		 * 7 instead of 2.
		 */
		private void openMatchAnalysis(View view, ScoreLotteryType type, View clickedView) {
			if (getData() == null) {
				return;
			}
			view.getContext().startActivity(ServiceLocator.get(IntentFactory.class).openSportMatchDetail(type.getSportType(), getData().getScheduleId(), getData().getMatchInfoUrl(),
					isMatchNotStarted(getData().getState(), type) ? 7 : 1));
		}
				
		private void openLiveDetail(View view, ScoreLotteryType type, View clickedView) {
			if (getData() == null) {
				return;
			}
			view.getContext().startActivity(ServiceLocator.get(IntentFactory.class).openSportMatchDetail(type.getSportType(), getData().getScheduleId(), getData().getMatchInfoUrl(),
					isMatchNotStarted(getData().getState(), type) ? 2 : 1));
		}
		
		/**
		 * A completed match that is not followed is ignored, so for finished matches a tap can
		 * only unfollow. The completed flag and the schedule id are read at tap time and passed to
		 * the callback. When the manager calls the callback, it rebinds the attention views with
		 * those values.
		 */
		private void toggleAttention(ScoreLotteryType type, View view, View clickedView) {
			if (getData() == null) {
				return;
			}
			final int scheduleId = getData().getScheduleId();
			boolean isMatchCompleted = isMatchCompleted(getData().getState(), type);

			// 已完赛的比赛只有在已关注时才可取消关注.
			if (isMatchCompleted && !AttentionMatchManager.getInstance().getAttention(type).contains(scheduleId)) {
				return;
			}
			AttentionMatchManager.getInstance().toggleAttention(view.getContext(), type, scheduleId,

					new Action0() {
						@Override
						public void call() {
							bindAttention(attentionView, attentionClickView, type, scheduleId, isMatchCompleted);
						}
					});

		}

		public TextView getMatchIdView() {
			return matchIdView;
		}
		
		public CheckedTextView getAttentionView() {
			return attentionView;
		}

		public View getAttentionClickView() {
			return attentionClickView;
		}
		
		public TextView getMatchInfoView() {
			return matchInfoView;
		}
		
		public TextView getPartnerHalfScoreView() {
			return partnerHalfScoreView;
		}
		public TextView getHalfScoreView() {
			return halfScoreView;
		}
		
		public TextView getStateView() {
			return stateView;
		}
		
		public TextView getHomeScoreView() {
			return homeScoreView;
		}
		
		public ScoreTeamView getHomeTeamView() {
			return homeTeamView;
		}
		
		public TextView getGuestScoreView() {
			return guestScoreView;
		}
		
		public ScoreTeamView getGuestTeamView() {
			return guestTeamView;
		}
		
		public ImageView getVideoView() {
			return videoView;
		}
		
		public TextView getOdds1View() {
			return odds1View;
		}
		
		public TextView getOdds2View() {
			return odds2View;
		}
		
		public TextView getOdds3View() {
			return odds3View;
		}
		
		public LinearLayout getAdsContainer() {
			return adsContainer;
		}

	}
	
	/**
	 * Inflating with a null root means the layout_ attributes on the layout's root are not turned
	 * into LayoutParams at this point.
	 */
	public static ScoreMatchViewHolder createViewHolder(ViewGroup parent, ScoreLotteryType type) {
		View view = LayoutInflater.from(parent.getContext()).inflate(MatchResources.layout.match_score_match_item, null);
		return new ScoreMatchViewHolder(parent, view, type);
	}
	
	/**
	 * A null Boolean counts as false. The view is shown when either flag is true, and the collect
	 * icon takes precedence. For example, live=true with collect=null gives the live icon, while
	 * live=true with collect=true gives the collect icon.
	 */
	public static void updateVideoIcon(ImageView videoView, Boolean hasLive, Boolean hasCollect) {
		if ((hasLive != null && hasLive) || (hasCollect != null && hasCollect)) {
			int videoIcon = hasCollect != null && hasCollect ? MatchResources.drawable.match_ic_video_collect : MatchResources.drawable.match_ic_live;
			videoView.setVisibility(View.VISIBLE);
			videoView.setImageResource(videoIcon);
		} else {
			videoView.setVisibility(View.GONE);
		}
	}
	
	public static void bindMatchTime(ScoreLotteryType type, TextView matchInfoView, ScoreInfo item) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(buildMatchTitle(item.getMatchName(), item.getMatchColor(), formatStartTime(item.getStartTime(), type)));
		matchInfoView.setText(ssb);
	}

	/**
	 * Color.parseColor throws IllegalArgumentException for an unparseable color string, so the
	 * color must be valid here. Only the name is colored; three spaces and the time follow without
	 * a span.
	 */
	public static CharSequence buildMatchTitle(String name, String color, String time) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		int start = ssb.length();
		ssb.append(name);
		int end = ssb.length();
		ssb.setSpan(new ForegroundColorSpan(Color.parseColor(color)),
				start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.append("   ").append(time);
		return ssb;
	}

	/**
	 * Bjdc and Toto rows show month, day and time, and every other type shows only hours and
	 * minutes. Wrapping the first result in a builder and calling toString yields the same string.
	 */
	public static String formatStartTime(Date startTime, ScoreLotteryType type) {
		if (ScoreLotteryType.Bjdc.equals(type) || ScoreLotteryType.Toto.equals(type)) {
			SpannableStringBuilder ssb = new SpannableStringBuilder();
			ssb.append(AppEnvironment.createDateFormat("MM-dd HH:mm").format(startTime));
			return ssb.toString();
		} else {
			return AppEnvironment.createDateFormat("HH:mm").format(startTime);
		}
	}
	
	/**
	 * Stores the schedule id as the plain tag and the completed flag under a keyed tag. Followed
	 * matches are always shown checked. Unfollowed matches are unchecked and hidden once
	 * completed. The tap area follows the same rule as toggleAttention: it is hidden only for a
	 * completed match that is not followed.
	 */
	public static void bindAttention(CheckedTextView attentionView, View attentionClickView, ScoreLotteryType type, 
									int scheduleId, boolean isMatchCompleted) {
		attentionView.setTag(scheduleId);
		attentionView.setTag(MatchResources.id.match_score_tag_is_match_completed, isMatchCompleted);
		
		
		if (AttentionMatchManager.getInstance().getAttention(type).contains(scheduleId)) {
			attentionView.setChecked(true);
			attentionView.setVisibility(View.VISIBLE);
		} else {
			attentionView.setChecked(false);
			attentionView.setVisibility(isMatchCompleted ? View.GONE : View.VISIBLE);
		}
		attentionClickView.setVisibility((!isMatchCompleted || AttentionMatchManager.getInstance().getAttention(type).contains(scheduleId)) ?
				View.VISIBLE : View.GONE);
	}

	/**
	 * Shows a dash in the primary text color and removes any background left over from an earlier
	 * bind of the view.
	 */
	public static void bindEmptyOdds(Context context, TextView textView) {
		textView.setText("-");
		textView.setTextColor(context.getResources().getColor(MatchResources.color.core_text_primary));
		textView.setBackgroundDrawable(null);
	}

	/**
	 * Calls the release hooks of the football and basketball score helpers.
	 */
	public static void releaseSoundPlayers() {
		MatchScoreNotifier.releasePlayers();
		BasketballScoreHelper.releaseSoundPlayer();
	}

	/**
	 * Any sport other than football or basketball counts as not completed. The same holds for
	 * isMatchNotStarted below.
	 */
	public static boolean isMatchCompleted(int matchState, ScoreLotteryType type) {
		if (type.getSportType().equals(SportType.Football)) {
			return FootballMatchState.matchCompleted(matchState);
		} else if (type.getSportType().equals(SportType.Basketball)) {
			return BasketballMatchState.matchCompleted(matchState);
		}
		return false;
	}

	private static boolean isMatchNotStarted(int matchState, ScoreLotteryType type) {
		if (type.getSportType().equals(SportType.Football)) {
			return FootballMatchState.matchNotStarted(matchState);
		} else if (type.getSportType().equals(SportType.Basketball)) {
			return BasketballMatchState.matchNotStarted(matchState);
		}
		return false;
	}

	/**
	 * A null or empty list counts as all completed. The loop returns false at the first match that
	 * is not completed, without checking the rest.
	 */
	public static <T extends ScoreInfo> boolean allMatchesCompleted(ScoreLotteryType type, List<T> items) {
		if (items == null || items.size() == 0) {
			return true;
		}
		for (T item : items) {
			boolean isMatchCompleted = isMatchCompleted(item.getState(), type);
			if (!isMatchCompleted) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Shows the given HTML text, or clears the view when it is empty.
	 */
	public static void setHtmlText(TextView textView, String oddStr) {
		textView.setText(TextUtils.isEmpty(oddStr) ? null : Html.fromHtml(oddStr));
	}
	
	/**
	 * A null item returns early and leaves the row showing its previous content. The attention
	 * binding uses the completion state derived from the item's state code.
	 */
	public static void bindScoreItem(Context context, ScoreMatchViewHolder vh, ScoreInfo item, ScoreLotteryType type,
			List<MatchChangeType> matchChangeTypes, boolean refreshing) {
		if (item == null) {
			return;
		}
		
		vh.setItem(item);
		bindAttention(vh.getAttentionView(), vh.getAttentionClickView(), type, item.getScheduleId(), isMatchCompleted(item.getState(), type));
		vh.getMatchIdView().setText(item.getMatchNo());
		bindMatchTime(type, vh.getMatchInfoView(), item);
		// Only football and basketball get a state text; for other sports the state view is left
		// as it was.
		if (type.getSportType().equals(SportType.Football)) {
			MatchScoreNotifier.bindMatchTime(context, vh.getStateView(), item, type, true, refreshing);
		} else if (type.getSportType().equals(SportType.Basketball)) {
			BasketballScoreHelper.bindStateText(context, vh.getStateView(), item, type, true);
		}
		
		// Football teams also get the rf value, which only the home side receives, and red-card
		// counts. Other sports get the name, the change flag and the logo only.
		if (type.getSportType().equals(SportType.Football)) {
			vh.getHomeTeamView().setTeam(true, item.getHomeTeam(), item.getRf(), item.gethRedCard(), MatchChangeType.isHomeTeamMatchStateChange(matchChangeTypes), item.getHLogoLink());
			vh.getGuestTeamView().setTeam(false, item.getGuestTeam(), null, item.getgRedCard(), MatchChangeType.isGuestTeamMatchStateChange(matchChangeTypes), item.getGLogoLink());
		} else {
			vh.getHomeTeamView().setTeamWithLogo(true, item.getHomeTeam(), MatchChangeType.isHomeTeamMatchStateChange(matchChangeTypes), item.getHLogoLink());
			vh.getGuestTeamView().setTeamWithLogo(false, item.getGuestTeam(), MatchChangeType.isGuestTeamMatchStateChange(matchChangeTypes), item.getGLogoLink());
		}
		
		if (type.getSportType().equals(SportType.Football)) {
			MatchScoreNotifier.bindScores(context, vh.getHomeScoreView(), vh.getGuestScoreView(), vh.getView2(), item, matchChangeTypes);
		} else if (type.getSportType().equals(SportType.Basketball)) {
			BasketballScoreHelper.bindScores(context, vh.getHomeScoreView(), vh.getGuestScoreView(), vh.getView2(), item, matchChangeTypes);
		}
		// Only football gets a half score. It goes to the view the constructor made visible,
		// chosen by the same partner-app flag.
		if (type.getSportType().equals(SportType.Football)) {
			MatchScoreNotifier.bindHalfScore(AppEnvironment.isPartnerApp()? vh.getPartnerHalfScoreView() : vh.getHalfScoreView(), item, true);
		}
		updateVideoIcon(vh.getVideoView(), item.isHasLive(), item.isHasCollect());

		// Each odds cell is parsed as HTML. An empty value clears the cell.
		setHtmlText(vh.getOdds1View(), item.getOdds1());
		setHtmlText(vh.getOdds2View(), item.getOdds2());
		setHtmlText(vh.getOdds3View(), item.getOdds3());
		
		AdHelper.showAds(context, item.getAds(), vh.getAdsContainer());
	}
}
