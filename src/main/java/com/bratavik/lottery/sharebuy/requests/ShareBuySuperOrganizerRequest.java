/*
 * Declares an unpaged request under code 30421 that returns share-buy organizer data. Instances
 * come only from create(), and buildParams returns null, so no parameters go with the request.
 */
package com.bratavik.lottery.sharebuy.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.sharebuy.models.ShareBuyOrganizerData;

public class ShareBuySuperOrganizerRequest extends LotteryRequest<ShareBuyOrganizerData> {

    public static final int API_CODE = 30421;

    public static ShareBuySuperOrganizerRequest create() {
        return new ShareBuySuperOrganizerRequest();
    }

    private ShareBuySuperOrganizerRequest() {
        super(API_CODE);
    }

    @Override
    protected Object buildParams() {
        return null;
    }
}
