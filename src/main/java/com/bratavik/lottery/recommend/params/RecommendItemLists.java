/*
 * Groups three string lists of chosen expert levels, records and tags into one bus event. The
 * fields are final, but the getters hand back the caller's own ArrayLists, so their contents can
 * still change after the event is built.
 */
package com.bratavik.lottery.recommend.params;

import com.bratavik.android.core.events.BusEvent;

import java.util.ArrayList;

public class RecommendItemLists implements BusEvent {
    private final ArrayList<String> selectedExpertLevels;
    private final ArrayList<String> selectedExpertRecords;
    private final ArrayList<String> selectedExpertTags;

    public static RecommendItemLists of(ArrayList<String> selectedExpertLevels, ArrayList<String> selectedExpertRecords, ArrayList<String> selectedExpertTags) {
        return new RecommendItemLists(selectedExpertLevels, selectedExpertRecords, selectedExpertTags);
    }

    /**
     * Both this public constructor and of() store the three references without copying them or
     * checking for null, in the order levels, records, tags.
     */
    public RecommendItemLists(ArrayList<String> selectedExpertLevels, ArrayList<String> selectedExpertRecords, ArrayList<String> selectedExpertTags) {
        this.selectedExpertLevels = selectedExpertLevels;
        this.selectedExpertRecords = selectedExpertRecords;
        this.selectedExpertTags = selectedExpertTags;
    }

    public ArrayList<String> getSelectedExpertLevels() {
        return selectedExpertLevels;
    }

    public ArrayList<String> getSelectedExpertRecords() {
        return selectedExpertRecords;
    }

    public ArrayList<String> getSelectedExpertTags() {
        return selectedExpertTags;
    }
}
