/*
 * Loading presenter built on BaseLoadingPresenter; its constructor hands only the presenter view
 * to the base class.
 */
package com.bratavik.lottery.betting.sports.presenters;

import android.support.v4.app.Fragment;

import com.bratavik.android.ui.presenter.PresenterView;
import com.bratavik.lottery.core.databinding.BaseLoadingPresenter;

public class ProbabilityFragmentPresenter extends BaseLoadingPresenter {
    public ProbabilityFragmentPresenter(PresenterView presenterView, Fragment fragment) {
        super(presenterView);

    }
}
