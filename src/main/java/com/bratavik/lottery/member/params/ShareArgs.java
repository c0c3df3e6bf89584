/*
 * Bundles what a share action needs into a single BusEvent: a wrapped array of entrances, the
 * article's share info and the author's info. The three references are fixed at construction, and
 * of is shorthand for the constructor. The getters return the same objects that were passed in. No
 * argument is checked, so a null passes straight through to whoever reads the event.
 */
package com.bratavik.lottery.member.params;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.events.BusEvent;
import com.bratavik.lottery.core.models.Entrances;
import com.bratavik.lottery.member.models.InformationArticleRecords;
import com.bratavik.lottery.member.models.InformationAuthorInfo;

public class ShareArgs implements BusEvent {
    private final ArrayWrapper<Entrances> entrances;
    private final InformationArticleRecords.ShareInfo shareInfo;
    private final InformationAuthorInfo authorInfo;

    public ShareArgs(ArrayWrapper<Entrances> entrances, InformationArticleRecords.ShareInfo shareInfo, InformationAuthorInfo authorInfo) {
        this.entrances = entrances;
        this.shareInfo = shareInfo;
        this.authorInfo = authorInfo;
    }

    public static ShareArgs of(ArrayWrapper<Entrances> entrances, InformationArticleRecords.ShareInfo shareInfo, InformationAuthorInfo authorInfo) {
        return new ShareArgs(entrances, shareInfo, authorInfo);
    }

    public ArrayWrapper<Entrances> getEntrances() {
        return entrances;
    }

    public InformationArticleRecords.ShareInfo getShareInfo() {
        return shareInfo;
    }

    public InformationAuthorInfo getAuthorInfo() {
        return authorInfo;
    }
}
