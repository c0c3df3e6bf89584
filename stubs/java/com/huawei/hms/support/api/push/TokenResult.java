// Stand-in for Huawei HMS (com.huawei.hms), which no registry serves.
package com.huawei.hms.support.api.push;

/** Answer to HuaweiPushApi.getToken; the token itself reaches PushReceiver.onToken. */
public class TokenResult {
}
