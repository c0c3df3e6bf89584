/*
 * Builds and fills row views for three kinds of football match result, Gold4, Toto6 and Toto14.
 * Each kind has a create method and a bind method. The create method inflates that kind's layout
 * and caches its child TextViews in a MatchHolder. The bind method writes one ZcResultsData.Matchs
 * into that holder. A holder must go to the bind method of the same kind, because each bind reads
 * only the fields its create method filled. Gold4 and Toto6 rows split the result string into home
 * and guest parts, while Toto14 rows show it whole.
 */
package com.bratavik.lottery.results.builders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bratavik.lottery.core.widgets.holder.ViewHolderAdapter;
import com.bratavik.lottery.results.ResultResources;
import com.bratavik.lottery.results.models.ZcResultsData;

public final class MatchItemViews {


    /**
     * Inflates the Gold4 layout with no parent, so the row has no layout params until a container
     * adds it. All seven holder fields are looked up here.
     */
    public static MatchHolder createGold4Holder(Context context) {

        View item = View.inflate(context, ResultResources.Layout.results_gold4_item, null);
        MatchHolder holder = new MatchHolder(item);
        holder.indexText = (TextView) item.findViewById(ResultResources.Id.results_index);
        holder.homeTeamText = (TextView) item.findViewById(ResultResources.Id.results_home_team);
        holder.halfScoreText = (TextView) item.findViewById(ResultResources.Id.results_half_score);
        holder.fullScoreText = (TextView) item.findViewById(ResultResources.Id.results_all_score);
        holder.guestTeamText = (TextView) item.findViewById(ResultResources.Id.results_guest_team);
        holder.homeResultText = (TextView) item.findViewById(ResultResources.Id.results_home_result);
        holder.guestResultText = (TextView) item.findViewById(ResultResources.Id.results_guest_result);

        return holder;

    }

    /**
     * Concatenating an empty string turns each score value into a String before setText. The
     * half-score view gets getHomeScore and the full-score view gets getGuestScore.
     */
    public static void bindGold4Match(Context context, MatchHolder holder, ZcResultsData.Matchs matchData) {
        holder.indexText.setText(matchData.getMatchNo());
        holder.homeTeamText.setText(matchData.getHomeTeam());
        holder.halfScoreText.setText(matchData.getHomeScore() + "");
        holder.fullScoreText.setText(matchData.getGuestScore() + "");
        holder.guestTeamText.setText(matchData.getGuestTeam());

        // "3_1" gives "3" for home and "1" for guest. Any other part count clears both views.
        String[] results = matchData.getResults().split("_");
        // String.split drops trailing empty parts, so "3_" yields only ["3"] and clears both
        // views.
        if (results != null && results.length == 2) {
            holder.homeResultText.setText(results[0]);
            holder.guestResultText.setText(results[1]);
        } else {
            holder.homeResultText.setText("");
            holder.guestResultText.setText("");
        }
    }

    /**
     * Uses the same seven ids as the Gold4 factory on the Toto6 layout. An id missing from that
     * layout leaves its field null, and the bind call then fails on it.
     */
    public static MatchHolder createToto6Holder(Context context) {
        View item = View.inflate(context, ResultResources.Layout.results_toto6_item, null);
        MatchHolder holder = new MatchHolder(item);
        holder.indexText = (TextView) item.findViewById(ResultResources.Id.results_index);
        holder.homeTeamText = (TextView) item.findViewById(ResultResources.Id.results_home_team);
        holder.halfScoreText = (TextView) item.findViewById(ResultResources.Id.results_half_score);
        holder.fullScoreText = (TextView) item.findViewById(ResultResources.Id.results_all_score);
        holder.guestTeamText = (TextView) item.findViewById(ResultResources.Id.results_guest_team);
        holder.homeResultText = (TextView) item.findViewById(ResultResources.Id.results_home_result);
        holder.guestResultText = (TextView) item.findViewById(ResultResources.Id.results_guest_result);

        return holder;
    }

    /**
     * Unlike Gold4, the two score views take preformatted strings from getHalfScoreText and
     * getScoreText.
     */
    public static void bindToto6Match(Context context, MatchHolder holder, ZcResultsData.Matchs matchData) {
        holder.indexText.setText(matchData.getMatchNo());
        holder.homeTeamText.setText(matchData.getHomeTeam());
        holder.halfScoreText.setText(matchData.getHalfScoreText());
        holder.fullScoreText.setText(matchData.getScoreText());
        holder.guestTeamText.setText(matchData.getGuestTeam());

        // Same split as Gold4. A result without exactly one '_' clears both views.
        String[] results = matchData.getResults().split("_");
        // Leading empty parts are kept, so "_1" gives ["", "1"]: the home view goes blank and the
        // guest view shows 1.
        if (results != null && results.length == 2) {
            holder.homeResultText.setText(results[0]);
            holder.guestResultText.setText(results[1]);
        } else {
            holder.homeResultText.setText("");
            holder.guestResultText.setText("");
        }
    }

    /**
     * Only five views are looked up. The single score view goes into halfScoreText and the result
     * view into homeResultText, while fullScoreText and guestResultText stay null. A holder built
     * here therefore cannot be passed to the Gold4 or Toto6 bind.
     */
    public static MatchHolder createToto14Holder(Context context) {
        View item = View.inflate(context, ResultResources.Layout.results_toto14_item, null);
        MatchHolder holder = new MatchHolder(item);
        holder.indexText = (TextView) item.findViewById(ResultResources.Id.results_index);
        holder.homeTeamText = (TextView) item.findViewById(ResultResources.Id.results_home_team);
        holder.halfScoreText = (TextView) item.findViewById(ResultResources.Id.results_score);
        holder.guestTeamText = (TextView) item.findViewById(ResultResources.Id.results_guest_team);
        holder.homeResultText = (TextView) item.findViewById(ResultResources.Id.results_results);
        return holder;
    }

    /**
     * Shows the result string unsplit, so Toto14 results need no '_' separator.
     */
    public static void bindToto14Match(Context context, MatchHolder holder, ZcResultsData.Matchs matchData) {
        holder.indexText.setText(matchData.getMatchNo());
        holder.homeTeamText.setText(matchData.getHomeTeam());
        holder.halfScoreText.setText(matchData.getScoreText());
        holder.guestTeamText.setText(matchData.getGuestTeam());
        holder.homeResultText.setText(matchData.getResults());
    }


    public static class SimpleMatchHolder extends ViewHolderAdapter.SimpleViewHolder<View> {

        private TextView indexText;
        private TextView teamText;
        private TextView resultText;

        public SimpleMatchHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Caches row child views so binding needs no repeated findViewById calls. The fields are
     * private, but the outer class's static methods can reach them, which is how create and bind
     * share them.
     */
    public static class MatchHolder extends ViewHolderAdapter.SimpleViewHolder<View> {

        private TextView indexText;
        private TextView homeTeamText;
        private TextView halfScoreText;
        private TextView fullScoreText;
        private TextView guestTeamText;
        private TextView homeResultText;
        private TextView guestResultText;

        public MatchHolder(View itemView) {
            super(itemView);
        }
    }
}
