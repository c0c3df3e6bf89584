/*
 * Implements ShareHandler on top of the Umeng social SDK. saveShareConfigs sets the SDK flags and
 * per-platform app keys. getShareMediaTypes chooses which targets to offer based on the app
 * variant reported by AppEnvironment. share maps one ShareMediaType to an SDK platform, builds the
 * web, image and text content, and reports the outcome through the supplied ShareListener.
 * onActivityResult passes activity results back to the SDK.
 */
package com.bratavik.lottery.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.defines.ShareMediaType;
import com.bratavik.lottery.core.defines.ShareType;
import com.bratavik.lottery.core.models.ShareConfigInfo;
import com.bratavik.lottery.core.models.ShareInfo;
import com.bratavik.lottery.core.navigation.ShareHandler;
import com.bratavik.lottery.share.R;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.common.SocializeConstants;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class ShareManager implements ShareHandler {

    /**
     * Each app variant gets its own id list. getShareMediaTypes resolves every id through
     * ShareType.getShareType and keeps this order in the returned array.
     */
    private int[] getShareTypeIds() {
        if (AppEnvironment.isPartnerApp()) {
            return new int[]{1, 2, 5, 7};
        } else if (AppEnvironment.isRecommendApp() || AppEnvironment.isInformationApp()) {
            return new int[]{1, 2, 5, 3, 6};
        } else {
            return new int[]{1, 2, 4, 5, 3, 7, 6};
        }
    }

    @Override
    public void saveShareConfigs(String sinaKey, List<ShareConfigInfo> shareConfigInfos) {
        // 友盟
        com.umeng.socialize.Config.DEBUG = AppEnvironment.isDebuggable();
        com.umeng.socialize.Config.isJumptoAppStore = true;
        Log.LOG = AppEnvironment.isDebuggable();
        // A null or empty key leaves the SDK's existing APPKEY in place.
        if (!TextUtils.isEmpty(sinaKey)) {
            SocializeConstants.APPKEY = sinaKey;
        }

        if (shareConfigInfos != null && !shareConfigInfos.isEmpty()) {
            for (ShareConfigInfo info : shareConfigInfos) {
                // WeChat and WeChatMoments both go to setWeixin, and QQ and QZone both go to
                // setQQZone; other media types, such as SMS, set nothing.
                if (info.getShareMediaType() == ShareMediaType.WeChat || info.getShareMediaType() == ShareMediaType.WeChatMoments) {
                    PlatformConfig.setWeixin(info.getAppKey(), info.getAppSecret());
                } else if (info.getShareMediaType() == ShareMediaType.QZone || info.getShareMediaType() == ShareMediaType.QQ) {
                    PlatformConfig.setQQZone(info.getAppKey(), info.getAppSecret());
                } else if (info.getShareMediaType() == ShareMediaType.SinaWeiBo) {
                    PlatformConfig.setSinaWeibo(info.getAppKey(), info.getAppSecret(), info.getRedirectUrl());
                }
            }
        }


        // Obtains the SDK instance with the application context after the configuration above is
        // in place.
        UMShareAPI.get(AppEnvironment.getContext());
    }

    @Override
    public ArrayWrapper<ShareMediaType> getShareMediaTypes() {
        // Ids that resolve to no ShareType, or to one with no media type, are skipped.
        List<ShareMediaType> temp = new ArrayList<>();
        ShareType shareType;
        for (int shareTypeId : getShareTypeIds()) {
            shareType = ShareType.getShareType(shareTypeId);
            if (null != shareType && null != shareType.getShareMediaType()) {
                temp.add(shareType.getShareMediaType());
            }
        }

        // Returns null rather than an empty wrapper when nothing resolves, so callers must check
        // for null.
        if (temp.size() > 0) {
            return ArrayWrapper.of(temp.toArray(new ShareMediaType[temp.size()]));
        } else {
            return null;
        }
    }

    @Override
    public void share(Context context, final ShareMediaType mediaType, ShareInfo shareMsg, final ShareListener callback) {

        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        ShareAction shareAction = new ShareAction((Activity) context);

        // Tencent Weibo messages, and messages without a target URL, get no web card, only text.
        if (mediaType != ShareMediaType.TencentWeibo && !TextUtils.isEmpty(shareMsg.getTargetUrl())) {

            UMWeb webPictureMedia = new UMWeb(shareMsg.getTargetUrl());

            if (!TextUtils.isEmpty(shareMsg.getTitle())) {
                webPictureMedia.setTitle(shareMsg.getTitle());
            }

            if (mediaType != ShareMediaType.SMS) {
                // When both are set, the image URL replaces the resource image because it is
                // checked second; SMS gets no thumbnail at all.
                UMImage localImage = null;
                if (null != shareMsg.getImageResId()) {
                    localImage = new UMImage(context, shareMsg.getImageResId());
                }

                if (!TextUtils.isEmpty(shareMsg.getImageUrl())) {
                    localImage = new UMImage(context, shareMsg.getImageUrl());
                }

                if (null != localImage) {
                    webPictureMedia.setThumb(localImage);
                }
            }

            webPictureMedia.setDescription(shareMsg.getContent());

            shareAction.withMedia(webPictureMedia);
        }
        // For Tencent Weibo the SMS text is sent instead of the regular content; empty text adds
        // nothing.
        final String targetContent = mediaType == ShareMediaType.TencentWeibo ? shareMsg.getSmsContent() : shareMsg.getContent();
        if (!TextUtils.isEmpty(targetContent)) {
            shareAction.withText(targetContent);
        }

        SHARE_MEDIA shareMedia = null;

        // A null or unmapped media type leaves shareMedia null, so no share is started and the
        // callback is never invoked.
        if (null != mediaType) {
            if (mediaType == ShareMediaType.SinaWeiBo) {
                shareMedia = SHARE_MEDIA.SINA;
            } else if (mediaType == ShareMediaType.QZone) {
                shareMedia = SHARE_MEDIA.QZONE;
            } else if (mediaType == ShareMediaType.SMS) {
                shareMedia = SHARE_MEDIA.SMS;
            } else if (mediaType == ShareMediaType.WeChat) {
                shareMedia = SHARE_MEDIA.WEIXIN;
            } else if (mediaType == ShareMediaType.WeChatMoments) {
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
            } else if (mediaType == ShareMediaType.TencentWeibo) {
                shareMedia = SHARE_MEDIA.TENCENT;
            } else if (mediaType == ShareMediaType.QQ) {
                shareMedia = SHARE_MEDIA.QQ;
            }
        }

        if (null != shareMedia) {
            shareAction.setPlatform(shareMedia).setCallback(new UMShareListener() {
                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    if (null != callback) {
                        callback.onSuccess(mediaType);
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    // The error message is shown before the caller's callback runs, and the
                    // callback is optional.
                    AppUtil.showMessage(context, R.string.core_err_share);
                    if (null != callback) {
                        callback.onError(mediaType, throwable);
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    // Cancelling shows the same share-error message as a failure.
                    AppUtil.showMessage(context, R.string.core_err_share);
                    if (null != callback) {
                        callback.onCancel(mediaType);
                    }
                }

                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }
            }).share();
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Forwards the result to the SDK instance for this activity.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}
