package com.bratavik.lottery.core.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.defines.ShareMediaType;
import com.bratavik.lottery.core.models.ShareConfigInfo;
import com.bratavik.lottery.core.models.ShareInfo;

import java.util.List;

/**
 * Sharing abstraction. share returns nothing, so every outcome is reported only through the
 * ShareListener passed to it.
 */
public interface ShareHandler {

    /**
     * 获取所有分享的sns类型列表
     *
     * @return 分享的sns类型列表
     */
    ArrayWrapper<ShareMediaType> getShareMediaTypes();

    /**
     * 进行分享动作
     *
     * @param context         上下文
     * @param shareMediaType  分享的sns类型
     * @param shareInfo       分享的内容
     * @param shareListener   分享结果回调
     */
    void share(Context context, ShareMediaType shareMediaType, ShareInfo shareInfo, ShareListener shareListener);


    /**
     * Takes the same arguments as Activity.onActivityResult, so a host activity can hand its
     * results through unchanged.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * 分享回调接口
     */
    interface ShareListener {

        /**
         * 成功回调
         */
        void onSuccess(ShareMediaType mediaType);

        /**
         * 分享失败回调
         */
        void onError(ShareMediaType mediaType, Throwable e);

        /**
         * 取消分享回调
         */
        void onCancel(ShareMediaType mediaType);
    }

    /**
     * Configurations are grouped by the given service name.
     */
    void saveShareConfigs(String serviceName, List<ShareConfigInfo> configs);
}
