/*
 * Paged message list request at version 2 with element type MessageItem; doBuildParams returns
 * null, so it adds no filter fields, and the private constructor leaves create() as the only way
 * in.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.requests.PagingLotteryRequest;
import com.bratavik.lottery.member.models.MessageItem;

public class MessageListRequest extends PagingLotteryRequest<MessageItem, MessageListRequest> {

    private static final int VERSION = 2;

    public static final int API_CODE = 90301;

    public static MessageListRequest create() {
        return new MessageListRequest();
    }

    private MessageListRequest() {
        super(API_CODE, VERSION);
    }

    @Override
    protected Object doBuildParams() {
        return null;
    }
}
