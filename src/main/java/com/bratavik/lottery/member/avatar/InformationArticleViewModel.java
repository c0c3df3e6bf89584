/*
 * Presenter for one article in a list. It copies the title, time and image URL from the item, and
 * the author name only when the caller asks for it. A tap asks the IntentFactory from the
 * ServiceLocator for a web-page intent with the article's URL and starts it from the view.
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
import com.bratavik.lottery.member.models.InformationArticleInfo;

public class InformationArticleViewModel extends BaseLoadingPresenter {

    public final LifecycleField<View.OnClickListener> clickListener;
    public final ConfigurableField<String> title;
    public final ConfigurableField<String> author;
    public final ConfigurableField<String> time;
    public final ConfigurableField<String> imageUrl;

    public InformationArticleViewModel(PresenterView view, InformationArticleInfo item, boolean showAuthor) {
        super(view);

        clickListener = LifecycleField.of(v -> openArticle(item, view, v));
        title = ConfigurableField.of(item.getTitle());
        // With showAuthor false the author field is "", so the same row layout serves lists that
        // hide the byline.
        author = ConfigurableField.of(showAuthor ? item.getAuthorName() : "");
        time = ConfigurableField.of(item.getTimeText());
        imageUrl = ConfigurableField.of(item.getImageUrl());
    }

    private static void openArticle(InformationArticleInfo item, PresenterView view, View clickView) {
        // Guards a null item, which makes the tap a no-op.
        if (item == null) {
            return;
        }
        // The page always opens with the fixed title "资讯详情" and all three boolean options false.
        Intent intent = ServiceLocator.get(IntentFactory.class).openWebPage("资讯详情", item.getArticleUrl(), false, false, false);
        view.startActivity(intent);

    }
}
