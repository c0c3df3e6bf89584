/*
 * Lists the two image sources and turns them into KeyValueInfo items for a picker.
 */
package com.bratavik.lottery.core.defines;

import com.bratavik.android.core.classes.KeyValueInfo;

import java.util.ArrayList;

/**
 * 选择图片来源
 *
 */
public enum ImageFromType {

    Gallery(0, "相册图片"), Capture(1, "拍照");

    ImageFromType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    private final int id;
    private final String name;

    public static ArrayList<KeyValueInfo> getCategories() {
        ArrayList<KeyValueInfo> list = new ArrayList<>();

        for (ImageFromType item : ImageFromType.values()) {
            // Unlike LoginHelpType, the key here is the int id, not the constant: 0 for Gallery
            // and 1 for Capture.
            list.add(new KeyValueInfo(item.getId(), item.getName()));
        }

        return list;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
