/*
 * Supplies the empty-list settings: a fixed type of 1 for every call, and a message chosen by
 * whether the app runs as the recommend app.
 */
package com.bratavik.lottery.core.adapters;

import com.bratavik.android.ui.dialog.EmptyStateService;
import com.bratavik.lottery.core.AppEnvironment;

public class EmptyStateProvider implements EmptyStateService {

    @Override
    public int getEmptyType() {
        return 1;
    }

    @Override
    public CharSequence getEmptyText() {
        // 如果是推荐应用显示空列表默认文案
        if (AppEnvironment.isRecommendApp()) {
            return "这里没有内容，到其他页面看看吧";
        }

        return "暂无数据";
    }
}
