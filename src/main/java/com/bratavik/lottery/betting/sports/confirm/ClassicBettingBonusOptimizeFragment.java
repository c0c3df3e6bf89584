/*
 * restoreState reads the original scheme from the arguments and expands it into single bets with
 * splitUnits. It then fills a matching array of multiples through PrizeOptimize, from the scheme
 * cost on first open or from saved state after a restart. units, unitMatches and multiples share
 * one index, and refreshViews, UnitAdapter and buildOptimizeContents read them together. Tapping
 * an optimize type re-runs the distribution with the typed amount; buildSchemeContent sends the
 * result as a BonusOptimize. Views exist only after onViewCreated, so refreshViews does nothing
 * while restoreState runs.
 */
package com.bratavik.lottery.betting.sports.confirm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.ui.defines.PageHeaderButtonType;
import com.bratavik.android.ui.events.HeaderButtonEvent;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.betting.sports.BettingTips;
import com.bratavik.lottery.betting.sports.SportsResources;
import com.bratavik.lottery.betting.sports.models.BettingOption;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.OddsInfo;
import com.bratavik.lottery.betting.sports.models.OptionIndex;
import com.bratavik.lottery.betting.sports.models.PassType;
import com.bratavik.lottery.betting.sports.models.PrizeOptimize;
import com.bratavik.lottery.betting.sports.models.SingleUnitItem;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.betting.views.SubmitFragment;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.navigation.IntentFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 奖金优化：把一个 m串1 复式方案拆成单注，按所选方式（平衡、稳健、搏冷）把投注金额分到各单注上，
 * 然后以带 bonusOptimize 的方案购买。页面由确认页以 startPageForResult 打开；购买完成后返回
 * RESULT_OK 和 RETURN_PAGE_TYPE（SubmitFragment.NextPage 的序号），由确认页接着跳转。
 */
public class ClassicBettingBonusOptimizeFragment extends BettingConfirmFragment {

    /**
     * Every argument key is this prefix plus a name: LOTTERY_TYPE, PLAY_TYPES, PASS_TYPE,
     * SCHEME_CONTENT, MATCH_SELECTED_LIST, BETTING_LIST or SCHEME_COST. The opener must build the
     * bundle with the same keys.
     */
    private static final String ARGUMENT_PREFIX = "ClassicBettingBonusOptimizeFragment_Argument_";

    /** 优化方式，其序号即 BonusOptimize.type。 */
    public enum OptimizeType {
        /**
         * Order matters: ordinals are saved in the instance state and passed to BonusOptimize, and
         * onViewCreated binds the i-th child of the type row to values()[i].
         */
        Balance, Conservative, DarkHorse
    }

    private LotteryType lotteryType;
    /**
     * Read only by optionName to turn option ids into display names.
     */
    private ISportsPlayType[] playTypes;
    private PassType passType;
    private SchemeCreateRequest.SportsSchemeContent schemeContent;
    /**
     * Indexed in step with bettingOptions: position i of both lists is the same match, since
     * splitUnits takes indexes from bettingOptions and looks them up in matches.
     */
    private ArrayList<SportsBettingSalesDataItem> matches;
    private ArrayList<BettingOption> bettingOptions;

    /**
     * One SingleUnitItem per single bet, holding its legs and its prize at a multiple of one.
     */
    private final List<SingleUnitItem> units = new ArrayList<>();
    /**
     * For unit i, the indexes into matches of its legs, in the same order as the unit's
     * OptionIndex entries.
     */
    private final List<int[]> unitMatches = new ArrayList<>();
    /**
     * multiples[i] is the multiple of units[i], and each multiple costs 2 (see sumCost).
     */
    private int[] multiples;
    private OptimizeType optimizeType = OptimizeType.Balance;

    private EditText amountEdit;
    private TextView summaryView;
    private final UnitAdapter adapter = new UnitAdapter();
    /**
     * Position i holds the label of OptimizeType value i, so the selection is shown by ordinal.
     */
    private final List<TextView> typeViews = new ArrayList<>();

    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);
        lotteryType = arguments.getParcelable(ARGUMENT_PREFIX + "LOTTERY_TYPE");
        Parcelable[] types = arguments.getParcelableArray(ARGUMENT_PREFIX + "PLAY_TYPES");
        // A missing array gives no play types, and optionName then falls back to the raw option
        // id.
        playTypes = new ISportsPlayType[types == null ? 0 : types.length];
        for (int i = 0; i < playTypes.length; i++) {
            playTypes[i] = (ISportsPlayType) types[i];
        }
        passType = arguments.getParcelable(ARGUMENT_PREFIX + "PASS_TYPE");
        schemeContent = arguments.getParcelable(ARGUMENT_PREFIX + "SCHEME_CONTENT");
        matches = arguments.getParcelableArrayList(ARGUMENT_PREFIX + "MATCH_SELECTED_LIST");
        bettingOptions = arguments.getParcelableArrayList(ARGUMENT_PREFIX + "BETTING_LIST");

        // Needs passType, bettingOptions and matches, so it must run after they are read.
        splitUnits();
        // Start with one zero multiple per unit so the arrays line up even if the distribution
        // below fails.
        multiples = new int[units.size()];
        // 初始金额为原方案的金额（注数×倍数×2）
        costSubject.set(arguments.getInt(ARGUMENT_PREFIX + "SCHEME_COST"));
        // After a restart the saved distribution and type are reused as they are. The cost is
        // recomputed from them rather than taken from the argument; saved multiples {3, 1, 2} give
        // 12.
        if (savedInstanceState != null && savedInstanceState.getIntArray("MULTIPLES") != null) {
            multiples = savedInstanceState.getIntArray("MULTIPLES");
            optimizeType = OptimizeType.values()[savedInstanceState.getInt("OPTIMIZE_TYPE")];
            costSubject.set(sumCost());
        } else {
            // First open: distribute the scheme cost with the default Balance type. If that fails,
            // the multiples stay zero.
            optimize(costSubject.get());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a recreated page keeps the user's distribution instead of redoing Balance.
        outState.putIntArray("MULTIPLES", multiples);
        outState.putInt("OPTIMIZE_TYPE", optimizeType.ordinal());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(SportsResources.Layout.betting_sports_bonus_optimize, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These views must exist in the inflated layout, because setText and setAdapter below use
        // them at once.
        amountEdit = (EditText) view.findViewById(SportsResources.Id.betting_sports_bonus_optimize_amount);
        summaryView = (TextView) view.findViewById(SportsResources.Id.betting_sports_summary);
        ((ListView) view.findViewById(SportsResources.Id.betting_sports_match_selected_list)).setAdapter(adapter);
        // Prefills the amount with the current cost, which onTypeClicked reads back when a type is
        // tapped.
        amountEdit.setText(String.valueOf(costSubject.get()));

        ViewGroup typesView = (ViewGroup) view.findViewById(SportsResources.Id.betting_sports_dialog_bonus_types);
        typeViews.clear();
        // The child count decides how many types are bound; a child past the last enum value would
        // make values()[i] throw.
        for (int i = 0; i < typesView.getChildCount(); i++) {
            final OptimizeType type = OptimizeType.values()[i];
            TextView typeView = (TextView) typesView.getChildAt(i);
            typeViews.add(typeView);
            typeView.setOnClickListener(v -> onTypeClicked(type));
        }
        // refreshViews returned early while summaryView was null, so the state set in restoreState
        // is first drawn here.
        refreshViews();
        // 帮助（页头右按钮）：与确认页一样，打开本彩种的投注提示
        getEventSubject().ofType(HeaderButtonEvent.class).filter(e -> e.getType().equals(PageHeaderButtonType.Right))
                .compose(bindUntilDestroyView()).subscribe(e -> startActivity(ServiceLocator.get(IntentFactory.class).openTextPage(
                        lotteryType.getName() + "提示", Html.fromHtml(lotteryType == LotteryType.Jclq ? BettingTips.TipTexts.basketballTips
                                : lotteryType == LotteryType.Bjdc ? BettingTips.TipTexts.spTips : BettingTips.TipTexts.footballTips))));
    }

    /** 按所选方式和输入的金额重新分配。 */
    private void onTypeClicked(OptimizeType type) {
        // An empty field gives 0, which PrizeOptimize is left to reject. Text that is not an int,
        // including a number too large for one, is ignored with no change and no message.
        String text = amountEdit.getText().toString().trim();
        int amount;
        try {
            amount = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return;
        }
        // The field is set before optimize because optimize reads it. On failure the previous type
        // comes back, so the selection matches the multiples still in use.
        OptimizeType previous = optimizeType;
        optimizeType = type;
        if (optimize(amount)) {
            // The cost follows the amount only when a new distribution was accepted.
            costSubject.set(amount);
        } else {
            optimizeType = previous;
        }
        // Runs even on failure, so the selected label returns to the type still in effect.
        refreshViews();
    }

    /**
     * 以当前方式分配金额；金额不合规时提示 PrizeOptimize 的错误，原分配不变。
     */
    private boolean optimize(int amount) {
        // The source gives PrizeOptimize the unit count and, by index, each unit's prize at a
        // multiple of one.
        PrizeOptimize prizeOptimize = new PrizeOptimize(new PrizeOptimize.OptimizeSource() {
            @Override
            public int contentLength(PrizeOptimize p) {
                return units.size();
            }

            @Override
            public double prizeOfUnit(PrizeOptimize p, int index) {
                return units.get(index).getPrizeOfUnit();
            }
        });
        try {
            PrizeOptimize.Optimize optimize;
            // Balance is the default branch, so any type other than Conservative and DarkHorse is
            // treated as Balance.
            switch (optimizeType) {
                case Conservative:
                    optimize = prizeOptimize.getOptimizeOfConservative(amount);
                    break;
                case DarkHorse:
                    optimize = prizeOptimize.getOptimizeOfDarkHorse(amount);
                    break;
                default:
                    optimize = prizeOptimize.getOptimizeOfBalance(amount);
                    break;
            }
            int[] result = optimize.optimize();
            // A null result is a rejection without an exception: false is returned and nothing is
            // shown.
            if (result == null) {
                return false;
            }
            // The returned array replaces multiples and is read by index against units.
            multiples = result;
            return true;
        } catch (PrizeOptimize.OptimizeException e) {
            // With no activity attached, the failure stays silent.
            if (getActivity() != null) {
                showMessage(e.getMessage());
            }
            return false;
        }
    }

    /**
     * 拆分单注：从所选比赛中取 m 场（胆必须在内）的每个组合，再取每场一个选项，单注奖金 = 2 × 各选项赔率之积。
     */
    private void splitUnits() {
        units.clear();
        unitMatches.clear();
        // m is the number of matches in each single bet.
        int matchCount = passType.getMatchCount();
        List<Integer> dans = new ArrayList<>();
        List<Integer> others = new ArrayList<>();
        // Indexes are collected and every dan is kept. With m = 2, dan 0 and others 1, 2 and 3,
        // the combinations are {0,1}, {0,2} and {0,3}.
        for (int i = 0; i < bettingOptions.size(); i++) {
            (bettingOptions.get(i).isDan() ? dans : others).add(i);
        }
        // The dans take part of the m places, leaving m minus the dan count to pick from the
        // others; the dan count must not exceed m.
        combine(dans, others, 0, matchCount - dans.size(), new ArrayList<>(dans));
    }

    private void combine(List<Integer> dans, List<Integer> others, int start, int left, List<Integer> chosen) {
        // All m places are filled: chosen holds the dans first, then the picked others in
        // ascending order.
        if (left == 0) {
            int[] matchIndexes = new int[chosen.size()];
            for (int i = 0; i < matchIndexes.length; i++) {
                matchIndexes[i] = chosen.get(i);
            }
            // The prize starts from 2.0, the cost of one bet at multiple one.
            addUnits(matchIndexes, 0, new OptionIndex[matchIndexes.length], 2.0);
            return;
        }
        // The upper bound leaves enough later entries for the remaining picks: with 3 others and
        // left = 2, i runs from 0 to 1.
        for (int i = start; i <= others.size() - left; i++) {
            chosen.add(others.get(i));
            combine(dans, others, i + 1, left - 1, chosen);
            // Backtracking removes the pick so the next iteration starts from the same prefix.
            chosen.remove(chosen.size() - 1);
        }
    }

    private void addUnits(int[] matchIndexes, int depth, OptionIndex[] legs, double prize) {
        // Every leg is chosen, so each path through the options becomes one unit; two matches with
        // two options each give four units.
        if (depth == matchIndexes.length) {
            // legs is reused and overwritten by later branches, so each unit keeps its own copy.
            // matchIndexes is not changed afterwards, and all units of this combination share it.
            units.add(new SingleUnitItem(legs.clone(), prize));
            unitMatches.add(matchIndexes);
            return;
        }
        SportsBettingSalesDataItem match = matches.get(matchIndexes[depth]);
        // A match with no selected option adds no units for this combination.
        for (OptionIndex index : bettingOptions.get(matchIndexes[depth]).getAllSelectedOptionIndexList()) {
            legs[depth] = index;
            // Each leg multiplies the prize by its odds: odds 1.5 and 2.0 give 2 × 1.5 × 2.0 =
            // 6.0.
            addUnits(matchIndexes, depth + 1, legs, prize * findOdds(match, index));
        }
    }

    /**
     * Takes the first OddsInfo of the same play type whose array is long enough, using the option
     * id as the array position. When none matches it returns 1, so that leg leaves the prize
     * unchanged.
     */
    private static float findOdds(SportsBettingSalesDataItem match, OptionIndex index) {
        if (match.getOddsList() != null) {
            for (OddsInfo odds : match.getOddsList()) {
                if (odds.getPlayType() == index.getPlayType() && odds.getOdds() != null && index.getId() < odds.getOdds().length) {
                    return odds.getOdds()[index.getId()];
                }
            }
        }
        return 1f;
    }

    /**
     * Looks up the option by play type id, then by option id; when nothing matches, the id itself
     * is shown.
     */
    private String optionName(OptionIndex index) {
        for (ISportsPlayType playType : playTypes) {
            if (playType.getId() == index.getPlayType()) {
                for (ISportsOption option : playType.getOptionTypes()) {
                    if (option.getId() == index.getId()) {
                        return option.getName();
                    }
                }
            }
        }
        return String.valueOf(index.getId());
    }

    /**
     * Two per multiple: multiples {3, 1, 2} give 6 × 2 = 12.
     */
    private int sumCost() {
        int sum = 0;
        for (int multiple : multiples) {
            sum += multiple;
        }
        return sum * 2;
    }

    private void refreshViews() {
        // Nothing can be drawn before onViewCreated has bound the views.
        if (summaryView == null) {
            return;
        }
        for (int i = 0; i < typeViews.size(); i++) {
            typeViews.get(i).setSelected(i == optimizeType.ordinal());
        }
        // With no units, min stays at MAX_VALUE, so the summary shows 0 in its place.
        double min = Double.MAX_VALUE;
        double max = 0;
        for (int i = 0; i < units.size(); i++) {
            // A unit's prize at its multiple: 6.0 at three times gives 18.00.
            double prize = units.get(i).getPrizeOfUnit() * multiples[i];
            min = Math.min(min, prize);
            max = Math.max(max, prize);
        }
        summaryView.setText(String.format(Locale.CHINA, "%d注 共%d元 预计奖金%.2f~%.2f元", units.size(), sumCost(),
                units.isEmpty() ? 0 : min, max));
        adapter.notifyDataSetChanged();
    }

    /** 单注内容：每注 "比赛_玩法_选项" 以 "," 相连，"*" 后为倍数；各注以 ";" 相连。 */
    String buildOptimizeContents() {
        // Take units on matches 101 and 102: one with options 0 and 2 of play type 1 at multiple
        // 3, then one with options 0 and 1 at multiple 1. This builds
        // 101_1_0,102_1_2*3;101_1_0,102_1_1*1.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < units.size(); i++) {
            if (i > 0) {
                sb.append(';');
            }
            SingleUnitItem unit = units.get(i);
            for (int j = 0; j < unit.getOptionIndexArrLength(); j++) {
                OptionIndex index = unit.getOptionIndex(j);
                if (j > 0) {
                    sb.append(',');
                }
                // Leg j of unit i takes its match id through unitMatches.get(i)[j].
                sb.append(matches.get(unitMatches.get(i)[j]).getMatchId()).append('_')
                        .append(index.getPlayType()).append('_').append(index.getId());
            }
            sb.append('*').append(multiples[i]);
        }
        return sb.toString();
    }

    @Override
    protected LotteryType getCurrentLotteryType() {
        return lotteryType;
    }

    @Override
    protected SchemeCreateRequest.BaseSchemeContent buildSchemeContent() {
        // The optimized total replaces the original cost, both in the scheme and in its
        // BonusOptimize.
        int cost = sumCost();
        // Lottery type, play type, betting category, pass modes and contents are copied from the
        // original scheme content.
        return new SchemeCreateRequest.SportsSchemeContent(schemeContent.getLotteryType(), schemeContent.getPlayType(), cost,
                schemeContent.getBettingCategory(), 1, schemeContent.getPassModes(), schemeContent.getContents(),
                new SchemeCreateRequest.BonusOptimize(optimizeType.ordinal(), cost, buildOptimizeContents()));
    }

    @Override
    protected void clearBetting() {
        // Zeroes the distribution but keeps the units, so the arrays keep the same length.
        multiples = new int[units.size()];
    }

    @Override
    protected int getMaxMultiple() {
        return 6;
    }

    @Override
    protected int getBetCount() {
        return sumCost();
    }

    @Override
    protected void hideProgress() {
    }

    /** 购买完成：把下一页交回确认页，由它清除选择并跳转。 */
    @Override
    protected void onSubmitResult(SubmitFragment.NextPage next) {
        clearBetting();
        Intent data = new Intent();
        // The next page is passed as its ordinal under RETURN_PAGE_TYPE_KEY for the opening page
        // to read.
        data.putExtra(SubmitFragment.RETURN_PAGE_TYPE_KEY, next.ordinal());
        // Needs the fragment to still be attached to its activity.
        getActivity().setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Shows one row per unit from the shared units, unitMatches and multiples. refreshViews calls
     * notifyDataSetChanged after each change.
     */
    private class UnitAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return units.size();
        }

        @Override
        public Object getItem(int position) {
            return units.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when one is given, and otherwise inflates the row layout.
            View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                    .inflate(SportsResources.Layout.betting_sports_bonus_optimize_item, parent, false);
            SingleUnitItem unit = units.get(position);
            StringBuilder legs = new StringBuilder();
            for (int j = 0; j < unit.getOptionIndexArrLength(); j++) {
                SportsBettingSalesDataItem match = matches.get(unitMatches.get(position)[j]);
                // One line per leg: match number, home team VS guest team, then the option name.
                legs.append(j > 0 ? "\n" : "").append(match.getMatchNo()).append(' ').append(match.getHomeTeam())
                        .append(" VS ").append(match.getGuestTeam()).append(' ').append(optionName(unit.getOptionIndex(j)));
            }
            ((TextView) view.findViewById(SportsResources.Id.betting_sports_item_content)).setText(legs);
            ((TextView) view.findViewById(SportsResources.Id.betting_sports_option_view_multiple))
                    .setText(String.format(Locale.CHINA, "%d倍", multiples[position]));
            ((TextView) view.findViewById(SportsResources.Id.betting_sports_option_view_prize))
                    .setText(String.format(Locale.CHINA, "%.2f元", unit.getPrizeOfUnit() * multiples[position]));
            return view;
        }
    }
}
