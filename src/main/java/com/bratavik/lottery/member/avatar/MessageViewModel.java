/*
 * Presenter for one message row. Content and title are HTML-parsed, while the time is copied as
 * text, and each null becomes "". A tap reads the message's route-target map, takes the target
 * name from it through RouteIntentFactory and passes both to navigate. navigate starts a page
 * intent only when the map, the name and the resulting intent are all present.
 */
package com.bratavik.lottery.member.avatar;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.android.ui.presenter.PresenterView;
import com.bratavik.lottery.core.popup.RouteIntentFactory;
import com.bratavik.lottery.core.databinding.BaseLoadingPresenter;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.member.models.MessageItem;

import java.util.Map;

/**
 * 消息表现层
 */
public class MessageViewModel extends BaseLoadingPresenter {

	// 内容
    public final ConfigurableField<CharSequence> content;

    // 是否存在内容
    public final ConfigurableField<Boolean> hasContent;

    // 标题
    public final ConfigurableField<CharSequence> title;

    // 时间
    public final ConfigurableField<CharSequence> timeText;

    // 是否已读
    public final ConfigurableField<Boolean> readed;

    // 点击事件
    public final LifecycleField<View.OnClickListener> clickListener;

    public MessageViewModel(PresenterView view,final MessageItem item) {
        super(view);
        content = ConfigurableField.of(item.getContent() == null ? "" : RichTextUtil.fromHtml(item.getContent()));
        // Tested on the raw content, so null and "" both count as having no content.
        hasContent = ConfigurableField.of(!TextUtils.isEmpty(item.getContent()));
        title = ConfigurableField.of(item.getTitle() == null ? "" : RichTextUtil.fromHtml(item.getTitle()));
        timeText = ConfigurableField.of(item.getTimeText() == null ? "" : item.getTimeText());
        // Unlike the other fields, read status is stored without a null fallback.
        readed = ConfigurableField.of(item.getReaded());
        clickListener = LifecycleField.of(v -> openRoute(view, item, v));
    }

    private void openRoute(PresenterView view, final MessageItem item, View clickView) {
        // The same route-target map supplies both the target name and the intent parameters.
        navigate(view.getHostActivity(), RouteIntentFactory.getTargetNameParam(item.getRouteTarget()), item.getRouteTarget());
    }

    /**
     * Protected, so a subclass can override how a route opens. Here any missing input (null or
     * empty params, empty name, or a null intent) ends the tap silently without starting anything.
     */
    protected void navigate(Activity activity, String targetName, Map<String, Object> params){
        if(null == params || params.isEmpty() || TextUtils.isEmpty(targetName)){
            return;
        }
        Intent intent = RouteIntentFactory.createPageIntent(params, targetName);
        if(null == intent) {
            return;
        }
        activity.startActivity(intent);
    }
}
