package com.bratavik.lottery.member.providers;

import com.bratavik.android.core.reactive.ValueSubject;

/**
 * 未读消息提供者
 */
public interface UnreadCountProvider {
    /**
     * 获取所选标签值订阅对象
     * @return 所选标签值订阅对象
     */
    ValueSubject<Integer> getSelectedTab();
}
