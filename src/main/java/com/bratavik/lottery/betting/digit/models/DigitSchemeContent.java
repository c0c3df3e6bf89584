/*
 * Request body for creating a digit betting scheme: the list of issues with their multiples, the
 * content entries to bet, and flags for stopping after a win and for append selling, plus a filter
 * type string. The base class carries the lottery type and cost. For a Parcel the base fields go
 * first, then issues, contents, the two flags and the filter type, and the Parcel constructor
 * reads back in that order.
 */
package com.bratavik.lottery.betting.digit.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;

public class DigitSchemeContent extends SchemeCreateRequest.BaseSchemeContent {
    @NonNull
    private final ArrayWrapper<Issue> issues;

    /**
     * Declared with a wildcard so a wrapper of any ContentEntry subtype can be passed in.
     */
    @NonNull
    private final ArrayWrapper<? extends ContentEntry> contents;

    private final boolean wonStop;

    private final boolean append;

    private final String filterType;

    public DigitSchemeContent(int lotteryType, int cost, @NonNull ArrayWrapper<Issue> issues,
                              @NonNull ArrayWrapper<? extends ContentEntry> contents, boolean wonStop, boolean appendSell, String filterType) {
        super(lotteryType, cost);
        this.issues = issues;
        this.contents = contents;
        this.wonStop = wonStop;
        this.append = appendSell;
        this.filterType = filterType;
    }

    @NonNull
    public ArrayWrapper<Issue> getIssues() {
        return issues;
    }

    @NonNull
    public ArrayWrapper<? extends ContentEntry> getContents() {
        return contents;
    }

    public boolean isWonStop() {
        return wonStop;
    }

    public boolean isAppend() {
        return append;
    }

    /**
     * Adds up the units of every content entry; entries of 2 and 3 units give 5, and no entries
     * give 0. Issue multiples are not applied here.
     */
    public int calcUnits() {
        int result = 0;

        for (ContentEntry node : contents) {
            result += node.getUnits();
        }
        return result;
    }

    protected DigitSchemeContent(Parcel in) {
        // The base class reads its own fields first, matching super.writeToParcel in
        // writeToParcel.
        super(in);
        Issue[] issueArray = in.createTypedArray(Issue.CREATOR);
        // Entries are rebuilt through ContentEntry.CREATOR, so they come back as plain
        // ContentEntry objects whatever subtype was written.
        ContentEntry[] contentEntries = in.createTypedArray(ContentEntry.CREATOR);
        this.issues = ArrayWrapper.of(issueArray);
        this.contents = ArrayWrapper.of(contentEntries);
        // Booleans are stored as ints, 1 for true and 0 for false; any non-zero value reads back
        // as true.
        this.wonStop = in.readInt() != 0;
        this.append = in.readInt() != 0;
        this.filterType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedArray(issues.toArray(), flags);
        dest.writeTypedArray(contents.toArray(), flags);
        dest.writeInt(wonStop ? 1 : 0);
        dest.writeInt(append ? 1 : 0);
        dest.writeString(filterType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DigitSchemeContent> CREATOR = new Creator<DigitSchemeContent>() {
        @Override
        public DigitSchemeContent createFromParcel(Parcel in) {
            return new DigitSchemeContent(in);
        }

        @Override
        public DigitSchemeContent[] newArray(int size) {
            return new DigitSchemeContent[size];
        }
    };

    /**
     * One issue in the scheme, given by its id together with the multiple to bet on it.
     */
    public static class Issue implements Parcelable {

        private final int issueId;

        /**
         * 投注倍数。
         */
        private final int multiple;

        public Issue(int issueId, int multiple) {
            this.issueId = issueId;
            this.multiple = multiple;
        }

        public int getIssueId() {
            return issueId;
        }

        public int getMultiple() {
            return multiple;
        }

        protected Issue(Parcel in) {
            // Reads id then multiple, the same order writeToParcel writes them.
            issueId = in.readInt();
            multiple = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(issueId);
            dest.writeInt(multiple);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DigitSchemeContent.Issue> CREATOR = new Creator<DigitSchemeContent.Issue>() {
            @Override
            public DigitSchemeContent.Issue createFromParcel(Parcel in) {
                return new DigitSchemeContent.Issue(in);
            }

            @Override
            public DigitSchemeContent.Issue[] newArray(int size) {
                return new DigitSchemeContent.Issue[size];
            }
        };
    }
}
