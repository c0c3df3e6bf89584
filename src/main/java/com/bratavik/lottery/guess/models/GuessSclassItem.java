/*
 * Immutable row model for one schedule entry: ids, a match info link, the match name, date text,
 * team names, both logo links, a Boolean bonus flag and a list of SelItems. Each SelItems groups
 * one play type's selectable options with its name, an rf string and a single-pass flag, the same
 * three option fields PlayTypeOption carries in GuessBettingOption. The logo getters keep the
 * spellings gethLogoLink and getgLogoLink.
 */
package com.bratavik.lottery.guess.models;

import java.util.List;

public class GuessSclassItem {
    private final int scheduleId;

    private final String matchInfoUrl;

    private final int matchId;

    private final String matchName;

    private final String dateText;

    private final String homeTeam;

    private final String guestTeam;

    private final String hLogoLink;

    private final String gLogoLink;

    /**
     * Boxed Boolean, so it may be null; unboxing getIsAddBonus() directly in a condition throws
     * NullPointerException in that case.
     */
    private final Boolean isAddBonus;

    /**
     * final fixes only the reference; the list is the caller's own and is not copied.
     */
    private final List<SelItems> selItems;

    public GuessSclassItem(int scheduleId, String matchInfoUrl, int matchId, String matchName, String dateText, String homeTeam, String guestTeam, String hLogoLink, String gLogoLink, Boolean isAddBonus, List<SelItems> selItems) {
        this.scheduleId = scheduleId;
        this.matchInfoUrl = matchInfoUrl;
        this.matchId = matchId;
        this.matchName = matchName;
        this.dateText = dateText;
        this.homeTeam = homeTeam;
        this.guestTeam = guestTeam;
        this.hLogoLink = hLogoLink;
        this.gLogoLink = gLogoLink;
        this.isAddBonus = isAddBonus;
        this.selItems = selItems;
    }

    public Boolean getIsAddBonus() {
        return isAddBonus;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public String getMatchInfoUrl() {
        return matchInfoUrl;
    }

    public int getMatchId() {
        return matchId;
    }

    public String getMatchName() {
        return matchName;
    }

    public String getDateText() {
        return dateText;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public String getGuestTeam() {
        return guestTeam;
    }

    public String gethLogoLink() {
        return hLogoLink;
    }

    public String getgLogoLink() {
        return gLogoLink;
    }

    public List<SelItems> getSelItems() {
        return selItems;
    }

    /**
     * Inner, not static, so each SelItems holds a reference to an enclosing GuessSclassItem.
     */
    public class SelItems {
        private int playType;

        private String playTypeName;

        private List<GuessSclassSelOption> items;

        private String rf;

        private boolean isSupportSinglePass;

        public SelItems(int playType, String playTypeName, List<GuessSclassSelOption> items, String rf, boolean isSupportSinglePass) {
            this.playType = playType;
            this.playTypeName = playTypeName;
            this.items = items;
            this.rf = rf;
            this.isSupportSinglePass = isSupportSinglePass;
        }

        public int getPlayType() {
            return playType;
        }

        public String getPlayTypeName() {
            return playTypeName;
        }

        public List<GuessSclassSelOption> getItems() {
            return items;
        }

        public String getRf() {
            return rf;
        }

        public boolean isSupportSinglePass() {
            return isSupportSinglePass;
        }
    }
}
