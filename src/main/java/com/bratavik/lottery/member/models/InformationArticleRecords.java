/*
 * Extends PagedResults with one page of InformationArticleInfo items and a hasMore flag, and adds
 * entrances, author info and share info. Items and hasMore go to the superclass constructor, while
 * the three extra values are kept here in final fields behind getters. The nested ShareInfo groups
 * the title, brief, page URL and image URL for a page.
 */
package com.bratavik.lottery.member.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.models.Entrances;
import com.bratavik.lottery.core.models.PagedResults;

public class InformationArticleRecords extends PagedResults<InformationArticleInfo> {

    private final ArrayWrapper<Entrances> entrances;
    private final InformationAuthorInfo authorInfo;
    private final ShareInfo shareInfo;


    /**
     * In the signature shareInfo comes before authorInfo, the reverse of the field order, so
     * callers must pass them in this parameter order.
     */
    public InformationArticleRecords(ArrayWrapper<InformationArticleInfo> items, boolean hasMore,
            ArrayWrapper<Entrances> entrances, ShareInfo shareInfo,
            InformationAuthorInfo authorInfo) {
        // Must be the first statement. How items and hasMore are stored and exposed is decided by
        // PagedResults, not here.
        super(items, hasMore);
        this.entrances = entrances;
        this.authorInfo = authorInfo;
        this.shareInfo = shareInfo;
    }

    public ArrayWrapper<Entrances> getEntrances() {
        return entrances;
    }

    public InformationAuthorInfo getAuthorInfo() {
        return authorInfo;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    /**
     * Static nested holder whose four final Strings are set only by its constructor. It can be
     * built without an enclosing InformationArticleRecords.
     */
    public static class ShareInfo {

        public ShareInfo(String title, String brief, String pageUrl, String imageUrl) {
            this.title = title;
            this.brief = brief;
            this.pageUrl = pageUrl;
            this.imageUrl = imageUrl;
        }

        private final String title;
        private final String brief;
        private final String pageUrl;
        private final String imageUrl;

        public String getTitle() {
            return title;
        }

        public String getBrief() {
            return brief;
        }

        public String getPageUrl() {
            return pageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

    }

}
