/*
 * Groups the choices under one play type: the play type text plus its list of
 * SchemeContentJjChoiceContentsItem. It forms the middle level between a match and its individual
 * choices.
 */
package com.bratavik.lottery.betting.models;

import com.bratavik.android.core.classes.ArrayWrapper;

public class SchemeContentJjChoiceContents {

    private final String playTypeText;
    private final ArrayWrapper<SchemeContentJjChoiceContentsItem> contents;

    public SchemeContentJjChoiceContents(String playTypeText, ArrayWrapper<SchemeContentJjChoiceContentsItem> contents) {
        this.playTypeText = playTypeText;
        this.contents = contents;
    }

    public String getPlayTypeText() {
        return playTypeText;
    }

    public ArrayWrapper<SchemeContentJjChoiceContentsItem> getContents() {
        return contents;
    }
}
