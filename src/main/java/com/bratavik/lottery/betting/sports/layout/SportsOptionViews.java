/*
 * Builds and refreshes the Android views of a sports betting list: option buttons, dan (banker)
 * buttons, mixed-play summary buttons, match rows and the match news table. Factory methods
 * (create*, inflate*, populateOptionRow, createMatchRow) build views once and attach helper
 * objects or data through view tags. The bind* and update* methods later read those tags and the
 * current selection to set text and checked, unchecked or disabled states. Click handlers pass the
 * clicked view back to the caller, which usually calls toggleOption or toggleDanOption. These read
 * the same tags to change the selection, so a view must be bound before it is toggled.
 */
package com.bratavik.lottery.betting.sports.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.betting.cache.CacheCleaner;
import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.betting.models.BaseHasDanSelectionItem;
import com.bratavik.lottery.betting.models.IBettingCategory;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.SportsResources;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.LotteryReferenceData;
import com.bratavik.lottery.betting.sports.models.MatchNews;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.MixSportsSelection;
import com.bratavik.lottery.betting.sports.models.OddsInfo;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.helper.HeightAnimation;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.CheckedState;
import com.bratavik.lottery.core.widgets.holder.ViewHolderAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;

public class SportsOptionViews
{
    /**
     * The size fields are computed once, when the class loads, from the application context. Later
     * configuration changes do not update them.
     */
    public static int smallGap = DensityUtil.dip2px(AppEnvironment.getContext(), 8);

    public static int largeGap = DensityUtil.dip2px(AppEnvironment.getContext(), 12);

    public static int optionHeight = AppEnvironment.getContext().getResources()
        .getDimensionPixelSize(SportsResources.Dimens.betting_sports_option_height);

    public static int strokeWidth = AppEnvironment.getContext().getResources()
        .getDimensionPixelSize(SportsResources.Dimens.betting_sports_option_stroke_width);

    /**
     * Width of the title column of a news row. buildNewsRow subtracts it from the row width before
     * sharing the rest among the detail cells.
     */
    private static int matchNewsTitleWidth = AppEnvironment.getContext().getResources()
        .getDimensionPixelSize(SportsResources.Dimens.betting_sports_option_match_news_item_title_width);

    /**
     * Height of one news row. createMatchNewsView and measureMatchNewsHeight both use it, so the
     * measured height matches the built view.
     */
    private static int matchNewsItemHeight = AppEnvironment.getContext().getResources()
        .getDimensionPixelSize(SportsResources.Dimens.betting_sports_option_match_news_item_height);

    private static int referenceDataHeight = AppEnvironment.getContext().getResources()
        .getDimensionPixelSize(SportsResources.Dimens.betting_sports_option_match_reference_data_height);

    /**
     * True only when the match is not yet in the selection and the selection already holds the
     * maximum number of matches for the lottery type. A match that is already selected never
     * counts as blocked, so its options stay editable. For example, with a maximum of 8 and 8
     * matches selected, a new match is blocked and a selected one is not.
     */
    public static <O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>> boolean isMatchLimitReached(
        S selection, LotteryType lotteryType, int matchId)
    {
        return !selection.contain(Integer.valueOf(matchId))
            && selection.getCount() >= MixSelectionHelper.maxSelectedMatches(lotteryType);
    }

    /**
     * The match id comes from the keyed tag set by the update/bind methods, and the option from
     * the plain tag set at creation. Both tags must be present, or the casts and the toggle
     * receive null.
     */
    public static <O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>> void toggleOption(
        View view, S selection)
    {
        // Called before the selection changes, on every toggle path.
        CacheCleaner.clean();
        selection.toggle(
            (Integer) view.getTag(SportsResources.Id.betting_sports_option_match_id_tags),
            (O) view.getTag());
        ((SportsBettingOptionView) view).toggle();
    }

    /**
     * Only the match id tag is needed here, since a dan mark applies to the whole match and not to
     * one option.
     */
    public static <O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>> void toggleDanOption(
        View view, S selection)
    {
        CacheCleaner.clean();
        selection.toggleDan(
            (Integer) view.getTag(SportsResources.Id.betting_sports_option_match_id_tags));
        ((SportsBettingOptionView) view).toggle();
    }

    /**
     * 创建选项控件
     *
     * @param context
     * @param onClicked 选项单击事件通知
     * @return 选项控件
     */
    public static SportsBettingOptionView createOptionView(final Context context,
        final Action1<View> onClicked)
    {
        // The listener only forwards the click. Changing the selection is left to the caller's
        // action, which may be null, making the view inert.
        SportsBettingOptionView optionView = new SportsBettingOptionView(context);
        optionView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (onClicked != null)
                {
                    onClicked.call(v);
                }
            }
        });
        applyOptionStyle(context, optionView);

        // The odds text size is converted from the pixel dimension to dip, because setOddsTextSize
        // is given a dip value while the option text uses pixels.
        optionView.setOddsTextSize(DensityUtil.px2dip(context, context.getResources()
            .getDimensionPixelSize(SportsResources.Dimens.core_text_small)));
        optionView.setOddsTextColor(context.getResources()
            .getColorStateList(SportsResources.Colors.betting_sports_option_odds_selector));
        return optionView;
    }

    /**
     * Shared base style for option and dan buttons. It sets a selector background and text colour
     * so the checked and enabled states change the look, and a single line ellipsized at the end
     * with 6dp side padding.
     */
    public static void applyOptionStyle(final Context context, CheckedTextView optionView)
    {
        optionView.setBackgroundDrawable(context.getResources()
            .getDrawable(SportsResources.Drawables.betting_sports_option_bg));
        optionView.setTextColor(context.getResources()
            .getColorStateList(SportsResources.Colors.betting_sports_option_text_selector));
        optionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
            .getDimension(SportsResources.Dimens.core_text_small));
        optionView.setGravity(Gravity.CENTER);
        optionView.setSingleLine(true);
        optionView.setEllipsize(TextUtils.TruncateAt.END);
        optionView.setFocusable(true);
        optionView.setPadding(DensityUtil.dip2px(context, 6), 0, DensityUtil.dip2px(context, 6), 0);
    }

    /**
     * 更新普通投注选项控件状态
     *
     * @param selection 投注信息对象
     * @param optionView 选项控件
     * @param matchId 比赛编号
     */
    public static <O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>> void updateOptionState(
        S selection, LotteryType lotteryType, SportsBettingOptionView optionView, int matchId)
    {
        // The match id is stored on the view here, so a later toggleOption on this view acts on
        // the right match.
        optionView.setTag(SportsResources.Id.betting_sports_option_match_id_tags,
            Integer.valueOf(matchId));

        if (isOptionChecked(selection, optionView, matchId))
        {
            optionView.setState(CheckedState.Checked);
        }
        else
        {
            optionView.setState(CheckedState.Unchecked);
        }
    }

    /**
     * Same as updateOptionState, but takes no lottery type. Checked means the match is selected
     * and this view's option is among its options.
     */
    public static <O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>> void updateOptionStateSimple(
        S selection, SportsBettingOptionView optionView, int matchId)
    {
        optionView.setTag(SportsResources.Id.betting_sports_option_match_id_tags,
            Integer.valueOf(matchId));

        if (isOptionChecked(selection, optionView, matchId))
        {
            optionView.setState(CheckedState.Checked);
        }
        else
        {
            optionView.setState(CheckedState.Unchecked);
        }
    }

    private static <O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>> boolean isOptionChecked(
        S selection, SportsBettingOptionView optionView, int matchId)
    {
        // The match-level check comes first. The option check only runs for a match that is
        // already in the selection.
        if (selection.contain(Integer.valueOf(matchId)))
        {
            // The plain tag holds the Option object set when the row was populated.
            Option option = (Option) optionView.getTag();
            if (selection.contain(Integer.valueOf(matchId), (O) option))
            {
                return true;
            }
        }
        return false;
    }

    public static SportsBettingOptionView createDanOptionView(final Context context,
        final Action1<View> onClicked)
    {
        SportsBettingOptionView optionView = new SportsBettingOptionView(context);
        // The dan button text is a fixed string resource. The view carries no Option tag, because
        // toggleDanOption only needs the match id.
        optionView.setOption(context.getString(SportsResources.Strings.betting_option_dan));
        optionView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (onClicked != null)
                {
                    onClicked.call(v);
                }
            }
        });
        applyOptionStyle(context, optionView);

        return optionView;
    }

    public static <O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>> void updateDanOptionState(
        S selection, SportsBettingOptionView optionView, int matchId, Integer maxBettingCount)
    {
        optionView.setTag(SportsResources.Id.betting_sports_option_match_id_tags,
            Integer.valueOf(matchId));

        // The dan button is disabled whenever the match has no options picked, because only a
        // match with options can be marked as dan.
        if (selection.contain(Integer.valueOf(matchId))
            && selection.getOptionCount(Integer.valueOf(matchId)) != 0)
        {
            if (isDanSelected(selection, matchId))
            {
                optionView.setState(CheckedState.Checked);
            }
            else
            {
                // Without a betting count limit, any selected match that is not dan can be made
                // dan.
                if (maxBettingCount == null)
                {
                    optionView.setState(CheckedState.Unchecked);
                }
                else
                {
                    // With a limit, a match that is not dan can become dan only while more matches
                    // are selected than the limit and the dan count is below limit − 1. Example:
                    // limit 3, 4 matches, 1 dan gives 1 < 2, so Unchecked. With 3 matches, or with
                    // 2 dans, it is Disabled.
                    if (selection.getCount() > maxBettingCount.intValue()
                        && selection.contain(Integer.valueOf(matchId))
                        && selection.getDanCount() < maxBettingCount.intValue() - 1)
                    {
                        optionView.setState(CheckedState.Unchecked);
                    }
                    else
                    {
                        optionView.setState(CheckedState.Disabled);
                    }
                }
            }
        }
        else
        {
            optionView.setState(CheckedState.Disabled);
        }
    }

    private static <O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>> boolean isDanSelected(
        S selection, int matchId)
    {
        // A match missing from the selection is treated as not dan, without asking the selection
        // about it.
        if (selection.contain(Integer.valueOf(matchId)))
        {
            return selection.isDan(matchId);
        }
        else
        {
            return false;
        }
    }

    /**
     * A small label showing the literal "0", styled with the extra-small text size and its own
     * background.
     */
    public static TextView createZeroOddsView(Context context)
    {
        TextView zeroOdds = new TextView(context);
        zeroOdds.setText("0");
        zeroOdds.setBackgroundDrawable(context.getResources()
            .getDrawable(SportsResources.Drawables.betting_sports_option_rf_bg_normal));
        zeroOdds.setTextColor(context.getResources()
            .getColorStateList(SportsResources.Colors.betting_sports_option_rf_text_normal));
        zeroOdds.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
            .getDimension(SportsResources.Dimens.core_text_extra_small));
        zeroOdds.setGravity(Gravity.CENTER);
        return zeroOdds;
    }

    /**
     * A label with fixed text, meant for an option slot that has no sale state.
     */
    public static TextView createNoSaleView(Context context)
    {
        TextView noSale = new TextView(context);
        noSale.setText("未开售");
        noSale.setBackgroundDrawable(context.getResources()
            .getDrawable(SportsResources.Drawables.betting_sports_option_no_sale_bg));
        noSale.setTextColor(context.getResources()
            .getColorStateList(SportsResources.Colors.betting_sports_option_no_sale_text));
        noSale.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
            .getDimension(SportsResources.Dimens.core_text_small));
        noSale.setGravity(Gravity.CENTER);
        return noSale;
    }

    /**
     * 创建投注选项行控件
     *
     * @param context
     * @param playType 玩法类型
     * @param startIndex 选项索引起始位置
     * @param optionCount 选项数量
     * @param createOption 创建选项数据对象方法，参数为当前玩法和选项类型
     * @param onOptionClicked 选项单击事件通知
     * @param bindOptions 绑定创建好的选项行及选项控件的方法
     */
    public static void populateOptionRow(Context context, ISportsPlayType playType, int startIndex,
        int optionCount, Func2<ISportsPlayType, ISportsOption, Option> createOption,
        Action1<View> onOptionClicked,
        Action2<View, List<SportsBettingOptionView>> bindOptions)
    {
        // The row is a horizontal LinearLayout. It only reaches the caller through bindOptions.
        // With a null bindOptions the built row and views are thrown away.
        LinearLayout optionRow = new LinearLayout(context);
        optionRow.setOrientation(LinearLayout.HORIZONTAL);

        int strokeWidth = context.getResources()
            .getDimensionPixelSize(SportsResources.Dimens.betting_sports_option_stroke_width);

        ArrayWrapper<ISportsOption> optionTypes = playType.getOptionTypes();
        int index = 0;
        List<SportsBettingOptionView> options = new ArrayList<SportsBettingOptionView>();
        // Takes at most optionCount option types from startIndex and stops early at the end of the
        // list. Example: 5 option types, start 3, count 3 builds only indices 3 and 4.
        for (int i = startIndex; i < startIndex + optionCount && optionTypes.size() >= i + 1; i++)
        {
            SportsBettingOptionView optionView = SportsOptionViews.createOptionView(context,
                onOptionClicked);
            optionView.setOption(optionTypes.get(i).getName());
            // The Option created by the caller becomes the plain tag that toggleOption and
            // isOptionChecked read back.
            optionView.setTag(createOption.call(playType, optionTypes.get(i)));

            // Zero width with weight 1 gives every option in the row an equal share of the width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
            if (index > 0)
            {
                // Each view after the first is shifted left by one stroke width, so neighbouring
                // borders overlap into a single line instead of a double one.
                layoutParams.setMargins(-strokeWidth, 0, 0, 0);
            }
            optionRow.addView(optionView, layoutParams);
            options.add(optionView);

            index++;
        }

        if (bindOptions != null)
        {
            bindOptions.call(optionRow, options);
        }
    }

    /**
     * 绑定数据对象到选项行控件
     *
     * @param selection
     * @param lotteryType
     * @param playType 玩法类型
     * @param optionViews 选项控件集合
     * @param salesData 选项显示对象
     */
    public static <O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>> void bindOptionRow(
        S selection, LotteryType lotteryType, ISportsPlayType playType,
        List<SportsBettingOptionView> optionViews, SportsBettingSalesDataItem salesData)
    {
        bindOptionRowWithOdds(selection, lotteryType, playType, optionViews, salesData, false);
    }

    public static <O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>> void bindOptionRowWithOdds(
        S selection, LotteryType lotteryType, final ISportsPlayType playType,
        List<SportsBettingOptionView> optionViews, SportsBettingSalesDataItem salesData,
        boolean oddsBelow)
    {
        // Picks the first odds entry whose play type id equals this play type. When the odds list
        // is missing or has no match, playTypeOdds is null and the views keep whatever odds they
        // showed before.
        OddsInfo playTypeOdds = (salesData.getOddsList() == null) ? null : salesData.getOddsList()
            .firstMatch(new Func1<OddsInfo, Boolean>()
            {
                @Override
                public Boolean call(OddsInfo oddsInfo)
                {
                    return oddsInfo.getPlayType() == playType.getId();
                }
            });
        for (SportsBettingOptionView optionView : optionViews)
        {
            if (playTypeOdds != null)
            {
                Option option = (Option) optionView.getTag();
                // The option id is used directly as an index into the odds array, so option ids
                // must run from 0 up to the array length minus one.
                optionView.setOdds(playTypeOdds.getOdds()[option.getId()]);

                if (oddsBelow)
                {
                    // With odds below the name, the view needs more than one line, so single-line
                    // mode from applyOptionStyle is switched off.
                    optionView.setSingleLine(false);
                    optionView.setIsOddsBelow(true);
                }
            }

            // The state is updated even when no odds were found, so checked marks stay correct.
            updateOptionState(selection, lotteryType, optionView, salesData.getMatchId());
        }
    }

    /**
     * 绑定投注选项组数据
     *
     * @param selection 已选赛事集合
     * @param lotteryType 玩法所属彩种
     * @param playType 玩法类型
     * @param optionView 投注选项控件
     * @param match 单场赛事信息
     */
    public static <O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>> void bindSingleOption(
        Context context, SportsBettingOptionView optionView, S selection,
        LotteryType lotteryType, ISportsPlayType playType, SportsBettingSalesDataItem match,
        Func1<Integer, String> optionTypeMapping)
    {
        // Here one button stands for the whole match in this play type, so the tag is the match id
        // and not an option.
        optionView.setTag(SportsResources.Id.betting_sports_option_match_id_tags,
            Integer.valueOf(match.getMatchId()));

        // With options picked, the button shows their mapped names joined by a full-width comma,
        // in the order the selection returns them.
        if (selection.getOptionCount(match.getMatchId()) > 0)
        {
            // Checked
            optionView.setState(CheckedState.Checked);

            // 选项文本
            StringBuilder sb = new StringBuilder();

            for (Option option : selection.getOptions(match.getMatchId()))
            {
                if (sb.length() > 0)
                {
                    sb.append("，");
                }
                sb.append(optionTypeMapping.call(option.getId()));
            }
            optionView.setOption(sb.toString());
        }
        else
        {
            // 名称
            optionView.setOption(String.format(
                context.getString(SportsResources.Strings.betting_option_popup),
                playType.getShortName()));

            // 状态
            if (isMatchLimitReached(selection, lotteryType, match.getMatchId()))
            {
                optionView.setState(CheckedState.Disabled);
            }
            else
            {
                optionView.setState(CheckedState.Unchecked);
            }
        }
    }

    public static void bindMixOptionGroup(Context context, SportsBettingOptionView optionView,
        MixSportsSelection selection, LotteryType lotteryType, ISportsPlayType[] playTypes,
        int matchId, Func2<Integer, Integer, String> optionTypeMapping, int[] hideFilter)
    {
        // The match id tag lets the click handler know which match's mixed options to edit.
        optionView.setTag(SportsResources.Id.betting_sports_option_match_id_tags,
            Integer.valueOf(matchId));

        StringBuilder sb = new StringBuilder();
        if (selection.getOptionCount(matchId) > 0)
        {
            List<MixOption> options = selection.getOptions(matchId);
            // Keyed by the play type's index in playTypes, not its id. The text can then be built
            // in the array's order, whatever the order of the selection.
            Map<Integer, List<Integer>> playTypeOptions = new HashMap<Integer, List<Integer>>();
            for (MixOption option : options)
            {
                // 排除 Filter
                if (hideFilter != null)
                {
                    boolean ignore = false;
                    for (int playType : hideFilter)
                    {
                        if (playType == option.getPlayType())
                        {
                            ignore = true;
                            break;
                        }
                    }
                    if (ignore)
                    {
                        continue;
                    }
                }

                Integer playTypeIndex = null;
                for (int i = 0; i < playTypes.length; i++)
                {
                    if (playTypes[i].getId() == option.getPlayType())
                    {
                        playTypeIndex = i;
                        break;
                    }
                }

                // Options of a play type missing from playTypes are skipped as well.
                if (playTypeIndex == null)
                {
                    continue;
                }

                List<Integer> playOptions;
                if (playTypeOptions.containsKey(playTypeIndex))
                {
                    playOptions = playTypeOptions.get(playTypeIndex);
                }
                else
                {
                    playOptions = new ArrayList<Integer>();
                    playTypeOptions.put(playTypeIndex, playOptions);
                }
                playOptions.add(option.getId());
            }

            // Play types are walked in array order, and option ids are sorted within each.
            // Example: playTypes with ids [1, 2] and picks (2,3), (1,2), (1,0) give mapping(1,0),
            // mapping(1,2), mapping(2,3), in that order.
            for (int i = 0; i < playTypes.length; i++)
            {
                if (playTypeOptions.containsKey(i))
                {
                    int playType = playTypes[i].getId();
                    List<Integer> playOptions = playTypeOptions.get(i);
                    Collections.sort(playOptions);
                    for (Integer optionId : playOptions)
                    {
                        if (sb.length() > 0)
                        {
                            sb.append("，");
                        }
                        sb.append(optionTypeMapping.call(playType, optionId));
                    }
                }
            }
        }

        // The checked state follows the built text, not the raw count. If every picked option was
        // filtered out, the button shows the unselected name. Because the match is then in the
        // selection, isMatchLimitReached is false and the state is Unchecked.
        if (sb.length() > 0)
        {
            optionView.setState(CheckedState.Checked);
            optionView.setOption(sb.toString());
        }
        else
        {
            // 名称
            optionView.setOption(context.getString(SportsResources.Strings.betting_option_mix));
            // 状态
            if (isMatchLimitReached(selection, lotteryType, matchId))
            {
                optionView.setState(CheckedState.Disabled);
            }
            else
            {
                optionView.setState(CheckedState.Unchecked);
            }
        }
    }

    public static SportsBettingOptionView createMatchOptionView(Context context,
        Action1<View> onClicked)
    {
        // Match buttons use the same look and behaviour as plain option buttons.
        return createOptionView(context, onClicked);
    }

    public static SportsBettingOptionView createMixOptionView(Context context,
        Action1<View> onClicked)
    {
        // Starts from the plain option button and overrides its background, colours, gravity and
        // line mode. It is multi-line with a minimum height of one option row, so a long mixed
        // summary wraps instead of being cut.
        SportsBettingOptionView optionView = createOptionView(context, onClicked);

        optionView.setBackgroundDrawable(context.getResources()
            .getDrawable(SportsResources.Drawables.betting_sports_option_normal));
        optionView.setTextColor(context
            .getResources()
            .getColorStateList(
                SportsResources.Colors.betting_sports_option_mix_confirm_text_selector));
        optionView.setGravity(Gravity.CENTER_VERTICAL);
        optionView.setSingleLine(false);
        optionView
            .setMinHeight(context
                .getResources()
                .getDimensionPixelSize(SportsResources.Dimens.betting_sports_option_height));
        optionView.setLineSpacing(0f, 1.1f);
        optionView.setPadding(DensityUtil.dip2px(context, 8), DensityUtil.dip2px(context, 5),
            DensityUtil.dip2px(context, 8), DensityUtil.dip2px(context, 5));
        return optionView;
    }

    public static TextView createMixMiniView(Context context, final Action1<View> onClicked)
    {
        // A small text button that does not use SportsBettingOptionView. Its state is shown
        // through setEnabled and text colour in bindMixMiniView.
        TextView miniView = new TextView(context);
        miniView.setGravity(Gravity.CENTER);
        miniView.setBackgroundDrawable(context.getResources()
            .getDrawable(SportsResources.Drawables.betting_sports_option_bg));
        miniView.setTextColor(context.getResources()
            .getColorStateList(SportsResources.Colors.betting_sports_option_text_selector));
        miniView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
            .getDimension(SportsResources.Dimens.core_text_small));
        miniView.setText(context.getString(SportsResources.Strings.betting_option_mix_mini));

        int padding = DensityUtil.dip2px(context, 3);
        miniView.setPadding(padding, 0, padding, 0);

        miniView.setClickable(true);
        miniView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (onClicked != null)
                {
                    onClicked.call(v);
                }
            }
        });
        return miniView;
    }

    /**
     * With options picked it is enabled and highlighted with the count; otherwise enabled or
     * disabled according to isMatchLimitReached.
     */
    public static void bindMixMiniView(Context context, TextView optionView,
        MixSportsSelection selection, LotteryType lotteryType, int matchId)
    {
        optionView.setTag(SportsResources.Id.betting_sports_option_match_id_tags,
            Integer.valueOf(matchId));

        int count = selection.getOptionCount(matchId);
        if (count > 0)
        {
            // The count of picked options is formatted into the selected-label resource, so that
            // resource must take one integer argument.
            optionView.setText(String.format(
                context.getString(SportsResources.Strings.betting_option_mix_mini_selected), count));
            optionView.setEnabled(true);
            optionView.setTextColor(context.getResources()
                .getColor(SportsResources.Colors.core_text_remarkable));
        }
        else
        {
            optionView.setText(context.getString(SportsResources.Strings.betting_option_mix_mini));
            if (isMatchLimitReached(selection, lotteryType, matchId))
            {
                optionView.setEnabled(false);
                optionView.setTextColor(context.getResources()
                    .getColor(SportsResources.Colors.core_text_disabled));
            }
            else
            {
                optionView.setEnabled(true);
                optionView.setTextColor(context.getResources()
                    .getColor(SportsResources.Colors.core_text_primary));
            }
        }
    }

    /**
     * Immutable pair of two option views.
     */
    public static class OptionPair
    {
        private final SportsBettingOptionView first;

        private final SportsBettingOptionView second;

        public OptionPair(SportsBettingOptionView first, SportsBettingOptionView second)
        {
            super();
            this.first = first;
            this.second = second;
        }

        public SportsBettingOptionView getFirst()
        {
            return first;
        }

        public SportsBettingOptionView getSecond()
        {
            return second;
        }
    }

    /**
     * Builds one match row in a RelativeLayout. The match info column sits on the left, and to its
     * right, top to bottom, come the team line, the optional reference data, the options, a spacer
     * and the hidden news table. Every child gets a resource id, because the layout rules refer to
     * each other by id.
     */
    public static MatchOptionViewHolder createMatchRow(Context context, LotteryType type,
        IBettingCategory category, final int windowWidth, int newsOverlap,
        final Action1<View> onTeamClick, @NonNull final Func0<View> optionViewFactory,
        boolean showReferenceData)
    {

        RelativeLayout contentView = new RelativeLayout(context);
        contentView
            .setBackgroundColor(context.getResources()
                .getColor(SportsResources.Colors.betting_sports_options_bg));

        View matchInfoView = SportsOptionViews.inflateMatchInfoView(context);
        matchInfoView.setId(SportsResources.Id.betting_sports_option_view_match_info);
        RelativeLayout.LayoutParams matchInfoParams;
        // An existing RelativeLayout.LayoutParams on the view is reused. Otherwise a 65dp-wide
        // column is created. The same reuse-or-create pattern repeats for each child below.
        if (matchInfoView.getLayoutParams() != null
            && (matchInfoView.getLayoutParams() instanceof RelativeLayout.LayoutParams))
        {
            matchInfoParams = (RelativeLayout.LayoutParams) matchInfoView.getLayoutParams();
        }
        else
        {
            matchInfoParams = new RelativeLayout.LayoutParams(
                DensityUtil.dip2px(context, 65),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        matchInfoParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The info column is stretched from the top of the team view to the bottom of the options,
        // and ends above the news table. It therefore stays level with the row's content when the
        // options grow.
        matchInfoParams.addRule(RelativeLayout.ABOVE,
            SportsResources.Id.betting_sports_option_view_match_news);
        matchInfoParams.addRule(RelativeLayout.ALIGN_TOP,
            SportsResources.Id.betting_sports_option_view_team);
        matchInfoParams.addRule(RelativeLayout.ALIGN_BOTTOM,
            SportsResources.Id.betting_sports_option_view_option);
        contentView.addView(matchInfoView, matchInfoParams);

        View teamView = SportsOptionViews.inflateTeamView(context);
        teamView.setId(SportsResources.Id.betting_sports_option_view_team);
        // The team click only forwards the view. bindMatchInfo stores the schedule id and URL tags
        // on this same view for the handler to read.
        teamView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (onTeamClick != null)
                {
                    onTeamClick.call(v);
                }
            }
        });
        // 顶部使用Padding实现一个Margin效果
        teamView.setPadding(0, SportsOptionViews.smallGap, 0, 0);
        RelativeLayout.LayoutParams teamInfoParams;
        if (teamView.getLayoutParams() != null
            && (teamView.getLayoutParams() instanceof RelativeLayout.LayoutParams))
        {
            teamInfoParams = (RelativeLayout.LayoutParams) teamView.getLayoutParams();
        }
        else
        {
            teamInfoParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        teamInfoParams.addRule(RelativeLayout.RIGHT_OF,
            SportsResources.Id.betting_sports_option_view_match_info);
        contentView.addView(teamView, teamInfoParams);

        // 参考数据行
        View referenceDataView = SportsOptionViews.inflateReferenceDataView(context);
        referenceDataView
            .setId(SportsResources.Id.betting_sports_option_view_reference_data);
        RelativeLayout.LayoutParams referenceDataParams;
        if (referenceDataView.getLayoutParams() != null
            && (referenceDataView.getLayoutParams() instanceof RelativeLayout.LayoutParams))
        {
            referenceDataParams = (RelativeLayout.LayoutParams) referenceDataView
                .getLayoutParams();
        }
        else
        {
            // The fallback height is the fixed reference data dimension, not wrap content.
            referenceDataParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, referenceDataHeight);
        }
        referenceDataParams.addRule(RelativeLayout.RIGHT_OF,
            SportsResources.Id.betting_sports_option_view_match_info);
        referenceDataParams.addRule(RelativeLayout.BELOW,
            SportsResources.Id.betting_sports_option_view_team);
        // The 8dp right margin matches the one given to the option area below.
        referenceDataParams.setMargins(0, 0, DensityUtil.dip2px(context, 8), 0);
        contentView.addView(referenceDataView, referenceDataParams);
        // The reference view is always added, even when hidden. GONE keeps it out of the layout
        // without removing the id that the option rules could point at.
        referenceDataView.setVisibility(showReferenceData ? View.VISIBLE : View.GONE);

        View optionView = optionViewFactory.call();
        optionView.setId(SportsResources.Id.betting_sports_option_view_option);

        RelativeLayout.LayoutParams optionLayoutParams;
        if (optionView.getLayoutParams() != null
            && (optionView.getLayoutParams() instanceof RelativeLayout.LayoutParams))
        {
            optionLayoutParams = (RelativeLayout.LayoutParams) optionView.getLayoutParams();
        }
        else
        {
            optionLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        optionLayoutParams.addRule(RelativeLayout.RIGHT_OF,
            SportsResources.Id.betting_sports_option_view_match_info);
        // The options sit under the reference data when it is shown, and under the team line
        // otherwise. An 8dp top margin is added only in the second case.
        optionLayoutParams.addRule(
            RelativeLayout.BELOW,
            showReferenceData ? SportsResources.Id.betting_sports_option_view_reference_data
                : SportsResources.Id.betting_sports_option_view_team);
        optionLayoutParams.setMargins(0, showReferenceData ? 0 : DensityUtil.dip2px(context, 8),
            DensityUtil.dip2px(context, 8), 0);
        contentView.addView(optionView, optionLayoutParams);

        View bottomPlaceholder = new View(context);
        // A new View has no layout params, so the spacer always gets the fallback: full width,
        // largeGap high. It gives the news table a fixed anchor below the options.
        bottomPlaceholder.setId(SportsResources.Id.betting_sports_option_view_bottom_placeholder);
        RelativeLayout.LayoutParams bpParams;
        if (bottomPlaceholder.getLayoutParams() != null
            && (bottomPlaceholder.getLayoutParams() instanceof RelativeLayout.LayoutParams))
        {
            bpParams = (RelativeLayout.LayoutParams) bottomPlaceholder.getLayoutParams();
        }
        else
        {
            bpParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, largeGap);
        }
        bpParams.addRule(RelativeLayout.BELOW,
            SportsResources.Id.betting_sports_option_view_option);
        contentView.addView(bottomPlaceholder, bpParams);

        // Null when no news is configured for this lottery type and category. The row then has no
        // news view, and animateMatchNews only flips the arrow icon.
        View matchNewsView = SportsOptionViews.createMatchNewsView(context, type,
            category,
            windowWidth);
        if (matchNewsView != null)
        {
            matchNewsView.setId(SportsResources.Id.betting_sports_option_view_match_news);
            // Starts hidden, and animateMatchNews shows it later.
            matchNewsView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams mnViewParams;
            if (matchNewsView.getLayoutParams() != null
                && (matchNewsView.getLayoutParams() instanceof RelativeLayout.LayoutParams))
            {
                mnViewParams = (RelativeLayout.LayoutParams) matchNewsView.getLayoutParams();
            }
            else
            {
                mnViewParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            mnViewParams.addRule(RelativeLayout.BELOW,
                SportsResources.Id.betting_sports_option_view_bottom_placeholder);
            // The negative top margin pulls the news table up by newsOverlap pixels so it
            // overlaps the area above it.
            mnViewParams.setMargins(0, -newsOverlap, 0, 0);
            contentView.addView(matchNewsView, mnViewParams);

            // The news view is also stored on the match info view under the news tag.
            // animateMatchNews can then find it from the view that was tapped.
            matchInfoView.setTag(SportsResources.Id.betting_sports_view_holder_match_news_tags,
                matchNewsView);
        }

        return new MatchOptionViewHolder(contentView, matchInfoView, teamView, referenceDataView,
            optionView,
            matchNewsView);
    }

    public static void bindMixSingleOption(Context context, SportsBettingOptionView optionView,
        MixSportsSelection selection, LotteryType lotteryType, ISportsPlayType playType,
        SportsBettingSalesDataItem match, Func1<Integer, String> optionTypeMapping)
    {
        optionView.setTag(SportsResources.Id.betting_sports_option_match_id_tags,
            Integer.valueOf(match.getMatchId()));

        // Unlike bindSingleOption, only the picked options of this play type are listed. Picks in
        // other play types of the same match do not check this button.
        int selCount = selection.getOptionCount(match.getMatchId());
        // 选项文本
        StringBuilder sb = new StringBuilder();
        if (selCount > 0)
        {
            for (MixOption option : selection.getOptions(match.getMatchId()))
            {
                if (playType.getId() != option.getPlayType())
                {
                    continue;
                }
                if (sb.length() > 0)
                {
                    sb.append("，");
                }
                sb.append(optionTypeMapping.call(option.getId()));
            }
        }

        // As in bindMixOptionGroup, the state follows the built text. A match with picks only in
        // other play types shows the prompt and is Unchecked, since it is already in the
        // selection.
        if (sb.length() > 0)
        {
            // Checked
            optionView.setState(CheckedState.Checked);
            optionView.setOption(sb.toString());
        }
        else
        {
            // 名称
            optionView.setOption(String.format(
                context.getString(SportsResources.Strings.betting_option_popup),
                playType.getShortName()));

            // 状态
            if (isMatchLimitReached(selection, lotteryType, match.getMatchId()))
            {
                optionView.setState(CheckedState.Disabled);
            }
            else
            {
                optionView.setState(CheckedState.Unchecked);
            }
        }
    }

    /**
     * matchInfoView must be the match info view built by createMatchRow, carrying MatchInfoViews as
     * its plain tag and the news view under the news tag. The arrow icon is updated even when the
     * row has no news view.
     */
    public static void animateMatchNews(final Context context, View matchInfoView, final int maxHeight,
        int overlap, boolean toShow,
        boolean animate)
    {
        MatchInfoViews viewHolder = (MatchInfoViews) matchInfoView.getTag();
        final View newsView = (View) matchInfoView
            .getTag(SportsResources.Id.betting_sports_view_holder_match_news_tags);
        // The arrow points up when the news is to be shown and down otherwise. It changes at once,
        // before any animation runs.
        viewHolder.getNewsIcon().setImageResource(
            toShow ? SportsResources.Drawables.core_triangle_gray_up
                : SportsResources.Drawables.core_triangle_gray_down);
        if (newsView != null)
        {
            if (animate)
            {
                if (toShow)
                {
                    // The height grows from 0 to maxHeight, over the platform's medium animation
                    // time.
                    final HeightAnimation showAnimation = HeightAnimation.create(newsView);
                    showAnimation.setRange(0, maxHeight);
                    showAnimation.setDuration(context.getResources().getInteger(
                        android.R.integer.config_mediumAnimTime));
                    showAnimation.setAnimationListener(new Animation.AnimationListener()
                    {
                        @Override
                        public void onAnimationStart(Animation animation)
                        {
                            // The view is made visible when the animation starts, so the growth
                            // can be seen from zero height.
                            newsView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation)
                        {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation)
                        {
                        }
                    });
                    newsView.startAnimation(showAnimation);
                }
                else
                {
                    final HeightAnimation hideAnimation = HeightAnimation.create(newsView);
                    // The height shrinks from maxHeight to 0. The view is hidden only when the
                    // animation ends.
                    hideAnimation.setRange(maxHeight, 0);
                    hideAnimation.setDuration(context.getResources().getInteger(
                        android.R.integer.config_mediumAnimTime));
                    hideAnimation.setAnimationListener(new Animation.AnimationListener()
                    {
                        @Override
                        public void onAnimationStart(Animation animation)
                        {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation)
                        {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation)
                        {
                            newsView.setVisibility(View.GONE);
                            // 在动画结束时，重置高度
                            newsView.getLayoutParams().height = maxHeight;
                        }
                    });
                    newsView.startAnimation(hideAnimation);
                }
            }
            else
            {
                // Without animation only visibility changes, and the height is left as it is.
                newsView.setVisibility(toShow ? View.VISIBLE : View.GONE);
            }
        }
    }

    public static View inflateMatchInfoView(Context context)
    {
        // Inflated with no parent. The MatchInfoViews tag caches the text and icon lookups for
        // later binding.
        View matchInfoView = LayoutInflater.from(context).inflate(
            SportsResources.Layout.betting_sports_match_info_view, null, false);
        TextView matchInfo = (TextView) matchInfoView.findViewById(SportsResources.Id.betting_sports_match_info);
        // The line spacing multiplier is 1.1, the same as the mixed option button.
        matchInfo.setLineSpacing(0f, 1.1f);
        ImageView newsIcon = (ImageView) matchInfoView
            .findViewById(SportsResources.Id.betting_sports_match_news_instruction);
        matchInfoView.setTag(new MatchInfoViews(matchInfo, newsIcon));
        return matchInfoView;
    }

    public static View inflateTeamView(Context context)
    {
        View teamView = LayoutInflater.from(context).inflate(
            SportsResources.Layout.betting_sports_team_view, null, false);
        // The TeamViews plain tag holds both team labels. bindMatchInfo relies on it, so only
        // views from inflateTeamView can be bound there.
        TextView team1 = (TextView) teamView.findViewById(SportsResources.Id.betting_sports_team_1);
        TextView team2 = (TextView) teamView.findViewById(SportsResources.Id.betting_sports_team_2);
        teamView.setTag(new TeamViews(team1, team2));
        return teamView;
    }

    public static void bindMatchInfo(View teamView, int scheduleId, String matchInfoUrl,
        String team1, String team2, int position)
    {
        // The schedule id and info URL are kept as keyed tags, leaving the plain TeamViews tag
        // untouched.
        teamView.setTag(SportsResources.Id.betting_sports_option_schedule_id_tags,
            Integer.valueOf(scheduleId));
        teamView.setTag(
            SportsResources.Id.betting_sports_option_match_info_url_tags, matchInfoUrl);
        TeamViews teamViews = (TeamViews) teamView.getTag();
        teamViews.getTeamOne().setText(team1);
        teamViews.getTeamTwo().setText(team2);
    }

    /**
     * 创建开奖参考数据View
     *
     * @param context
     * @return View
     */
    public static View inflateReferenceDataView(Context context)
    {
        View referenceDataView = LayoutInflater.from(context).inflate(
            SportsResources.Layout.betting_sports_match_reference_data, null, false);

        return referenceDataView;
    }

    /**
     * 绑定开奖参考数据
     *
     * @param referenceDataView
     * @param referenceData 开奖参考数据
     */
    public static void bindReferenceData(View referenceDataView,
        LotteryReferenceData referenceData)
    {
        TextView firstOdds = (TextView) referenceDataView.findViewById(SportsResources.Id.betting_sports_match_reference_data_odds1);
        TextView middleOdds = (TextView) referenceDataView.findViewById(SportsResources.Id.betting_sports_match_reference_data_odds2);
        TextView lastOdds = (TextView) referenceDataView.findViewById(SportsResources.Id.betting_sports_match_reference_data_odds3);

        /**
         *  数据按html解析显示
         */
        firstOdds.setText(referenceData == null || TextUtils.isEmpty(referenceData.getOdds1()) ? null
            : Html.fromHtml(referenceData.getOdds1()));
        middleOdds.setText(referenceData == null || TextUtils.isEmpty(referenceData.getOdds2()) ? null
            : Html.fromHtml(referenceData.getOdds2()));
        lastOdds.setText(referenceData == null || TextUtils.isEmpty(referenceData.getOdds3()) ? null
            : Html.fromHtml(referenceData.getOdds3()));
    }

    /**
     * Holds a group's option views together with the single view that summarizes them.
     */
    public static class MixOptionGroup
    {
        private final List<SportsBettingOptionView> options;

        private final SportsBettingOptionView optionView;

        public MixOptionGroup(List<SportsBettingOptionView> options,
            SportsBettingOptionView optionView)
        {
            super();
            this.options = options;
            this.optionView = optionView;
        }

        public List<SportsBettingOptionView> getOptions()
        {
            return options;
        }

        public SportsBettingOptionView getOptionView()
        {
            return optionView;
        }
    }

    /**
     * Picks the news column configs in three steps. It returns null when the base data, the news
     * config or its match news list is missing or empty, or when no entry has this lottery type
     * id.
     */
    public static ArrayWrapper<BasicData.MatchNewsConfig> findMatchNews(final LotteryType lotteryType,
        final IBettingCategory bettingCategory)
    {
        if (BaseDataManager.getInstance().getData() == null
            || BaseDataManager.getInstance().getData().getBettingNewsConfig() == null
            || ArrayWrapper.isNullOrEmpty(BaseDataManager.getInstance().getData().getBettingNewsConfig()
                .getMatchNews()))
        {
            return null;
        }

        BasicData.LotteryMatchNewsConfig newsConfig = BaseDataManager.getInstance().getData().getBettingNewsConfig()
            .getMatchNews()
            .firstMatch(new Func1<BasicData.LotteryMatchNewsConfig, Boolean>()
            {
                @Override
                public Boolean call(BasicData.LotteryMatchNewsConfig config)
                {
                    return config.getLotteryType() == lotteryType.getId();
                }
            });

        if (newsConfig == null)
        {
            return null;
        }

        // Without a category, or when the lottery entry lists no categories, the lottery-level
        // details are used.
        if (bettingCategory == null || ArrayWrapper.isNullOrEmpty(newsConfig.getBettingCategories()))
        {
            return newsConfig.getDetails();
        }

        BasicData.BettingCategoryMatchNewsConfig categoryConfig = newsConfig
            .getBettingCategories()
            .firstMatch(
                new Func1<BasicData.BettingCategoryMatchNewsConfig, Boolean>()
                {
                    @Override
                    public Boolean call(BasicData.BettingCategoryMatchNewsConfig config)
                    {
                        return config.getBettingCategory() == bettingCategory.getId();
                    }
                });

        // A category entry is used only when it exists and has details. Otherwise the
        // lottery-level details are used as the fallback.
        if (categoryConfig != null && !ArrayWrapper.isNullOrEmpty(categoryConfig.getDetails()))
        {
            return categoryConfig.getDetails();
        }

        return newsConfig.getDetails();
    }

    public static View createMatchNewsView(Context context, LotteryType lotteryType,
        IBettingCategory bettingCategory,
        int windowWidth)
    {
        ArrayWrapper<BasicData.MatchNewsConfig> matchNews = findMatchNews(lotteryType, bettingCategory);
        // A null or empty config means no news view at all. createMatchRow then leaves the news
        // out of the row.
        if (ArrayWrapper.isNullOrEmpty(matchNews))
        {
            return null;
        }

        View view = LayoutInflater.from(context).inflate(
            SportsResources.Layout.betting_sports_match_news_view, null, false);
        final LinearLayout container = (LinearLayout) view
            .findViewById(SportsResources.Id.betting_sports_match_news_container);
        // cells[i] holds the detail cells of config row i. The build callback fills it, so the
        // table's row order follows the config order.
        final NewsCellViews[] cells = new NewsCellViews[matchNews.size()];
        for (int i = 0; i < matchNews.size(); i++)
        {
            final int index = i;
            // The row width passed in is the display width in pixels.
            buildNewsRow(context, context.getResources().getDisplayMetrics().widthPixels, matchNews.get(i), new Action2<View, SportsOptionViews.NewsCellViews>()
            {
                @Override
                public void call(View row, SportsOptionViews.NewsCellViews cellViews)
                {
                    container.addView(row, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, matchNewsItemHeight));
                    cells[index] = cellViews;
                }
            });
            // A divider of stroke width goes between rows only, so n rows have n − 1 dividers.
            // measureMatchNewsHeight relies on that count.
            if (matchNews.size() > i + 1)
            {
                container.addView(createNewsDivider(context), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, SportsOptionViews.strokeWidth));
            }
        }
        // The NewsTableViews tag is what bindMatchNews reads to fill the cells.
        view.setTag(new NewsTableViews(cells));

        return view;
    }

    /**
     * Uses the intrinsic height of the triangle drawable.
     */
    public static int getTriangleHeight(Context context)
    {
        return context.getResources().getDrawable(SportsResources.Drawables.core_triangle_green_up)
            .getIntrinsicHeight();
    }

    public static int measureMatchNewsHeight(Context context, LotteryType lotteryType,
        IBettingCategory bettingCategory)
    {
        int triangleHeight = getTriangleHeight(context);
        ArrayWrapper<BasicData.MatchNewsConfig> matchNews = findMatchNews(lotteryType, bettingCategory);
        // The height is the triangle plus n rows plus n − 1 dividers, the same parts
        // createMatchNewsView adds. Example: triangle 10, 3 rows of 40, stroke 2 gives 10 + 120 +
        // 4 = 134. With no config it is just the triangle.
        return ArrayWrapper.isNullOrEmpty(matchNews) ? triangleHeight : triangleHeight
            + matchNews.size() * matchNewsItemHeight
            + (matchNews.size() - 1) * SportsOptionViews.strokeWidth;
    }

    protected static void buildNewsRow(Context context, int rowWidth,
        BasicData.MatchNewsConfig data,
        Action2<View, NewsCellViews> callback)
    {
        // One row is a title cell, a 1px divider, then getAmount() detail cells with 1px dividers
        // between them. The finished row and its cells are handed to the callback and not
        // returned.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);

        // 主题
        TextView title = new TextView(context);
        title.setText(data.getName());
        styleNewsText(context, title);
        row.addView(title,
            new RelativeLayout.LayoutParams(SportsOptionViews.matchNewsTitleWidth, ViewGroup.LayoutParams.MATCH_PARENT));

        // 标题竖线分隔符
        row.addView(createNewsDivider(context), new LinearLayout.LayoutParams(
            1,
            ViewGroup.LayoutParams.MATCH_PARENT));

        // 内容
        TextView[] cells = new TextView[data.getAmount()];
        // The 1px dividers number exactly getAmount(): one after the title plus amount − 1 between
        // cells. They are subtracted before the remaining width is split. Example: width 1080,
        // title 200, amount 4 gives (1080 − 200 − 4) / 4 = 219.
        int detailCellWidth = (rowWidth
            - SportsOptionViews.matchNewsTitleWidth - data.getAmount())
            / data.getAmount();
        for (int i = 0; i < data.getAmount(); i++)
        {
            TextView cell = new TextView(context);
            styleNewsText(context, cell);
            row.addView(cell, new LinearLayout.LayoutParams(detailCellWidth,
                ViewGroup.LayoutParams.MATCH_PARENT));
            cells[i] = cell;

            // No divider follows the last detail cell.
            if (data.getAmount() > i + 1)
            {
                // 内容竖线分隔符
                row.addView(createNewsDivider(context), new LinearLayout.LayoutParams(
                    1,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        if (callback != null)
        {
            callback.call(row, new NewsCellViews(cells));
        }
    }

    /**
     * The same centred small text and news colour apply to the title and the detail cells.
     */
    protected static void styleNewsText(Context context, TextView textView)
    {
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
            .getDimension(SportsResources.Dimens.core_text_small));
        textView.setTextColor(context.getResources().getColor(
            SportsResources.Colors.betting_sports_match_news_text));
    }

    /**
     * Divider views take a fixed ARGB background colour. Their size comes from the layout params
     * the caller passes.
     */
    protected static View createNewsDivider(Context context)
    {
        View divider = new View(context);
        divider.setBackgroundColor(0xFFA3CA7B);
        return divider;
    }

    /**
     * Holds the detail cells of one news row, in column order.
     */
    public static class NewsCellViews
    {
        private final TextView[] cells;

        public NewsCellViews(TextView[] cells)
        {
            super();
            this.cells = cells;
        }

        public TextView[] getCells()
        {
            return cells;
        }
    }

    /**
     * Holds the news rows in config order. It is the plain tag of a news view.
     */
    public static class NewsTableViews
    {
        private final NewsCellViews[] rows;

        public NewsTableViews(NewsCellViews[] rows)
        {
            super();
            this.rows = rows;
        }

        public NewsCellViews[] getRows()
        {
            return rows;
        }
    }

    /**
     * The view must come from createMatchNewsView, whose plain tag is NewsTableViews. With null
     * data nothing changes. Rows past the end of the data keep their old text.
     */
    public static void bindMatchNews(View view, ArrayWrapper<MatchNews> data)
    {
        NewsTableViews table = (NewsTableViews) view.getTag();
        if (data == null)
        {
            return;
        }
        for (int i = 0; i < data.size(); i++)
        {
            MatchNews row = data.get(i);
            // Data rows beyond the number of built rows are ignored.
            if (table.getRows().length > i)
            {
                for (int j = 0; j < table.getRows()[i].getCells().length; j++)
                {
                    // A null row, or one with no details, puts the empty-news string in every
                    // cell. Otherwise cell j gets detail j.
                    table
                        .getRows()[i]
                        .getCells()[j]
                        .setText(row == null
                            || ArrayWrapper.isNullOrEmpty(row.getDetails()) ? AppEnvironment.getContext()
                            .getString(SportsResources.Strings.betting_sports_betting_news_null)
                            : row.getDetails().get(j));
                }
            }
        }
    }

    /**
     * Immutable pair of two option views.
     */
    public static class ToggleOptionPair
    {
        private final SportsBettingOptionView first;

        private final SportsBettingOptionView second;

        public ToggleOptionPair(SportsBettingOptionView first, SportsBettingOptionView second)
        {
            super();
            this.first = first;
            this.second = second;
        }

        public SportsBettingOptionView getFirst()
        {
            return first;
        }

        public SportsBettingOptionView getSecond()
        {
            return second;
        }
    }

    /**
     * Gives quick access to the parts of a row built by createMatchRow. matchNewsView is null when
     * the row has no news table.
     */
    public static class MatchOptionViewHolder extends ViewHolderAdapter.SimpleViewHolder<View>
    {
        private final View matchInfoView;

        private final View teamView;

        private final View referenceDataView;

        private final View optionView;

        private final View matchNewsView;

        public MatchOptionViewHolder(View itemView, View matchInfoView, View teamView,
            View referenceDataView, View optionView, View matchNewsView)
        {
            super(itemView);
            this.matchInfoView = matchInfoView;
            this.teamView = teamView;
            this.referenceDataView = referenceDataView;
            this.optionView = optionView;
            this.matchNewsView = matchNewsView;
        }

        public View getMatchInfoView()
        {
            return matchInfoView;
        }

        public View getTeamView()
        {
            return teamView;
        }

        public View getReferenceDataView()
        {
            return referenceDataView;
        }

        public View getOptionView()
        {
            return optionView;
        }

        public View getMatchNewsView()
        {
            return matchNewsView;
        }
    }

    /**
     * Plain tag of the match info view, caching its text and the news arrow icon.
     */
    public static class MatchInfoViews
    {
        private final TextView matchInfo;

        private final ImageView newsIcon;

        public MatchInfoViews(TextView matchInfo, ImageView newsIcon)
        {
            super();
            this.matchInfo = matchInfo;
            this.newsIcon = newsIcon;
        }

        public TextView getMatchInfo()
        {
            return matchInfo;
        }

        public ImageView getNewsIcon()
        {
            return newsIcon;
        }

    }

    /**
     * Plain tag of the team view, caching the two team labels.
     */
    public static class TeamViews
    {
        private final TextView teamOne;

        private final TextView teamTwo;

        public TeamViews(TextView teamOne, TextView teamTwo)
        {
            super();
            this.teamOne = teamOne;
            this.teamTwo = teamTwo;
        }

        public TextView getTeamOne()
        {
            return teamOne;
        }

        public TextView getTeamTwo()
        {
            return teamTwo;
        }
    }
}
