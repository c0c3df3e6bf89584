/*
 * Bundles seven filter lists into one bus event: match types and match names as strings, and pay
 * types, content types, expert levels, records and tags as integers. The fields have no setters,
 * so they stay fixed after construction, though they are not final; the lists themselves are kept
 * by reference, not copied.
 */
package com.bratavik.lottery.recommend.params;

import com.bratavik.android.core.events.BusEvent;

import java.util.ArrayList;

public class RecommendListParams implements BusEvent {
    private ArrayList<String> matchTypes;
    private ArrayList<String> selectedMatchNames;
    private ArrayList<Integer> selectedPayTypes;
    private ArrayList<Integer> selectedContentTypes;
    /**
     * Expert levels, records and tags are held as integers here, while RecommendItemLists holds
     * the same selections as strings.
     */
    private ArrayList<Integer> selectedExpertLevels;
    private ArrayList<Integer> selectedExpertRecords;
    private ArrayList<Integer> selectedExpertTags;

    /**
     * All seven parameters are positional, and the last five share the type ArrayList<Integer>, so
     * swapping two of them still compiles; keep each call in the same order as the fields. The
     * first two are both ArrayList<String>, so they can be swapped without an error too.
     */
    public RecommendListParams(ArrayList<String> matchTypes, ArrayList<String> selectedMatchNames, ArrayList<Integer> selectedPayTypes, ArrayList<Integer> selectedContentTypes, ArrayList<Integer> selectedExpertLevels, ArrayList<Integer> selectedExpertRecords, ArrayList<Integer> selectedExpertTags) {
        this.matchTypes = matchTypes;
        this.selectedMatchNames = selectedMatchNames;
        this.selectedPayTypes = selectedPayTypes;
        this.selectedContentTypes = selectedContentTypes;
        this.selectedExpertLevels = selectedExpertLevels;
        this.selectedExpertRecords = selectedExpertRecords;
        this.selectedExpertTags = selectedExpertTags;
    }

    public static RecommendListParams of(ArrayList<String> matchTypes, ArrayList<String> selectedMatchNames, ArrayList<Integer> selectedPayTypes, ArrayList<Integer> selectedContentTypes, ArrayList<Integer> selectedExpertLevels, ArrayList<Integer> selectedExpertRecords, ArrayList<Integer> selectedExpertTags) {
        return new RecommendListParams(matchTypes, selectedMatchNames, selectedPayTypes, selectedContentTypes, selectedExpertLevels, selectedExpertRecords, selectedExpertTags);
    }

    public ArrayList<String> getMatchTypes() {
        return matchTypes;
    }

    public ArrayList<String> getSelectedMatchNames() {
        return selectedMatchNames;
    }

    public ArrayList<Integer> getSelectedPayTypes() {
        return selectedPayTypes;
    }

    public ArrayList<Integer> getSelectedContentTypes() {
        return selectedContentTypes;
    }

    public ArrayList<Integer> getSelectedExpertLevels() {
        return selectedExpertLevels;
    }

    public ArrayList<Integer> getSelectedExpertRecords() {
        return selectedExpertRecords;
    }

    public ArrayList<Integer> getSelectedExpertTags() {
        return selectedExpertTags;
    }
}
