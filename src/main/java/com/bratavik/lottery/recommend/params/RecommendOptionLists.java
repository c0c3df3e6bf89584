package com.bratavik.lottery.recommend.params;

import com.bratavik.android.core.events.BusEvent;

import java.util.ArrayList;

/**
 * Holds three caller-owned lists by reference. Final stops reassignment but not edits to the
 * lists' contents.
 */
public class RecommendOptionLists implements BusEvent {
    private final ArrayList<String> options;
    private final ArrayList<String> choices;
    private final ArrayList<String> extras;

    public static RecommendOptionLists of(ArrayList<String> options, ArrayList<String> choices, ArrayList<String> extras) {

        return new RecommendOptionLists(options, choices, extras);
    }

    /**
     * No list is checked for null.
     */
    public RecommendOptionLists(ArrayList<String> options, ArrayList<String> choices, ArrayList<String> extras) {
        this.options = options;
        this.choices = choices;
        this.extras = extras;
    }

    public ArrayList<String> getOptions() {
        return options;
    }

    public ArrayList<String> getChoices() {
        return choices;
    }

    public ArrayList<String> getExtras() {
        return extras;
    }
}
