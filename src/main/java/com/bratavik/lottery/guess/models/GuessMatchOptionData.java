/*
 * Pairs an Android View with a GuessSclassSelOption, an int position and an int play type, set
 * once and read through getters.
 */
package com.bratavik.lottery.guess.models;

import android.view.View;

public class GuessMatchOptionData {
    private GuessSclassSelOption items;
    /**
     * Holds a strong View reference, so an instance kept after the view is gone keeps that view in
     * memory.
     */
    private View view;
    private int position;
    private int playType;

    public GuessMatchOptionData(View view, GuessSclassSelOption items, int position, int playType) {
        this.items = items;
        this.view = view;
        this.position = position;
        this.playType = playType;
    }

    public GuessSclassSelOption getItems() {
        return items;
    }

    public View getView() {
        return view;
    }

    public int getPosition() {
        return position;
    }

    public int getPlayType() {
        return playType;
    }
}
