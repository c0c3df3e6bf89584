/*
 * Immutable display row for one diamond detail entry: an id plus type, date, event and status
 * texts and a logo URL, all final and set only in the constructor.
 */
package com.bratavik.lottery.guess.models;

public class GuessDiamondDetailItem {

    private final int detailId;

    private final String typeText;

    private final String dateText;

    private final String eventText;

    private final String statusText;

    private final String logoUrl;

    public GuessDiamondDetailItem(int detailId, String typeText, String dateText, String eventText, String statusText, String logoUrl) {
        this.detailId = detailId;
        this.typeText = typeText;
        this.dateText = dateText;
        this.eventText = eventText;
        this.statusText = statusText;
        // The texts are kept as passed, so null values reach whoever reads the getters.
        this.logoUrl = logoUrl;
    }

    public int getDetailId() {
        return detailId;
    }

    public String getTypeText() {
        return typeText;
    }

    public String getDateText() {
        return dateText;
    }

    public String getEventText() {
        return eventText;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getStatusText() {
        return statusText;
    }
}
