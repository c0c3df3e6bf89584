/*
 * Builds the display state for one expert's recommendation summary from a RecommendExpertInfo, all
 * at once in the constructor. Text, avatar and flag values go into ConfigurableField holders. A
 * ready-made row of win-record TextViews and a poster click listener go into LifecycleField
 * holders. buildWinDataView, buildWinDataText and createWinTextView together turn the info's
 * WinData list into that row. The click opens the poster's user home through the IntentFactory
 * obtained from ServiceLocator.
 */
package com.bratavik.lottery.recommend.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.android.ui.presenter.PresenterView;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.databinding.BaseLoadingPresenter;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.recommend.R;
import com.bratavik.lottery.recommend.models.RecommendExpertInfo;
import com.bratavik.lottery.recommend.models.WinData;

/**
 * 推荐专家信息
 */
public class RecommendExpertViewModel extends BaseLoadingPresenter {

    private final ConfigurableField<String> recommendCountText;
    private final ConfigurableField<Spanned> statusText;
    private final ConfigurableField<Boolean> hasRecommendations;
    private final LifecycleField<View> winDataContainer;
    private final ConfigurableField<String> posterAvatar;
    private final ConfigurableField<String> posterName;
    private final LifecycleField<View.OnClickListener> onPosterClick;

    public RecommendExpertViewModel(PresenterView view, RecommendExpertInfo expertInfo) {
        super(view);
        // The count is shown in its string form, and whether the count area applies is decided
        // separately by hasRecommendations. For example, a count of 0 gives "0" here but false
        // there.
        recommendCountText = ConfigurableField.of(String.valueOf(expertInfo.getRecommendCounts()));
        // The last-ten status arrives as HTML and is parsed into a Spanned, so its markup renders
        // as styled text.
        statusText = ConfigurableField.of(RichTextUtil.fromHtml(expertInfo.getLastTenStatusText()));
        hasRecommendations = ConfigurableField.of(expertInfo.getRecommendCounts() != null && expertInfo.getRecommendCounts() > 0);
        // The win row is built eagerly with the host activity as its Context, so its views exist
        // before any layout binds them.
        winDataContainer = LifecycleField.of(buildWinDataView(view.getHostActivity(), expertInfo.getDataInfo()));
        // A missing poster leaves both the avatar and the name null instead of failing.
        posterAvatar = ConfigurableField.of(
                expertInfo.getPoster() == null ? null : expertInfo.getPoster().getAvatar());
        posterName = ConfigurableField.of(
                expertInfo.getPoster() != null ? expertInfo.getPoster().getName() : null);
        // The listener captures expertInfo and the PresenterView, so the poster is looked up only
        // when the click happens.
        onPosterClick = LifecycleField.of((View.OnClickListener) v -> openPosterProfile(expertInfo, view, v));
    }

    private static void openPosterProfile(final RecommendExpertInfo expertInfo, final PresenterView view, final View v) {
        // Without a poster there is no user id to open, so the click does nothing.
        if (expertInfo == null || expertInfo.getPoster() == null) return;
        // 跳转到推荐榜帖主详情
        final Intent intent = ServiceLocator.get(IntentFactory.class).openUserHome(
                expertInfo.getPoster().getUserId());
        view.startActivity(intent);
    }

    public LifecycleField<View> getWinDataContainer() {
        return winDataContainer;
    }

    public LifecycleField<View.OnClickListener> getOnPosterClick() {
        return onPosterClick;
    }

    public ConfigurableField<String> getRecommendCountText() {
        return recommendCountText;
    }

    public ConfigurableField<String> getPosterAvatar() {return posterAvatar;}

    public ConfigurableField<String> getPosterName() {return posterName;}

    public ConfigurableField<Boolean> getHasRecommendations() {
        return hasRecommendations;
    }

    public ConfigurableField<Spanned> getStatusText() {
        return statusText;
    }

    /**
     * Always returns a horizontal LinearLayout, even for a null or empty list, so it can be bound
     * without checks. Each WinData becomes one fixed-width TextView, in list order.
     */
    private View buildWinDataView(final Context context, final ArrayWrapper<WinData> dataInfoList) {
        final LinearLayout rootContent = new LinearLayout(context);
        rootContent.setOrientation(LinearLayout.HORIZONTAL);
        if (ArrayWrapper.isNullOrEmpty(dataInfoList)) return rootContent;

        for (WinData dataInfo : dataInfoList) {
            final TextView textView = createWinTextView(context);
            textView.setText(buildWinDataText(context, dataInfo));
            rootContent.addView(textView);
        }
        return rootContent;

    }

    /**
     * Builds one cell's text: the data text and a newline, then the name text. A null WinData
     * gives empty text.
     */
    private CharSequence buildWinDataText(final Context context, final WinData dataInfo) {
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (dataInfo == null) return spannableStringBuilder;
        if (!TextUtils.isEmpty(dataInfo.getDataText())) {
            spannableStringBuilder.append(dataInfo.getDataText());
            spannableStringBuilder.append("\n");
        }

        // startPosition is where the name starts, which is the length of the data text plus its
        // newline. For data text "ab" it is 3.
        final int startPosition = spannableStringBuilder.length();
        spannableStringBuilder.append(TextUtils.isEmpty(dataInfo.getNameText()) ? "" : dataInfo.getNameText());
        // The span runs from 0 up to startPosition, so the data-text line gets the remarkable3
        // colour. The name keeps the secondary colour set in createWinTextView.
        spannableStringBuilder.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(context, R.color.core_text_remarkable3)),
                0, startPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return spannableStringBuilder;
    }

    private TextView createWinTextView(final Context context) {
        final TextView textView = new TextView(context);
        // Each cell is 50dp wide with wrapped height, so the cells line up in equal columns across
        // the row.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 50f), LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLineSpacing(DensityUtil.dip2px(context, 6f), 1.0f);
        textView.setTextColor(ContextCompat.getColor(context, R.color.core_text_secondary));
        // getDimension already returns pixels, so the size is set with COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.core_text_small));
        textView.setLayoutParams(params);
        return textView;
    }
}
