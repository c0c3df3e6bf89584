/*
 * Holds one process-wide sort value. It is loaded from a private SharedPreferences file when the
 * single instance is first created and written back on every setSort. getInstance builds the
 * instance lazily, and getSort returns the cached value without touching storage.
 */
package com.bratavik.lottery.recommend;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bratavik.lottery.core.AppEnvironment;

import java.util.Locale;

/**
 * 推荐列表排序处理类
 */

public class RecommendSortManager {

    /**
     * 排序参考值
     */
    private Integer mSort;

    /**
     * 首选项操作对象
     */
    private final SharedPreferences mPreferences;

    /**
     * 首选项文件名称
     */
    private static final String PREFS_NAME = "RECOMMEND_SORT";

    /**
     * 首选项键（排序）
     */
    private static final String SORT_KEY = "KEY_SORT";

    /**
     * 创建实例锁定对象
     */
    private static final Object LOCK = new Object();

    /**
     * 用于存储类实例
     */
    private static volatile RecommendSortManager sInstance = null;

    /**
     * 获取类实例
     *
     * @return 类实例
     */
    public static RecommendSortManager getInstance() {
        // The volatile field lets this unlocked fast path see a fully built instance. The second
        // check under LOCK stops two threads from both constructing one.
        if (sInstance != null)
            return sInstance;

        synchronized (LOCK) {
            if (sInstance != null)
                return sInstance;

            sInstance = new RecommendSortManager();
        }

        return sInstance;
    }

    private RecommendSortManager() {
        // 初始化首选项操作对象
        mPreferences = AppEnvironment.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // 初始化排序参考值
        String sort = mPreferences.getString(SORT_KEY, null);
        // A missing or empty stored string gives null. A non-numeric string makes parseInt throw
        // NumberFormatException out of the constructor.
        mSort = TextUtils.isEmpty(sort) ? null : Integer.parseInt(sort);
    }

    /**
     * 获取排序参考值
     *
     * @return 如果当前还未生成有效的排序将返回{@code null}
     */
    public Integer getSort() {
        return mSort;
    }

    /**
     * 设置排序参考值
     *
     * @param sort 排序参考值
     */
    public synchronized void setSort(Integer sort) {
        mSort = sort;
        // The value in memory is updated before saving so that saveSort writes the new value;
        // apply() updates the preferences in memory at once and writes to disk in the background.
        saveSort();
    }

    /**
     * 保存排序
     */
    private synchronized void saveSort() {
        SharedPreferences.Editor editor = mPreferences.edit();
        if (mSort == null) {
            // 空值无法再被解析，直接移除
            editor.remove(SORT_KEY);
        } else {
            // The value is stored as decimal text, for example 42 becomes "42", which the
            // constructor parses back with Integer.parseInt.
            editor.putString(SORT_KEY, String.format(Locale.getDefault(), "%d", mSort));
        }
        editor.apply();
    }
}
