/*
 * Groups three string lists of chosen pay, content and match options into one bus event. The
 * fields are final references to the caller's ArrayLists, and no copy is made.
 */
package com.bratavik.lottery.recommend.params;

import com.bratavik.android.core.events.BusEvent;

import java.util.ArrayList;

public class RecommendOptionLists implements BusEvent {
    private final ArrayList<String> selectedPays;
    private final ArrayList<String> selectedContents;
    private final ArrayList<String> selectedMatches;

    /**
     * The factory and the public constructor take the lists in the same order: pays, contents,
     * matches. All three share one type, so a swapped argument still compiles.
     */
    public static RecommendOptionLists of(ArrayList<String> selectedPays, ArrayList<String> selectedContents, ArrayList<String> selectedMatches) {

        return new RecommendOptionLists(selectedPays, selectedContents, selectedMatches);
    }

    public RecommendOptionLists(ArrayList<String> selectedPays, ArrayList<String> selectedContents, ArrayList<String> selectedMatches) {
        this.selectedPays = selectedPays;
        this.selectedContents = selectedContents;
        this.selectedMatches = selectedMatches;
    }

    public ArrayList<String> getSelectedPays() {
        return selectedPays;
    }

    public ArrayList<String> getSelectedContents() {
        return selectedContents;
    }

    public ArrayList<String> getSelectedMatches() {
        return selectedMatches;
    }
}
