/*
 * Holds BasicData and GeneralData side by side; both are set in the constructor and have no
 * setters, though nothing stops either from being null.
 */
package com.bratavik.lottery.core.models;

public class ExtraData {

    private BasicData basicData;

    private GeneralData generalData;


    public ExtraData(BasicData basicData, GeneralData generalData) {
        this.basicData = basicData;
        this.generalData = generalData;
    }

    public BasicData getBasicData() {
        return basicData;
    }

    public GeneralData getGeneralData() {
        return generalData;
    }
}
