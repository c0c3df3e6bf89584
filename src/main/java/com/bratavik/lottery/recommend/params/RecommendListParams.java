package com.bratavik.lottery.recommend.params;

import com.bratavik.android.core.events.BusEvent;

import java.util.ArrayList;

/**
 * Bus event carrying seven lists. They are kept and returned by reference, not copied, so later
 * edits by the sender show through the getters.
 */
public class RecommendListParams implements BusEvent {
    private ArrayList<String> names;
    private ArrayList<String> labels;
    private ArrayList<Integer> codes;
    private ArrayList<Integer> amounts;
    private ArrayList<Integer> counts;
    private ArrayList<Integer> ranks;
    private ArrayList<Integer> weights;

    /**
     * Nothing checks that the seven list lengths match, and any list may be null.
     */
    public RecommendListParams(ArrayList<String> names, ArrayList<String> labels, ArrayList<Integer> codes, ArrayList<Integer> amounts, ArrayList<Integer> counts, ArrayList<Integer> ranks, ArrayList<Integer> weights) {
        this.names = names;
        this.labels = labels;
        this.codes = codes;
        this.amounts = amounts;
        this.counts = counts;
        this.ranks = ranks;
        this.weights = weights;
    }

    public static RecommendListParams of(ArrayList<String> names, ArrayList<String> labels, ArrayList<Integer> codes, ArrayList<Integer> amounts, ArrayList<Integer> counts, ArrayList<Integer> ranks, ArrayList<Integer> weights) {
        return new RecommendListParams(names, labels, codes, amounts, counts, ranks, weights);
    }

    public ArrayList<String> getNames() {
        return names;
    }

    public ArrayList<String> getLabels() {
        return labels;
    }

    public ArrayList<Integer> getCodes() {
        return codes;
    }

    public ArrayList<Integer> getAmounts() {
        return amounts;
    }

    public ArrayList<Integer> getCounts() {
        return counts;
    }

    public ArrayList<Integer> getRanks() {
        return ranks;
    }

    public ArrayList<Integer> getWeights() {
        return weights;
    }
}
