/*
 * Read-only model of a placed guess: a lottery id, the match name, several display texts and a
 * list of Content entries. Each Content names both teams, carries a versus text and holds
 * GuessItem groups, and each group is a list of Items with a name, odds and a won flag. The nested
 * classes are inner, so each is created through an enclosing instance, such as item.new
 * Content(...).
 */
package com.bratavik.lottery.guess.models;

import java.util.List;

public class GuessMyGuessItem {

    private int lotteryId;

    private String matchName;

    private String buyTimeText;

    private String wonText;

    private String passModeText;

    private String buyText;

    /**
     * contetText is a single string kept apart from the content list below; both come straight
     * from the constructor.
     */
    private String contetText;

    private List<Content> content;

    public GuessMyGuessItem(int lotteryId, String matchName, String buyTimeText, String wonText, String passModeText, String buyText, String contetText, List<Content> content) {
        this.lotteryId = lotteryId;
        this.matchName = matchName;
        this.buyTimeText = buyTimeText;
        this.wonText = wonText;
        this.passModeText = passModeText;
        this.buyText = buyText;
        this.contetText = contetText;
        this.content = content;
    }

    public int getLotteryId() {
        return lotteryId;
    }

    public String getMatchName() {
        return matchName;
    }

    public String getBuyTimeText() {
        return buyTimeText;
    }

    public String getWonText() {
        return wonText;
    }

    public String getPassModeText() {
        return passModeText;
    }

    public String getBuyText() {
        return buyText;
    }

    public String getContetText() {
        return contetText;
    }

    public List<Content> getContent() {
        return content;
    }

    public class Content {
        private String homeTeam;

        private String guestTeam;

        private String versusText;

        private List<GuessItem> guessItem;

        public Content(String homeTeam, String guestTeam, String versusText, List<GuessItem> guessItem) {
            this.homeTeam = homeTeam;
            this.guestTeam = guestTeam;
            this.versusText = versusText;
            this.guessItem = guessItem;
        }

        public String getHomeTeam() {
            return homeTeam;
        }

        public String getGuestTeam() {
            return guestTeam;
        }

        public String getVersusText() {
            return versusText;
        }

        public List<GuessItem> getGuessItem() {
            return guessItem;
        }

        public class GuessItem {
            private List<Items> items;

            public GuessItem(List<Items> items) {
                this.items = items;
            }

            public List<Items> getItems() {
                return items;
            }

            public class Items {

                private String name;

                /**
                 * Held as a float, so decimal odds such as 1.85 are stored approximately.
                 */
                private float odds;

                /**
                 * Boxed Boolean with three states: true, false, or null when the constructor
                 * received null. isWon returns the object itself, so unboxing it in a condition
                 * throws NullPointerException for null.
                 */
                private Boolean won;

                public Items(String name, float odds, Boolean won) {
                    this.name = name;
                    this.odds = odds;
                    this.won = won;
                }

                public String getName() {
                    return name;
                }

                public float getOdds() {
                    return odds;
                }

                public Boolean isWon() {
                    return won;
                }
            }
        }
    }

}
