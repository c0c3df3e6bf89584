package com.bratavik.lottery.recommend.params;

import com.bratavik.android.core.events.BusEvent;

import java.util.ArrayList;

/**
 * The final fields fix which lists are held. The list contents stay shared with the caller and can
 * still change.
 */
public class RecommendItemLists implements BusEvent {
    private final ArrayList<String> primaryItems;
    private final ArrayList<String> secondaryItems;
    private final ArrayList<String> tertiaryItems;

    /**
     * Same as the constructor, so any list may be null.
     */
    public static RecommendItemLists of(ArrayList<String> primaryItems, ArrayList<String> secondaryItems, ArrayList<String> tertiaryItems) {
        return new RecommendItemLists(primaryItems, secondaryItems, tertiaryItems);
    }

    public RecommendItemLists(ArrayList<String> primaryItems, ArrayList<String> secondaryItems, ArrayList<String> tertiaryItems) {
        this.primaryItems = primaryItems;
        this.secondaryItems = secondaryItems;
        this.tertiaryItems = tertiaryItems;
    }

    public ArrayList<String> getPrimaryItems() {
        return primaryItems;
    }

    public ArrayList<String> getSecondaryItems() {
        return secondaryItems;
    }

    public ArrayList<String> getTertiaryItems() {
        return tertiaryItems;
    }
}
