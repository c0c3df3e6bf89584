/*
 * Supplies the inherited probability list with a fresh MixSportsSelection and turns a list
 * position plus a play type id into one mix option, so the list can build and look up its choices.
 * Options come from the option types of HToto when that id is passed and from Toto in every other
 * case. The confirm screen is LeaveConfirmFragment for every play type. newInstance packs the play
 * type and position into the arguments before the fragment is handed out.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.pages;

import android.os.Bundle;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.confirm.BaseProbabilityListFragment;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.layout.MixSelectionHelper;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.MixSportsSelection;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;

public class JczqSelectionFragment extends BaseProbabilityListFragment {

    @Override
    protected BaseHasDanSelection createSelection() {
        return createMixSportsSelection();
    }

    @Override
    protected Option getOption(int position, int playType) {
        return createOption(position, playType);
    }

    /**
     * The values travel in the argument bundle instead of fields, so they are still present when
     * Android recreates the fragment from its arguments.
     */
    public static JczqSelectionFragment newInstance(int playType, final int position) {
        Bundle args = createArguments(playType, position);
        JczqSelectionFragment fragment = new JczqSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getDetailClass(int playType) {
        return LeaveConfirmFragment.class;
    }

    protected MixSportsSelection createMixSportsSelection() {
        return new MixSportsSelection();
    }

    /**
     * The position indexes the chosen play type's option type list, so it must be a valid index
     * for that list. Any id other than HToto, including an unknown one, takes the Toto branch. For
     * example, passing HToto's id with position 1 yields the second HToto option type converted by
     * MixSelectionHelper.
     */
    protected MixOption createOption(int position, int playType) {
        MixOption option;
        if (playType == JczqPlayType.Toto.getId()) {
            option = MixSelectionHelper.toMixOption(JczqPlayType.Toto, JczqPlayType.Toto.getOptionTypes().get(position));
        } else if (playType == JczqPlayType.HToto.getId()) {
            option = MixSelectionHelper.toMixOption(JczqPlayType.HToto, JczqPlayType.HToto.getOptionTypes().get(position));
        } else {
            option = MixSelectionHelper.toMixOption(JczqPlayType.Toto, JczqPlayType.Toto.getOptionTypes().get(position));
        }
        return option;
    }

    /**
     * The position is ignored and the Toto list is always returned, even when createOption was
     * asked for an HToto option.
     */
    @Override
    protected ArrayWrapper<ISportsOption> getOptions(int position) {
        return JczqPlayType.Toto.getOptionTypes();
    }
}
