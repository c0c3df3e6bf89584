/*
 * Defines the three digit lottery menu entries, each with a numeric id and a label, and turns them
 * into key/value menu items in declaration order.
 */
package com.bratavik.lottery.betting.digit.defines;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.classes.KeyValueInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字彩菜单类型。
 */
public enum DigitMenuType {
    PlayHelp(1, "玩法介绍"),

    Results(2, "开奖查询"),

    Chart(3, "图表分析");

    private final int id;

    private final String name;

    DigitMenuType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * 获取数字彩菜单条目。
     */
    public static ArrayWrapper<KeyValueInfo> getMenuItems() {
        // Each item's key is the enum constant itself rather than its id, and the order of
        // values() sets the item order.
        List<KeyValueInfo> menuItems = new ArrayList<>();
        for (DigitMenuType menuType : values()) {
            menuItems.add(new KeyValueInfo(menuType, menuType.getName()));
        }

        return ArrayWrapper.of(menuItems.toArray(new KeyValueInfo[menuItems.size()]));
    }
}
