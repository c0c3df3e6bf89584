/*
 * Binds one ProbabilityDataItem row to bindable fields: match name, number, colour, sale end time,
 * teams, rf text and forecast option names, plus a selected or unselected icon. The selection
 * state lives in the list host. On click the row calls actionSelect with its match id and forecast
 * indices, then asks actionRecover again to pick the icon. canBet follows login-user changes for
 * the presenter's lifecycle, and detailClick opens the football match detail screen.
 */
package com.bratavik.lottery.betting.sports.presenters;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.utils.ColorUtil;
import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.android.ui.presenter.PresenterView;
import com.bratavik.lottery.betting.sports.R;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ProbabilityDataItem;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.databinding.BaseLoadingPresenter;

import java.text.DecimalFormat;

import rx.functions.Action2;
import rx.functions.Func1;

public class ProbabilityItemPresenter extends BaseLoadingPresenter {

    /**
     * The "#" pattern formats with no fraction digits, so 1.0 becomes "1" and -2.0 becomes "-2".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("#");

    /**
     * Passed as the last argument of openSportMatchDetail.
     */
    private static final int DEFAULT_FOOTBALL_TYPE = 8;

    public final ConfigurableField<Boolean> canBet = ConfigurableField.empty();

    public final LifecycleField<View.OnClickListener> itemClick;

    public final ConfigurableField<String> matchNameText;
    public final ConfigurableField<String> matchNo;
    public final ConfigurableField<String> endSaleTimeText;

    public final ConfigurableField<StringBuilder> forecastText;

    public final ConfigurableField<String> homeTeamText;
    public final ConfigurableField<SpannableStringBuilder> rfText;
    public final ConfigurableField<Boolean> hasRf;
    public final ConfigurableField<String> guestTeamText;
    public final ConfigurableField<Integer> matchColor;

    public final ConfigurableField<Drawable> selectedIcon = ConfigurableField.empty();

    public final LifecycleField<View.OnClickListener> detailClick;

    /**
     * actionSelect receives the match id and the forecast indices; actionRecover answers whether
     * that match id is currently selected.
     */
    public ProbabilityItemPresenter(final PresenterView presentView, final ProbabilityDataItem data, final ArrayWrapper<ISportsOption> options, final Action2<Integer, ArrayWrapper<Integer>> actionSelect, final Func1<Integer, Boolean> actionRecover) {
        super(presentView);
        UserLoginManager.getInstance()
                .getUserInfoChanges()
                .compose(bindToLifecycle())
                .subscribe(user -> updateCanBet(user));


        // The initial icon is read from the host's selection, so a recreated row shows a selection
        // made earlier.
        selectedIcon.setValue(actionRecover.call(data.getMatchId()) ? ContextCompat.getDrawable(presentView.getHostActivity(), R.mipmap.betting_sports_probability_selected) : ContextCompat.getDrawable(presentView.getHostActivity(), R.mipmap.betting_sports_probability_unselected));

        itemClick = LifecycleField.of((View.OnClickListener) (view) -> {
            actionSelect.call(data.getMatchId(), data.getForecast());
            // The icon is re-read rather than flipped, because the host may undo the toggle when
            // the match limit is exceeded, and the icon must show the real state.
            selectedIcon.setValue(actionRecover.call(data.getMatchId()) ? ContextCompat.getDrawable(presentView.getHostActivity(), R.mipmap.betting_sports_probability_selected) : ContextCompat.getDrawable(presentView.getHostActivity(), R.mipmap.betting_sports_probability_unselected));
        });

        matchNameText = ConfigurableField.of(data.getMatchName());
        // The match colour string is parsed with the primary text colour given as the fallback.
        matchColor = ConfigurableField.of(ColorUtil.parseColor(data.getMatchColor(), ContextCompat.getColor(presentView.getHostActivity(), R.color.core_text_primary)));
        matchNo = ConfigurableField.of(data.getMatchNo());
        endSaleTimeText = ConfigurableField.of(data.getEndSaleTimeText());
        homeTeamText = ConfigurableField.of(data.getHomeTeam());
        rfText = ConfigurableField.of(formatRf(presentView, data.getRf()));
        // hasRf is true only when an rf value exists; in that case formatRf has returned null for
        // rfText.
        hasRf = ConfigurableField.of(data.getRf() != null);
        guestTeamText = ConfigurableField.of(data.getGuestTeam());

        forecastText = ConfigurableField.of(formatForecast(options, data.getForecast()));

        detailClick = LifecycleField.of((View.OnClickListener) (view) -> openMatchDetail(presentView, data, view));
    }

    private void updateCanBet(UserInfo userInfo) {
        boolean enabled = userInfo != null && userInfo.getIsCanBet() != null && userInfo.getIsCanBet();
        canBet.setValue(enabled);
    }

    /**
     * 打开赛程详情
     */
    private static void openMatchDetail(PresenterView presentView, ProbabilityDataItem data, View view) {
        // The sport type is always Football, whatever the item.
        final Intent intent = ServiceLocator.get(IntentFactory.class).openSportMatchDetail(SportType.Football, data.getScheduleId(), data.getMatchInfoUrl(), DEFAULT_FOOTBALL_TYPE);
        presentView.startActivity(intent);
    }

    /**
     * 格式化预测
     */
    private StringBuilder formatForecast(ArrayWrapper<ISportsOption> options, ArrayWrapper<Integer> forecast) {
        final StringBuilder sb = new StringBuilder();
        // Each forecast index selects an option by position and the names are joined with single
        // spaces, with the trailing space trimmed. Example: forecast [0, 2] over options A, B, C
        // gives "A C"; an empty forecast gives an empty text.
        for (Integer f : forecast) {
            final ISportsOption option = options.get(f);
            sb.append(option.getName());
            sb.append(" ");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb;
    }

    /**
     * 格式化让球数
     */
    private SpannableStringBuilder formatRf(PresenterView presenterView, Float rf) {

        if (rf == null) {
            return null;
        }

        final SpannableStringBuilder html = new SpannableStringBuilder();
        html.append("(");
        int start = html.length();
        String rfStr = decimalFormat.format(rf);
            int colorId = R.color.core_text_primary;
            // Positive values get a "+" and the remarkable colour, negatives the second remarkable
            // colour, and zero stays primary. Only the number is coloured, not the parentheses.
            // Examples: 1.0 gives "(+1)" and -1.0 gives "(-1)".
            if (rf > 0) {
                rfStr = "+" + rfStr;
                colorId = R.color.core_text_remarkable;
            } else if (rf < 0) {
                colorId = R.color.core_text_remarkable2;
            }
            html.append(rfStr);
            html.setSpan(new ForegroundColorSpan(ContextCompat.getColor(presenterView.getHostActivity(), colorId)), start, html.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        html.append(")");
        return html;
    }
}
