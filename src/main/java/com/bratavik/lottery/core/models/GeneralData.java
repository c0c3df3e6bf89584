/*
 * Immutable wrapper that carries a single ForceUpdate value, which may be null.
 */
package com.bratavik.lottery.core.models;

public class GeneralData {

    private final ForceUpdate forceUpdate;

    public GeneralData(ForceUpdate forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public ForceUpdate getForceUpdate() {
        return forceUpdate;
    }
}
