/*
 * Runs the Fast3 betting screen, which has three categories: Sum (the default), TwoNum and
 * ThreeNum. createOptionsFragment looks up the requested category by id in the shared category
 * list and builds the matching options fragment. The screen turns filtering on and turns sharing
 * and chase off.
 */
package com.bratavik.lottery.betting.digit.quick.k3.fragments;

import android.support.v4.app.Fragment;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.quick.k3.models.K3Categories;
import com.bratavik.lottery.betting.digit.views.DigitBettingFragment;
import com.bratavik.lottery.betting.digit.views.DigitBettingFragment2;
import com.bratavik.lottery.core.LotteryType;

import rx.functions.Func1;

public class K3CategoryFragment extends DigitBettingFragment2 {
    /**
     * Built once from every K3Categories constant. getCategories and the lookup in
     * createOptionsFragment both use it.
     */
    private static final ArrayWrapper<K3Categories> CATEGORIES = ArrayWrapper.of(K3Categories.values());

    public static K3CategoryFragment newInstance(Integer categoryId) {
        K3CategoryFragment fragment = new K3CategoryFragment();
        fragment.setArguments(createArguments(categoryId));
        return fragment;
    }
    @Override
    public LotteryType getLotteryType() {
        return LotteryType.Fast3;
    }

    @Override
    protected IDigitBettingCategory getDefaultCategory() {
        return K3Categories.Sum;
    }

    @Override
    protected ArrayWrapper getCategories() {
        return CATEGORIES;
    }

    @Override
    protected Fragment createOptionsFragment(final IDigitBettingCategory category) {
        DigitBettingFragment fragment;
        // Matches by id rather than by instance, so any IDigitBettingCategory whose id equals a
        // K3Categories constant's id resolves to that constant.
        K3Categories c = CATEGORIES.firstMatch(new Func1<K3Categories, Boolean>() {
            @Override
            public Boolean call(K3Categories k3Category) {
                return k3Category.getId() == category.getId();
            }
        });
        switch (c) {
            case Sum:
                // Each options fragment is created with no preset content entry, so it opens with
                // its own default selection.
                fragment = K3SumFragment.newInstance(null);
                break;
            case TwoNum:
                fragment = TwoNumFragment.newInstance(null);
                break;
            case ThreeNum:
                fragment = ThreeNumFragment.newInstance(null);
                break;
            // Reached by any K3Categories constant that has no options fragment wired up here.
            default:
                throw new RuntimeException("投注分类不正确.");
        }
        return fragment;
    }

    @Override
    protected boolean isShareEnabled() {
        return false;
    }

    @Override
    protected boolean isFilterEnabled() {
        return true;
    }

    @Override
    protected boolean isChaseEnabled() {
        return false;
    }
}
