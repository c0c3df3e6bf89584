/*
 * Immutable pairing of an odds type name with its list of MatchTypeInfo entries. Unlike those
 * entries, it is not Parcelable itself.
 */
package com.bratavik.lottery.betting.sports.models;

import com.bratavik.android.core.classes.ArrayWrapper;

/**
 * 玩法赔率信息实体
 */
public class MatchType {

    private final String name;

    private final ArrayWrapper<MatchTypeInfo> content;

    public MatchType(String name, ArrayWrapper<MatchTypeInfo> content) {
        this.name = name;
        this.content = content;
    }

    /**
     * 玩法赔率类型
     */
    public String getName() {
        return name;
    }

    /**
     * 玩法赔率内容
     */
    public ArrayWrapper<MatchTypeInfo> getContent() {
        return content;
    }
}
