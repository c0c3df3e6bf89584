/*
 * Presents one notice in a list. The constructor reads the title, type text, time text and logo
 * URL from the NoticeInfo into bindable fields. It also wraps a click listener that reports the
 * notice's id to the supplied callback.
 */
package com.bratavik.lottery.information.phone.app.viewmodel;

import android.view.View;

import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.android.ui.presenter.PresenterView;
import com.bratavik.lottery.core.databinding.BaseLoadingPresenter;
import com.bratavik.lottery.member.models.NoticeInfo;

import rx.functions.Action1;

public class NoticeItemViewModel extends BaseLoadingPresenter {
    public final LifecycleField<View.OnClickListener> clickAction;
    public final ConfigurableField<String> title;
    public final ConfigurableField<String> typeText;
    public final ConfigurableField<String> timeText;
    public final ConfigurableField<String> logoUrl;

    public NoticeItemViewModel(PresenterView presenterView, final NoticeInfo info, final Action1<Integer> noticeClicked) {
        super(presenterView);

        // The lambda captures info and noticeClicked, so a click always reports the notice this
        // model was built from.
        this.clickAction = LifecycleField.of((View.OnClickListener) (view) -> onItemClicked(info, noticeClicked, view));
        this.title = ConfigurableField.of(info.getTitle());
        this.typeText = ConfigurableField.of(info.getTypeText());
        this.timeText = ConfigurableField.of(info.getTimeText());
        this.logoUrl = ConfigurableField.of(info.getLogoUrl());
    }

    private static void onItemClicked(NoticeInfo info, Action1 noticeClicked, View view) {
        // Only info is checked here; a null noticeClicked would throw when the item is clicked.
        if (info == null) {
            return;
        }
        noticeClicked.call(info.getId());
    }
}
