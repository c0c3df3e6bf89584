/*
 * Builds the list of customer service options shown to the user. Each public method passes a set
 * of wanted constants to the private getCategories. That method keeps a constant only if it was
 * asked for and its contact data exists in BaseDataManager. Each KeyValueInfo pairs the constant
 * itself with its display name.
 */
package com.bratavik.lottery.core.defines;

import android.text.TextUtils;

import com.bratavik.android.core.classes.KeyValueInfo;
import com.bratavik.android.core.utils.ArrayUtil;
import com.bratavik.lottery.core.BaseDataManager;

import java.util.ArrayList;

/**
 * 客服类别
 *
 */
public enum CustomerServiceType {

    HotLine("400客服热线"), Online("在线客服"), Suggestion("意见反馈");

    CustomerServiceType(String name) {
        this.name = name;
    }

    private final String name;

    private static ArrayList<KeyValueInfo> getCategories(CustomerServiceType... types) {
        ArrayList<KeyValueInfo> list = new ArrayList<>();

        // Iteration follows declaration order, so the result order ignores the order of types.
        // Passing null yields an empty list.
        for (CustomerServiceType item : CustomerServiceType.values()) {
            // 根据参数types提供需要加入列表的客服类别
            if (types == null || !ArrayUtil.contains(types, e -> e.equals(item))) {
                continue;
            }
            // 有热线电话才添加
            if (item.equals(HotLine)) {
                if (BaseDataManager.getInstance().getData() == null
                        || BaseDataManager.getInstance().getData().getHotline() == null
                        || TextUtils.isEmpty(BaseDataManager.getInstance().getData().getHotline().getPhoneNumber())) {
                    continue;
                }
            }
            // 有在线客服地址才添加
            if (item.equals(Online) && (BaseDataManager.getInstance().getData() == null
                    || BaseDataManager.getInstance().getData().getAppConfig() == null
                    || TextUtils.isEmpty(BaseDataManager.getInstance().getData().getAppConfig()
                    .getOnlineCustomerServiceUrl()))) {
                continue;
            }
            list.add(new KeyValueInfo(item, item.getName()));
        }

        return list;
    }

    /**
     * 获取字典值列表
     */
    public static ArrayList<KeyValueInfo> getCategories() {
        return getCategories(HotLine, Online, Suggestion);
    }

    /**
     * 获取字典值列表
     */
    public static ArrayList<KeyValueInfo> getCategoriesForNotLogin() {
        // Leaves out Suggestion. For example, with a hotline number present and no online URL
        // configured, the list holds HotLine only.
        return getCategories(HotLine, Online);
    }

    /**
     * 获取对应客服类别字典值数据
     */
    public static ArrayList<KeyValueInfo> getCategorie(CustomerServiceType type) {
        // Returns a list of zero or one element; it is empty when the given type lacks its contact
        // data.
        return getCategories(type);
    }

    public String getName() {
        return name;
    }

}
