/*
 * Reuses the sports match filter with the guess module's colors. After the parent builds its view,
 * the background, the all and inverse text views and both dividers are recolored, found by their
 * inherited IDs.
 */
package com.bratavik.lottery.guess.views;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.bratavik.lottery.betting.sports.confirm.MatchFilterFragment;
import com.bratavik.lottery.guess.GuessResourceIds;

public class GuessMatchFilterFragment extends MatchFilterFragment {


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must come first, so the lookups below find the parent's views and these colors are set
        // after any styling the parent applies.
        super.onViewCreated(view, savedInstanceState);

        view.setBackgroundResource(GuessResourceIds.ColorRes.color_guess_bg_normal);

        // Both text views get the page background and white text, so they share one background
        // with the rest of the filter.
        TextView allText = view.findViewById(GuessResourceIds.IdRes.betting_sports_match_filter_all);
        allText.setBackgroundResource(GuessResourceIds.ColorRes.color_guess_bg_normal);
        allText.setTextColor(ContextCompat.getColor(getActivity(),GuessResourceIds.ColorRes.core_white));

        TextView backWardText = view.findViewById(GuessResourceIds.IdRes.betting_sports_match_filter_inverse);
        backWardText.setBackgroundResource(GuessResourceIds.ColorRes.color_guess_bg_normal);
        backWardText.setTextColor(ContextCompat.getColor(getActivity(),GuessResourceIds.ColorRes.core_white));

        View hDivider = view.findViewById(GuessResourceIds.IdRes.betting_sports_match_filter_h_divider);
        hDivider.setBackgroundResource(GuessResourceIds.ColorRes.color_guess_divider);

        View vDivider = view.findViewById(GuessResourceIds.IdRes.betting_sports_match_filter_v_divider);
        vDivider.setBackgroundResource(GuessResourceIds.ColorRes.color_guess_divider);

    }
}
