/*
 * Presenter for one author row: name, intro and image URL are copied from the item at
 * construction. The tap handler is static and acts only through the view it was given, starting
 * the intent built for the author's id.
 */
package com.bratavik.lottery.member.avatar;

import android.content.Intent;
import android.view.View;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.android.ui.presenter.PresenterView;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.databinding.BaseLoadingPresenter;
import com.bratavik.lottery.member.models.InformationAuthorInfo;

/**
 * One author entry in a list. Tapping it opens the entry for the author's id, built by
 * openColumnistHome.
 */
public class InformationAuthorViewModel extends BaseLoadingPresenter {

    public final LifecycleField<View.OnClickListener> clickListener;
    public final ConfigurableField<String> imageUrl;
    public final ConfigurableField<String> name;
    public final ConfigurableField<String> intro;

    public InformationAuthorViewModel(PresenterView view, InformationAuthorInfo item) {
        super(view);

        // The listener captures the item and view, so every tap reuses the values passed in here.
        clickListener = LifecycleField.of(v -> openAuthor(item, view, v));
        name = ConfigurableField.of(item.getName());
        intro = ConfigurableField.of(item.getIntro());
        imageUrl = ConfigurableField.of(item.getImageUrl());
    }

    private static void openAuthor(InformationAuthorInfo item, PresenterView view, View clickView) {

        // A null item turns the tap into a no-op before any intent is built.
        if ( item == null ) {
            return;
        }
        Intent intent = ServiceLocator.get(IntentFactory.class).openColumnistHome(item.getAuthorId());
        view.startActivity(intent);
    }
}
