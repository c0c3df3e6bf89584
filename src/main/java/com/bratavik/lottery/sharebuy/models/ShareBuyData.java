/*
 * Wraps one page of share-buy plan items and the has-next-page flag, passing both unchanged to
 * PagedResults.
 */
package com.bratavik.lottery.sharebuy.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.models.PagedResults;

public class ShareBuyData extends PagedResults<ShareBuyDataItem> {

    /**
     * 构造函数
     * @param result 数据列表
     * @param nextPage 是否有下一页
     */
    public ShareBuyData(ArrayWrapper<ShareBuyDataItem> result, boolean nextPage) {
        super(result, nextPage);

    }

}
