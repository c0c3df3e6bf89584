/*
 * Turns one JjResultItem into display fields for data binding. These are a two-line league and
 * match-number label, a score label with hScoreText in parentheses, both team names, a tap handler
 * and a row of detail cells. Every field is computed once in the constructor from the item. Taps
 * build an intent through the IntentFactory found by ServiceLocator and start it on the context
 * passed in. The detail row is inflated against the presenter view's host activity.
 */
package com.bratavik.lottery.results.jj;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.android.ui.presenter.PresenterView;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.databinding.BaseLoadingPresenter;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.results.ResultResources;
import com.bratavik.lottery.results.binding.ResultJjDetailItemBinding;
import com.bratavik.lottery.results.models.DetailsInfo;
import com.bratavik.lottery.results.models.JjResultItem;

public class JjResultItemViewModel extends BaseLoadingPresenter {

    public final ConfigurableField<SpannableStringBuilder> leagueText;
    public final ConfigurableField<SpannableStringBuilder> scoreText;
    public final ConfigurableField<String> homeTeam;
    public final ConfigurableField<String> guestTeam;
    public final LifecycleField<View.OnClickListener> clickListener;
    public final LifecycleField<View> detailsView;


    /**
     * The click lambda captures context, sportType and resultItem, so a tap always opens the match
     * held at construction time.
     */
    public JjResultItemViewModel(PresenterView presenterView, JjResultItem resultItem, Context context, SportType sportType) {
        super(presenterView);
        leagueText = ConfigurableField.of(buildLeagueText(resultItem.getLeagueName(), resultItem.getMatchNo()));
        scoreText = ConfigurableField.of(buildScoreText(context, resultItem.getScoreText(), resultItem.gethScoreText()));
        homeTeam = ConfigurableField.of(resultItem.getHomeTeam());
        guestTeam = ConfigurableField.of(resultItem.getGuestTeam());
        clickListener = LifecycleField.of(view -> openMatchInfo(context, sportType, resultItem, view));
        // Detail cells inflate with the host activity, while the context argument serves only the
        // score dimension lookup and the click intent.
        detailsView = LifecycleField.of(createDetailsView(presenterView.getHostActivity(), resultItem.getDetails()));
    }

    private static void openMatchInfo(Context context, SportType sportType, JjResultItem resultItem, View view) {
        // The match is chosen only by this item's scheduleId and matchInfoUrl, both passed through
        // unchanged.
        Intent intent = ServiceLocator.get(IntentFactory.class).openSportMatch(sportType, resultItem.getScheduleId(), resultItem.getMatchInfoUrl());
        context.startActivity(intent);
    }

    private View createDetailsView(Context context, ArrayWrapper<DetailsInfo> details) {
        LinearLayout rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.HORIZONTAL);
        rootView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (!ArrayWrapper.isNullOrEmpty(details)) {
            // Every cell gets this one params object with width 0 and weight 1, so cells split the
            // width left after the separators equally; three details give three equal cells and
            // two 1-pixel separators.
            LinearLayout.LayoutParams detailLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            detailLayoutParams.weight = 1;
            rootView.removeAllViews();
            int index = 0;
            for (DetailsInfo detailsInfo : details) {
                // thin separator line between consecutive detail items
                if (index != 0) {
                    View separatorView = new View(context);
                    LinearLayout.LayoutParams separatorLayoutParams = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
                    separatorView.setBackgroundColor(ContextCompat.getColor(context, ResultResources.Color.core_separator));
                    separatorView.setLayoutParams(separatorLayoutParams);
                    rootView.addView(separatorView);
                }
                View detailItemView = View.inflate(context, ResultResources.Layout.result_jj_detail_item, null);
                ResultJjDetailItemBinding.bind(detailItemView).setDetailsInfo(detailsInfo);
                detailItemView.setLayoutParams(detailLayoutParams);
                rootView.addView(detailItemView);
                index += 1;
            }
        }
        return rootView;
    }

    /**
     * For example, league "Cup" and number "012" give "Cup\n012" with only "012" at 8dp. An empty
     * league name drops the line break, and the number is parsed as HTML, so any markup in it
     * becomes styling.
     */
    private SpannableStringBuilder buildLeagueText(String leagueNameText, String numberText) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(leagueNameText)) {
            builder.append(leagueNameText).append('\n');
        }
        int start = builder.length();
        builder.append(TextUtils.isEmpty(numberText) ? "" : RichTextUtil.fromHtml(numberText));
        int end = builder.length();
        // The true flag makes 8 a density-independent size, and the span covers only the number's
        // range.
        builder.setSpan(new AbsoluteSizeSpan(8, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Only the parsed score gets the core_text_medium size, because hScoreText is appended after
     * setSpan and an EXCLUSIVE_EXCLUSIVE span does not grow over text added at its end; "2:1" with
     * "1:0" gives "2:1(1:0)" with only "2:1" enlarged.
     */
    private SpannableStringBuilder buildScoreText(Context context, String scoreText, String hScoreText) {
        Spanned spanned = RichTextUtil.fromHtml(scoreText);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(spanned)) {
            builder.append(spanned);
        }
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(ResultResources.Dimen.core_text_medium)), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(hScoreText)) {
            builder.append(RichTextUtil.fromHtml(String.format("(%s)", hScoreText)));
        }
        return builder;
    }
}
