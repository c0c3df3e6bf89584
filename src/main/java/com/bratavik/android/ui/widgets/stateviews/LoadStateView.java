/*
 * Extends StateView with empty-state and load-more settings that concrete views read: two
 * predicates, two callbacks and the text shown when there is no data. Each tip setter stores its
 * value and then immediately calls refreshEmptyTips, whose implementation reads the chosen text
 * back through getEmptyTips.
 */
package com.bratavik.android.ui.widgets.stateviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bratavik.android.ui.models.DataPredicate;

import rx.functions.Action1;

public abstract class LoadStateView extends StateView {
    private DataPredicate emptyPredicate;
    private DataPredicate loadMorePredicate;
    /**
     * Protected so that subclasses can invoke them; they stay null until they are set.
     */
    protected Action1<DataPredicate> emptyOperate;
    protected Action1<DataPredicate> loadMoreOperate;
    private CharSequence emptyTips;
    private String remoteEmptyTips;

    public LoadStateView(Context context) {
        super(context);
    }

    public LoadStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DataPredicate getEmptyPredicate() {
        return emptyPredicate;
    }

    public void setEmptyPredicate(DataPredicate predicate) {
        emptyPredicate = predicate;
    }

    public void setOnEmptyOperate(Action1<DataPredicate> emptyOperate) {
        this.emptyOperate = emptyOperate;
    }

    public DataPredicate getLoadMorePredicate() {
        return loadMorePredicate;
    }

    public void setLoadMorePredicate(DataPredicate loadMorePredicate) {
        this.loadMorePredicate = loadMorePredicate;
    }

    public void setOnLoadMoreOperate(Action1<DataPredicate> loadMoreOperate) {
        this.loadMoreOperate = loadMoreOperate;
    }

    public void setEmptyTips(CharSequence tips) {
        emptyTips = tips;

        refreshEmptyTips();
    }

    /**
     * Passing null or an empty string here makes getEmptyTips fall back to the local tips set by
     * setEmptyTips.
     */
    public void setRemoteEmptyTips(String tips) {
        remoteEmptyTips = tips;

        refreshEmptyTips();
    }

    /**
     * 显示空页面的提示内容
     */
    protected abstract void refreshEmptyTips();

    /**
     * 获取空页面提示内容
     * 获取原则：
     * 1. 如果远程提示不为空返回此处否则返回默认提示。
     */
    protected CharSequence getEmptyTips() {
        // TextUtils.isEmpty treats null and empty strings alike, so the remote text wins only when
        // it has characters; otherwise the local tips, which may be null, are returned.
        return !TextUtils.isEmpty(remoteEmptyTips) ? remoteEmptyTips : emptyTips;
    }
}
