/*
 * Gives the match module MatchRecommendFragment instances, with the requested type passed to its
 * newInstance factory.
 */
package com.bratavik.lottery.main.routing;

import android.support.v4.app.Fragment;

import com.bratavik.lottery.match.fragments.FragmentFactory;
import com.bratavik.lottery.recommend.views.MatchRecommendFragment;

public class MatchFragmentFactory implements FragmentFactory {

    @Override
    public Fragment createFragment(int type) {
        return MatchRecommendFragment.newInstance(type);
    }
}
