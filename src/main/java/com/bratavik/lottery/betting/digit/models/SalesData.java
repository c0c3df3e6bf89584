/*
 * Bundles the issue currently on sale, the previous issue and the issues open for presale, and
 * carries them across a Parcel. findIssueById searches the three in a fixed order, and
 * getOnSaleIssues builds a new array each call with the current issue first. The Parcel
 * constructor reads fields in the same order that writeToParcel writes them, so the two must
 * change together.
 */
package com.bratavik.lottery.betting.digit.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ArrayWrapper;

import java.util.Iterator;

public class SalesData
implements Parcelable {
    private final ArrayWrapper<Issue> presaleIssues;
    private final Issue currentIssue;
    private final Issue prevIssue;

    public SalesData(Issue currentIssue, Issue prevIssue, ArrayWrapper<Issue> presaleIssues) {
        this.currentIssue = currentIssue;
        this.prevIssue = prevIssue;
        this.presaleIssues = presaleIssues;
    }

    public Issue getCurrentIssue() {
        return this.currentIssue;
    }

    public Issue getPrevIssue() {
        return this.prevIssue;
    }

    public ArrayWrapper<Issue> getPresaleIssues() {
        return this.presaleIssues;
    }

    /**
     * Checks the current issue, then the previous one, then each presale issue in iteration order,
     * and returns the first id match or null. It reads currentIssue and prevIssue without a null
     * check, so both must be set before calling.
     */
    public Issue findIssueById(int id) {
        if (id == this.currentIssue.getId()) {
            return this.currentIssue;
        }
        if (id == this.prevIssue.getId()) {
            return this.prevIssue;
        }
        Iterator<Issue> iterator = this.presaleIssues.iterator();
        while (iterator.hasNext()) {
            Issue issue = iterator.next();
            if (issue.getId() != id) continue;
            return issue;
        }
        return null;
    }

    /** The current issue followed by all presale issues. */
    public ArrayWrapper<Issue> getOnSaleIssues() {
        int count;
        // One extra slot holds the current issue; with 3 presale issues the array has 4 entries
        // and presale issue i lands at i + 1.
        Issue[] issues = new Issue[this.presaleIssues.size() + 1];
        issues[0] = this.currentIssue;
        int index = 0;
        for (count = this.presaleIssues.size(); index < count; ++index) {
            issues[index + 1] = this.presaleIssues.get(index);
        }
        return ArrayWrapper.wrap(issues);
    }

    protected SalesData(Parcel parcel) {
        ClassLoader classLoader = SalesData.class.getClassLoader();
        this.currentIssue = (Issue)parcel.readParcelable(classLoader);
        this.prevIssue = (Issue)parcel.readParcelable(classLoader);
        Issue[] issues = parcel.createTypedArray(Issue.CREATOR);
        // A null presale array written by writeToParcel comes back as null here rather than as an
        // empty wrapper.
        this.presaleIssues = issues != null ? ArrayWrapper.of(issues) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.currentIssue, flags);
        parcel.writeParcelable(this.prevIssue, flags);
        // The presale list is written as a typed array, or as null when absent, matching
        // createTypedArray in the Parcel constructor.
        parcel.writeTypedArray(this.presaleIssues != null ? (Issue[])this.presaleIssues.toArray() : null, flags);
    }

    public static final Parcelable.Creator<SalesData> CREATOR = new Parcelable.Creator<SalesData>(){

        @Override
        public SalesData createFromParcel(Parcel parcel) {
            return new SalesData(parcel);
        }

        @Override
        public SalesData[] newArray(int size) {
            return new SalesData[size];
        }
    };

}
