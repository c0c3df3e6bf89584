/*
 * Input for a bet submission: the pay password, a repeat-check flag and a nested SchemeContent
 * describing the bet itself. GuessSubmitRequest reads the password and the scheme from this object
 * when it builds its parameter map. It puts the scheme into that map whole rather than splitting
 * it into separate keys.
 */
package com.bratavik.lottery.guess.models;

import java.util.List;

/**
 * 提交投注接口请求数据.
 * 
 */
public class GuessSubmitRequestData {

    /**
     * 密码.
     */
    private String payPassword;

    /**
     * 是否检测投注过.
     */
    private boolean checkRepeated;

    /**
     * 方案DTO.
     */
    private SchemeContent schemeContent;

    /**
     * Bet scheme holding play type, lottery type, multiple, cost, pass modes and the selected
     * contents. GuessSubmitRequest puts an instance of it into its parameters under
     * "schemeContent".
     */
    public static class SchemeContent {

        /**
         * 玩法类型.
         */
        private Integer playType;

        /**
         * 竞猜类型.
         */
        private int lotteryType;

        /**
         * 倍数.
         */
        private int multiple;

        /**
         * 注数.
         */
        private int cost;

        /**
         * 过关方式.
         */
        private String[] passModes;

        /**
         * 选择的竞猜内容.
         */
        private List<GuessSubmitContents> contents;

        /**
         * Keeps the passModes array and the contents list references exactly as passed. Later
         * changes the caller makes to them therefore show through the getters.
         */
        public SchemeContent(Integer playType, int lotteryType, int multiple, int cost, String[] passModes,
                List<GuessSubmitContents> contents) {
            this.playType = playType;
            this.lotteryType = lotteryType;
            this.multiple = multiple;
            this.cost = cost;
            this.passModes = passModes;
            this.contents = contents;
        }

        public int getLotteryType() {
            return lotteryType;
        }

        /**
         * playType is boxed and may be null, unlike the int fields beside it.
         */
        public Integer getPlayType() {
            return playType;
        }

        public int getMultiple() {
            return multiple;
        }

        public int getCost() {
            return cost;
        }

        /**
         * Returns the stored array itself, so writing into it changes this scheme.
         */
        public String[] getPassModes() {
            return passModes;
        }

        public List<GuessSubmitContents> getContents() {
            return contents;
        }

    }

    public GuessSubmitRequestData(String payPassword, boolean checkRepeated, SchemeContent schemeContent) {
        this.payPassword = payPassword;
        this.checkRepeated = checkRepeated;
        this.schemeContent = schemeContent;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public boolean isCheckRepeated() {
        return checkRepeated;
    }

    public SchemeContent getSchemeContent() {
        return schemeContent;
    }

}
