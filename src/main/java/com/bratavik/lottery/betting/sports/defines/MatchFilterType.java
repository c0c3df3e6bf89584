/*
 * Defines two filter menu entries, each with a numeric id and a display label: "赛事筛选" (match
 * filter) and "赔率设置" (odds settings). getMenuItems wraps every constant in declaration order into
 * a KeyValueInfo, keyed by the constant itself with its label as the text.
 */
package com.bratavik.lottery.betting.sports.defines;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.classes.KeyValueInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选类型
 */
public enum MatchFilterType {

    MatchType(1, "赛事筛选"),

    ReferenceData(2, "赔率设置");

    private final int id;

    private final String name;

    MatchFilterType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public static ArrayWrapper<KeyValueInfo> getMenuItems() {
        List<KeyValueInfo> items = new ArrayList<>();
        KeyValueInfo item;
        for (MatchFilterType type : MatchFilterType.values()) {
            item = new KeyValueInfo(type, type.getName());
            items.add(item);
        }
        return ArrayWrapper.of(items.toArray(new KeyValueInfo[items.size()]));
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
