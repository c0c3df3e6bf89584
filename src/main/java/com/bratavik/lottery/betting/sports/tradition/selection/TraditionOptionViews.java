/*
 * Builds the rows of option buttons used by the traditional sports fragments and binds selection
 * state onto them. buildTotoRow and buildGoal4Row turn enum values into name and description
 * arrays and pass them to buildOptionRow. buildOptionRow makes a horizontal LinearLayout with an
 * optional fixed-width title cell and one equal-weight SportsBettingOptionView per option, tagging
 * each with the option for id baseOptionId plus its index. The finished row is not returned; it
 * goes with its option views to the onBuild callback, which callers use to place it and to gather
 * the views into a RowTag. bindSelections later refreshes those views for a match.
 */
package com.bratavik.lottery.betting.sports.tradition.selection;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.betting.models.HasDanSportsSelection;
import com.bratavik.lottery.betting.sports.layout.MixSelectionHelper;
import com.bratavik.lottery.betting.sports.layout.SportsOptionViews;
import com.bratavik.lottery.betting.sports.models.TraditionSportsMatch;
import com.bratavik.lottery.betting.sports.tradition.R;
import com.bratavik.lottery.betting.sports.tradition.models.Goal4Option;
import com.bratavik.lottery.betting.sports.tradition.models.TotoOption;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

public final class TraditionOptionViews {
    /**
     * Kept as a view tag so binding code can reach the option views without searching the
     * hierarchy. header may be null, and every fragment here passes null.
     */
    public static class RowTag {
        private final List<SportsBettingOptionView> optionViews;
        private final SportsBettingOptionView header;

        public RowTag(List<SportsBettingOptionView> optionViews, SportsBettingOptionView header) {
            this.optionViews = optionViews;
            this.header = header;
        }

        public List<SportsBettingOptionView> getOptionViews() {
            return optionViews;
        }

        public SportsBettingOptionView getHeader() {
            return header;
        }
    }

    /**
     * The row is handed out only through onBuild, called synchronously before this returns. With a
     * null onBuild the row is built and then dropped.
     */
    private static void buildOptionRow(Context context,
                                       CharSequence headerTitle,
                                       String[] optionNames,
                                       String[] optionDescribes,
                                       int baseOptionId,
                                       Action1<View> optionViewClickListener,
                                       Action2<View, List<SportsBettingOptionView>> onBuild) {
        final LinearLayout rowContainer = new LinearLayout(context);
        rowContainer.setOrientation(LinearLayout.HORIZONTAL);

        // A null title gives a row of options only, with no title cell.
        if (headerTitle != null) {
            final TextView headerView = createTitleView(context, headerTitle);
            final LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.betting_sports_tradition_option_title_width), ViewGroup.LayoutParams.MATCH_PARENT);
            rowContainer.addView(headerView, headerParams);
        }

        final List<SportsBettingOptionView> optionViews = new ArrayList<>();
        for (int index = 0; index < optionNames.length; index++) {
            final SportsBettingOptionView optionView = SportsOptionViews.createOptionView(context, optionViewClickListener);
            // Descriptions are optional: a null or empty array shows names alone. A non-empty
            // array must be at least as long as optionNames.
            optionView.setOptionAndOdds(optionNames[index], optionDescribes != null && optionDescribes.length != 0 ? optionDescribes[index] : null);
            // Example: with baseOptionId 4, the first view is tagged with the option for id 4, so
            // a second row continues the ids of the first.
            optionView.setTag(MixSelectionHelper.idToOption(index + baseOptionId));
            // Zero width with weight 1 splits the row width equally among the options.
            final LinearLayout.LayoutParams optionParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            // Each cell after the first is pulled left by the stroke width so neighbouring borders
            // overlap into one line. When there is a title, the first cell overlaps it too.
            if (index > 0 || headerTitle != null) {
                optionParams.setMargins(-SportsOptionViews.strokeWidth, 0, 0, 0);
            }
            rowContainer.addView(optionView, optionParams);
            optionViews.add(optionView);
        }

        if (onBuild != null) {
            onBuild.call(rowContainer, optionViews);
        }
    }

    public static void buildTotoRow(Context context,
                                    CharSequence headerTitle,
                                    TotoOption[] totoOptions,
                                    int baseOptionId,
                                    Action1<View> optionViewClickListener,
                                    Action2<View, List<SportsBettingOptionView>> onBuild) {
        // Arrays follow enum order, so a view's tag id is baseOptionId plus the enum position.
        final String[] optionNames = new String[totoOptions.length];
        final String[] optionDescribes = new String[totoOptions.length];
        for (int index = 0; index < optionNames.length; index++) {
            optionNames[index] = totoOptions[index].getName();
            optionDescribes[index] = totoOptions[index].getDescribe();
        }

        buildOptionRow(context, headerTitle, optionNames, optionDescribes, baseOptionId, optionViewClickListener, onBuild);
    }

    public static void buildGoal4Row(Context context,
                                     CharSequence headerTitle,
                                     Goal4Option[] goal4Options,
                                     int baseOptionId,
                                     Action1<View> optionViewClickListener,
                                     Action2<View, List<SportsBettingOptionView>> onBuild) {
        final String[] optionNames = new String[goal4Options.length];
        for (int index = 0; index < optionNames.length; index++) {
            optionNames[index] = goal4Options[index].getName();
        }

        // Goal4 options carry no descriptions, so null is passed and only names show.
        buildOptionRow(context, headerTitle, optionNames, null, baseOptionId, optionViewClickListener, onBuild);
    }

    public static TextView createTitleView(Context context, CharSequence headerTitle) {
        final TextView headerView = new TextView(context);
        headerView.setText(headerTitle);
        headerView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.betting_sports_tradition_option_title_bg));
        headerView.setTextColor(context.getResources().getColor(R.color.betting_sports_tradition_option_title_text));
        // Pixel units are used because getDimension already returns pixels; sp would scale the
        // size a second time.
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.core_text_extra_small));
        headerView.setGravity(Gravity.CENTER);
        return headerView;
    }

    /**
     * Each view's state is refreshed from the selection under this match's id.
     */
    public static void bindSelections(HasDanSportsSelection selection, List<SportsBettingOptionView> optionViews, TraditionSportsMatch match) {
        for (SportsBettingOptionView optionView : optionViews) {
            SportsOptionViews.updateOptionStateSimple(selection, optionView, match.getMatchId());
        }
    }
}
