/*
 * Presenter for one feedback entry. Every text field is read once from a FeedbackItem in the
 * constructor, with nulls replaced by empty strings, so bound views never receive null for those
 * fields. The grade tips are parsed as HTML. A click builds a titled web-page intent for the
 * grading URL of the entry's id and starts it for a result under FeedbackFragment's refresh
 * request code.
 */
package com.bratavik.lottery.member.avatar;

import android.content.Intent;
import android.text.Spanned;
import android.view.View;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.android.ui.presenter.PresenterView;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.databinding.BaseLoadingPresenter;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.member.models.FeedbackItem;
import com.bratavik.lottery.member.views.help.FeedbackFragment;

/**
 * 反馈信息表现层
 */
public class FeedbackViewModel extends BaseLoadingPresenter {
    //反馈内容
    public final ConfigurableField<String> content;
    //反馈时间
    public final ConfigurableField<String> time;
    //回复内容
    public final ConfigurableField<String> replyContent;
    //回复人的头像
    public final ConfigurableField<String> replyAvatar;
    //发反馈人Id
    public final ConfigurableField<Integer> posterId;
    //发帖人姓名
    public final ConfigurableField<String> posterName;
    //发帖人头像
    public final ConfigurableField<String> posterAvatar;
    // 是否有回复
    public final ConfigurableField<Boolean> hasReply;
    // 等级说明
    public final ConfigurableField<Spanned> gradeTips;

    public final LifecycleField<View.OnClickListener> clickListener;

    public FeedbackViewModel(PresenterView view, FeedbackItem item) {
        super(view);

        content = ConfigurableField.of(item.getContent() == null ? "" : item.getContent());
        time = ConfigurableField.of(item.getTime() == null ? "" : item.getTime());
        replyContent = ConfigurableField.of(item.getReplyContent() == null ? "" : item.getReplyContent());
        replyAvatar = ConfigurableField.of(item.getReplyAvatar() == null ? "" : item.getReplyAvatar());
        // A missing poster yields user id 0, and the name and avatar below fall back to "" when
        // either the poster or that property is null.
        posterId = ConfigurableField.of(item.getPoster() == null ? 0 : item.getPoster().getUserId());
        posterName = ConfigurableField.of(item.getPoster() == null || item.getPoster().getName() == null ? "" : item.getPoster().getName());
        posterAvatar = ConfigurableField.of(item.getPoster() == null || item.getPoster().getAvatar() == null ? "" : item.getPoster().getAvatar());
        // True only for a non-null, non-empty reply.
        hasReply = ConfigurableField.of(item.getReplyContent() != null && !item.getReplyContent().isEmpty());
        // Unlike the other fields, the grade tips get no null fallback here; the raw value goes
        // straight to RichTextUtil.fromHtml.
        gradeTips = ConfigurableField.of(RichTextUtil.fromHtml(item.getGradeTips()));

        clickListener = LifecycleField.of(v -> openReview(item, v));
    }

    private void openReview(FeedbackItem item, View clickView) {
        IntentFactory intentFactory = ServiceLocator.get(IntentFactory.class);
        // The entry's tcId is formatted into the SUGGESTION_GRADE URL template, and the page opens
        // under the title "评价".
        Intent intent = intentFactory.openTitledUrl("评价", String.format(AppConstants.WebUrls.SUGGESTION_GRADE, item.getTcId()));
        // Started for a result so that the outcome returns with FeedbackFragment.REQUEST_REFRESH
        // as its request code.
        getView().startActivityForResult(intent, FeedbackFragment.REQUEST_REFRESH);
    }
}
