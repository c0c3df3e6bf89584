package com.bratavik.lottery.match.fragments;

import android.support.v4.app.Fragment;

/**
 * 片段(Fragment)工厂。
 * 
 */
public interface FragmentFactory {

    /**
     * 使用指定的索引创建新的片段(Fragment)实例。
     * 
     * @return 所创建的片段(Fragment)实例。
     */
    Fragment createFragment(int index);
}
